/*
 * Drives each job end to end: a separate JVM runs the server or client launcher on a temporary
 * game directory, console lines go to its standard input, and its merged output is read back. A
 * reader thread fills a shared queue, and send drains it only up to an expected marker, so lines
 * after the marker are left for the next send. Tests check printed text, slot counts parsed from
 * it and the config file the game writes.
 */
package com.norrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job, run through the stand-in server or client started as the README starts it, fed console lines. */
class JobsTest {

    @TempDir
    Path gameDir;
    private Process game;
    private final BlockingQueue<String> output = new LinkedBlockingQueue<>();

    private void start(String launcher) throws Exception {
        // Class path entries are joined with ':', the Unix separator.
        String classpath = "target/classes:" + Files.readString(Path.of("target/classpath.txt")).trim();
        // Merging stderr into stdout lets send see log and error lines in one stream.
        game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath,
                "net.fabricmc.loader.launch." + launcher, "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(game.getInputStream(), StandardCharsets.UTF_8)).lines().forEach(output::add);
            // End marker, so send fails at once when the output ends rather than waiting out the
            // timeout.
            output.add("<end of output>");
        }).start();
    }

    /** Sends the lines, then returns the output up to the first line containing {@code text}, that line last. */
    private String send(String text, String... lines) throws Exception {
        for (String line : lines) {
            game.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
        game.getOutputStream().flush();
        StringBuilder read = new StringBuilder();
        // Each polled line is appended after a newline, so the result starts with '\n' and ends
        // with the matching line; an empty text returns '' without reading anything.
        for (String line = ""; !line.contains(text); read.append('\n').append(line)) {
            // A 60-second timeout gives null, which fails just as the end marker does.
            line = output.poll(60, TimeUnit.SECONDS);
            assertTrue(line != null && !line.equals("<end of output>"), "no '" + text + "' in:" + read);
        }
        return read.toString();
    }

    @AfterEach
    void stop() throws Exception {
        game.getOutputStream().close();
        game.waitFor(60, TimeUnit.SECONDS);
    }

    private Path config() { return gameDir.resolve("config/norrotro.json"); }

    /** The stony_peaks slots on the last line read: more than 0, fewer than the total, which is in the thousands. */
    private static int slots(String read) {
        // Group 1 is the count and group 3 a total of four or more digits, joined by ' / ' or ' of
        // ' and followed by ' climate' or the end of input, as $ has no MULTILINE; '45/100' never
        // matches. For '... 900 of 6000' at the end it returns 900.
        Matcher m = Pattern.compile("(\\d+) (/|of) (\\d{4,})( climate|$)").matcher(read);
        assertTrue(m.find() && 0 < Integer.parseInt(m.group(1)) && Integer.parseInt(m.group(1)) < Integer.parseInt(m.group(3)), read);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void startWritesDefaultsAndStatusShowsTheTableTheMixinBuilt() throws Exception {
        start("ServerLauncher");
        assertTrue(send("Done").contains("[NorroTro] Ready — stony_peaks frequency 45/100 (vanilla is 10)"));
        assertTrue(Files.readString(config()).contains("\"stonyPeaksFrequency\": 45,"));
        String status = send("generating", "norrotro");
        slots(status);
        // Cuts out the header and slot lines so the other two spellings can be checked with
        // endsWith.
        String shown = status.substring(status.indexOf("NorroTro — stony_peaks frequency 45/100 (vanilla 10)\n  climate slots generating stony_peaks: "));
        assertTrue(send("generating", "norrotro status").endsWith(shown));
        assertTrue(send("generating", "norrotro frequency").endsWith(shown));
    }

    @Test
    void frequencySavesAndRebuildsLiveAndOutOfRangeIsRefused() throws Exception {
        start("ServerLauncher");
        int before = slots(send("generating", "norrotro"));
        String set = send("now generate", "norrotro frequency 80");
        assertTrue(set.contains("NorroTro: stony_peaks frequency 45 → 80/100 · applied to chunks generated from now on"), set);
        assertTrue(slots(set) > before);
        // The refusal is the integer argument's upper-bound message, and the checks below show 80
        // kept.
        assertTrue(send("150", "norrotro frequency 150").endsWith("\nInteger must not be more than 100, found 150"));
        assertTrue(send("(vanilla", "norrotro frequency").contains("80/100"));
        assertTrue(Files.readString(config()).contains("\"stonyPeaksFrequency\": 80,"));
    }

    @Test
    void reloadRereadsTheFileLogsTheRebuildAndRewritesAMissingFile() throws Exception {
        Files.createDirectories(config().getParent());
        // logBiomeTableRebuilds makes every rebuild print a line the test waits for.
        Files.writeString(config(), "{\"stonyPeaksFrequency\": 30, \"logBiomeTableRebuilds\": true}");
        start("ServerLauncher");
        assertTrue(send("Done").contains("Overworld biome table rebuilt at frequency 30/100: "));
        Files.writeString(config(), "{\"stonyPeaksFrequency\": 20, \"logBiomeTableRebuilds\": true}");
        String reload = send("reloaded", "norrotro reload");
        assertTrue(reload.contains("rebuilt at frequency 20/100") && reload.endsWith("config reloaded, frequency 20/100 · live"), reload);
        Files.delete(config());
        assertTrue(send("reloaded", "norrotro reload").endsWith("frequency 45/100 · live"));
        assertTrue(Files.readString(config()).contains("\"logBiomeTableRebuilds\": false"));
    }

    @Test
    void openingAWorldRereadsTheConfigFile() throws Exception {
        start("ClientLauncher");
        send("Title screen");
        // writeString makes no folders, so this relies on start-up having made config/.
        Files.writeString(config(), "{\"stonyPeaksFrequency\": 20}");
        assertTrue(send("(vanilla", "world", "/norrotro").contains("20/100"));
    }

    @Test
    void configScreenSavesOrCancelsAndRebuildsAnOpenWorld() throws Exception {
        start("ClientLauncher");
        String screen = send("or cancel", "config norrotro");
        assertTrue(screen.contains("== NorroTro ==\n[World generation]") && screen.contains(" 3. Stony peaks frequency: 45 — frequent")
                && screen.contains("Vanilla is 10.") && screen.contains(" 6. Convert highland meadows: Yes"), screen);
        // Entry 6 is a toggle: the bare '6' flips it from Yes to No.
        send("Saved.", "3 90", "6", "save");
        String saved = Files.readString(config());
        assertTrue(saved.contains("\"stonyPeaksFrequency\": 90,") && saved.contains("\"convertHighlandMeadows\": false"), saved);

        send("or cancel", "config norrotro");
        // Each edit reprints the screen, ending with the 'or cancel' prompt.
        assertTrue(send("or cancel", "3 5").contains(": 5 — rare"));
        assertTrue(send("or cancel", "3 10").contains(": 10 — vanilla"));
        assertTrue(send("or cancel", "3 100").contains(": 100 — extreme"));
        send("Cancelled.", "cancel");
        assertEquals(saved, Files.readString(config()));

        int before = slots(send("generating", "world", "/norrotro"));
        // Saving with a world open rebuilds the table: fewer stony slots at 20 than at 90.
        String after = send("generating", "config norrotro", "3 20", "save", "/norrotro");
        assertTrue(after.contains("20/100") && slots(after) < before, after);
    }
}
