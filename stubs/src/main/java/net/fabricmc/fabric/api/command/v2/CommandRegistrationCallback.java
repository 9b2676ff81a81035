// Stand-in for Fabric API's CommandRegistrationCallback (not the real API).
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;

public interface CommandRegistrationCallback {
	/**
	 * Bare listener list; Fabric's events also provide an invoker.
	 */
	Event<CommandRegistrationCallback> EVENT = new Event<>();

	void register(CommandDispatcher<CommandSourceStack> dispatcher, RegistryAccess registryAccess, Commands.CommandSelection environment);
}
