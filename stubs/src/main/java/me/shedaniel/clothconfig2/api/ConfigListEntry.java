// Stand-in for Cloth Config's entries and their builders (not the real Cloth Config): here an
// entry is its own builder, and build() returns it.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

public final class ConfigListEntry<T> {

	private final Component label;
	private T value;
	/** Turns the current value and the typed text into the new value; null when the entry cannot be edited. */
	private final BiFunction<T, String, T> editor;
	private Function<T, Component> textGetter;
	private T defaultValue;
	private List<Component> tooltip = List.of();
	private Consumer<T> saveConsumer = v -> {
	};

	ConfigListEntry(Component label, T value, BiFunction<T, String, T> editor, Function<T, Component> textGetter) {
		this.label = label;
		this.value = value;
		this.editor = editor;
		this.textGetter = textGetter;
	}

	public ConfigListEntry<T> setDefaultValue(T defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	public ConfigListEntry<T> setTextGetter(Function<T, Component> textGetter) {
		this.textGetter = textGetter;
		return this;
	}

	public ConfigListEntry<T> setTooltip(Component... tooltip) {
		this.tooltip = List.of(tooltip);
		return this;
	}

	public ConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
		this.saveConsumer = saveConsumer;
		return this;
	}

	public ConfigListEntry<T> build() {
		return this;
	}

	boolean isEditable() {
		return editor != null;
	}

	void edit(String typed) {
		value = editor.apply(value, typed);
	}

	void save() {
		saveConsumer.accept(value);
	}

	/** The label, then the value's text and the default for an editable entry, then one line for each tooltip line. */
	List<String> lines() {
		StringBuilder first = new StringBuilder(label.getString());
		if (isEditable()) {
			first.append(": ").append(textGetter.apply(value).getString());
			if (defaultValue != null) {
				first.append("  (default: ").append(textGetter.apply(defaultValue).getString()).append(')');
			}
		}
		return Stream.concat(Stream.of(first.toString()),
			tooltip.stream().map(line -> "      " + line.getString())).toList();
	}
}
