// Stand-in for Minecraft's client (not the real game), reading standard input.
package net.minecraft.client;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	private MinecraftServer singleplayerServer;
	private Screen screen;

	public static Minecraft getInstance() { return INSTANCE; }

	public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

	/** "quit" or the end of input ends it. */
	public static void main(String[] args) throws Exception {
		System.out.println("Title screen. Type: world, config <mod id>, or quit.");
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null && !line.equals("quit"); line = input.readLine()) {
			INSTANCE.handle(line);
			if (INSTANCE.singleplayerServer != null) {
				// Queued server tasks run here once per typed line, on the input thread, not on a
				// server thread of its own as in the real client.
				INSTANCE.singleplayerServer.tick();
			}
		}
	}

	private void handle(String line) {
		if (screen != null) {
			screen = screen.handleLine(line);
		} else if (line.equals("world") && singleplayerServer == null) {
			// The world opens at once on this thread, where the real client starts its integrated
			// server on a thread of its own.
			singleplayerServer = new MinecraftServer(Commands.CommandSelection.INTEGRATED);
			System.out.println("Singleplayer world open.");
		} else if (line.startsWith("/") && singleplayerServer != null) {
			singleplayerServer.runCommand(line);
		} else if (line.startsWith("config ") && FabricLoader.getInstance().getEntrypoints("modmenu").get(line.substring(7)) instanceof ModMenuApi api) {
			screen = api.getModConfigScreenFactory().create(null);
		} else {
			System.out.println("Not possible here: " + line);
		}
		if (screen != null) {
			screen.render();
		}
	}
}
