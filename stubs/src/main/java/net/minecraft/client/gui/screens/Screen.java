// Stand-in for Minecraft's Screen (not the real game): a text screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;

	protected Screen(Component title) { this.title = title; }

	public abstract void render();

	/** Returns the screen to show next: this one, or its parent once it closes. */
	public abstract Screen handleLine(String line);
}
