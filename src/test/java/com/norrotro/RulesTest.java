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

    private static Path configFile;

    @BeforeAll
    static void pointTheLoaderAtATemporaryGameDir() throws Exception {
        FabricLoader.getInstance().discoverMods(gameDir);
        configFile = FabricLoader.getInstance().getConfigDir().resolve("norrotro.json");
    }

    private static NorroTroConfig loadFrom(String json) throws Exception {
        Files.createDirectories(configFile.getParent());
        Files.writeString(configFile, json);
        return NorroTroConfig.load();
    }

    // --- NorroTroConfig: tolerant reading and clamping ---

    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        Files.deleteIfExists(configFile);
        NorroTroConfig cfg = NorroTroConfig.load();
        assertEquals(45, cfg.frequency());
        assertFalse(cfg.logBiomeTableRebuilds);
        assertTrue(Files.readString(configFile).contains("\"stonyPeaksFrequency\": 45,"));
    }

    @Test
    void malformedOrQuotedValuesFallBackAndBooleansIgnoreCase() throws Exception {
        NorroTroConfig cfg = loadFrom("{\"stonyPeaksFrequency\": \"80\", \"convertColdPeaks\": FALSE, \"convertMountainSlopes\": nope}");
        assertEquals(45, cfg.frequency());
        assertFalse(cfg.convertColdPeaks);
        assertTrue(cfg.convertMountainSlopes);
        assertEquals(45, loadFrom("{\"stonyPeaksFrequency\": 99999999999}").frequency());
    }

    @Test
    void outOfRangeFrequencyIsClampedInMemoryOnly() throws Exception {
        assertEquals(100, loadFrom("{\"stonyPeaksFrequency\": 250}").frequency());
        assertTrue(Files.readString(configFile).contains("250"));
    }

    // --- StonyPeaksWeigher: 0, 100 and the same answer for the same slot ---

    /** The stand-in's stock table, recorded as the last build so that the weigher normalizes by its size, as in a run. */
    private static List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> stockTable() {
        List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> table = new ArrayList<>();
        new OverworldBiomeBuilder().addBiomes(table::add);
        BiomeTableStats.beginBuild();
        table.forEach(slot -> BiomeTableStats.record(slot.getSecond(), slot.getSecond()));
        BiomeTableStats.finishBuild();
        return table;
    }

    private static long stonyAt(int frequency, List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> table) {
        NorroTroConfig.get().setFrequency(frequency);
        return table.stream().filter(slot -> StonyPeaksWeigher.remap(slot.getFirst(), slot.getSecond()) == Biomes.STONY_PEAKS).count();
    }

    @Test
    void weigherLeavesEverySlotAtZeroAndConvertsEverySlotAtHundred() {
        List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> table = stockTable();
        long stock = table.stream().filter(slot -> slot.getSecond() == Biomes.STONY_PEAKS).count();
        assertEquals(stock, stonyAt(0, table));
        assertEquals(table.size(), stonyAt(100, table));
    }

    @Test
    void weigherGivesTheSameSlotTheSameAnswerAndConvertsAboutTheFrequency() {
        List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> table = stockTable();
        NorroTroConfig.get().setFrequency(45);
        for (Pair<Climate.ParameterPoint, ResourceKey<Biome>> slot : table) {
            assertEquals(StonyPeaksWeigher.remap(slot.getFirst(), Biomes.PLAINS), StonyPeaksWeigher.remap(slot.getFirst(), Biomes.PLAINS));
        }
        long converted = stonyAt(45, table);
        assertTrue(converted > table.size() * 0.35 && converted < table.size() * 0.6, "converted " + converted);
    }

    // --- BiomeTableStats: counting a build ---

    @Test
    void stockStonySlotCountsAsStonyButNotAsReassigned() {
        BiomeTableStats.beginBuild();
        BiomeTableStats.record(Biomes.STONY_PEAKS, Biomes.STONY_PEAKS);
        BiomeTableStats.record(Biomes.PLAINS, Biomes.STONY_PEAKS);
        BiomeTableStats.record(Biomes.PLAINS, Biomes.PLAINS);
        BiomeTableStats.finishBuild();
        assertEquals(2, BiomeTableStats.stonyPeaksSlots());
        assertEquals(1, BiomeTableStats.reassignedSlots());
        assertEquals(3, BiomeTableStats.totalSlots());
    }
}
