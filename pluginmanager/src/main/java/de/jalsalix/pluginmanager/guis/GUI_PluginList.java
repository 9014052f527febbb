/*
 * Builds a chest inventory that lists the server's plugins, and handles clicks in any inventory
 * view with the same title. Plugin items fill slots from 0 upward: lime concrete for enabled
 * plugins, red for disabled ones, and a barrier for this manager itself. A clock in slot 47 and an
 * anvil in slot 49 start the bulk reload and the load-by-name actions. Clicking a plugin item
 * looks it up by its uncoloured display name and opens GUI_Plugin for it.
 */
package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.manager.Manager;
import de.jalsalix.pluginmanager.utils.Ite;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class GUI_PluginList implements Listener {

	// listed Plugins

	public static Inventory createPluginList() {
		Inventory inv = Ite.createInventory("§7Plugin List", 6);

		int count = 0;

		for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
			// Only slots 0 through 43 take plugin items, so at most 44 plugins appear and any
			// further plugins are skipped. This keeps them clear of the clock at 47 and the anvil
			// at 49.
			if (count <= 43) {
				// This manager is shown as a barrier, and the click handler returns early on
				// barriers, so its own entry can never be opened or acted on.
				if (plugin.getName().equals("UltimatePluginManager")) {
					Ite.createItem(inv, Material.BARRIER, "§aUltimatePluginManager", 1, count, "", "§cNOT §7editable",
							"", "");
					count++;
				} else {

					if (plugin.isEnabled() == true) {
						Ite.createItem(inv, Material.LIME_CONCRETE, "§b" + plugin.getName(), 1, count,
								"§7Version : " + plugin.getDescription().getVersion(),
								"§7Commands : §b" + plugin.getDescription().getCommands().size(),
								"§7Authors : §a" + plugin.getDescription().getAuthors());

						count++;
					} else {
						Ite.createItem(inv, Material.RED_CONCRETE, "§c" + plugin.getName(), 1, count,
								"§7Version : " + plugin.getDescription().getVersion(),
								"§7Commands : §b" + plugin.getDescription().getCommands().size(),
								"§7Authors : §a" + plugin.getDescription().getAuthors(), "", "§cDISABLED");

						count++;
					}
				}
			}
		}

		Ite.createItem(inv, Material.CLOCK, "§aReload all Plugins", 1, 47, "", "§aLeftclick §7to softreload",
				"§7all plugins", "", "§aRightclick §7to reload", "§7all plugins", "", "§aMiddleclick §7to debug",
				"§7reload all plugins", "", "§cWarning! §7Softreload is", "§7no longer supported");

		Ite.createItem(inv, Material.ANVIL, "§aLoad a Plugin", 1, 49, "", "§aClick §7to load a Plugin", "");
		return inv;
	}

	public static void openPluginList(Player player) {
		player.openInventory(createPluginList());
	}

	@EventHandler
	public void handlePluginListClick(InventoryClickEvent event) {
		// Views are recognised only by this exact title, which must match the one in
		// createPluginList. Cancelling stops players from taking or moving the display items.
		if (event.getView().getTitle().equals("§7Plugin List")) {
			event.setCancelled(true);

			Player player = (Player) event.getWhoClicked();

			if (event.getCurrentItem() == null) {
				return;
			} else {
				if (event.getCurrentItem().getType() == Material.BARRIER) {
					return;
				}

				if (event.getCurrentItem().getType() == Material.CLOCK) {
					if (event.getClick() == ClickType.LEFT) {
						// softReloadPlugin skips this manager and blacklisted plugins itself.
						// Re-enabling runs in a delayed task, so the second message is sent before
						// any plugin is actually enabled again.
						player.sendMessage(Cfg.getPrefix() + Cfg.getDisabledPlugins());

						for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
							Manager.softReloadPlugin(plugin);
						}

						player.sendMessage(Cfg.getPrefix() + Cfg.getEnablingPlugins());
						return;
					}

					if (event.getClick() == ClickType.RIGHT) {
						player.sendMessage(Cfg.getPrefix() + Cfg.getReloadingAllPlugins());

						for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
							if (!plugin.getName().equals("UltimatePluginManager")) {
								Manager.reloadPlugin(plugin);
							}
						}

						player.sendMessage(Cfg.getPrefix() + Cfg.getReloadedAllPlugins());
						return;
					}

					if (event.getClick() == ClickType.MIDDLE) {
						player.sendMessage(Cfg.getPrefix() + Cfg.getDebugReloading());
						player.closeInventory();

						int count = 0;
						// The total leaves out one entry for this manager, which the loop also
						// skips. For example, with 10 plugins the title counts 1 / 9 up to 9 / 9.
						int max = Bukkit.getPluginManager().getPlugins().length - 1;

						for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {

							if (!plugin.getName().equals("UltimatePluginManager")) {
								count++;
								player.sendTitle("§7Reloading",
										"§c" + plugin.getName() + " §b" + count + " §7/ §b" + max);
								player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 100, 1);
								player.sendMessage(Manager.reloadPL(plugin));
							}
						}
						player.sendTitle("§5", Cfg.getReloadedAllPlugins());
						player.sendMessage(Cfg.getPrefix() + Cfg.getReloadedAllPlugins());

						// The list is rebuilt rather than reused, so it shows the states after the
						// reload.
						openPluginList(player);
						return;
					}
				}

				else if (event.getCurrentItem().getType() == Material.ANVIL) {
					Manager.putPlayerInUserInputLoadPlugin(player, "§7Type the Plugin Name");
					player.closeInventory();

				} else {
					// Items are named by a colour prefix plus the plugin name, so stripping
					// colours gives back the exact name to look up.
					String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
					Plugin pl = Bukkit.getPluginManager().getPlugin(name);
					GUI_Plugin.openPluginInventory(pl, player);
				}
			}
		}
	}
}
