/*
 * Runs the ultrapluginmanager command for players. With no arguments it opens the main GUI. One
 * argument selects help, the plugin list or an action over every installed plugin, and two
 * arguments apply enable, disable, soft reload, unload, load or reload to the plugin named by the
 * second argument. Plugin work is delegated to Manager, most replies come from Cfg, and the same
 * class completes the first two arguments.
 */
package de.jalsalix.pluginmanager.commands;

import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.configmanager.PluginC;
import de.jalsalix.pluginmanager.guis.GUI_Main;
import de.jalsalix.pluginmanager.manager.Manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handles /ultrapluginmanager. Only players with manager.all can use it; the console gets a fixed
 * refusal.
 */
public class CMD_Main implements CommandExecutor, TabCompleter{
	/**
	 * The checks run in the order sender type, permission, argument count, subcommand name, so a
	 * console sender is refused before its arguments are read.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("manager.all")) {
				if(args.length == 0) {
					p.sendMessage(Cfg.getPrefix() + Cfg.getHelpMessage());
					GUI_Main.openMainGUI(p);
				} else if(args.length == 1) {
					// Subcommand names must match exactly, including case.
					if(args[0].equals("help")) {
						p.sendMessage("§e/uman help §7To see the help");
						p.sendMessage("§e/uman plugins §7To see a list of all plugins");
						p.sendMessage("§e/uman enable <Pluginname> §7To enable an Plugin");
						p.sendMessage("§e/uman disable <Pluginname> §7To disable a plugin");
						p.sendMessage("§e/uman softreload <Pluginname> §7To soft reload a plugin");
						p.sendMessage("§e/uman disableall §7To disable all enabled plugins");
						p.sendMessage("§e/uman enableall §7To enable all disabled plugins");
						p.sendMessage("§e/uman unload <Pluginname> §7To unload the Plugin");
						p.sendMessage("§e/uman load <Pluginname> §7To load the Plugin");
						p.sendMessage("§e/uman reload <Pluginname> §7To reload the Plugin");
						p.sendMessage("§e/uman reloadall §7To reload all Plugins");
						p.sendMessage("§e/uman debugreloadall §7To debugreload all Plugins");
						
					} else if(args[0].equals("plugins")) {
						p.sendMessage(Cfg.getPrefix() + Cfg.getPluginMessage());
						p.sendMessage("§7" + Cfg.getPlugins());
					} else if(args[0].equals("disableall")) {
						// Manager.disablePlugin refuses this plugin and blacklisted ones, so they
						// stay enabled.
						for(Plugin pl : Bukkit.getPluginManager().getPlugins()) {
							// Only enabled plugins are passed on, and neither disableall nor
							// enableall sends the player any reply.
							if(pl.isEnabled()) {
							Manager.disablePlugin(pl);	
							}	
						}
						return true;
					} else if(args[0].equals("enableall")) {
						for(Plugin pl : Bukkit.getPluginManager().getPlugins()) {
							if(!pl.isEnabled()) {
							// Uses the Plugin overload of Manager.enablePlugin, while the enable
							// subcommand below passes the name string.
							Manager.enablePlugin(pl);	
							}	
						}
						return true;
					} else if(args[0].equals("reloadall")) {
						// The start and end messages frame a loop that reloads every plugin except
						// this one, one after another before the command returns.
						p.sendMessage(Cfg.getPrefix() + Cfg.getReloadingAllPlugins());
						for(Plugin pl : Bukkit.getPluginManager().getPlugins()) {
							// Matched by name so this plugin does not reload itself partway
							// through the loop.
							if(!pl.getName().equals("UltimatePluginManager")) {
							Manager.reloadPlugin(pl);
							}
						}
						p.sendMessage(Cfg.getPrefix() + Cfg.getReloadedAllPlugins());
						return true;
					} else if(args[0].equals("debugreloadall")) {
						p.sendMessage(Cfg.getPrefix() + Cfg.getDebugReloading());
						p.closeInventory();
						// i counts only plugins actually reloaded, so the first title shows 1.
						int i = 0;
						// end is the plugin count minus one, for the skipped self; with 10
						// installed plugins including this one the titles run from 1 / 9 to 9 / 9.
						int end = Bukkit.getPluginManager().getPlugins().length - 1;
						for(Plugin pl : Bukkit.getPluginManager().getPlugins()) {
							if(!pl.getName().equals("UltimatePluginManager")) {
								i++;
								p.sendTitle("§7Reloading", "§c" + pl.getName() + " §b" + i + " §7/ §b" + end);
								p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 100, 1);
								// Manager.reloadPL returns the chat text for each plugin, so the
								// player gets one message per reload.
								p.sendMessage(Manager.reloadPL(pl));
							}
						}
						p.sendTitle("§5",Cfg.getReloadedAllPlugins());
						p.sendMessage(Cfg.getPrefix() + Cfg.getReloadedAllPlugins());
						return true;
					}
				
				} else if(args.length == 2) {
					if(args[0].equals("disable")) {
						
						// Disabling goes through three checks in order: the plugin exists, it is
						// enabled, and its name is not on the blacklist; only then is Manager
						// called and the success message sent.
						if(Manager.checkForPlugin(args[1])) {
							if(!Manager.isPluginEnabled(args[1])) {
								 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginAlreadyDisabled(args[1]));
							 } else {
								 Plugin pl = Manager.getPlugin(args[1]);
								 // Read from PluginC on every disable, so the current blacklist
								 // contents apply to each call.
								 FileConfiguration data = PluginC.getData();
								
									
								// The cast requires Save.Blacklist to be stored as a list.
								// Blacklisted plugins are refused here, while disableall skips
								// this check.
								ArrayList<String> blacklist = (ArrayList<String>) data.getList("Save.Blacklist");
								if(blacklist.contains(pl.getName())) {
									p.sendMessage(Cfg.getPrefix() + Cfg.getPluginOnBlacklist(pl.getName()));
								 } else {
									 Manager.disablePlugin(args[1]);
									 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginDisabled(args[1]));
								 }
							 }
						 } else {
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginNotFound(args[1]));
						 }
						
					} else if(args[0].equals("enable")) {
						if(Manager.checkForPlugin(args[1])) {
						 if(Manager.isPluginEnabled(args[1])) {
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginAlreadyEnabled(args[1]));
						 } else {
							 Manager.enablePlugin(args[1]);
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginEnabled(args[1]));
						 }
						 } else {
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginNotFound(args[1]));
						 }
					} else if(args[0].equals("softreload")) {
						// softreload, unload and reload treat a null from getPlugin as "not
						// found".
						if(Manager.getPlugin(args[1]) == null) {
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginNotFound(args[1]));
						} else {
						 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginSoftReloading(args[1]));
						 Manager.softReloadPlugin(Manager.getPlugin(args[1]));
						}
					} else if(args[0].equals("unload")) {
						if(Manager.getPlugin(args[1]) == null) {
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginNotFound(args[1]));
						} else {
						// Targeting this plugin with unload sends no message at all. The same
						// holds for reload.
						if(!Manager.getPlugin(args[1]).getName().equals("UltimatePluginManager")) {
							// Manager.unload returns the text shown to the player.
							p.sendMessage(Manager.unload(Manager.getPlugin(args[1])));
						}
						}
					} else if(args[0].equals("load")) {
						// A NullPointerException from Manager.load is reported as "not found".
						try {
							// Unlike the other single-plugin actions, load is given the raw name
							// with no prior lookup, and its returned text is sent as the reply.
							p.sendMessage(Manager.load(args[1]));
						} catch (NullPointerException e) {
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginNotFound(args[1]));
						}
					} else if(args[0].equals("reload")) {
						if(Manager.getPlugin(args[1]) == null) {
							 p.sendMessage(Cfg.getPrefix() + Cfg.getPluginNotFound(args[1]));
						} else {
							if(!Manager.getPlugin(args[1]).getName().equals("UltimatePluginManager")) {
								Plugin pl = Manager.getPlugin(args[1]);
								p.sendMessage(Manager.reloadPL(pl));
							}
						}
					} else {
						// Only an unknown two-argument subcommand gets the help message. Unknown
						// single arguments and three or more arguments get no reply.
						p.sendMessage(Cfg.getPrefix() + Cfg.getHelpMessage());
					}
				}
			} else {
				// Holders without manager.all get only the no-permission message, whatever
				// arguments they give.
				p.sendMessage(Cfg.getPrefix() + Cfg.getNoPerm());
			}
		} else {
			sender.sendMessage("§b[§7UltimateManager§7] §7This command is only accessable via ingame");
		}
		
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}

	/**
	 * First argument: all subcommands. Second argument: every installed plugin name, whatever its
	 * state and whatever has been typed. Without permission the list holds only "No-Permission";
	 * the console gets an empty list.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// A new list per call; each branch either fills it or leaves it empty before it is
		// returned.
		ArrayList<String> tab = new ArrayList<String>();
		if(sender instanceof Player) {
			Player p = (Player) sender;
		if(p.hasPermission("manager.all")) {
		// Offers all twelve subcommands in the order of the help text, not filtered by what has
		// been typed.
		if(args.length == 1) {
			tab.clear();
			tab.add("help");
			tab.add("plugins");
			tab.add("enable");
			tab.add("disable");
			tab.add("softreload");
			tab.add("disableall");
			tab.add("enableall");
			tab.add("unload");
			tab.add("load");
			tab.add("reload");
			tab.add("reloadall");
			tab.add("debugreloadall");
			
		} else if(args.length == 2) {
			// enable is matched case-sensitively while the other four use equalsIgnoreCase, so
			// "Enable" gets no names but "DISABLE" does; load has no branch and completes nothing.
			if(args[0].equals("enable")) {
				tab.clear();
			for(Plugin pl : Bukkit.getPluginManager().getPlugins()) {
				tab.add(pl.getName());
			}
			return tab;
			} else if(args[0].equalsIgnoreCase("disable")) {
				tab.clear();
			for(Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
				tab.add(plugin.getName());
			}
			return tab;
			} else if(args[0].equalsIgnoreCase("softreload")) {
				tab.clear();
			for(Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
				tab.add(plugin.getName());
			}
			return tab;
			} else if(args[0].equalsIgnoreCase("unload")) {
				tab.clear();
			for(Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
				tab.add(plugin.getName());
			}
			return tab;
			} else if(args[0].equalsIgnoreCase("reload")) {
				tab.clear();
			for(Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
				tab.add(plugin.getName());
			}
			return tab;	
			}
		}
		} else {
			tab.clear();
			// Without manager.all the only suggestion is a marker word, at every argument
			// position.
			tab.add("No-Permission");
		}
	} 
		// An empty list is returned for the console, for a third or later argument, and for a
		// second argument after a subcommand with no branch above; Bukkit then suggests nothing.
		return tab;
	}

}
