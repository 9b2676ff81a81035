package com.norrotro.world;

import com.norrotro.NorroTro;
import com.norrotro.config.NorroTroConfig;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Tracks the outcome of the most recent Overworld climate-table build - how many of the table's climate slots generate as stony peaks at the
 * configured frequency, and how many were reassigned away from their stock biome. Optionally summarized in a log line on every rebuild.
 */
public final class BiomeTableStats {

	/**
	 * Published snapshot, written only in finishBuild and read by the getters without taking the
	 * lock.
	 */
	private static volatile int lastSlots;
	private static volatile int lastReassigned;
	private static volatile int lastTotal;
	private static volatile int lastFrequency;

	/**
	 * Running counters of the build in progress, touched only inside the synchronized methods.
	 */
	private static int slots;
	private static int reassigned;
	private static int total;

	private BiomeTableStats() {
	}

	public static synchronized void beginBuild() {
		slots = 0;
		reassigned = 0;
		total = 0;
	}

	public static synchronized void record(ResourceKey<Biome> vanilla, ResourceKey<Biome> remapped) {
		total++;
		// A slot that was already stony peaks in stock counts here but not as reassigned below.
		if (remapped.equals(Biomes.STONY_PEAKS)) {
			slots++;
		}
		if (!remapped.equals(vanilla)) {
			reassigned++;
		}
	}

	public static synchronized void finishBuild() {
		lastTotal = total;
		lastReassigned = reassigned;
		lastSlots = slots;
		// Frequency is read at finish, not during the build, so a config change mid-build can make
		// it differ from what remap used.
		lastFrequency = NorroTroConfig.get().frequency();
		if (NorroTroConfig.get().logBiomeTableRebuilds) {
			NorroTro.LOGGER.info("[NorroTro] Overworld biome table rebuilt at frequency {}/100: {} climate slots now generate stony_peaks ({} of {} slots reassigned)",
				lastFrequency, lastSlots, lastReassigned, lastTotal);
		}
	}

	public static int stonyPeaksSlots() {
		return lastSlots;
	}

	public static int reassignedSlots() {
		return lastReassigned;
	}

	public static int totalSlots() {
		return lastTotal;
	}

	public static int frequencyOfLastBuild() {
		return lastFrequency;
	}
}
