package com.norrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, run through the stand-in server or client as the README starts them. */
class JobsTest {

    private static final Pattern SLOTS = Pattern.compile("(\\d+) (?:/|of) (\\d+)");

    @TempDir
    Path gameDir;

    private Path configFile() {
        return gameDir.resolve("config/norrotro.json");
    }

    /** The stony_peaks slot count of the last line read, checked against the total. */
    private static int slots(String read) {
        Matcher m = SLOTS.matcher(read.substring(read.lastIndexOf('\n') + 1));
        assertTrue(m.find(), read);
        int slots = Integer.parseInt(m.group(1));
        int total = Integer.parseInt(m.group(2));
        assertTrue(total >= 1000 && 0 < slots && slots < total, read);
        return slots;
    }

    @Test
    void startWritesDefaultsAndStatusShowsTheTableTheMixinBuilt() throws Exception {
        try (Game server = new Game("ServerLauncher", gameDir)) {
            assertTrue(server.await("Ready").contains("[NorroTro] Ready — stony_peaks frequency 45/100 (vanilla is 10)"));
            assertTrue(Files.readString(configFile()).contains("\"stonyPeaksFrequency\": 45,"));
            server.send("norrotro", "norrotro status", "norrotro frequency");
            int slots = 0;
            for (int i = 0; i < 3; i++) {
                assertTrue(server.await("stony_peaks frequency").endsWith("stony_peaks frequency 45/100 (vanilla 10)"));
                int counted = slots(server.await("climate slots generating stony_peaks: "));
                assertTrue(slots == 0 || slots == counted);
                slots = counted;
            }
        }
    }

    @Test
    void frequencySavesAndRebuildsLiveAndOutOfRangeIsRefused() throws Exception {
        try (Game server = new Game("ServerLauncher", gameDir)) {
            int before = slots(server.send("norrotro").await("climate slots"));
            server.send("norrotro frequency 80");
            assertTrue(server.await("→").endsWith("stony_peaks frequency 45 → 80/100 · applied to chunks generated from now on"));
            assertTrue(slots(server.await("climate slots now generate")) > before);
            assertTrue(Files.readString(configFile()).contains("\"stonyPeaksFrequency\": 80,"));

            server.send("norrotro frequency 150", "norrotro frequency");
            assertEquals("Integer must not be more than 100, found 150", server.await("150"));
            assertTrue(server.await("stony_peaks frequency").contains("80/100"));
            assertTrue(Files.readString(configFile()).contains("\"stonyPeaksFrequency\": 80,"));
        }
    }

    @Test
    void reloadRereadsTheFileLogsTheRebuildAndRewritesAMissingFile() throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), "{\"stonyPeaksFrequency\": 30, \"logBiomeTableRebuilds\": true}");
        try (Game server = new Game("ServerLauncher", gameDir)) {
            server.await("Overworld biome table rebuilt at frequency 30/100");
            server.await("Done");
            Files.writeString(configFile(), "{\"stonyPeaksFrequency\": 20, \"logBiomeTableRebuilds\": true}");
            String read = server.send("norrotro reload").await("config reloaded");
            assertTrue(read.endsWith("config reloaded, frequency 20/100 · live") && read.contains("rebuilt at frequency 20/100"), read);

            Files.delete(configFile());
            assertTrue(server.send("norrotro reload").await("config reloaded").endsWith("frequency 45/100 · live"));
            assertTrue(Files.readString(configFile()).contains("\"logBiomeTableRebuilds\": false"));
        }
    }

    @Test
    void openingAWorldRereadsTheConfigFile() throws Exception {
        try (Game client = new Game("ClientLauncher", gameDir)) {
            client.await("Title screen");
            Files.writeString(configFile(), "{\"stonyPeaksFrequency\": 20}");
            client.send("world", "/norrotro");
            assertTrue(client.await("stony_peaks frequency").contains("20/100"));
        }
    }

    @Test
    void configScreenSavesOrCancelsAndRebuildsAnOpenWorld() throws Exception {
        try (Game client = new Game("ClientLauncher", gameDir)) {
            String shown = client.send("config norrotro").await("save, or cancel");
            assertTrue(shown.contains("== NorroTro ==\n[World generation]"), shown);
            assertTrue(shown.contains(" 3. Stony peaks frequency: 45 — frequent"), shown);
            assertTrue(shown.contains("Vanilla is 10.") && shown.contains(" 6. Convert highland meadows: Yes"), shown);

            client.send("3 90", "6", "save").await("Saved.");
            String saved = Files.readString(configFile());
            assertTrue(saved.contains("\"stonyPeaksFrequency\": 90,") && saved.contains("\"convertHighlandMeadows\": false"), saved);

            client.send("config norrotro", "3 5").await("save, or cancel");
            assertTrue(client.await("save, or cancel").contains(": 5 — rare"));
            assertTrue(client.send("3 10").await("save, or cancel").contains(": 10 — vanilla"));
            assertTrue(client.send("3 100").await("save, or cancel").contains(": 100 — extreme"));
            client.send("cancel").await("Cancelled.");
            assertEquals(saved, Files.readString(configFile()));

            client.send("world", "/norrotro");
            int before = slots(client.await("climate slots"));
            client.send("config norrotro", "3 20", "save", "/norrotro");
            assertTrue(client.await("stony_peaks frequency").contains("20/100"));
            assertTrue(slots(client.await("climate slots")) < before);
        }
    }
}
