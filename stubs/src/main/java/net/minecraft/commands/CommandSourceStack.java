// Stand-in for Minecraft's CommandSourceStack (not the real game): what a command sends is printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
	private final MinecraftServer server;
	private final int permissionLevel;

	public CommandSourceStack(MinecraftServer server, int permissionLevel) {
		this.server = server;
		this.permissionLevel = permissionLevel;
	}

	public boolean hasPermission(int level) { return permissionLevel >= level; }

	public MinecraftServer getServer() { return server; }

	/**
	 * Ignores broadcastToOps; the real class may also tell other operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { System.out.println(message.get().getString()); }
}
