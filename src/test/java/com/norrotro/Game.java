package com.norrotro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server or client started as the README starts it, in a child JVM, fed lines on
 * its standard input.
 */
final class Game implements AutoCloseable {

    private static final String END = "<end of output>";

    private final Process process;
    private final BlockingQueue<String> output = new LinkedBlockingQueue<>();

    /** {@code launcher}: ServerLauncher or ClientLauncher. */
    Game(String launcher, Path gameDir) throws IOException {
        String classpath = "target/classes:" + Files.readString(Path.of("target/classpath.txt")).trim();
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath,
                "net.fabricmc.loader.launch." + launcher, "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).lines().forEach(output::add);
            output.add(END);
        });
        reader.setDaemon(true);
        reader.start();
    }

    Game send(String... lines) throws IOException {
        for (String line : lines) {
            process.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
        process.getOutputStream().flush();
        return this;
    }

    /** Reads the output up to the first line that contains {@code text}, and returns the lines it read, that line last. */
    String await(String text) throws InterruptedException {
        List<String> read = new ArrayList<>();
        while (true) {
            String line = output.poll(60, TimeUnit.SECONDS);
            assertTrue(line != null && !line.equals(END), "no line with '" + text + "' after: " + read);
            read.add(line);
            if (line.contains(text)) {
                return String.join("\n", read);
            }
        }
    }

    @Override
    public void close() throws Exception {
        process.getOutputStream().close();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }
}
