// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList (not the real game).
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;

public class MultiNoiseBiomeSourceParameterList {
	private final Climate.ParameterList<Holder<Biome>> parameters;

	/** The stand-in's Overworld presets all share the one builder. */
	public MultiNoiseBiomeSourceParameterList(Preset preset, HolderGetter<Biome> biomes) {
		List<Pair<Climate.ParameterPoint, Holder<Biome>>> entries = new ArrayList<>();
		new OverworldBiomeBuilder().addBiomes(pair -> entries.add(Pair.of(pair.getFirst(), biomes.getOrThrow(pair.getSecond()))));
		this.parameters = new Climate.ParameterList<>(entries);
	}

	public Climate.ParameterList<Holder<Biome>> parameters() { return parameters; }

	public enum Preset { OVERWORLD, AMPLIFIED, LARGE_BIOMES }
}
