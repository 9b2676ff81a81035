/*
 * Builds the Cloth Config settings screen over the shared config instance: one slider for the
 * stony_peaks frequency and four toggles, each writing straight into that instance through its
 * save consumer. The saving runnable then writes the file and, when an integrated server is
 * running, queues a biome table rebuild on that server's thread. describeFrequency turns the
 * slider position into a labelled tier.
 */
package com.norrotro.client;

import com.norrotro.config.NorroTroConfig;
import com.norrotro.world.OverworldBiomeTable;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds the Cloth Config screen. Pure UI — no generation logic.
 *
 * <p>The save callback persists the values and, if a singleplayer world is
 * running, rebuilds its overworld biome table on the server thread.
 */
@Environment(EnvType.CLIENT)
public final class NorroTroConfigScreen {

    private NorroTroConfigScreen() {}

    public static Screen create(Screen parent) {
        // Every entry below binds to this one object, so edits land in whatever instance was
        // current when the screen opened.
        NorroTroConfig cfg = NorroTroConfig.get();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("norrotro.config.title"))
                .setSavingRunnable(() -> {
                    // save() clamps the frequency and writes all five fields; an I/O failure is
                    // only logged, so applyToRunningWorld still runs.
                    cfg.save();
                    applyToRunningWorld();
                });

        ConfigEntryBuilder eb = builder.entryBuilder();
        ConfigCategory worldgen = builder.getOrCreateCategory(
                Component.translatable("norrotro.config.category.worldgen"));

        worldgen.addEntry(eb.startTextDescription(
                Component.translatable("norrotro.config.note").withStyle(ChatFormatting.GRAY)).build());

        worldgen.addEntry(eb.startTextDescription(
                Component.translatable("norrotro.config.warning").withStyle(ChatFormatting.RED)
                        .withStyle(ChatFormatting.BOLD)).build());

        // The slider bounds match the command's argument range and clamp(), so any slider value is
        // stored unchanged by setFrequency.
        worldgen.addEntry(eb.startIntSlider(
                        Component.translatable("norrotro.config.frequency"),
                        cfg.frequency(), NorroTroConfig.MIN_FREQUENCY, NorroTroConfig.MAX_FREQUENCY)
                .setDefaultValue(NorroTroConfig.DEFAULT_FREQUENCY)
                .setTextGetter(NorroTroConfigScreen::describeFrequency)
                .setTooltip(
                        Component.translatable("norrotro.config.frequency.tooltip.1"),
                        Component.translatable("norrotro.config.frequency.tooltip.2",
                                NorroTroConfig.VANILLA_FREQUENCY),
                        Component.translatable("norrotro.config.frequency.tooltip.3"))
                .setSaveConsumer(cfg::setFrequency)
                .build());

        // Toggle defaults mirror the field initializers in NorroTroConfig, so a reset restores the
        // same values a freshly written file gets.
        worldgen.addEntry(eb.startBooleanToggle(
                        Component.translatable("norrotro.config.coldPeaks"), cfg.convertColdPeaks)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("norrotro.config.coldPeaks.tooltip"))
                .setSaveConsumer(v -> cfg.convertColdPeaks = v)
                .build());

        worldgen.addEntry(eb.startBooleanToggle(
                        Component.translatable("norrotro.config.slopes"), cfg.convertMountainSlopes)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("norrotro.config.slopes.tooltip"))
                .setSaveConsumer(v -> cfg.convertMountainSlopes = v)
                .build());

        worldgen.addEntry(eb.startBooleanToggle(
                        Component.translatable("norrotro.config.meadows"), cfg.convertHighlandMeadows)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("norrotro.config.meadows.tooltip"))
                .setSaveConsumer(v -> cfg.convertHighlandMeadows = v)
                .build());

        worldgen.addEntry(eb.startBooleanToggle(
                        Component.translatable("norrotro.config.logging"), cfg.logBiomeTableRebuilds)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("norrotro.config.logging.tooltip"))
                .setSaveConsumer(v -> cfg.logBiomeTableRebuilds = v)
                .build());

        return builder.build();
    }

    /**
     * Picks a label tier relative to vanilla: 5 is rare, 10 vanilla, 11–30 common, 31–60 frequent
     * (the default 45 lands here), 61–85 abundant, 86–100 extreme.
     */
    private static Component describeFrequency(int v) {
        String key;
        if      (v < NorroTroConfig.VANILLA_FREQUENCY) key = "norrotro.config.frequency.rare";
        else if (v == NorroTroConfig.VANILLA_FREQUENCY) key = "norrotro.config.frequency.vanilla";
        else if (v <= 30) key = "norrotro.config.frequency.common";
        else if (v <= 60) key = "norrotro.config.frequency.frequent";
        else if (v <= 85) key = "norrotro.config.frequency.abundant";
        else              key = "norrotro.config.frequency.extreme";

        // Renders as the translated value text for v, a dark gray dash, then the tier label in
        // aqua.
        return Component.translatable("norrotro.config.frequency.value", v)
                .append(Component.literal(" — ").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.translatable(key).withStyle(ChatFormatting.AQUA));
    }

    private static void applyToRunningWorld() {
        // getSingleplayerServer() is null unless this client hosts an integrated server, so on a
        // remote server or the title screen only the file is updated.
        var server = Minecraft.getInstance().getSingleplayerServer();
        if (server != null) {
            // execute hands the rebuild to the server thread instead of running it on the client
            // thread that invoked the save.
            server.execute(() -> OverworldBiomeTable.rebuild(server));
        }
    }
}
