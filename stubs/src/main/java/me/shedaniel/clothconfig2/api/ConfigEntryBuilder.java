// Stand-in for Cloth Config's ConfigEntryBuilder (not the real Cloth Config): starts the entries
// that the stand-in screen supports.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {

	ConfigEntryBuilder() {
	}

	/** A line of text that cannot be edited. */
	public ConfigListEntry<Void> startTextDescription(Component text) {
		return new ConfigListEntry<>(text, null, null, null);
	}

	/** Edited by typing a number; kept within min..max as a slider is. */
	public ConfigListEntry<Integer> startIntSlider(Component label, int value, int min, int max) {
		return new ConfigListEntry<>(label, value, (current, typed) -> Math.max(min, Math.min(max, Integer.parseInt(typed))),
			v -> Component.literal(String.valueOf(v)));
	}

	/** Flipped when chosen, as a click flips it. */
	public ConfigListEntry<Boolean> startBooleanToggle(Component label, boolean value) {
		return new ConfigListEntry<>(label, value, (current, typed) -> !current, v -> Component.literal(v ? "Yes" : "No"));
	}
}
