// Stand-in for Minecraft's client (not the real game): starts at the title screen and reads
// standard input. "world" opens a singleplayer world on an integrated server, "/..." runs a
// command there, "config <mod id>" opens a mod's config screen through its Mod Menu entrypoint,
// and while a screen is open each line goes to it; "quit" or the end of input ends it.
package net.minecraft.client;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

public class Minecraft {

	private static final Minecraft INSTANCE = new Minecraft();

	private MinecraftServer singleplayerServer;
	/** Null at the title screen or in the world. */
	private Screen screen;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Null unless a singleplayer world is open. */
	public MinecraftServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		INSTANCE.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	private void run(BufferedReader input) throws IOException, InterruptedException {
		System.out.println("Title screen. Type: world, config <mod id>, or quit.");
		for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
			line = line.trim();
			if (screen != null) {
				screen = screen.handleLine(line);
				if (screen != null) {
					screen.render();
				}
			} else if (line.equals("world")) {
				if (singleplayerServer == null) {
					singleplayerServer = new MinecraftServer(Commands.CommandSelection.INTEGRATED);
				}
				System.out.println("Singleplayer world open. Type /<command>.");
			} else if (line.startsWith("/")) {
				if (singleplayerServer == null) {
					System.out.println("No world is open.");
				} else {
					singleplayerServer.runCommand(line);
				}
			} else if (line.startsWith("config ")) {
				ModMenuApi api = (ModMenuApi) FabricLoader.getInstance().getEntrypoints("modmenu").get(line.substring(7).trim());
				if (api == null) {
					System.out.println("No config screen for that mod.");
				} else {
					screen = api.getModConfigScreenFactory().create(null);
					screen.render();
				}
			} else if (!line.isEmpty()) {
				System.out.println("Unknown input.");
			}
		}
		if (singleplayerServer != null) {
			singleplayerServer.halt();
		}
	}
}
