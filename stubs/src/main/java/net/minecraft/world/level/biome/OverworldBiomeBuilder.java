// Stand-in for Minecraft's OverworldBiomeBuilder (not the real game): a computed climate table, a
// grid over the climate parameters whose slots get their biome by a plain rule.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;

public final class OverworldBiomeBuilder {

	private static final int TEMPERATURES = 5;
	private static final int HUMIDITIES = 5;
	private static final int CONTINENTALNESSES = 7;
	private static final int EROSIONS = 7;
	private static final int WEIRDNESSES = 4;

	/** Emits every slot of the table: 5 * 5 * 7 * 7 * 4 = 4,900. */
	public void addBiomes(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> key) {
		Climate.Parameter depth = Climate.Parameter.span(0.0F, 0.0F);
		for (int t = 0; t < TEMPERATURES; t++) {
			for (int h = 0; h < HUMIDITIES; h++) {
				for (int c = 0; c < CONTINENTALNESSES; c++) {
					for (int e = 0; e < EROSIONS; e++) {
						for (int w = 0; w < WEIRDNESSES; w++) {
							Climate.ParameterPoint point = new Climate.ParameterPoint(band(t, TEMPERATURES), band(h, HUMIDITIES),
								band(c, CONTINENTALNESSES), band(e, EROSIONS), depth, band(w, WEIRDNESSES), 0L);
							key.accept(Pair.of(point, pick(t, h, c, e)));
						}
					}
				}
			}
		}
	}

	/** Band {@code index} of {@code count} equal bands over -1..1. */
	private static Climate.Parameter band(int index, int count) {
		return Climate.Parameter.span(-1.0F + 2.0F * index / count, -1.0F + 2.0F * (index + 1) / count);
	}

	/** Oceans at the lowest continentalness, peaks inland where erosion is low, slopes beside them, plains, forests and the like elsewhere. */
	private static ResourceKey<Biome> pick(int temperature, int humidity, int continentalness, int erosion) {
		if (continentalness == 0) {
			return temperature == 0 ? Biomes.FROZEN_OCEAN : Biomes.OCEAN;
		}
		if (continentalness >= 5 && erosion <= 1) {
			return temperature <= 1 ? Biomes.FROZEN_PEAKS : temperature == 2 ? Biomes.JAGGED_PEAKS : Biomes.STONY_PEAKS;
		}
		if (continentalness >= 4 && erosion <= 2) {
			return temperature <= 1 ? Biomes.SNOWY_SLOPES : Biomes.MEADOW;
		}
		if (temperature == 0) {
			return Biomes.SNOWY_PLAINS;
		}
		if (temperature == TEMPERATURES - 1) {
			return humidity <= 1 ? Biomes.DESERT : Biomes.JUNGLE;
		}
		return humidity >= 3 ? Biomes.FOREST : Biomes.PLAINS;
	}
}
