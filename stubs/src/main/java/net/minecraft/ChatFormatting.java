// Stand-in for Minecraft's ChatFormatting (not the real game); the text printed is plain.
package net.minecraft;

public enum ChatFormatting { AQUA, DARK_GRAY, GRAY, GOLD, RED, WHITE, BOLD }
