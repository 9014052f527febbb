/*
 * Drives the Ite helpers the way another plugin would, against a ConsoleServer and a
 * StandInPlayer. It fills a three-row inventory with a lored item, then gives a player items and
 * removes some by name, checking slots, names and lores.
 */
package de.jalsalix.pluginmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.jalsalix.pluginmanager.utils.Ite;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;
import standin.StandInPlayer;

/** utils.Ite as another plugin would call it. */
class IteTest {

    @Test
    void itemsGoIntoInventoriesAndToPlayersAndLeaveByName() {
        Bukkit.setServer(new ConsoleServer(System.out));
        Inventory menu = Ite.createInventory("Menu", 3);
        Ite.createItemLore5(menu, Material.PAPER, "§aNote", 1, 4, "a", "b", "c", "d", "e");
        // Three rows give 27 slots, nine per row.
        assertEquals(27, menu.getSize());
        assertEquals("§aNote", menu.getItem(4).getItemMeta().getDisplayName());
        assertEquals(List.of("a", "b", "c", "d", "e"), menu.getItem(4).getItemMeta().getLore());

        StandInPlayer player = new StandInPlayer(System.out);
        Ite.giveItem(player, Material.PAPER, "§aTicket", 1);
        Ite.giveItemStack(player, Ite.createItemStack("§bKey", Material.ARROW, 1, "§7opens"));
        Ite.createItemLore3(player.getInventory(), Material.CLOCK, "§aTime", 1, 9, "x", "y", "z");
        // The plain name "Ticket" is enough to take away the item shown as "§aTicket"; "Door"
        // matches nothing, so the arrow stays.
        Ite.removeItem(player, Material.PAPER, "Ticket");
        Ite.removeItem(player, Material.ARROW, "Door");
        // Slot 0 held the ticket, slot 1 the arrow, and slot 9 was chosen by the lore call.
        ItemStack[] contents = player.getInventory().getContents();
        assertNull(contents[0]);
        assertEquals(List.of("§7opens"), contents[1].getItemMeta().getLore());
        assertEquals(List.of("x", "y", "z"), contents[9].getItemMeta().getLore());
    }
}
