// Stand-in for Minecraft's ChatFormatting (not the real game): the stand-in prints plain text, so
// a style changes nothing there.
package net.minecraft;

public enum ChatFormatting {
	AQUA,
	DARK_GRAY,
	GRAY,
	GOLD,
	RED,
	WHITE,
	BOLD
}
