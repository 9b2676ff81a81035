// Stand-in for Brigadier's LiteralArgumentBuilder (not the real library).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	private LiteralArgumentBuilder(String literal) { this.literal = literal; }

	public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

	@Override
	protected LiteralArgumentBuilder<S> getThis() { return this; }

	@Override
	public boolean parse(String word, CommandContext<S> context) { return literal.equals(word); }
}
