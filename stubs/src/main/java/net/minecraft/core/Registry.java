// Stand-in for Minecraft's Registry (not the real game): values by key, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderGetter<T> {

	private final Map<ResourceKey<T>, T> values = new LinkedHashMap<>();

	public void register(ResourceKey<T> key, T value) {
		values.put(key, value);
	}

	/** Null when the key is not registered. */
	public T getValue(ResourceKey<T> key) {
		return values.get(key);
	}

	@Override
	public Holder<T> getOrThrow(ResourceKey<T> key) {
		T value = values.get(key);
		if (value == null) {
			throw new IllegalStateException("Missing key in registry: " + key);
		}
		return () -> value;
	}
}
