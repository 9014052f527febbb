/*
 * Shows a one-shot server status view based on TPS, and its back arrow returns to the main menu.
 * openPerformance builds and opens the view; handlePerformanceWatcher recognises it by the title
 * "§7Performance Watcher" and cancels players' clicks in it.
 */
package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.Main;
import de.jalsalix.pluginmanager.checks.LagCatcher;
import de.jalsalix.pluginmanager.utils.Ite;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitWorker;

public class GUI_Performance implements Listener{

	public static void openPerformance(Player player) {
		Inventory inv = Ite.createInventory("§7Performance Watcher", 5);
		// Read once when the view opens; the status tile is not refreshed afterwards.
		double TPS = LagCatcher.getTPS();
		
		Ite.createItem(inv, Material.ARROW, "§cBack", 1, 36	,"");
		
		// The thresholds overlap in order. Above 18 gives PERFECT, 18 or less gives LAGGY, and
		// 15 or less then overwrites slot 19 with VERY LAGGY.
		if(TPS > 18) {
			Ite.createItem(inv, Material.LIME_STAINED_GLASS_PANE, "§aServer Status", 1, 19,"","§7Status : §aPERFECT","","§7No LAG-SPIKES detected");
		}
		
		if(TPS <= 18) {
			Ite.createItem(inv, Material.YELLOW_STAINED_GLASS_PANE, "§6Server Status", 1, 19,"","§7Status : §6LAGGY","","§7Small LAG-SPIKES detected");
			
			ItemStack stack = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE, 1);
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName("§6Server Status");
			
			ArrayList<String> lore = new ArrayList<String>();
			lore.add("");
			lore.add("§7Status : §6LAGGY");
			lore.add("");
			lore.add("§7Small LAG-SPIKES detected");
			
			// Adds one lore line per loaded plugin with the number of active scheduler workers it
			// owns, or 0 if none; with two workers owned by a plugin named Foo the line reads
			// "§7Foo §7:2".
			for(Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
				
				// count active workers per owning plugin
				HashMap<Plugin, Integer> num = new HashMap<Plugin, Integer>();
				for(BukkitWorker wo : Bukkit.getServer().getScheduler().getActiveWorkers()) {
					
					Plugin pl = wo.getOwner();
					
					Integer value = num.getOrDefault(pl, 0);
					
					value++;
					
					num.put(pl, value);
					
					
				}
				
				Integer value = num.getOrDefault(plugin, 0);
				lore.add("§7"+plugin.getName()+" §7:"+value);
				
			}
			
			meta.setLore(lore);
			stack.setItemMeta(meta);
			
			// Replaces the tile placed above with this copy, which carries the per-plugin counts.
			inv.setItem(19, stack);
		}
		
		if(TPS <= 15) {
			// This tile has no per-plugin lines, so at 15 TPS or less the LAGGY counts are not
			// shown.
			Ite.createItem(inv, Material.RED_STAINED_GLASS_PANE, "§cServer Status", 1, 19,""   , "§7Status : §cVERY LAGGY");
		}

		
		// Checks every 50 ticks and only cancels itself once the player's view title changes; it
		// changes nothing in the inventory.
		new BukkitRunnable() {
			@Override
			public void run() {
				if(!player.getOpenInventory().getTitle().equals("§7Performance Watcher")) {
					cancel();
				}
			}
				  
		  }.runTaskTimer(Main.getPlugin(), 50, 50);
		player.openInventory(inv);
	}
	
	@EventHandler
	public void handlePerformanceWatcher(InventoryClickEvent event) {
		// Non-player clickers are ignored; the title check below then limits the handler to this
		// view.
		if(event.getWhoClicked() instanceof Player) {
			
			Player player = (Player) event.getWhoClicked();
			
			if(event.getView().getTitle().equals("§7Performance Watcher")) {
				event.setCancelled(true);
				
				if(event.getCurrentItem() == null) {
					return;
				}
				
				if(event.getCurrentItem().getType() == Material.ARROW) {
					GUI_Main.openMainGUI(player);
				}
				
			}
			
		}
	}
}
