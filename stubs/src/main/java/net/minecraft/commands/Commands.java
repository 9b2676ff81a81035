// Stand-in for Minecraft's Commands (not the real game).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class Commands {
	public static final int LEVEL_GAMEMASTERS = 2;

	/**
	 * Starts empty, since no vanilla commands are registered here, unlike the real class.
	 */
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public static Predicate<CommandSourceStack> hasPermission(int level) { return source -> source.hasPermission(level); }

	public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

	/** Runs a typed line, with or without its slash, and prints why it was refused. */
	public void performPrefixedCommand(CommandSourceStack source, String line) {
		try {
			dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
		} catch (CommandSyntaxException e) {
			// Refusals go to standard output, not back to the source as chat as in the real game.
			System.out.println(e.getMessage());
		}
	}

	public enum CommandSelection { DEDICATED, INTEGRATED }
}
