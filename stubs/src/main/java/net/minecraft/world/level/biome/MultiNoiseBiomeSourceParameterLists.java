// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterLists (not the real game): the keys of
// the preset tables, and their registration.
package net.minecraft.world.level.biome;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public final class MultiNoiseBiomeSourceParameterLists {

	public static final ResourceKey<MultiNoiseBiomeSourceParameterList> OVERWORLD = register("overworld");
	public static final ResourceKey<MultiNoiseBiomeSourceParameterList> AMPLIFIED = register("amplified");
	public static final ResourceKey<MultiNoiseBiomeSourceParameterList> LARGE_BIOMES = register("large_biomes");

	private MultiNoiseBiomeSourceParameterLists() {
	}

	private static ResourceKey<MultiNoiseBiomeSourceParameterList> register(String name) {
		return ResourceKey.create(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST, name);
	}

	/** Builds one table for each preset key. */
	public static void bootstrap(Registry<MultiNoiseBiomeSourceParameterList> registry, HolderGetter<Biome> biomes) {
		registry.register(OVERWORLD, new MultiNoiseBiomeSourceParameterList(MultiNoiseBiomeSourceParameterList.Preset.OVERWORLD, biomes));
		registry.register(AMPLIFIED, new MultiNoiseBiomeSourceParameterList(MultiNoiseBiomeSourceParameterList.Preset.AMPLIFIED, biomes));
		registry.register(LARGE_BIOMES, new MultiNoiseBiomeSourceParameterList(MultiNoiseBiomeSourceParameterList.Preset.LARGE_BIOMES, biomes));
	}
}
