/*
 * Intercepts chat while a player's UUID is in Manager.LoadPlugin and treats each message as the
 * name of a plugin to load. The exact word "cancel" leaves input mode. Any result from load also
 * ends input mode, but a NullPointerException keeps the player in it so they can try again.
 */
package de.jalsalix.pluginmanager.manager;

import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.guis.GUI_PluginList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatEditor implements Listener {

	@EventHandler
	public void handleChatEditor(PlayerChatEvent event) {
		if (Manager.LoadPlugin.contains(event.getPlayer().getUniqueId())) {
			event.setCancelled(true);

			if (event.getMessage().equals("cancel")) {
				Manager.LoadPlugin.remove(event.getPlayer().getUniqueId());
				event.getPlayer().sendMessage(Cfg.getPrefix() + Cfg.getCancelled());
				GUI_PluginList.openPluginList(event.getPlayer());
			} else {

				// On a NullPointerException, the return skips the removal below, so the player
				// stays in input mode.
				try {
					event.getPlayer().sendMessage(Manager.load(event.getMessage()));
				} catch (NullPointerException e) {
					event.getPlayer().sendMessage(Cfg.getPrefix() + Cfg.getPluginNotFound(event.getMessage()));
					return;
				}

				Manager.LoadPlugin.remove(event.getPlayer().getUniqueId());
				GUI_PluginList.openPluginList(event.getPlayer());
			}
		}
	}
}
