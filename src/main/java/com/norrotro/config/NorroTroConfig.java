package com.norrotro.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.norrotro.NorroTro;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Mod configuration loaded from {@code norrotro.json} in the Fabric config
 * directory.
 *
 * <p>The main tunable is {@link #stonyPeaksFrequency} — the number of climate
 * slots (out of 100) that generate stony_peaks. Values:
 * <ul>
 *   <li>{@code 10} = vanilla frequency</li>
 *   <li>{@code 45} = default</li>
 *   <li>{@code 100} = maximum</li>
 * </ul>
 *
 * <p>Loading is tolerant: a missing or unreadable file falls back to the
 * defaults and rewrites the file; a missing or malformed value falls back to
 * its default. Unknown keys are ignored.
 */
public final class NorroTroConfig {

    public static final int MIN_FREQUENCY = 0;
    public static final int MAX_FREQUENCY = 100;
    public static final int VANILLA_FREQUENCY = 10;
    public static final int DEFAULT_FREQUENCY = 45;

    /** Shared instance, replaced on every {@link #load()}. */
    private static volatile NorroTroConfig INSTANCE;

    /** Frequency of stony_peaks across the 100 climate slots (0–100). */
    public int stonyPeaksFrequency = DEFAULT_FREQUENCY;

    /** Switch individual surface conversion families on/off. */
    public boolean convertColdPeaks = true;
    public boolean convertMountainSlopes = true;
    public boolean convertHighlandMeadows = true;

    /** Log biome table rebuilds. */
    public boolean logBiomeTableRebuilds = false;

    /**
     * The fast path skips the lock once loaded. The second check inside the lock stops two threads
     * that both saw null from loading twice.
     */
    public static NorroTroConfig get() {
        NorroTroConfig c = INSTANCE;
        if (c != null) return c;
        synchronized (NorroTroConfig.class) {
            c = INSTANCE;
            if (c != null) return c;
            // load() publishes the instance itself.
            return load();
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("norrotro.json");
    }

    /**
     * Reads {@code norrotro.json}, falling back to defaults. Saves the file
     * if it was missing or could not be read.
     */
    public static synchronized NorroTroConfig load() {
        Path path = path();
        NorroTroConfig cfg = new NorroTroConfig();
        boolean needsSave = false;

        // Anything that is not a regular file, including a directory at this path, is treated as
        // missing.
        if (Files.isRegularFile(path)) {
            try {
                String json = Files.readString(path, StandardCharsets.UTF_8);
                cfg.stonyPeaksFrequency = readInt(json, "stonyPeaksFrequency", cfg.stonyPeaksFrequency);
                cfg.convertColdPeaks = readBool(json, "convertColdPeaks", cfg.convertColdPeaks);
                cfg.convertMountainSlopes = readBool(json, "convertMountainSlopes", cfg.convertMountainSlopes);
                cfg.convertHighlandMeadows = readBool(json, "convertHighlandMeadows", cfg.convertHighlandMeadows);
                cfg.logBiomeTableRebuilds = readBool(json, "logBiomeTableRebuilds", cfg.logBiomeTableRebuilds);
            } catch (IOException | RuntimeException e) {
                // Fields read before the failure keep their values and the rest stay at defaults.
                // That mix is then written back.
                needsSave = true;
            }
        } else {
            needsSave = true;
        }

        // Out-of-range file values are clamped in memory only, e.g. 250 becomes 100. The file
        // keeps 250 unless it gets rewritten.
        cfg.clamp();
        // Published before saving, so a failed write still leaves the loaded values in use.
        INSTANCE = cfg;
        if (needsSave) cfg.save();
        return cfg;
    }

    /**
     * Locks on this instance, not on the class lock that load() holds.
     */
    public synchronized void save() {
        Path path = path();
        // Clamped so the file never holds a frequency outside 0–100.
        clamp();
        try {
            Path parent = path.getParent();
            if (parent != null) Files.createDirectories(parent);
            // Built by hand. Ints and booleans need no escaping.
            String json = ""
                + "{\n"
                + "  \"stonyPeaksFrequency\": " + stonyPeaksFrequency + ",\n"
                + "  \"convertColdPeaks\": " + convertColdPeaks + ",\n"
                + "  \"convertMountainSlopes\": " + convertMountainSlopes + ",\n"
                + "  \"convertHighlandMeadows\": " + convertHighlandMeadows + ",\n"
                + "  \"logBiomeTableRebuilds\": " + logBiomeTableRebuilds + "\n"
                + "}\n";
            Files.writeString(path, json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Logged, not thrown: the in-memory values still apply for this session.
            NorroTro.LOGGER.error("[NorroTro] Failed to save {}", path, e);
        }
    }

    /** Keeps the frequency within 0–100. */
    public void clamp() {
        if (stonyPeaksFrequency < MIN_FREQUENCY) stonyPeaksFrequency = MIN_FREQUENCY;
        if (stonyPeaksFrequency > MAX_FREQUENCY) stonyPeaksFrequency = MAX_FREQUENCY;
    }

    /**
     * Clamps on read as well, because the public field can be set directly without clamp().
     */
    public int frequency() { return Math.max(MIN_FREQUENCY, Math.min(MAX_FREQUENCY, stonyPeaksFrequency)); }

    public void setFrequency(int value) {
        stonyPeaksFrequency = Math.max(MIN_FREQUENCY, Math.min(MAX_FREQUENCY, value));
    }

    // --- minimal hand-rolled json readers, enough for this config -----------------

    private static int readInt(String json, String key, int fallback) {
        // The key is quoted so it matches literally. find() takes the first occurrence, so a
        // duplicated key uses its first value. A quoted number such as "45" does not match and
        // yields the fallback.
        Pattern p = Pattern.compile(String.format(INT_PATTERN.pattern(), Pattern.quote(key)));
        Matcher m = p.matcher(json);
        // Digits that overflow an int, e.g. 99999999999, fail parsing and yield the fallback.
        return m.find() ? parseIntSafe(m.group(1), fallback) : fallback;
    }

    private static boolean readBool(String json, String key, boolean fallback) {
        // Case-insensitive for both key and value, so "TRUE" reads as true. parseBoolean also
        // ignores case.
        Pattern p = Pattern.compile(String.format(BOOL_PATTERN.pattern(), Pattern.quote(key)), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(json);
        return m.find() ? Boolean.parseBoolean(m.group(1)) : fallback;
    }

    private static int parseIntSafe(String s, int fallback) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return fallback; }
    }

    /** %s is replaced by the quoted key through String.format. */
    private static final Pattern INT_PATTERN =
            Pattern.compile("\"%s\"\\s*:\\s*(-?\\d+)");
    private static final Pattern BOOL_PATTERN =
            Pattern.compile("\"%s\"\\s*:\\s*(true|false)", Pattern.CASE_INSENSITIVE);
}
