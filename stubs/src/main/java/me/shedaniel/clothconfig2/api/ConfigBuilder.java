// Stand-in for Cloth Config's ConfigBuilder (not the real Cloth Config): collects the categories
// and builds a text screen of them.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigBuilder {

	private Screen parent;
	private Component title = Component.literal("");
	private Runnable savingRunnable = () -> {
	};
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

	private ConfigBuilder() {
	}

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	public ConfigBuilder setParentScreen(Screen parent) {
		this.parent = parent;
		return this;
	}

	public ConfigBuilder setTitle(Component title) {
		this.title = title;
		return this;
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	public ConfigCategory getOrCreateCategory(Component name) {
		return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name));
	}

	public Screen build() {
		return new ConfigScreen(title, parent, categories.values(), savingRunnable);
	}
}
