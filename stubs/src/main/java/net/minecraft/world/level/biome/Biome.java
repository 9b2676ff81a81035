// Stand-in for Minecraft's Biome (not the real game).
package net.minecraft.world.level.biome;

public final class Biome {
}
