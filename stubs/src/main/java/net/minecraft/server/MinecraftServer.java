// Stand-in for Minecraft's server (not the real game), dedicated or integrated.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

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
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public MinecraftServer(Commands.CommandSelection selection) {
		Registry<Biome> biomes = new Registry<>();
		Biomes.ALL.forEach(key -> biomes.register(key, new Biome()));
		Registry<MultiNoiseBiomeSourceParameterList> parameterLists = new Registry<>();
		MultiNoiseBiomeSourceParameterLists.bootstrap(parameterLists, biomes);
		registryAccess.add(Registries.BIOME, biomes);
		registryAccess.add(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST, parameterLists);

		// Both events fire from this constructor, where the real game raises them during its own
		// start-up and while building its commands.
		ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(listener -> listener.onServerStarting(this));
		CommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(commands.getDispatcher(), registryAccess, selection));
	}

	/** The dedicated server: each line of standard input is a console command; "stop" or the end of input ends it. */
	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(Commands.CommandSelection.DEDICATED);
		System.out.println("Done! Type a command, or stop.");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine()) {
			server.runCommand(line);
			server.tick();
		}
	}

	public RegistryAccess registryAccess() { return registryAccess; }

	/**
	 * Always queues, even from the ticking thread; the real server runs such a call at once when
	 * already on its own thread.
	 */
	public void execute(Runnable task) { tasks.add(task); }

	public void tick() {
		for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
			task.run();
		}
	}

	public void runCommand(String line) { commands.performPrefixedCommand(new CommandSourceStack(this, 4), line); }
}
