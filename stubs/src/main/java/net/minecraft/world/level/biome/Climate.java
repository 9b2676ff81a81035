// Stand-in for Minecraft's Climate (not the real game).
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;

import java.util.List;

public final class Climate {
	/** A range of one climate parameter, in whole ten-thousandths. */
	public record Parameter(long min, long max) {
		public static Parameter span(float min, float max) { return new Parameter((long) (min * 10000.0F), (long) (max * 10000.0F)); }
	}

	public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion, Parameter depth,
								 Parameter weirdness, long offset) {
	}

	public record ParameterList<T>(List<Pair<ParameterPoint, T>> values) {
	}
}
