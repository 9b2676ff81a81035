// Stand-in for Minecraft's Registry (not the real game).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderGetter<T> {
	private final Map<ResourceKey<T>, T> values = new HashMap<>();

	public void register(ResourceKey<T> key, T value) { values.put(key, value); }

	public T getValue(ResourceKey<T> key) { return values.get(key); }

	@Override
	public Holder<T> getOrThrow(ResourceKey<T> key) {
		// Missing keys throw NullPointerException, not the real IllegalStateException.
		T value = Objects.requireNonNull(values.get(key), key::toString);
		return () -> value;
	}
}
