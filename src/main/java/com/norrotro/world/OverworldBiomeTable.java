package com.norrotro.world;

import com.norrotro.NorroTro;
import com.norrotro.mixin.MultiNoiseBiomeSourceParameterListAccessor;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;

/**
 * Drives the Overworld climate-table rebuild. {@link #rebuild(MinecraftServer)} looks up the Overworld presets from the live registry and re-points
 * each preset's parameter table at a freshly built one, so every slot is passed through the re-weigher.
 */
public final class OverworldBiomeTable {

	private OverworldBiomeTable() {
	}

	/** Rebuilds the Overworld climate table from the server's live registry. Returns true if the stock (OVERWORLD) preset was updated. */
	public static boolean rebuild(MinecraftServer server) {
		try {
			Registry<MultiNoiseBiomeSourceParameterList> paramRegistry = server.registryAccess()
				.lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST);
			Registry<Biome> biomeRegistry = server.registryAccess().lookupOrThrow(Registries.BIOME);

			// Only the OVERWORLD preset decides the return value.
			boolean overworld = rebuildPreset(paramRegistry, biomeRegistry, MultiNoiseBiomeSourceParameterLists.OVERWORLD,
				MultiNoiseBiomeSourceParameterList.Preset.OVERWORLD);
			// Catches Throwable, so any failure in the optional presets, even an Error, is
			// swallowed.
			try {
				rebuildPreset(paramRegistry, biomeRegistry, MultiNoiseBiomeSourceParameterLists.AMPLIFIED, MultiNoiseBiomeSourceParameterList.Preset.AMPLIFIED);
			} catch (Throwable ignored) {
				// Optional preset; a failure here does not affect the result
			}
			try {
				rebuildPreset(paramRegistry, biomeRegistry, MultiNoiseBiomeSourceParameterLists.LARGE_BIOMES,
					MultiNoiseBiomeSourceParameterList.Preset.LARGE_BIOMES);
			} catch (Throwable ignored) {
				// Optional preset; a failure here does not affect the result
			}
			return overworld;
		} catch (RuntimeException e) {
			NorroTro.LOGGER.error("[NorroTro] Failed to rebuild the Overworld biome table", e);
			return false;
		}
	}

	private static boolean rebuildPreset(Registry<MultiNoiseBiomeSourceParameterList> paramRegistry, Registry<Biome> biomeRegistry,
									 ResourceKey<MultiNoiseBiomeSourceParameterList> key, MultiNoiseBiomeSourceParameterList.Preset preset) {
		// Null when the key is absent from the live registry; that preset is then left alone.
		MultiNoiseBiomeSourceParameterList list = paramRegistry.getValue(key);
		if (list == null) {
			return false;
		}
		// Building a new list runs the preset's biome builder again, so entries pass through the
		// re-weigher with the current config. Each preset built also republishes BiomeTableStats,
		// so the last successful preset's numbers are what remain.
		MultiNoiseBiomeSourceParameterList rebuilt = new MultiNoiseBiomeSourceParameterList(preset, biomeRegistry);
		((MultiNoiseBiomeSourceParameterListAccessor) (Object) list).norrotro$setParameters(rebuilt.parameters());
		return true;
	}
}
