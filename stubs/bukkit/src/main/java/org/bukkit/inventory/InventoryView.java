// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.inventory;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract String getTitle();
}
