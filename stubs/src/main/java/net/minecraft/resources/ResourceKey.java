// Stand-in for Minecraft's ResourceKey (not the real game).
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * Holds plain strings where the real class holds resource locations.
 */
public record ResourceKey<T>(String registry, String location) {
	public static <T> ResourceKey<Registry<T>> createRegistryKey(String name) { return new ResourceKey<>("minecraft:root", "minecraft:" + name); }

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, String name) {
		return new ResourceKey<>(registry.location(), "minecraft:" + name);
	}
}
