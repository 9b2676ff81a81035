// Stand-in for Minecraft's RegistryAccess (not the real game).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	public <T> void add(ResourceKey<Registry<T>> key, Registry<T> registry) { registries.put(key, registry); }

	/**
	 * A missing registry throws NullPointerException, not the real IllegalStateException.
	 */
	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) { return (Registry<T>) Objects.requireNonNull(registries.get(key), key::toString); }
}
