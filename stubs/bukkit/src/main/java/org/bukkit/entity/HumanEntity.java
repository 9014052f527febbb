// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends CommandSender {
    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    InventoryView getOpenInventory();

    PlayerInventory getInventory();

    Location getLocation();

    UUID getUniqueId();
}
