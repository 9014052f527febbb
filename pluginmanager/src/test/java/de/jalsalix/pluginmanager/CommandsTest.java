/*
 * Drives each command path of the plugin end to end through StandInServer. start builds a server
 * in the temp folder, and run feeds it lines such as "/uman disable Alpha", "deop", "console ...",
 * "close" or "tab ...". has and lacks then check the returned output for the listed lines. Four
 * plugins are present from the start, Alpha, Beta, UltimatePluginManager and Gamma, in that order,
 * and blacklist and sample are called before start to write files into the folder. Expected
 * messages are the default Cfg templates with the § color codes left out.
 */
package de.jalsalix.pluginmanager;

import static de.jalsalix.pluginmanager.StandInServer.PREFIX;
import static de.jalsalix.pluginmanager.StandInServer.has;
import static de.jalsalix.pluginmanager.StandInServer.lacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /uman and its subcommands, /plugins and the commands of disabled plugins, as Steve types them. */
class CommandsTest {

    /**
     * JUnit gives each test method a fresh directory, so no blacklist, jar or config written by
     * one test reaches another.
     */
    @TempDir
    Path folder;

    @Test
    void umanAloneHintsAndOpensTheMainMenu() throws Exception {
        // try-with-resources closes the server even when an assertion fails, so the next test
        // starts without it.
        try (StandInServer server = StandInServer.start(folder)) {
            for (String label : new String[] {"/uman", "/ultrapluginmanager"}) {
                // Both labels give the help hint and then open the main menu, whose 45 slots are
                // five rows of nine.
                has(server.run(label), PREFIX + "Try /uman help for more commands", "[inventory] UltimatePluginManager 1.0 (45 slots)");
            }
        }
    }

    @Test
    void helpShowsTheTwelveUsages() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            String out = server.run("/uman help");
            // split with limit -1 keeps trailing empty pieces, so n occurrences give n + 1 pieces:
            // twelve usage lines give 13, minus one is 12. Passing out as the message shows the
            // full output when the count is off.
            assertEquals(12, out.split("-> /uman ", -1).length - 1, out);
            has(out, "-> /uman help To see the help", "-> /uman debugreloadall To debugreload all Plugins");
        }
    }

    @Test
    void pluginsCountsAndNamesThem() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            // The count line is the installed template with %number% set to the 4 loaded plugins,
            // and the list keeps the plugin manager's order.
            has(server.run("/uman plugins"), PREFIX + "4 plugins are installed", "-> [Alpha, Beta, UltimatePluginManager, Gamma]");
        }
    }

    @Test
    void disableRefusesWhatIsOffBlacklistedOrMissing() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("/uman disable Alpha"), "Alpha disabled", PREFIX + "Alpha was succesfully disabled!");
            has(server.run("/uman disable Alpha"), PREFIX + "Alpha is already disabled!");
            String out = server.run("/uman disable UltimatePluginManager");
            // This plugin's own name is on the default blacklist, so it is refused and no
            // "Disabling ..." line may appear.
            has(out, PREFIX + "UltimatePluginManager is on the Blacklist!");
            lacks(out, "Disabling ...");
            has(server.run("/uman disable Nope"), PREFIX + "Nope does not exist");
        }
    }

    @Test
    void enableRefusesWhatIsOnOrMissing() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            server.run("/uman disable Alpha");
            // /alpha runs right after enabling to show that the command works again, not only that
            // the message was sent.
            has(server.run("/uman enable Alpha", "/alpha"), "Alpha enabled", PREFIX + "Alpha was succesfully enabled!", "-> Alpha ran alpha");
            has(server.run("/uman enable Beta"), PREFIX + "Beta is already enabled!");
            has(server.run("/uman enable Nope"), PREFIX + "Nope does not exist");
        }
    }

    @Test
    void softreloadDisablesAtOnceAndEnablesHundredTicksLater() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            long start = System.nanoTime();
            has(server.run("/uman softreload Alpha", "/alpha"), PREFIX + "Soft reloading Alpha", "Alpha disabled", "This command is disabled!");
            server.await("Alpha enabled");
            // 100 ticks at 20 TPS is 5 seconds; the 4 second bound leaves a second of slack for
            // timing.
            assertTrue(System.nanoTime() - start > 4_000_000_000L, "enabled again before 100 ticks");
            has(server.run("/alpha"), "-> Alpha ran alpha");
        }
    }

    @Test
    void disableallAndEnableallLeaveTheBlacklistAlone() throws Exception {
        StandInServer.blacklist(folder, "UltimatePluginManager", "Beta");
        try (StandInServer server = StandInServer.start(folder)) {
            // Beta is blacklisted here along with this plugin, so /beta must still run after
            // disableall while Alpha and Gamma go off.
            String out = server.run("/uman disableall", "/alpha", "/gamma", "/beta");
            has(out, "Alpha disabled", "Gamma disabled", "-> Beta ran beta");
            lacks(out, "Beta disabled", "Disabling ...");
            has(server.run("/uman enableall", "/alpha", "/gamma"), "Alpha enabled", "Gamma enabled", "-> Alpha ran alpha", "-> Gamma ran gamma");
        }
    }

    @Test
    void unloadTakesThePluginAndItsCommandsAway() throws Exception {
        StandInServer.blacklist(folder, "UltimatePluginManager", "Beta");
        try (StandInServer server = StandInServer.start(folder)) {
            // After unload the command is unknown rather than disabled, and the name drops out of
            // the plugin list, leaving three.
            has(server.run("/uman unload Alpha", "/alpha", "/uman plugins"), "Alpha disabled", PREFIX + "Succesfully unloaded Alpha",
                    "-> Unknown command", "-> [Beta, UltimatePluginManager, Gamma]");
            String out = server.run("/uman unload Beta", "/uman unload UltimatePluginManager", "/b");
            has(out, PREFIX + "Beta is on the Blacklist!", "-> Beta ran b");
            lacks(out, "unloaded");
            // A second unload of Alpha finds nothing, since the first one removed it.
            has(server.run("/uman unload Alpha"), PREFIX + "Alpha does not exist");
        }
    }

    @Test
    void loadFindsJarsByFileOrPluginName() throws Exception {
        Path plugins = folder.resolve("plugins");
        StandInServer.sample(plugins, "Broken", "Broken", "", "sample.Missing");
        StandInServer.sample(plugins, "nomain0", "NoMain", "", "");
        StandInServer.sample(plugins, "gamma-2", "Gamma", "gamma: {}", "sample.SamplePlugin");
        // More jars whose plugin.yml lacks main, until one is listed before gamma-2.jar as load scans them.
        for (int k = 1; !String.join(" ", plugins.toFile().list()).matches(".*nomain.*gamma-2.*"); k++) {
            // Starts at nomain1 because nomain0 already exists; each pass adds one jar and checks
            // the listing order again, which File.list leaves unspecified.
            StandInServer.sample(plugins, "nomain" + k, "NoMain", "", "");
        }
        try (StandInServer server = StandInServer.start(folder)) {
            server.run("/uman unload Alpha", "/uman unload Gamma");
            has(server.run("/uman load Alpha", "/alpha"), "Alpha enabled", PREFIX + "Succesfully loaded Alpha", "-> Alpha ran alpha");
            has(server.run("/uman load gamma", "/gamma"), "Gamma enabled", PREFIX + "Succesfully loaded Gamma", "-> Gamma ran gamma");
            has(server.run("/uman load Beta"), PREFIX + "Beta is already loaded!");
            has(server.run("/uman load Broken"), PREFIX + "The plugin Broken is invalid");
            // A name with ../ gets the same not-found message as any unknown name.
            has(server.run("/uman load ../Alpha"), PREFIX + "../Alpha does not exist");
        }
    }

    @Test
    void reloadLoadsThePluginAgainFromItsJar() throws Exception {
        StandInServer.blacklist(folder, "UltimatePluginManager", "Beta");
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("/uman reload Gamma", "/gamma", "/uman plugins"), "Gamma disabled", "Gamma enabled",
                    PREFIX + "Succesfully reloaded Gamma", "-> Gamma ran gamma", "-> [Alpha, Beta, UltimatePluginManager, Gamma]");
            String out = server.run("/uman reload Beta");
            has(out, PREFIX + "Beta is on the Blacklist!");
            lacks(out, "Beta disabled", "reloaded");
            // Its jar renamed, as when a newer one replaces it: the failed load is told, not a reload.
            Files.move(folder.resolve("plugins/gamma-2.jar"), folder.resolve("plugins/gamma-3.jar"));
            out = server.run("/uman reload Gamma");
            // The invalid message names the jar file it tried, gamma-2, not the plugin name Gamma.
            has(out, PREFIX + "The plugin gamma-2 is invalid");
            lacks(out, "reloaded");
        }
    }

    @Test
    void reloadallAndDebugreloadallReloadEveryOtherPlugin() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            String out = server.run("/uman reloadall");
            // reloadall enables the three other plugins again, and the lacks check below shows
            // that this plugin is never disabled on the way.
            has(out, PREFIX + "Reloading all plugins", "Alpha enabled", "Beta enabled", "Gamma enabled", PREFIX + "Successfully reloaded all plugins");
            lacks(out, "Disabling ...");
            out = server.run("/uman debugreloadall");
            has(out, PREFIX + "Debug reloading all plugins", "[title] Reloading | Alpha 1 / 3", "[title] Reloading | Beta 2 / 3", "[title] Reloading | Gamma 3 / 3",
                    "[sound] BLOCK_NOTE_BLOCK_BASS", PREFIX + "Succesfully reloaded Beta", "[title]  | Successfully reloaded all plugins");
            // Three titles and three sounds, one per reloaded plugin, counted with the same split
            // as the help count.
            assertEquals(3, out.split("\\[sound]", -1).length - 1, out);
        }
    }

    @Test
    void neverActsOnItselfByName() throws Exception {
        StandInServer.blacklist(folder, "Beta");
        try (StandInServer server = StandInServer.start(folder)) {
            // Only Beta is written to the blacklist here, so each of these commands must refuse
            // this plugin by its own name, not because of a blacklist entry.
            String out = server.run("/uman disable UltimatePluginManager", "/uman softreload UltimatePluginManager", "/uman reload UltimatePluginManager",
                    "/uman unload UltimatePluginManager", "/uman disableall", "/uman help");
            has(out, "Alpha disabled", "-> /uman help To see the help");
            lacks(out, "Disabling ...", "reloaded UltimatePluginManager", "unloaded");
        }
    }

    @Test
    void tabCompletesSubcommandsAndPluginNames() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("tab uman "), "[tab] help, plugins, enable, disable, softreload, disableall, enableall, unload, load, reload, reloadall, debugreloadall");
            for (String subcommand : new String[] {"enable", "disable", "softreload", "unload", "reload"}) {
                has(server.run("tab uman " + subcommand + " "), "[tab] Alpha, Beta, UltimatePluginManager, Gamma");
            }
            // After deop, completion offers only No-Permission instead of the subcommands.
            has(server.run("deop", "tab uman "), "[tab] No-Permission");
        }
    }

    @Test
    void refusesPlayersWithoutPermissionTheConsoleAndUnknownSubcommands() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("/uman foo bar"), PREFIX + "Try /uman help for more commands");
            // A command sent from the console gets the in-game-only line, which carries its own
            // bracket tag instead of the message prefix.
            has(server.run("console uman plugins"), "[UltimateManager] This command is only accessable via ingame");
            String out = server.run("deop", "/uman plugins");
            has(out, PREFIX + "You dont have Permissions to execute this command!");
            lacks(out, "installed");
        }
    }

    @Test
    void pluginsAndPlOpenThePluginList() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            has(server.run("/plugins"), "[inventory] Plugin List (54 slots)");
            has(server.run("/pl"), "[inventory] Plugin List (54 slots)");
            has(server.run("/pl x"), "[inventory] Plugin List (54 slots)");
            // lacks then shows that no inventory opened for the deopped player.
            String out = server.run("close", "deop", "/pl");
            has(out, PREFIX + "You dont have Permissions to execute this command!");
            lacks(out, "[inventory]");
        }
    }

    @Test
    void commandsOfDisabledPluginsAreCancelled() throws Exception {
        try (StandInServer server = StandInServer.start(folder)) {
            String out = server.run("/uman disable Beta", "/beta", "/b");
            has(out, PREFIX + "This command is disabled!");
            // Both the command /beta and its alias /b must be cancelled; a count of 2 shows that
            // neither one ran.
            assertEquals(2, out.split("This command is disabled!", -1).length - 1, out);
        }
    }
}
