// Stand-in for Minecraft's server (not the real game), dedicated or the integrated one of a
// singleplayer world: loads its registries, fires SERVER_STARTING, builds its commands, then runs
// tasks on its own thread. The dedicated one runs each console line as a command.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;

public class MinecraftServer {

	private final RegistryAccess registryAccess = new RegistryAccess();
	private final Commands commands = new Commands();
	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private final Thread thread = new Thread(this::runServer, "Server thread");
	private volatile boolean running = true;

	public MinecraftServer(Commands.CommandSelection selection) {
		Registry<Biome> biomes = new Registry<>();
		Biomes.ALL.forEach(key -> biomes.register(key, new Biome()));
		Registry<MultiNoiseBiomeSourceParameterList> parameterLists = new Registry<>();
		MultiNoiseBiomeSourceParameterLists.bootstrap(parameterLists, biomes);
		registryAccess.add(Registries.BIOME, biomes);
		registryAccess.add(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST, parameterLists);

		ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(listener -> listener.onServerStarting(this));
		CommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(commands.getDispatcher(), registryAccess, selection));
		thread.start();
	}

	/** The dedicated server: each line of standard input is a console command; {@code stop} or the end of input ends it. */
	public static void main(String[] args) throws IOException, InterruptedException {
		MinecraftServer server = new MinecraftServer(Commands.CommandSelection.DEDICATED);
		System.out.println("Done! Type a command, or stop.");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
			if (!line.isBlank()) {
				server.runCommand(line.trim());
			}
		}
		server.halt();
	}

	private void runServer() {
		while (running) {
			try {
				tasks.take().run();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	/** Queues a task that the server thread runs on its next tick. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Runs a command line on the server thread as the console (permission level 4), and waits for it. */
	public void runCommand(String line) {
		CompletableFuture.runAsync(() -> commands.performPrefixedCommand(new CommandSourceStack(this, 4), line), this::execute).join();
	}

	/** Runs what is already queued, then stops the server thread. */
	public void halt() throws InterruptedException {
		execute(() -> running = false);
		thread.join();
	}
}
