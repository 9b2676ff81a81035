// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterLists (not the real game).
package net.minecraft.world.level.biome;

import java.util.Locale;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList.Preset;

public final class MultiNoiseBiomeSourceParameterLists {
	public static final ResourceKey<MultiNoiseBiomeSourceParameterList> OVERWORLD = key(Preset.OVERWORLD);
	public static final ResourceKey<MultiNoiseBiomeSourceParameterList> AMPLIFIED = key(Preset.AMPLIFIED);
	public static final ResourceKey<MultiNoiseBiomeSourceParameterList> LARGE_BIOMES = key(Preset.LARGE_BIOMES);

	private static ResourceKey<MultiNoiseBiomeSourceParameterList> key(Preset preset) {
		return ResourceKey.create(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST, preset.name().toLowerCase(Locale.ROOT));
	}

	public static void bootstrap(Registry<MultiNoiseBiomeSourceParameterList> registry, HolderGetter<Biome> biomes) {
		for (Preset preset : Preset.values()) {
			registry.register(key(preset), new MultiNoiseBiomeSourceParameterList(preset, biomes));
		}
	}
}
