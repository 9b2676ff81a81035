// Part of the Cloth Config stand-in (not the real Cloth Config): the built screen, printed as text
// with numbered entries. "<number> [value]" edits an entry; "save" calls every entry's save
// consumer, then the saving runnable; "cancel" calls none. Both return to the parent screen.
package me.shedaniel.clothconfig2.api;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class ConfigScreen extends Screen {

	private final Screen parent;
	private final Collection<ConfigCategory> categories;
	private final Runnable savingRunnable;

	ConfigScreen(Component title, Screen parent, Collection<ConfigCategory> categories, Runnable savingRunnable) {
		super(title);
		this.parent = parent;
		this.categories = categories;
		this.savingRunnable = savingRunnable;
	}

	private List<ConfigListEntry<?>> entries() {
		return categories.stream().<ConfigListEntry<?>>flatMap(category -> category.entries.stream()).toList();
	}

	@Override
	public void render() {
		System.out.println("== " + title.getString() + " ==");
		int number = 0;
		for (ConfigCategory category : categories) {
			System.out.println("[" + category.name.getString() + "]");
			for (ConfigListEntry<?> entry : category.entries) {
				List<String> lines = entry.lines();
				System.out.printf("%2d. %s%n", ++number, lines.get(0));
				lines.subList(1, lines.size()).forEach(System.out::println);
			}
		}
		System.out.println("Type <number> [value] to change an entry, save, or cancel.");
	}

	@Override
	public Screen handleLine(String line) {
		if (line.equals("save")) {
			entries().forEach(ConfigListEntry::save);
			savingRunnable.run();
			System.out.println("Saved.");
			return parent;
		}
		if (line.equals("cancel")) {
			System.out.println("Cancelled.");
			return parent;
		}
		String[] words = line.split(" +", 2);
		try {
			ConfigListEntry<?> entry = entries().get(Integer.parseInt(words[0]) - 1);
			if (entry.isEditable()) {
				entry.edit(words.length > 1 ? words[1] : "");
				return this;
			}
		} catch (RuntimeException e) {
			// Not an entry's number, or not a value it takes: said below.
		}
		System.out.println("Not an editable entry and value: " + line);
		return this;
	}
}
