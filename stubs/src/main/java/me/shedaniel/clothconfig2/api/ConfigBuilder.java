// Stand-in for Cloth Config's ConfigBuilder (not the real Cloth Config); its screen is text.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigBuilder {
	private Screen parent;
	private Component title;
	private Runnable savingRunnable;
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

	public static ConfigBuilder create() { return new ConfigBuilder(); }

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

	public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

	public ConfigCategory getOrCreateCategory(Component name) { return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name)); }

	public Screen build() {
		List<ConfigEntryBuilder.Entry<?>> entries = categories.values().stream().<ConfigEntryBuilder.Entry<?>>flatMap(c -> c.entries.stream()).toList();
		return new Screen(title) {
			@Override
			public void render() {
				System.out.println("== " + title.getString() + " ==");
				int number = 0;
				for (ConfigCategory category : categories.values()) {
					System.out.println("[" + category.name.getString() + "]");
					for (ConfigEntryBuilder.Entry<?> entry : category.entries) {
						System.out.printf("%2d. %s%n", ++number, entry.text());
					}
				}
				System.out.println("Type <number> [value] to change an entry, save, or cancel.");
			}

			@Override
			public Screen handleLine(String line) {
				if (line.equals("save")) {
					entries.forEach(ConfigEntryBuilder.Entry::save);
					savingRunnable.run();
				}
				if (line.equals("save") || line.equals("cancel")) {
					System.out.println(line.equals("save") ? "Saved." : "Cancelled.");
					return parent;
				}
				// Typed lines are '<number> [value]', entries numbered across all categories from
				// 1; a bad number, or a value the entry refuses, prints a notice and keeps the
				// screen open.
				String[] words = line.split(" ", 2);
				try {
					entries.get(Integer.parseInt(words[0]) - 1).edit(words.length > 1 ? words[1] : "");
				} catch (RuntimeException e) {
					System.out.println("Not an entry and a value it takes: " + line);
				}
				return this;
			}
		};
	}
}
