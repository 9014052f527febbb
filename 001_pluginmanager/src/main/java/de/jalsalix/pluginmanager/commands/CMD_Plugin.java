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
		// Substring match: any message containing "/plugins" is caught, including arguments of
		// other commands. "/pl" must match exactly, so "/pl x" passes through.
		if(e.getMessage().contains("/plugins")) {
			// Cancelled before the permission check, so denied players see neither the server list
			// nor the GUI.
			e.setCancelled(true);
			if(e.getPlayer().hasPermission("manager.plugins")) {
				 GUI_PluginList.openPluginList(e.getPlayer());
			 } else {
				 e.getPlayer().sendMessage(Cfg.getPrefix() + Cfg.getNoPerm());
			 }	
		} else if(e.getMessage().equals("/pl")){
			e.setCancelled(true);
			if(e.getPlayer().hasPermission("manager.plugins")) {
				 GUI_PluginList.openPluginList(e.getPlayer());
			 } else {
				 e.getPlayer().sendMessage(Cfg.getPrefix() + Cfg.getNoPerm());
			 }
		}
	}
}
