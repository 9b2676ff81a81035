// Stand-in for Minecraft's Biomes (not the real game).
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

/**
 * Only nine biome keys, each also gathered in ALL, a list the real class does not have.
 */
public final class Biomes {
	public static final List<ResourceKey<Biome>> ALL = new ArrayList<>();

	public static final ResourceKey<Biome> OCEAN = register("ocean");
	public static final ResourceKey<Biome> PLAINS = register("plains");
	public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains");
	public static final ResourceKey<Biome> FOREST = register("forest");
	public static final ResourceKey<Biome> DESERT = register("desert");
	public static final ResourceKey<Biome> MEADOW = register("meadow");
	public static final ResourceKey<Biome> FROZEN_PEAKS = register("frozen_peaks");
	public static final ResourceKey<Biome> JAGGED_PEAKS = register("jagged_peaks");
	public static final ResourceKey<Biome> STONY_PEAKS = register("stony_peaks");

	private static ResourceKey<Biome> register(String name) {
		ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, name);
		ALL.add(key);
		return key;
	}
}
