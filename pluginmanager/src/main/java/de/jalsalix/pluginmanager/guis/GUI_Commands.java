/*
 * Shows the commands a plugin declares in its description as a read-only six-row inventory, with a
 * Back arrow that returns to the plugin list.
 */
package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.utils.Ite;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class GUI_Commands implements Listener {

    /**
     * One anvil per command declared in the plugin's description, starting at slot 0 and skipping
     * slot 45, which holds the Back arrow.
     */
    public static void openCommands(Plugin p, Player player) {
        Inventory inv = Ite.createInventory("§7" + p.getName() + "§7 > Commands", 6);
        int count = 0;
        for (String st : p.getDescription().getCommands().keySet()) {
            // The check runs before the slot-45 skip, so at most 53 commands are drawn. For
            // example, 50 commands fill slots 0 to 44 and 46 to 50.
            if (count <= 53) {
                if (count == 45) {
                    count++;
                }
                Map<String, Object> command = p.getDescription().getCommands().get(st);
                // A command with no permission or aliases key shows an empty value after the
                // label.
                Ite.createItem(inv, Material.ANVIL, "§b/" + st, 1, count, "§7Permission : §e" + command.getOrDefault("permission", ""), "§7Aliases : §b" + command.getOrDefault("aliases", ""));
                count++;
            }
        }
        Ite.createItem(inv, Material.ARROW, "§cBack", 1, 45, "§7Back to the Plugin list");
        player.openInventory(inv);
    }

    @EventHandler
    public void handleCommandsGUIClick(InventoryClickEvent e) {
        // Matching on the title suffix lets this one handler serve the commands view of every
        // plugin, and every click in it is cancelled.
        if (e.getView().getTitle().contains("> Commands")) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            if (e.getCurrentItem() == null) {
                return;
            }
            if (e.getCurrentItem().getType() == Material.ARROW) {
                GUI_PluginList.openPluginList(player);
            }
        }
    }
}
