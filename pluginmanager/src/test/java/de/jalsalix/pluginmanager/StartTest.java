/*
 * Starts the server in a fresh folder under varied conditions and reads what it prints and writes.
 * The cases cover the default messages.yml and save on the first start, edits kept on a second
 * start, and files lacking their marker line. They also cover versions given by -Dmc.version, a
 * clean stop, and the updater pointed by -Dupm.updateUrl at a local HTTP server.
 */
package de.jalsalix.pluginmanager;

import static de.jalsalix.pluginmanager.StandInServer.has;
import static de.jalsalix.pluginmanager.StandInServer.lacks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Start and stop, the files written on the first start, the server version check and the updater. */
class StartTest {
    @TempDir
    Path folder;

    @Test
    void startWritesEveryDefaultAndKeepsEditsOnTheNextStart() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            // With no -Dmc.version the server reports 1.14.4; the texts, including "propely", must
            // match the plugin's output exactly.
            has(server.await("[UltimateManager] Plugin started propely"), "[UltimateManager] Starting Plugin ...",
                    "[UltimateManager] Loading 1.14.4", "[UltimateManager] Could not connect to SpigotMC");
        }
        Path messages = folder.resolve("plugins/UltimatePluginManager/messages.yml");
        Path save = folder.resolve("plugins/UltimatePluginManager/plugin.yml");
        String text = Files.readString(messages);
        has(text, "'#This is the configuration': 'true'", "  ConfigReload: §7Reloading the config §c%config% §7...", "  ConfigReloaded: ");
        // Pins the number of indented lines in the default messages.yml, so adding or dropping a
        // default message means changing 32.
        assertEquals(32, text.lines().filter(line -> line.startsWith("  ")).count(), text);
        has(Files.readString(save), "'#This is the plugin save': true\nSave:\n  Blacklist:\n  - UltimatePluginManager\n");
        Files.writeString(messages, text.replace("Try", "Please try"));
        Files.writeString(save, Files.readString(save) + "  - Beta\n");
        // The constructor starts on the existing folder without writing the jars again.
        try (StandInServer server = new StandInServer(folder)) {
            has(server.run("/uman help foo", "/uman disable Beta"), "Please try /uman help for more commands", "Beta is on the Blacklist!");
        }
    }

    @Test
    void filesWithoutTheirMarkerGetTheDefaults() throws Exception {
        Path data = Files.createDirectories(folder.resolve("plugins/UltimatePluginManager"));
        Files.writeString(data.resolve("messages.yml"), "Messages:\n  Help: edited\n");
        Files.writeString(data.resolve("plugin.yml"), "Save:\n  Blacklist: [Beta]\n");
        try (StandInServer server = StandInServer.start(folder)) {
            // Without the marker line each file is replaced by its defaults: the edited help text
            // and Beta's blacklisting are gone.
            has(server.run("/uman help foo", "/uman disable Beta"), "Try /uman help for more commands", "Beta was succesfully disabled!");
        }
    }

    @Test
    void otherServerVersionsDisableThePlugin() throws Exception {
        try (StandInServer server = StandInServer.start(folder, "-Dmc.version=1.12.2")) {
            has(server.await("Plugin started propely"), "Error while Loading: WrongVersionException (Upgrade your server to 1.13 - 1.14.4)",
                    "[UltimateManager] Disabling ...");
            // The command then gets the server's message for a disabled plugin.
            has(server.run("/uman help"), "plugin is disabled");
        }
    }

    @ParameterizedTest
    @CsvSource({"1.13.2, Loading 1.13.2", "1.14, Loading 1.14.0"})
    void eachSupportedVersionLoads(String version, String line) throws Exception {
        try (StandInServer server = StandInServer.start(folder, "-Dmc.version=" + version)) {
            String out = server.await("Plugin started propely");
            has(out, "[UltimateManager] " + line + "\n");
            lacks(out, "WrongVersionException");
        }
    }

    @Test
    void stopDisablesThePlugin() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            server.await("Plugin started propely");
            assertEquals(0, server.stop());
            // await still reads the lines printed while stopping, which the reader thread queued.
            has(server.await("[UltimateManager] Disabling ..."), "Gamma disabled");
        }
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "'' | Could not connect to SpigotMC | 31: GRAY_BANNER Updater |  / Problems : Connection Error / could not connect to SpigotMC",
        "9.9 | Update available: 1.0 -> 9.9 | 31: RED_BANNER Updater |  / Version Update : 1.0 -> 9.9",
        "1.0 | You are running the newest version | 31: LIME_BANNER Updater |  / You are running the / newest version /  / (1.0)"})
    void updaterShowsTheNewestVersion(String answer, String startLine, String banner) throws Exception {
        // Port 0 lets the system pick a free loopback port, read back for the URL below.
        HttpServer update = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        update.createContext("/", exchange -> {
            // Each answer is ASCII, so its character count is also its byte count.
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        // For the empty answer the server is never started and its socket is closed, so the
        // updater meets a connection error.
        if (answer.isEmpty()) {
            update.stop(0);
        } else {
            update.start();
        }
        try (StandInServer server = StandInServer.start(folder, "-Dupm.updateUrl=http://127.0.0.1:" + update.getAddress().getPort() + "/")) {
            has(server.await("Plugin started propely"), "[UltimateManager] " + startLine);
            // The banner in slot 31 of the main menu is gray on error, red when a newer version
            // exists and lime when current.
            has(server.run("/uman", "inv"), banner);
        } finally {
            // The finally stops the HTTP server in every case, also when an assertion fails.
            update.stop(0);
        }
    }
}
