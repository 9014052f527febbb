/*
 * Starts the plugin on the Bukkit server: it stores itself in two static fields for other classes,
 * sets the main command's executor, registers ten event listeners for command interception, chat
 * editing and the GUIs, and schedules LagCatcher to run every tick. It then creates the Messages
 * and PluginC config holders, runs their setup and writes defaults through Cfg. Finally it matches
 * the server version string against 1.13 to 1.14.4 and disables itself when none matches.
 * onDisable only logs to the console.
 */
package de.jalsalix.pluginmanager;

import de.jalsalix.pluginmanager.checks.LagCatcher;
import de.jalsalix.pluginmanager.checks.VersionCheck;
import de.jalsalix.pluginmanager.commandmanager.DisabledCMD;
import de.jalsalix.pluginmanager.commands.CMD_Main;
import de.jalsalix.pluginmanager.commands.CMD_Plugin;
import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.configmanager.Messages;
import de.jalsalix.pluginmanager.configmanager.PluginC;
import de.jalsalix.pluginmanager.guis.GUI_Blacklist;
import de.jalsalix.pluginmanager.guis.GUI_Commands;
import de.jalsalix.pluginmanager.guis.GUI_Main;
import de.jalsalix.pluginmanager.guis.GUI_Performance;
import de.jalsalix.pluginmanager.guis.GUI_Plugin;
import de.jalsalix.pluginmanager.guis.GUI_PluginChoose;
import de.jalsalix.pluginmanager.guis.GUI_PluginList;
import de.jalsalix.pluginmanager.manager.ChatEditor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Startup order is: command executor, listeners, config files, then the server
 * version check.
 */
public class Main extends JavaPlugin {
/**
 * Shared through getPlugin; once onEnable has run it holds the same reference as instance.
 */
private static Main plugin;
/**
 * Null until loadConfigManager runs; onEnable calls setup on it right after, so the load must come
 * first.
 */
private Messages cfgm;
/**
 * Set by loadConfigManagerP, and likewise must be loaded before its setup call in onEnable.
 */
private PluginC cfgmP;

private static Main instance = null;


public void onEnable() {
	
	PluginManager pm = Bukkit.getPluginManager();
	
	Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §bStarting Plugin ...");
	Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §bDefining variables ...");
	Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §bStarting Listeners ...");
	
// Assigned before the executor and listeners are registered, so getPlugin() returns this instance
// from then on. It returns null before onEnable runs.
plugin = this;
instance = this;
//PluginCommand
this.getCommand("ultrapluginmanager").setExecutor(new CMD_Main());
Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §bSuccesfully defined variables");

//Managing-By-Event-CMDs
pm.registerEvents(new CMD_Plugin(), this);
pm.registerEvents(new DisabledCMD(), this);
pm.registerEvents(new ChatEditor(), this);
	
	//GUIS
	pm.registerEvents(new GUI_Main(), this);
	pm.registerEvents(new GUI_PluginList(), this);
	pm.registerEvents(new GUI_Plugin(), this);
	pm.registerEvents(new GUI_Commands(), this);
	pm.registerEvents(new GUI_Blacklist(), this);
	pm.registerEvents(new GUI_PluginChoose(), this);
	pm.registerEvents(new GUI_Performance(), this);
	
	Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §bSuccesfully started Listeners");
	//TPS
	Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new LagCatcher(), 1, 1);
	//Configs
	loadConfigManagerP();
	loadConfigManager();
	// Both setup calls follow the two load calls; swapping the order would call setup on a null
	// field.
	cfgmP.setup();
	cfgm.setup();
	// Default values are written only after both setup calls have run.
	Cfg.createDefaultP(PluginC.getData());
	Cfg.createDefault(Messages.getData());
	Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §bSuccesfully loaded configuration");
	
	//Check-Version
	Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Checking version ...");
	// These are substring checks, ordered from most to least specific. contains("1.14") also
	// matches "1.14.4", so patch versions must be tested before the bare minor version.
	if(Bukkit.getVersion().contains("1.14.4")) {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.14.4");
	} else if(Bukkit.getVersion().contains("1.14.3")) {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.14.3");
	} else if(Bukkit.getVersion().contains("1.14.2")) {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.14.2");
	} else if(Bukkit.getVersion().contains("1.14.1")) {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.14.1");
	} else if(Bukkit.getVersion().contains("1.14")) {
		// Reached by any version string that contains "1.14" but none of the patch versions above,
		// and logged as 1.14.0; the bare 1.13 branch below works the same way.
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.14.0");
	} else if(Bukkit.getVersion().contains("1.13.2")) {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.13.2");
	} else if(Bukkit.getVersion().contains("1.13.1")) {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.13.1");
	} else if(Bukkit.getVersion().contains("1.13")) {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] Loading 1.13.0");
	} else {
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §cError while Loading: WrongVersionException (Upgrade your server to 1.13 - 1.14.4)");
		Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §cDisabling ...");
		// onEnable does not return here, so the lines after the if chain still send the
		// VersionCheck result and the start message.
		Bukkit.getPluginManager().disablePlugin(this);
	}
	// Sent on every path, including after the plugin has disabled itself.
	Bukkit.getConsoleSender().sendMessage(VersionCheck.versionChecker());
	Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §bPlugin started propely");
	}
	
/**
 * Only logs; nothing registered in onEnable is released in this method.
 */
public void onDisable() {
Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §7Disabling ...");
	}
		
		/**
		 * Replaces any earlier Messages instance on each call.
		 */
		public void loadConfigManager() {
			this.cfgm = new Messages();
		}
		
	/**
	 * Replaces any earlier PluginC instance on each call.
	 */
	public void loadConfigManagerP() {
			this.cfgmP = new PluginC();
		}
	
	//Return-Plugin
	public static Main getPlugin() {
		return plugin;
	}
	
	/**
	 * Returns the same reference as getPlugin, and is null until onEnable runs.
	 */
	public static Main getInstance() {
		return instance;
	}
	
	
	}
