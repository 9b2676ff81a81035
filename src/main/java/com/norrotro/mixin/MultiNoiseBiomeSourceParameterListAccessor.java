/*
 * Generates a setter for the parameter list's parameters field, letting callers swap in a freshly
 * built climate table on an existing registry entry.
 */
package com.norrotro.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Replaces a {@link MultiNoiseBiomeSourceParameterList}'s final parameter table through Mixin's {@code @Mutable} accessor.
 */
@Mixin(MultiNoiseBiomeSourceParameterList.class)
public interface MultiNoiseBiomeSourceParameterListAccessor {

	/**
	 * Mutable strips the field's final flag, without which Mixin rejects a setter accessor on it.
	 */
	@Mutable
	@Accessor("parameters")
	void norrotro$setParameters(Climate.ParameterList<Holder<Biome>> parameters);
}
