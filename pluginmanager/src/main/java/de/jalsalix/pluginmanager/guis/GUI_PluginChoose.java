/*
 * Lets a player pick a loaded plugin to add to the blacklist held under Save.Blacklist in the data
 * configuration. openPluginChooser draws each loaded plugin that is not yet listed. The click
 * handler adds the clicked plugin, saves the data and returns to the blacklist view, which is also
 * where Back leads.
 */
package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.configmanager.PluginC;
import de.jalsalix.pluginmanager.manager.Manager;
import de.jalsalix.pluginmanager.utils.Ite;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class GUI_PluginChoose implements Listener {
    public static void openPluginChooser(Player p) {
        Inventory inv = Ite.createInventory("§7Choose plugin", 6);
        FileConfiguration cfg = PluginC.getData();
        ArrayList<String> list = (ArrayList<String>) cfg.getList("Save.Blacklist");
        int i = 0;
        for (Plugin pl : Bukkit.getPluginManager().getPlugins()) {
            if (i <= 43) {
                // Plugins already on the blacklist are skipped without using a slot, so this view
                // offers no name that is already listed. Up to 44 plugins fill slots 0 to 43.
                if (!list.contains(pl.getName())) {
                    // This plugin gets a barrier instead of a pearl, and the handler does nothing
                    // for barriers, so it cannot be added from here.
                    if (pl.getName().equals("UltimatePluginManager")) {
                        Ite.createItem(inv, Material.BARRIER, "§b" + pl.getName(), 1, i, "", "§cNot editable", "");
                        i++;
                    } else {
                        Ite.createItem(inv, Material.ENDER_PEARL, "§b" + pl.getName(), 1, i, "", "§aClick §7to add this", "§7plugin to the §cBlacklist");
                        i++;
                    }
                }
            }
        }
        Ite.createItem(inv, Material.ARROW, "§cBack", 1, 45, "", "");
        p.openInventory(inv);
    }

    @EventHandler
    public void handlePluginChooser(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player) {
            Player p = (Player) e.getWhoClicked();
            if (e.getView().getTitle().equals("§7Choose plugin")) {
                // A click on an empty slot returns here, before the event is cancelled.
                if (e.getCurrentItem() == null) {
                    return;
                }
                FileConfiguration cfg = PluginC.getData();
                ArrayList<String> list = (ArrayList<String>) cfg.getList("Save.Blacklist");
                e.setCancelled(true);
                if (e.getCurrentItem().getType() == Material.ARROW) {
                    GUI_Blacklist.openList(p);
                } else if (e.getCurrentItem().getType() == Material.ENDER_PEARL) {
                    String Clearname = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    // The stripped display name is resolved through Manager.getPlugin, and the
                    // name that plugin reports is what gets stored.
                    list.add(Manager.getPlugin(Clearname).getName());
                    cfg.set("Save.Blacklist", list);
                    GUI_Blacklist.openList(p);
                    PluginC.saveData();
                }
            }
        }
    }
}
