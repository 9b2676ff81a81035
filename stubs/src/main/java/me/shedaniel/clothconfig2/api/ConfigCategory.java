// Stand-in for Cloth Config's ConfigCategory (not the real Cloth Config).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class ConfigCategory {
	final Component name;
	final List<ConfigEntryBuilder.Entry<?>> entries = new ArrayList<>();

	ConfigCategory(Component name) { this.name = name; }

	public ConfigCategory addEntry(ConfigEntryBuilder.Entry<?> entry) {
		entries.add(entry);
		return this;
	}
}
