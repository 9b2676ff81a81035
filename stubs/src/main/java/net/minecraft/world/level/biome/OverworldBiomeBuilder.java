// Stand-in for Minecraft's OverworldBiomeBuilder (not the real game): a grid of 4,900 climate slots, biomes by a plain rule.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;

public final class OverworldBiomeBuilder {
	public void addBiomes(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> consumer) {
		for (int slot = 0; slot < 5 * 5 * 7 * 7 * 4; slot++) {
			int temperature = slot % 5;
			int humidity = slot / 5 % 5;
			int continentalness = slot / 25 % 7;
			int erosion = slot / 175 % 7;
			// Depth is always zero here, so every slot is a surface point, whereas Minecraft's
			// builder also adds cave biomes such as lush caves at greater depths.
			Climate.ParameterPoint point = new Climate.ParameterPoint(band(temperature, 5), band(humidity, 5), band(continentalness, 7),
				band(erosion, 7), Climate.Parameter.span(0.0F, 0.0F), band(slot / 1225, 4), 0L);
			consumer.accept(Pair.of(point, pick(temperature, humidity, continentalness, erosion)));
		}
	}

	private static Climate.Parameter band(int index, int count) {
		return Climate.Parameter.span(-1.0F + 2.0F * index / count, -1.0F + 2.0F * (index + 1) / count);
	}

	/** Ocean at the lowest continentalness, peaks inland at low erosion, meadows beside them. */
	private static ResourceKey<Biome> pick(int temperature, int humidity, int continentalness, int erosion) {
		if (continentalness == 0) {
			return Biomes.OCEAN;
		}
		if (continentalness >= 5 && erosion <= 1) {
			return temperature <= 1 ? Biomes.FROZEN_PEAKS : temperature == 2 ? Biomes.JAGGED_PEAKS : Biomes.STONY_PEAKS;
		}
		if (continentalness >= 4 && erosion <= 2) {
			return Biomes.MEADOW;
		}
		if (temperature == 0) {
			return Biomes.SNOWY_PLAINS;
		}
		return temperature == 4 && humidity <= 1 ? Biomes.DESERT : humidity >= 3 ? Biomes.FOREST : Biomes.PLAINS;
	}
}
