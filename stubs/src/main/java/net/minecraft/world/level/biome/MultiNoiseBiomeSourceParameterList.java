// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList (not the real game): a preset's
// climate table, built through OverworldBiomeBuilder with each biome looked up as a holder.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;

public class MultiNoiseBiomeSourceParameterList {

	private final Climate.ParameterList<Holder<Biome>> parameters;

	public MultiNoiseBiomeSourceParameterList(Preset preset, HolderGetter<Biome> biomes) {
		List<Pair<Climate.ParameterPoint, Holder<Biome>>> entries = new ArrayList<>();
		new OverworldBiomeBuilder().addBiomes(pair -> entries.add(Pair.of(pair.getFirst(), biomes.getOrThrow(pair.getSecond()))));
		this.parameters = new Climate.ParameterList<>(entries);
	}

	public Climate.ParameterList<Holder<Biome>> parameters() {
		return parameters;
	}

	/** The stand-in's Overworld presets all share the one biome builder. */
	public enum Preset {
		OVERWORLD,
		AMPLIFIED,
		LARGE_BIOMES
	}
}
