/*
 * Checks config loading and the biome rules without launching a game. FabricLoader is pointed at a
 * temporary game directory, so NorroTroConfig reads and writes config/norrotro.json there, and the
 * weigher runs over the vanilla overworld table from OverworldBiomeBuilder after BiomeTableStats
 * is told that table was the last build.
 */
package com.norrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;
import com.norrotro.config.NorroTroConfig;
import com.norrotro.world.BiomeTableStats;
import com.norrotro.world.StonyPeaksWeigher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.OverworldBiomeBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, called directly: no mixin is involved in them. */
class RulesTest {

    @TempDir
    static Path gameDir;
    private static Path file;

    @BeforeAll
    static void useATemporaryGameDir() throws Exception {
        // Sets the temporary directory as the game directory that getConfigDir resolves, so it
        // must come before file is set.
        FabricLoader.getInstance().discoverMods(gameDir);
        file = FabricLoader.getInstance().getConfigDir().resolve("norrotro.json");
    }

    private static NorroTroConfig load(String json) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        return NorroTroConfig.load();
    }

    @Test
    void configWritesDefaultsWhenMissingFallsBackOnBadValuesAndClampsInMemoryOnly() throws Exception {
        // With no file, load gives the default 45 and writes the defaults out.
        Files.deleteIfExists(file);
        assertEquals(45, NorroTroConfig.load().frequency());
        assertTrue(Files.readString(file).contains("\"stonyPeaksFrequency\": 45,"));

        // A quoted number falls back to 45 and 'nope' gives true, yet the bare FALSE still reads
        // as false.
        NorroTroConfig cfg = load("{\"stonyPeaksFrequency\": \"80\", \"convertColdPeaks\": FALSE, \"convertMountainSlopes\": nope}");
        assertEquals(45, cfg.frequency());
        assertFalse(cfg.convertColdPeaks);
        assertTrue(cfg.convertMountainSlopes);
        // Too large for an int, so it also falls back to 45.
        assertEquals(45, load("{\"stonyPeaksFrequency\": 99999999999}").frequency());

        // Clamped to 100 in memory while the file keeps 250.
        assertEquals(100, load("{\"stonyPeaksFrequency\": 250}").frequency());
        assertTrue(Files.readString(file).contains("250"));
    }

    /** Stony slots after the weigher, the table recorded first as the last build, as in a run. */
    private static long stonyAt(int frequency, List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> table) {
        BiomeTableStats.beginBuild();
        table.forEach(slot -> BiomeTableStats.record(slot.getSecond(), slot.getSecond()));
        BiomeTableStats.finishBuild();
        // Frequency is set on the object NorroTroConfig.get() returns, after the table is recorded
        // as the last build.
        NorroTroConfig.get().setFrequency(frequency);
        return table.stream().filter(slot -> StonyPeaksWeigher.remap(slot.getFirst(), slot.getSecond()) == Biomes.STONY_PEAKS).count();
    }

    @Test
    void weigherKeepsStockAtZeroConvertsAllAtHundredAndAboutTheFrequencyBetween() {
        List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> table = new ArrayList<>();
        new OverworldBiomeBuilder().addBiomes(table::add);
        assertEquals(table.stream().filter(slot -> slot.getSecond() == Biomes.STONY_PEAKS).count(), stonyAt(0, table));
        assertEquals(table.size(), stonyAt(100, table));
        long converted = stonyAt(45, table);
        // For a 1000-slot table, 45 must convert more than 400 and fewer than 550.
        assertTrue(converted > table.size() * 0.4 && converted < table.size() * 0.55, "converted " + converted);
        // The same point must give the same biome on every call.
        table.forEach(slot -> assertEquals(StonyPeaksWeigher.remap(slot.getFirst(), Biomes.PLAINS), StonyPeaksWeigher.remap(slot.getFirst(), Biomes.PLAINS)));
    }

    @Test
    void stockStonySlotCountsAsStonyButNotAsReassigned() {
        BiomeTableStats.beginBuild();
        BiomeTableStats.record(Biomes.STONY_PEAKS, Biomes.STONY_PEAKS);
        // A slot turned stony counts as reassigned, one stony from the start only as stony, and
        // each record counts toward the total.
        BiomeTableStats.record(Biomes.PLAINS, Biomes.STONY_PEAKS);
        BiomeTableStats.record(Biomes.PLAINS, Biomes.PLAINS);
        BiomeTableStats.finishBuild();
        assertEquals(2, BiomeTableStats.stonyPeaksSlots());
        assertEquals(1, BiomeTableStats.reassignedSlots());
        assertEquals(3, BiomeTableStats.totalSlots());
    }
}
