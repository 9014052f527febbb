// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginCommand getPluginCommand(String name);

    String getVersion();

    String getIp();

    String getName();

    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    Inventory createInventory(InventoryHolder owner, int size, String title);
}
