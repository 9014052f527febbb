/*
 * Plays Steve through the plugin's menus on a freshly started server: the plugin list, each
 * plugin's menu, the commands, blacklist and main menus, and the performance watcher. Each step
 * sends console lines such as commands, "click N" with an optional button, "inv" or "close", then
 * checks the printed inventories, chat and files. Clicks act on whatever inventory the previous
 * step left open, so the order of run calls inside a test matters.
 */
package de.jalsalix.pluginmanager;

import static de.jalsalix.pluginmanager.StandInServer.PREFIX;
import static de.jalsalix.pluginmanager.StandInServer.has;
import static de.jalsalix.pluginmanager.StandInServer.lacks;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menus, clicked by Steve, and the chat input that the plugin list's anvil asks for. */
class MenusTest {
    private static final String LIST = "[inventory] Plugin List (54 slots)";
    private static final String MAIN = "[inventory] UltimatePluginManager 1.0 (45 slots)";

    /**
     * A new folder per test means start writes fresh jars and the plugin's files begin from their
     * defaults.
     */
    @TempDir
    Path folder;

    @Test
    void pluginListShowsStatesAndOpensAPluginsMenu() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            // Disabling Gamma first makes the list show a red entry marked DISABLED; the plugin's
            // own entry is a BARRIER.
            has(server.run("/uman disable Gamma", "/pl"), LIST, "0: LIME_CONCRETE Alpha | Version : 2.0 / Commands : 1 / Authors : [Tester]",
                    "2: BARRIER UltimatePluginManager", "3: RED_CONCRETE Gamma", "DISABLED", "47: CLOCK Reload all Plugins", "49: ANVIL Load a Plugin");
            lacks(server.run("click 2"), "[inventory]");
            has(server.run("click 0"), "[inventory] UPM > Alpha (54 slots)");
        }
    }

    @Test
    void pluginListClockReloadsAll() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            // A left click soft reloads every plugin but this one and then enables them slowly, so
            // the test waits for Gamma before clicking again.
            String out = server.run("/pl", "click 47 left");
            has(out, PREFIX + "Disabling all Plugins ...", "Soft reloading Alpha", "Soft reloading Gamma", PREFIX + "Disabled plugins ... Enabling slowly");
            lacks(out, "Soft reloading UltimatePluginManager");
            server.await("Gamma enabled");
            has(server.run("/pl", "click 47 right"), PREFIX + "Reloading all plugins", "Beta enabled", PREFIX + "Successfully reloaded all plugins");
            // A middle click closes the list, shows progress as a title such as "Beta 2 / 3" and
            // reopens the list.
            has(server.run("click 47 middle"), PREFIX + "Debug reloading all plugins", "[closed]", "[title] Reloading | Beta 2 / 3", LIST);
        }
    }

    @Test
    void chatInputLoadsTheTypedPluginUnbroadcast() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            // send and await replace run here because run's marker is a chat line, which the
            // waiting chat input would take as the plugin name.
            server.send("/uman unload Alpha", "/pl", "click 49");
            has(server.await("[closed]"), PREFIX + "Type cancel to cancel", "[title] Type the Plugin Name | Type in chat");
            server.send("Alpha");
            String out = server.await(LIST);
            has(out, "Alpha enabled", PREFIX + "Succesfully loaded Alpha");
            // The name typed into the prompt is not broadcast as chat, and neither is "cancel";
            // ordinary chat works again afterwards.
            lacks(out, "<Steve> Alpha");
            server.send("click 49", "cancel");
            out = server.await(LIST);
            has(out, PREFIX + "Cancelled ...");
            lacks(out, "<Steve> cancel");
            has(server.run("hello"), "[chat] <Steve> hello");
        }
    }

    @Test
    void pluginMenuTogglesReloadsUnloadsAndShowsCommands() throws Exception {
        // Before the start, the save blacklists this plugin and Beta, and AlphaPlus is added so a
        // name beginning with Alpha shows that the menus act on the exact plugin only.
        StandInServer.blacklist(folder, "UltimatePluginManager", "Beta");
        StandInServer.sample(folder.resolve("plugins"), "AlphaPlus", "AlphaPlus", "alphaplus: {}", "sample.SamplePlugin");
        try (StandInServer server = StandInServer.start(folder)) {
            String out = server.run("/pl", "click 1", "click 40", "click 19");
            has(out, "AlphaPlus disabled", "[inventory] UPM > AlphaPlus", "[inventory] AlphaPlus > Commands");
            lacks(out, "Alpha disabled", "UPM > Alpha (", "Alpha > Commands");
            has(server.run("/pl", "click 0"), "13: REDSTONE Unload the Plugin", "19: COMMAND_BLOCK Commands", "22: CLOCK Reload the Plugin",
                    "40: LIME_CONCRETE ENABLED");
            has(server.run("click 40"), "Alpha disabled", "40: RED_CONCRETE DISABLED");
            has(server.run("click 40"), "Alpha enabled", "40: LIME_CONCRETE ENABLED");
            has(server.run("click 22"), PREFIX + "Reloading Alpha", "Alpha enabled", PREFIX + "Succesfully reloaded Alpha");
            has(server.run("click 19"), "[inventory] Alpha > Commands (54 slots)");
            // The test expects Alpha at slot 4 of the list here; unloading it also removes its
            // /alpha command.
            has(server.run("/pl", "click 4", "click 13", "/alpha"), PREFIX + "Succesfully unloaded Alpha", LIST, "-> Unknown command");
            out = server.run("/pl", "click 1", "click 40", "click 22");
            // Beta is blacklisted, so the toggle and reload buttons only report that.
            has(out, "[inventory] UPM > Beta", PREFIX + "Beta is on the Blacklist!");
            lacks(out, "Beta disabled", "Reloading Beta");
        }
    }

    @Test
    void commandsMenuListsCommandsAndLeadsBack() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("/pl", "click 1", "click 19"), "[inventory] Beta > Commands (54 slots)", "0: ANVIL /beta", "45: ARROW Back");
            // Clicking a command entry changes nothing; the menu stays open with the same items.
            has(server.run("click 0", "inv"), "0: ANVIL /beta");
            has(server.run("click 45"), LIST);
        }
    }

    @Test
    void blacklistMenuAddsAndRemovesPlugins() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("/uman", "click 13"), "[inventory] Plugin Blacklist (54 slots)", "0: ENDER_EYE UltimatePluginManager", "45: ARROW");
            has(server.run("click 0"), PREFIX + "UltimatePluginManager can not be deleted from the Blacklist!");
            has(server.run("click 49"), "[inventory] Choose plugin (54 slots)", "0: ENDER_PEARL Alpha", "1: ENDER_PEARL Beta", "2: ENDER_PEARL Gamma");
            has(server.run("click 0"), "1: ENDER_EYE Alpha");
            // Choosing Alpha writes it into the save at once, after the plugin's own entry.
            has(Files.readString(folder.resolve("plugins/UltimatePluginManager/plugin.yml")), "- UltimatePluginManager\n  - Alpha");
            has(server.run("/uman disable Alpha"), "Alpha is on the Blacklist!");
            has(server.run("/uman", "click 13", "click 49", "click 45"), "[inventory] Plugin Blacklist");
            String out = server.run("click 1");
            lacks(out, "ENDER_EYE Alpha");
            // Clicking a blacklisted entry removes it from the menu and from the save file.
            lacks(Files.readString(folder.resolve("plugins/UltimatePluginManager/plugin.yml")), "Alpha");
            has(server.run("click 45"), MAIN);
        }
    }

    @Test
    void mainMenuLeadsOnReloadsMessagesAndRefreshesWhileOpen() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("/uman"), "13: WRITABLE_BOOK Plugin Blacklist", "19: COMMAND_BLOCK Performance Watcher", "25: LIME_CONCRETE Plugins",
                    "39: REDSTONE_TORCH Reload Config", "40: BOOKSHELF Server Information", "Pending Tasks : 1");
            Thread.sleep(1000);
            // After a second the open menu has refreshed itself, now with two pending tasks and
            // the default 20.0 TPS.
            has(server.run("inv"), "Pending Tasks : 2 /  / TPS : 20.0", " mb / Path : ");
            Path messages = folder.resolve("plugins/UltimatePluginManager/messages.yml");
            Files.writeString(messages, Files.readString(messages).replace("reloaded", "read again"));
            // The reload rereads messages.yml from disk, so the edited text shows in its own
            // confirmation.
            has(server.run("click 39"), PREFIX + "Reloading the config messages.yml ...", PREFIX + "Config messages.yml read again");
            server.run("close");
            Thread.sleep(1000);
            // Once the menu has been closed for a second, the count falls back to one.
            has(server.run("/uman"), "Pending Tasks : 1");
            has(server.run("click 25"), LIST);
            has(server.run("/uman", "click 19"), "[inventory] Performance Watcher (45 slots)");
        }
    }

    @Test
    void performanceWatcherFollowsTheTickRate() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            server.run("lag 55");
            // The sleeps give the plugin's tick-rate measurement time to follow each new lag
            // setting.
            Thread.sleep(6000);
            has(server.run("/uman", "click 19"), "19: LIME_STAINED_GLASS_PANE Server Status |  / Status : PERFECT");
            has(server.run("click 36"), MAIN);
            server.run("close", "lag 60");
            Thread.sleep(7000);
            // Below PERFECT the watcher also lists every plugin with a number, 0 for each here.
            has(server.run("/uman", "click 19"), "19: YELLOW_STAINED_GLASS_PANE Server Status |  / Status : LAGGY /  / Small LAG-SPIKES detected"
                    + " / Alpha :0 / Beta :0 / UltimatePluginManager :0 / Gamma :0");
            // The main menu stays open while the rate falls, and its refresh shows the new one.
            server.run("click 36", "lag 80");
            Thread.sleep(8000);
            has(server.run("inv"), "TPS : 12.");
            has(server.run("click 19"), "19: RED_STAINED_GLASS_PANE Server Status |  / Status : VERY LAGGY");
            has(server.run("click 36"), MAIN);
            server.run("close");
            Thread.sleep(4500);
            has(server.run("/uman"), "Pending Tasks : 1");
        }
    }
}
