package de.jalsalix.pluginmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * Test helper: the stand-in server (stubs/bukkit) started in a folder whose plugins/ holds this
 * plugin's jar, made from the build's classes, and the sample plugins Alpha, Beta (command beta,
 * alias b) and Gamma (in gamma-2.jar). It acts as the player through the server's standard input
 * and hands back what the server prints, colour codes stripped.
 */
final class StandInServer implements AutoCloseable {
    /** The start of every message of the plugin's to Steve. */
    static final String PREFIX = "UltimatePluginManager > ";
    private final Process process;
    private final OutputStream input;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private int syncs;

    static StandInServer start(Path folder, String... javaOptions) throws IOException {
        Path plugins = folder.resolve("plugins");
        Map<String, byte[]> classes = new TreeMap<>();
        Path root = Paths.get("target/classes");
        try (var files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                classes.put(root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        }
        jar(plugins.resolve("UltimatePluginManager.jar"), classes);
        sample(plugins, "Alpha", "Alpha", "alpha: {}", "sample.SamplePlugin");
        sample(plugins, "Beta", "Beta", "beta: {aliases: [b]}", "sample.SamplePlugin");
        sample(plugins, "gamma-2", "Gamma", "gamma: {}", "sample.SamplePlugin");
        return new StandInServer(folder, javaOptions);
    }

    /** Starts the server in a folder that already holds plugins/. */
    StandInServer(Path folder, String... javaOptions) throws IOException {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(javaOptions));
        command.addAll(List.of("-jar", Paths.get("../stubs/bukkit/target/bukkit-standin.jar").toAbsolutePath().toString()));
        process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        input = process.getOutputStream();
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                out.lines().forEach(line -> lines.add(line.replaceAll("§.", "")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** A plugin jar with that plugin.yml name, command section and main class, and the sample plugin's class. */
    static void sample(Path plugins, String file, String name, String commands, String main) throws IOException {
        String yml = "name: " + name + "\nmain: " + main + "\nversion: 2.0\nauthor: Tester\ncommands: {" + commands + "}\n";
        jar(plugins.resolve(file + ".jar"), Map.of("plugin.yml", yml.getBytes(StandardCharsets.UTF_8),
                "sample/SamplePlugin.class", Files.readAllBytes(Paths.get("target/test-classes/sample/SamplePlugin.class"))));
    }

    private static void jar(Path file, Map<String, byte[]> entries) throws IOException {
        Files.createDirectories(file.getParent());
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(file))) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                jar.putNextEntry(new ZipEntry(entry.getKey()));
                jar.write(entry.getValue());
            }
        }
    }

    /** The plugin's save as an operator would edit it: the marker and this blacklist. */
    static void blacklist(Path folder, String... names) throws IOException {
        Path data = Files.createDirectories(folder.resolve("plugins/UltimatePluginManager"));
        Files.writeString(data.resolve("plugin.yml"), "'#This is the plugin save': true\nSave:\n  Blacklist: [" + String.join(", ", names) + "]\n");
    }

    void send(String... commands) throws IOException {
        for (String command : commands) {
            input.write((command + "\n").getBytes(StandardCharsets.UTF_8));
        }
        input.flush();
    }

    /** What the server prints up to the first line holding that text. */
    String await(String text) throws InterruptedException {
        StringBuilder out = new StringBuilder();
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        for (String line; (line = lines.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS)) != null;) {
            out.append(line).append('\n');
            if (line.contains(text)) {
                return out.toString();
            }
        }
        return fail("No line with \"" + text + "\" in:\n" + out);
    }

    /** Sends the lines, then a chat line as a marker, and returns all printed up to the marker. */
    String run(String... commands) throws IOException, InterruptedException {
        String marker = "#sync" + ++syncs;
        send(commands);
        send(marker);
        return await("<Steve> " + marker);
    }

    int stop() throws IOException, InterruptedException {
        send("stop");
        assertTrue(process.waitFor(20, TimeUnit.SECONDS), "the server did not stop");
        return process.exitValue();
    }

    @Override
    public void close() throws IOException, InterruptedException {
        if (process.isAlive()) {
            stop();
        }
    }

    static void has(String out, String... texts) {
        for (String text : texts) {
            assertTrue(out.contains(text), "\"" + text + "\" missing in:\n" + out);
        }
    }

    static void lacks(String out, String... texts) {
        for (String text : texts) {
            assertFalse(out.contains(text), "\"" + text + "\" unexpected in:\n" + out);
        }
    }
}
