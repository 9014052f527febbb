/*
 * Builds the plugin manager's main menu, opens it with an updater banner, keeps two of its tiles
 * live and routes clicks on it to the other menus. createMainGUI fills a fresh inventory each
 * time; openMainGUI adds the banner, opens the view and starts a repeating task;
 * handleMainGUIClick reacts to clicks. All three depend on one title, "§7UltimatePluginManager "
 * plus this plugin's version: the refresh task stops, and the click handler stops matching, as
 * soon as the player's open view has any other title.
 */
package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.Main;
import de.jalsalix.pluginmanager.checks.LagCatcher;
import de.jalsalix.pluginmanager.checks.VersionCheck;
import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.configmanager.Messages;
import de.jalsalix.pluginmanager.utils.Ite;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class GUI_Main implements Listener{

  public static Inventory createMainGUI() {
	  Inventory inv = Ite.createInventory("§7UltimatePluginManager "+Main.getPlugin().getDescription().getVersion(), 5);  
	  
	  // Parent of this plugin's data folder, the directory that holds plugin data folders; the
	  // Plugins tile reports its usable disk space and its entry count.
	  File folder = new File(Main.getPlugin().getDataFolder().getParent());
	  
	  Runtime r = Runtime.getRuntime();
	  
	  // Byte counts are divided by 1000 twice, giving decimal megabytes with the remainder
	  // dropped: 2,500,000,000 usable bytes shows as 2500 mb.
	  Ite.createItem(inv, Material.LIME_CONCRETE, "§aPlugins", 1, 25, ""  ,  "§aClick §7to view" , "§7and manage all the" , "§bPlugins" , "", "§7Space left : §b" + folder.getUsableSpace() / 1000 / 1000+" mb","§7Path : §b" + folder.listFiles().length, "", "§7Memory Usage : §b" + r.freeMemory() / 1000 / 1000 + " mb");
   	  Ite.createItem(inv, Material.PAPER, "§aInfo", 1, 36,""  ,  "§7This plugin is developed" , "§7by §eSampleDev" , "" , "§7Make sure to check out" , "§7his other plugins!", ""  , "§5Draconic Evolution §7is his best plugin!");
   	  Ite.createItem(inv, Material.WRITABLE_BOOK, "§aPlugin Blacklist", 1, 13,""  , "§7Here you can define"  , "§aplugins §7that shouldn't"  , "§7be disableable");
   	  Ite.createItem(inv, Material.BOOKSHELF, "§aServer Information", 1, 40,""  , "§7Version : §b"+Bukkit.getServer().getVersion() , "§7Address : §b"+Bukkit.getServer().getIp() , "§7Server Name : §b" + Bukkit.getServer().getName(),"§7Total Ram : §b"+ r.totalMemory() / 1000 / 1000 + " Megabyte");
   	  Ite.createItem(inv, Material.REDSTONE_TORCH, "§aReload Config", 1, 39, ""  , "§aClick §7to reload the", "§emessages.yml");
   	  // TPS is a fixed 20 here; openMainGUI's repeating task overwrites this tile with a measured
   	  // value on its first run.
   	  Ite.createItem(inv, Material.COMMAND_BLOCK, "§aPerformance Watcher", 1, 19,""   ,  "§7Active Workers : §b"+Bukkit.getServer().getScheduler().getActiveWorkers().size(),  "§7Pending Tasks : §b"+Bukkit.getServer().getScheduler().getPendingTasks().size()
   			  ,""
   			  ,"§7TPS : §b20"
   			  );
   	  VersionCheck.checkVersion();
	  return inv;
  }
  
  public static void openMainGUI(Player player) {
	  Inventory inv = createMainGUI();
	  player.openInventory(inv);
	  // The banner's look depends on the newest known version: null gives a gray connection-error
	  // banner, a different version gives a red one, and an equal version gives the lime tile set
	  // further down. Example: running 1.2 with 1.3 available shows "1.2 -> 1.3".
	  ItemStack info = new ItemStack(Material.RED_BANNER, 1);
	  ItemMeta meta = info.getItemMeta();
	  ArrayList<String> lore = new ArrayList<String>();
	  meta.setDisplayName("§aUpdater");
	 
	  if(VersionCheck.getNewestVersion() != null) {
		  if(!Main.getPlugin().getDescription().getVersion().equals(VersionCheck.getNewestVersion())) {
		      info.setType(Material.RED_BANNER);
		      lore.add("");
		      lore.add("§7Version Update : §b"+Main.getPlugin().getDescription().getVersion() + " §7-> §b" + VersionCheck.getNewestVersion());
		      lore.add("");
		  }
	  }
	  
	  if(VersionCheck.getNewestVersion() == null) {
			  info.setType(Material.GRAY_BANNER);
			  lore.add("");
			  lore.add("§7Problems : §cConnection Error");
			  lore.add("§ccould not connect to SpigotMC");
			  lore.add("");
	  }
	  
	  meta.setLore(lore);
	  info.setItemMeta(meta);
	  
	  inv.setItem(31, info);
	  
	  // equals(null) is false, so with no known version this branch is skipped and the gray banner
	  // stays.
	  if(Main.getPlugin().getDescription().getVersion().equals(VersionCheck.getNewestVersion())) {
		  inv.setItem(31, Ite.createItemStack("§aUpdater", Material.LIME_BANNER, 1, ""  , "§aYou are running the", "§anewest version" , "" , "§7(§e"+VersionCheck.getNewestVersion()+"§7)"));
	  }
	  
	  File folder = new File(Main.getPlugin().getDataFolder().getParent());
	  
	  Runtime r = Runtime.getRuntime();
	  
	  // Every 5 ticks (four times a second at 20 ticks per second), starting 5 ticks after
	  // opening, rebuilds the Performance Watcher and Plugins tiles in the same inventory, reusing
	  // folder and r from above. It cancels itself on the first run where the player's view has a
	  // different title.
	  new BukkitRunnable() {
		@Override
		public void run() {
			if(player.getOpenInventory().getTitle().equals("§7UltimatePluginManager "+Main.getPlugin().getDescription().getVersion())) {
				
				// TPS is read again on each run.
				Ite.createItem(inv, Material.COMMAND_BLOCK, "§aPerformance Watcher", 1, 19,""   ,  "§7Active Workers : §b"+Bukkit.getServer().getScheduler().getActiveWorkers().size(),  "§7Pending Tasks : §b"+Bukkit.getServer().getScheduler().getPendingTasks().size()
			   			  ,""
			   			  ,"§7TPS : §b"+LagCatcher.getTPS(20)
			   			  );
				
				Ite.createItem(inv, Material.LIME_CONCRETE, "§aPlugins", 1, 25, ""  ,  "§aClick §7to view" , "§7and manage all the" , "§bPlugins" , "", "§7Space left : §b" + folder.getUsableSpace() / 1000 / 1000+" mb","§7Path : §b" + folder.listFiles().length, "", "§7Memory Usage : §b" + r.freeMemory() / 1000 / 1000 + " mb");
   			
			}else {
				cancel();
			}
		}
			  
	  }.runTaskTimer(Main.getPlugin(), 5, 5);
  }
  
  @EventHandler
  public void handleMainGUIClick(InventoryClickEvent event) {
	  // Looks this plugin up by the name "UltimatePluginManager". That name and the version must
	  // match the title built in createMainGUI().
	  if(event.getView().getTitle().equals("§7UltimatePluginManager "+Bukkit.getPluginManager().getPlugin("UltimatePluginManager").getDescription().getVersion()))
	  {
		  // Cancelling keeps items from being taken or moved while the menu is open; it runs
		  // before the null check, so clicks that yield no current item are cancelled too.
		  event.setCancelled(true);
		  
		  Player player = (Player)event.getWhoClicked();
		  
		  if(event.getCurrentItem() == null) {
			  return;
		  }
		  
		  // Branches only on the clicked item's material; the info, server information and updater
		  // tiles have no branch, so clicking them does nothing beyond the cancel.
		  if(event.getCurrentItem().getType() == Material.LIME_CONCRETE) {
			  GUI_PluginList.openPluginList(player);
		  }else if(event.getCurrentItem().getType() == Material.WRITABLE_BOOK) {
			  GUI_Blacklist.openList(player);
		  }else if(event.getCurrentItem().getType() == Material.REDSTONE_TORCH) {
			  // The first message uses the template from before the reload and the second is read
			  // after it, so an edited ConfigReloaded text already shows on this click.
			  player.sendMessage(Cfg.getPrefix() + Cfg.getConfigReload("messages.yml"));
			  Messages.reloadData();
			  player.sendMessage(Cfg.getPrefix() + Cfg.getConfigReloaded("messages.yml"));
		  }else if(event.getCurrentItem().getType() == Material.COMMAND_BLOCK) {
			  GUI_Performance.openPerformance(player);
		  }
	  }
  }
}
