// Stand-in for Minecraft's Holder (not the real game): a registered value.
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {

	T value();
}
