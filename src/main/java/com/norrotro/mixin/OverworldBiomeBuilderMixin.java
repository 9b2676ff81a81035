package com.norrotro.mixin;

import com.mojang.datafixers.util.Pair;
import com.norrotro.world.BiomeTableStats;
import com.norrotro.world.StonyPeaksWeigher;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.OverworldBiomeBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes every Overworld biome-table entry through the stony-peaks re-weigher before it is added. {@code OverworldBiomeBuilder#addBiomes} hands
 * each (climate point -> biome) pair to its consumer, so wrapping the consumer sees every slot; the build statistics are recorded along the way.
 */
@Mixin(OverworldBiomeBuilder.class)
public class OverworldBiomeBuilderMixin {

	/**
	 * Replaces the consumer argument at method entry, so every entry addBiomes emits goes through
	 * the wrapper below.
	 */
	@ModifyVariable(method = "addBiomes(Ljava/util/function/Consumer;)V", at = @At("HEAD"), argsOnly = true)
	private Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> norrotro$reweighStonyPeaks(
			Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> original) {

		// Counters reset before the first entry arrives; each addBiomes call is counted as one
		// separate build.
		BiomeTableStats.beginBuild();
		return pair -> {
			Climate.ParameterPoint point = pair.getFirst();
			ResourceKey<Biome> vanilla = pair.getSecond();
			ResourceKey<Biome> remapped = StonyPeaksWeigher.remap(point, vanilla);
			BiomeTableStats.record(vanilla, remapped);
			// Unchanged entries pass through as the original pair, with no new Pair allocated.
			if (remapped.equals(vanilla)) {
				original.accept(pair);
			} else {
				original.accept(Pair.of(point, remapped));
			}
		};
	}

	/**
	 * Runs only on a normal return; if addBiomes throws, the previous build's published numbers
	 * stay in place.
	 */
	@Inject(method = "addBiomes(Ljava/util/function/Consumer;)V", at = @At("RETURN"))
	private void norrotro$reportBuild(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> consumer, CallbackInfo ci) {
		BiomeTableStats.finishBuild();
	}
}
