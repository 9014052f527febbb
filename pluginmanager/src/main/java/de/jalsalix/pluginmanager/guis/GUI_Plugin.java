/*
 * Shows a control panel for one plugin, with buttons for commands, reload, unload and
 * enable/disable, and carries out the clicked action. The view title embeds the plugin name. The
 * click handler recovers the plugin by comparing that title with the title rebuilt for each loaded
 * plugin, and acts only on the match. Disabling and reloading are refused for names on the
 * Save.Blacklist list in the data configuration, while enabling is not checked. After a toggle the
 * panel is redrawn so slot 40 shows the new state, and after an unload the player goes back to the
 * plugin list.
 */
package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.configmanager.PluginC;
import de.jalsalix.pluginmanager.manager.Manager;
import de.jalsalix.pluginmanager.utils.Ite;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class GUI_Plugin implements Listener {

    /**
     * Title "§7UPM > name". The click handler finds the plugin whose title, built the same way,
     * equals this one. Slot 40 holds the toggle: the red DISABLED item overwrites the
     * lime ENABLED one when the plugin is off.
     */
    public static void openPluginInventory(Plugin pl, Player p) {
        Inventory inv = Ite.createInventory("§7UPM > " + pl.getName(), 6);
        Ite.createItem(inv, Material.COMMAND_BLOCK, "§7Commands", 1, 19, "", "§aClick §7to view", "§7all Commands");
        Ite.createItem(inv, Material.CLOCK, "§aReload the Plugin", 1, 22, "", "§aClick §7to reload", "§7the plugin");
        Ite.createItem(inv, Material.REDSTONE, "§cUnload the Plugin", 1, 13, "", "§aClick §7to completely", "§7unload the plugin");
        Ite.createItem(inv, Material.LIME_CONCRETE, "§aENABLED", 1, 40, "", "§aClick §7to §cdisable", "§b" + pl.getName());
        if (pl.isEnabled() == false) {
            Ite.createItem(inv, Material.RED_CONCRETE, "§cDISABLED", 1, 40, "", "§aClick §7to §aenable", "§b" + pl.getName());
        }
        p.openInventory(inv);
    }

    @EventHandler
    public void handlePluginClick(InventoryClickEvent e) {
        // This uses contains rather than equals, so any title holding this prefix is handled here,
        // and each button does its own exact plugin match below. Every click in such a view is
        // cancelled, including clicks on empty slots, which then return.
        if (e.getView().getTitle().contains("§7UPM")) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            if (e.getCurrentItem() == null) {
                return;
            }
            if (e.getCurrentItem().getType() == Material.COMMAND_BLOCK) {
                // Only the plugin whose title equals this one matches. For example, with "Foo"
                // and "FooBar" loaded, the FooBar view matches FooBar alone.
                for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
                    if (e.getView().getTitle().equals("§7UPM > " + pl.getName())) {
                        GUI_Commands.openCommands(pl, player);
                    }
                }
            } else if (e.getCurrentItem().getType() == Material.LIME_CONCRETE) {
                for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
                    if (e.getView().getTitle().equals("§7UPM > " + pl.getName())) {
                        FileConfiguration cfg = PluginC.getData();
                        ArrayList<String> list = (ArrayList<String>) cfg.getList("Save.Blacklist");
                        // A blacklisted plugin is left running. The handler returns at once with a
                        // message and does not redraw the panel.
                        if (list.contains(pl.getName())) {
                            player.sendMessage(Cfg.getPrefix() + Cfg.getPluginOnBlacklist(pl.getName()));
                            return;
                        }
                        Manager.disablePlugin(pl);
                        // Reopening rebuilds slot 40 from pl.isEnabled() after the disable call.
                        openPluginInventory(pl, player);
                    }
                }
            } else if (e.getCurrentItem().getType() == Material.RED_CONCRETE) {
                for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
                    if (e.getView().getTitle().equals("§7UPM > " + pl.getName())) {
                        // Unlike disabling and reloading, enabling has no blacklist check. The
                        // panel is rebuilt afterwards so slot 40 follows pl.isEnabled().
                        Manager.enablePlugin(pl);
                        openPluginInventory(pl, player);
                    }
                }
            } else if (e.getCurrentItem().getType() == Material.CLOCK) {
                for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
                    if (e.getView().getTitle().equals("§7UPM > " + pl.getName())) {
                        e.setCancelled(true);
                        FileConfiguration cfg = PluginC.getData();
                        ArrayList<String> list = (ArrayList<String>) cfg.getList("Save.Blacklist");
                        // Reload is refused for blacklisted plugins. Otherwise the player gets one
                        // message before the reload and its result after.
                        if (list.contains(pl.getName())) {
                            player.sendMessage(Cfg.getPrefix() + Cfg.getPluginOnBlacklist(pl.getName()));
                        } else {
                            player.sendMessage(Cfg.getPrefix() + Cfg.getPluginReloading(pl.getName()));
                            // Manager.reloadPlugin returns the text that is sent, so the outcome
                            // reaches the player as a chat message. The panel itself is not
                            // reopened.
                            player.sendMessage(Manager.reloadPlugin(pl));
                        }
                    }
                }
            } else if (e.getCurrentItem().getType() == Material.REDSTONE) {
                for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
                    if (e.getView().getTitle().equals("§7UPM > " + pl.getName())) {
                        // The message returned by Manager.unload is sent first. The player is then
                        // moved to the plugin list instead of this panel being reopened.
                        player.sendMessage(Manager.unload(pl));
                        GUI_PluginList.openPluginList(player);
                    }
                }
            }
        }
    }
}
