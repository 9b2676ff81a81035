package com.norrotro.world;

import com.norrotro.config.NorroTroConfig;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

/**
 * Re-weights Overworld terrain by <b>spreading stony peaks across the world</b> - a deterministic, seeded per-climate-slot decision made while the
 * climate table is being built. At {@code frequency} 0-100, each slot generates as stony peaks with probability
 * {@code frequency * 5000 / (100 * totalSlots)} (capped at 1), where {@code totalSlots} is the slot count of the most recent build.
 */
public final class StonyPeaksWeigher {

	private static final long SALT_GLOBAL = 0x27D4EB2F165667C5L;
	/** Normalization target for {@link #remap}, also used as the slot count before the table has ever been built. */
	private static final int STOCK_SLOT_COUNT = 5000;

	private StonyPeaksWeigher() {
	}

	/**
	 * Returns the biome a climate slot should generate, given the stock {@code vanillaBiome}. {@link Biomes#STONY_PEAKS} is returned only for a seeded
	 * fraction of slots (sized by {@link NorroTroConfig#frequency}); otherwise {@code vanillaBiome} is returned unmodified.
	 */
	public static ResourceKey<Biome> remap(Climate.ParameterPoint point, ResourceKey<Biome> vanillaBiome) {
		int frequency = NorroTroConfig.get().frequency();
		// Zero or negative frequency leaves every slot stock.
		if (frequency <= 0) {
			return vanillaBiome;
		}
		// Normalize by the slot count of the most recent build; fall back to the stock count if called before the table has ever built.
		int points = BiomeTableStats.totalSlots();
		if (points <= 0) {
			points = STOCK_SLOT_COUNT;
		}
		// Expected reassigned count is frequency * 50: at 50 with 5000 slots the threshold is 0.5,
		// giving 2500. With 10000 slots it is 0.25, still 2500.
		float threshold = (frequency * (float) STOCK_SLOT_COUNT) / (100f * points);
		if (threshold > 1f) {
			threshold = 1f;
		}
		// The salt is a constant, so each climate slot always gets the same answer, independent of
		// world seed.
		return flipFraction(point, SALT_GLOBAL) < threshold ? Biomes.STONY_PEAKS : vanillaBiome;
	}

	/** Deterministic [0,1) value keyed on one climate slot's full identity - the seeded per-slot decision behind the re-weigh. */
	private static float flipFraction(Climate.ParameterPoint point, long salt) {
		long h = salt;
		h = mix(h, point.temperature());
		h = mix(h, point.humidity());
		h = mix(h, point.continentalness());
		h = mix(h, point.erosion());
		h = mix(h, point.depth());
		h = mix(h, point.weirdness());
		h ^= point.offset();
		h = splitMix(h);
		// Uses the top 53 bits scaled by 2^-53.
		return (float) ((h >>> 11) * 0x1.0p-53);
	}

	private static long mix(long h, Climate.Parameter p) {
		return splitMix(h ^ p.min() ^ p.max());
	}

	private static long splitMix(long h) {
		h += 0x9E3779B97F4A7C15L;
		h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
		h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
		return h ^ (h >>> 31);
	}
}
