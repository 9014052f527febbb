package de.jalsalix.pluginmanager.commands;

import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.guis.GUI_PluginList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Replaces the server's plugin list commands with the plugin list GUI.
 */
public class CMD_Plugin implements Listener{
	
	@EventHandler 
	public void handlePluginCommand(PlayerCommandPreprocessEvent e) {
		// Only the command word counts, in any case: "/plugins x" and "/PL" are caught, while other
		// commands whose text mentions "/plugins" pass through.
		String cmd = e.getMessage().split(" ")[0];
		if(cmd.equalsIgnoreCase("/plugins")) {
			// Cancelled before the permission check, so denied players see neither the server list
			// nor the GUI.
			e.setCancelled(true);
			if(e.getPlayer().hasPermission("manager.plugins")) {
				 GUI_PluginList.openPluginList(e.getPlayer());
			 } else {
				 e.getPlayer().sendMessage(Cfg.getPrefix() + Cfg.getNoPerm());
			 }	
		} else if(cmd.equalsIgnoreCase("/pl")){
			e.setCancelled(true);
			if(e.getPlayer().hasPermission("manager.plugins")) {
				 GUI_PluginList.openPluginList(e.getPlayer());
			 } else {
				 e.getPlayer().sendMessage(Cfg.getPrefix() + Cfg.getNoPerm());
			 }
		}
	}
}
