// Stand-in for Brigadier's CommandDispatcher (not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandContext<S> context = new CommandContext<>(source);
		List<ArgumentBuilder<S, ?>> level = roots;
		ArgumentBuilder<S, ?> node = null;
		// Splits on spaces and keeps the first child accepting each word, never backtracking;
		// Brigadier reads a StringReader and compares branches.
		for (String word : input.trim().split(" +")) {
			node = find(level, word, context);
			level = node.getChildren();
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command");
		}
		return node.getCommand().run(context);
	}

	/** A node whose requirement fails is not found; an argument that fails to parse tells why. */
	private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> level, String word, CommandContext<S> context) throws CommandSyntaxException {
		CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
		for (ArgumentBuilder<S, ?> child : level) {
			try {
				if (child.canUse(context.getSource()) && child.parse(word, context)) {
					return child;
				}
			} catch (CommandSyntaxException e) {
				error = e;
			}
		}
		throw error;
	}
}
