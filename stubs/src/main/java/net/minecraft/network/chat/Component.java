// Stand-in for Minecraft's Component (not the real game); text from each mod's assets/<id>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

public final class Component {
	private static Map<String, String> language;

	/** The literal text, or the translation key when args is not null. */
	private final String text;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	private Component(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public static Component literal(String text) { return new Component(text, null); }

	public static Component translatable(String key, Object... args) { return new Component(key, args); }

	/**
	 * Returns this unchanged, where the real call applies the style to the component.
	 */
	public Component withStyle(ChatFormatting style) { return this; }

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public String getString() {
		StringBuilder out = new StringBuilder(args == null ? text : String.format(language().getOrDefault(text, text), args));
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	/**
	 * Built once on first use and never reloaded, whereas the real game loads language text along
	 * with its resources.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			for (String modId : FabricLoader.getInstance().getModIds()) {
				try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
					if (in != null) {
						language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return language;
	}
}
