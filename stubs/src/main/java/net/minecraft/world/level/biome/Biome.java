// Stand-in for Minecraft's Biome (not the real game): the stand-in generates no terrain, so a
// biome is only a registered value.
package net.minecraft.world.level.biome;

public final class Biome {
}
