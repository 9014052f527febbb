package de.jalsalix.pluginmanager.commandmanager;

import de.jalsalix.pluginmanager.configmanager.Cfg;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class DisabledCMD implements Listener {

	//DisabledCommands
		@EventHandler
		public void handleDisabledCommand(PlayerCommandPreprocessEvent e) {
			// Only the command word is looked up, every slash removed: "/foo bar" looks up "foo".
			String cmd = e.getMessage().split(" ")[0].replace("/", "");
			if(Bukkit.getServer().getPluginCommand(cmd) == null) {
				return;
			} else {
				// A command owned by a disabled plugin is cancelled and replaced by the configured
				// message.
				if(!Bukkit.getServer().getPluginCommand(cmd).getPlugin().isEnabled()) {
					e.setCancelled(true);
					e.getPlayer().sendMessage(Cfg.getPrefix() + Cfg.getDisabled());
				}
			}
		}
	}
