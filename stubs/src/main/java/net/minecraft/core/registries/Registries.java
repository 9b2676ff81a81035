// Stand-in for Minecraft's Registries (not the real game).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;

/**
 * Declares only two registry keys, where the real class has many more.
 */
public final class Registries {
	public static final ResourceKey<Registry<Biome>> BIOME = ResourceKey.createRegistryKey("worldgen/biome");
	public static final ResourceKey<Registry<MultiNoiseBiomeSourceParameterList>> MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST =
		ResourceKey.createRegistryKey("worldgen/multi_noise_biome_source_parameter_list");
}
