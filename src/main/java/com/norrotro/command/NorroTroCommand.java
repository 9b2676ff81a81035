/*
 * Implements the operator-only /norrotro command: status prints the current frequency and the
 * stony_peaks slot count from BiomeTableStats, frequency writes a new value into the shared config
 * and saves it, and reload re-reads the file. The last two then call OverworldBiomeTable.rebuild
 * with the running server and word their reply by its boolean result.
 */
package com.norrotro.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.norrotro.config.NorroTroConfig;
import com.norrotro.world.BiomeTableStats;
import com.norrotro.world.OverworldBiomeTable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /norrotro} — show status, reload the config, or live-tune frequency.
 * Frequency changes only affect chunks generated afterwards.
 */
public final class NorroTroCommand {

    private NorroTroCommand() {}

    /**
     * The value argument is bounded to MIN_FREQUENCY..MAX_FREQUENCY, so Brigadier rejects input
     * such as 150 before setFrequency runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Needs permission level 2. Bare /norrotro and /norrotro frequency with no value both
        // show the status.
        dispatcher.register(
                Commands.literal("norrotro")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(NorroTroCommand::status)
                        .then(Commands.literal("status").executes(NorroTroCommand::status))
                        .then(Commands.literal("reload").executes(NorroTroCommand::reload))
                        .then(Commands.literal("frequency")
                                .executes(NorroTroCommand::status)
                                .then(Commands.argument("value", IntegerArgumentType.integer(
                                                NorroTroConfig.MIN_FREQUENCY, NorroTroConfig.MAX_FREQUENCY))
                                        .executes(NorroTroCommand::setFrequency)))
        );
    }

    private static int status(CommandContext<CommandSourceStack> ctx) {
        NorroTroConfig cfg = NorroTroConfig.get();
        int freq = cfg.frequency();

        // Both lines are passed as suppliers, so their text, slot counts included, is built only
        // when sent; false keeps status replies out of the broadcast to other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("NorroTro").withStyle(ChatFormatting.AQUA)
                .append(Component.literal(" — stony_peaks frequency ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(freq + "/100").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(" (vanilla " + NorroTroConfig.VANILLA_FREQUENCY + ")")
                        .withStyle(ChatFormatting.DARK_GRAY)), false);

        ctx.getSource().sendSuccess(() -> Component.literal("  climate slots generating stony_peaks: ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal(BiomeTableStats.stonyPeaksSlots()
                        + " / " + BiomeTableStats.totalSlots())
                        .withStyle(ChatFormatting.WHITE)), false);

        // The frequency becomes the command's result, so for example /execute store can capture
        // it.
        return freq;
    }

    private static int setFrequency(CommandContext<CommandSourceStack> ctx) {
        int requested = IntegerArgumentType.getInteger(ctx, "value");
        NorroTroConfig cfg = NorroTroConfig.get();
        // Read before the change so the reply can show the transition, e.g. 45 → 60/100.
        int before = cfg.frequency();
        cfg.setFrequency(requested);
        // Saving before the rebuild puts the new value on disk even when no live table is updated;
        // save() logs rather than throws on I/O failure.
        cfg.save();

        // The boolean only selects the reply wording: true reports the change as applied to newly
        // generated chunks, false as pending until the next world load.
        boolean live = OverworldBiomeTable.rebuild(ctx.getSource().getServer());

        ctx.getSource().sendSuccess(() -> Component.literal("NorroTro: ").withStyle(ChatFormatting.AQUA)
                .append(Component.literal("stony_peaks frequency " + before + " → "
                        + cfg.frequency() + "/100").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(live
                        ? " · applied to chunks generated from now on"
                        : " · saved, takes effect on next world load")
                        .withStyle(ChatFormatting.GRAY)), true);

        // The slot-count line is sent only when the rebuild returned true.
        if (live) {
            ctx.getSource().sendSuccess(() -> Component.literal(
                            "  " + BiomeTableStats.stonyPeaksSlots() + " of "
                                    + BiomeTableStats.totalSlots() + " climate slots now generate stony_peaks")
                    .withStyle(ChatFormatting.DARK_GRAY), false);
        }

        // Returns the clamped value, which equals requested because the argument range matches the
        // clamp range.
        return cfg.frequency();
    }

    private static int reload(CommandContext<CommandSourceStack> ctx) {
        // load() replaces the shared instance with a fresh read; a missing or unreadable file
        // yields defaults and is rewritten, so reload can also reset the frequency to 45.
        NorroTroConfig cfg = NorroTroConfig.load();
        boolean live = OverworldBiomeTable.rebuild(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Component.literal("NorroTro: ").withStyle(ChatFormatting.AQUA)
                .append(Component.literal("config reloaded, frequency " + cfg.frequency()
                        + "/100").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(live ? " · live" : " · pending world load")
                        .withStyle(ChatFormatting.GRAY)), true);
        return cfg.frequency();
    }
}
