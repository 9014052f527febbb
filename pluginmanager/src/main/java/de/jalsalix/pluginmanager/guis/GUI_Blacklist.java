/*
 * Shows the plugin blacklist stored under Save.Blacklist in the data configuration as a six-row
 * inventory, and handles clicks in it. openList draws one ender eye for each listed plugin that
 * Manager.getPlugin resolves, plus Back, Add and Info buttons. The click handler recognises the
 * view by its exact title. Clicking an eye removes that name from the list, saves the data and
 * redraws the view; the anvil opens the plugin chooser, which adds entries and then returns here.
 */
package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.configmanager.PluginC;
import de.jalsalix.pluginmanager.manager.Manager;
import de.jalsalix.pluginmanager.utils.Ite;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class GUI_Blacklist implements Listener {

    public static void openList(Player p) {
        FileConfiguration cfg = PluginC.getData();
        Inventory inv = Ite.createInventory("§7Plugin Blacklist", 6);
        ArrayList<String> list = (ArrayList<String>) cfg.getList("Save.Blacklist");
        int i = 0;
        // Names that Manager.getPlugin does not resolve stay in the list but get no item. i only
        // advances for entries that are shown, so the eyes fill slots 0 to 43 without gaps, and
        // shown entries past the 44th are not drawn.
        for (String st : list) {
            if (i <= 43) {
                if (Manager.getPlugin(st) != null) {
                    Plugin pl = Manager.getPlugin(st);
                    Ite.createItem(inv, Material.ENDER_EYE, "§c" + pl.getName(), 1, i, "", "§aCurrently §7on the",
                            "§cBlacklist", "", "§7Version : §b" + pl.getDescription().getVersion());
                    i++;
                }
            }
        }
        Ite.createItem(inv, Material.ANVIL, "§7Add a plugin", 1, 49, "", "§aClick §7to add a", "§7plugin to the §cBlacklist");
        Ite.createItem(inv, Material.ARROW, "§cBack", 1, 45, "", "");
        Ite.createItem(inv, Material.PAPER, "§aInfo", 1, 53, "", "§bPlugins §7on the §cBlacklist", "§7can no longer be §cdisabled", "§7or §eunloaded§7");
        p.openInventory(inv);
    }

    @EventHandler
    public void handleBlacklistClick(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player) {
            Player p = (Player) e.getWhoClicked();
            if (e.getView().getTitle().equals("§7Plugin Blacklist")) {
                FileConfiguration cfg = PluginC.getData();
                // The event is cancelled before the null check, so no item can be taken out of
                // this menu, and clicks on empty slots are cancelled too.
                e.setCancelled(true);
                if (e.getCurrentItem() == null) {
                    return;
                }
                if (e.getCurrentItem().getType() == Material.ARROW) {
                    GUI_Main.openMainGUI(p);
                } else if (e.getCurrentItem().getType() == Material.ENDER_EYE) {
                    // The display name carries colour codes, which are stripped to get the plain
                    // plugin name the list stores.
                    String Clearname = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    ArrayList<String> list = (ArrayList<String>) cfg.getList("Save.Blacklist");
                    if (list.contains(Clearname)) {
                        // This name is never removed, but the list is still written back and the
                        // view redrawn.
                        if (Clearname.equals("UltimatePluginManager")) {
                            p.sendMessage(Cfg.getPrefix() + Cfg.getCannotDelete("UltimatePluginManager"));
                        } else {
                            list.remove(Clearname);
                        }
                    }
                    cfg.set("Save.Blacklist", list);
                    PluginC.saveData();
                    openList(p);
                } else if (e.getCurrentItem().getType() == Material.ANVIL) {
                    GUI_PluginChoose.openPluginChooser(p);
                }
            }
        }
    }
}
