// Stand-in for Cloth Config's ConfigEntryBuilder and entries (not the real Cloth Config); an entry is its own builder.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
	public Entry<Void> startTextDescription(Component text) {
		return new Entry<>(text, null, (current, typed) -> {
			// Description lines refuse edits, so the screen reports them.
			throw new IllegalArgumentException("not editable");
		}, null);
	}

	public Entry<Integer> startIntSlider(Component label, int value, int min, int max) {
		// A typed value outside min to max is clamped, not refused.
		return new Entry<>(label, value, (current, typed) -> Math.max(min, Math.min(max, Integer.parseInt(typed))), v -> Component.literal("" + v));
	}

	public Entry<Boolean> startBooleanToggle(Component label, boolean value) {
		// Any edit flips the toggle; the typed text is ignored.
		return new Entry<>(label, value, (current, typed) -> !current, v -> Component.literal(v ? "Yes" : "No"));
	}

	public static final class Entry<T> {
		private final Component label;
		private T value;
		private final BiFunction<T, String, T> editor;
		/** Null for a text description, which shows no value. */
		private Function<T, Component> textGetter;
		private List<Component> tooltip = List.of();
		private Consumer<T> saveConsumer = v -> {
		};

		private Entry(Component label, T value, BiFunction<T, String, T> editor, Function<T, Component> textGetter) {
			this.label = label;
			this.value = value;
			this.editor = editor;
			this.textGetter = textGetter;
		}

		/** The stand-in screen has no reset button to use it. */
		public Entry<T> setDefaultValue(T defaultValue) { return this; }

		public Entry<T> setTextGetter(Function<T, Component> textGetter) {
			this.textGetter = textGetter;
			return this;
		}

		public Entry<T> setTooltip(Component... tooltip) {
			this.tooltip = List.of(tooltip);
			return this;
		}

		public Entry<T> setSaveConsumer(Consumer<T> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		public Entry<T> build() { return this; }

		void edit(String typed) { value = editor.apply(value, typed); }

		void save() { saveConsumer.accept(value); }

		String text() {
			StringBuilder out = new StringBuilder(label.getString());
			if (textGetter != null) {
				out.append(": ").append(textGetter.apply(value).getString());
			}
			tooltip.forEach(line -> out.append("\n      ").append(line.getString()));
			return out.toString();
		}
	}
}
