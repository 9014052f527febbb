package de.jalsalix.pluginmanager.configmanager;

import de.jalsalix.pluginmanager.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Static helpers over two YAML stores: the plugin save kept by PluginC and the chat texts kept by
 * Messages. Each getter reads the current Messages data on every call, so a reload takes effect
 * without a restart.
 */
public class Cfg {

	/**
	 * Seeds the plugin save on first run only. The marker key gates it, so once the marker exists
	 * no default is ever written again, even if the blacklist is later removed. Saves through
	 * PluginC, so cf should be PluginC.getData() and PluginC.setup() must already have run.
	 */
	public static void createDefaultP(FileConfiguration cf) {
		if(cf.getString("#This is the plugin save") == null) {
			List<String> list = new ArrayList<String>();
			list.add(Main.getPlugin().getName());
			cf.set("#This is the plugin save", true);
			// The blacklist starts out holding this plugin's own name.
			cf.set("Save.Blacklist", list);
			PluginC.saveData();
		}
	}
	
	/**
	 * Writes every message default on first run only, gated by the marker key. A file that already
	 * has the marker gets no new keys, so a key added to this list later stays missing in existing
	 * files. Saves through Messages, so cf should be Messages.getData() and Messages.setup() must
	 * already have run.
	 */
	public static void createDefault(FileConfiguration cf) {
		if(cf.getString("#This is the configuration") == null) {
			
			cf.set("#This is the configuration", "true");
			
			// Texts use § colour codes. %plugin% and %number% are the placeholders the getters
			// fill in.
			cf.set("Messages.Prefix", "§bUltimatePluginManager §7> ");
			cf.set("Messages.NoPerm", "§cYou dont have Permissions to execute this command!");
			cf.set("Messages.DisabledCMD", "§cThis command is disabled!");
			cf.set("Messages.installed", "§a%number% §7plugins are installed");
			cf.set("Messages.Help", "§7Try §e/uman help §7for more commands");
			cf.set("Messages.NotFound", "§c%plugin% §7does not exist");
			cf.set("Messages.Enabled", "§a%plugin% §7was succesfully enabled!");
			cf.set("Messages.Disabled", "§c%plugin% §7was succesfully disabled!");
			cf.set("Messages.AlreadyEnabled", "§b%plugin% §7is already enabled!");
			cf.set("Messages.AlreadyDisabled", "§c%plugin% §7is already disabled!");
			cf.set("Messages.DisablingPlugins", "§7Disabling all Plugins ...");
			cf.set("Messages.EnablingPlugins", "§7Disabled plugins ... Enabling slowly");
			cf.set("Messages.TypeInChat", "§eType in chat");
			cf.set("Messages.InputInfo", "§7Type §ccancel §7to cancel");
			cf.set("Messages.Cancelled", "§7Cancelled ...");
			cf.set("Messages.SoftReloading", "§7Soft reloading §c%plugin%");
			cf.set("Messages.UnloadFailed", "§7Could not unload §c%plugin%");
			cf.set("Messages.SuccesfullyUnloaded", "§7Succesfully unloaded §c%plugin%");
			cf.set("Messages.ReloadingPlugin", "§7Reloading §c%plugin%");
			cf.set("Messages.ReloadedPlugin", "§7Succesfully reloaded §a%plugin%");
			cf.set("Messages.CannotFind", "§7Could not find §c%plugin%");
			cf.set("Messages.Loaded", "§7Succesfully loaded §a%plugin%");
			cf.set("Messages.Invalid", "§7The plugin §c%plugin% §7is invalid");
			cf.set("Messages.ReloadAll", "§7Reloading all plugins");
			cf.set("Messages.ReloadedAll", "§7Successfully reloaded all plugins");
			cf.set("Messages.DebugReload", "§7Debug reloading all plugins");
			cf.set("Messages.DebugReloaded", "§7Debug reloaded all plugins");
			cf.set("Messages.AlreadyLoaded", "§a%plugin% §7is already loaded!");
			cf.set("Messages.CannotDelete", "§a%plugin% §7can not be deleted from the §cBlacklist§7!");
			cf.set("Messages.PluginOnBlacklist", "§a%plugin% §7is on the §cBlacklist§7!");
			Messages.saveData();
		}
	}
	
	/**
	 * Like every getter here, this needs its key present in messages.yml. A missing key yields
	 * null and replace then throws NullPointerException, as it also does for a null plug. Every
	 * %plugin% in the text is replaced, not just the first.
	 */
	public static String getPluginOnBlacklist(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.PluginOnBlacklist");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getCannotDelete(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.CannotDelete");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getAlreadyLoaded(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.AlreadyLoaded");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getDebugReloaded() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.DebugReloaded");
		return temp;
	}
	
	public static String getDebugReloading() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.DebugReload");
		return temp;
	}
	
	public static String getReloadingAllPlugins() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.ReloadAll");
		return temp;
	}
	
	public static String getReloadedAllPlugins() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.ReloadedAll");
		return temp;
	}
	
	public static String getInvalidPlugin(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.Invalid");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getLoadedPlugin(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.Loaded");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getCannotFind(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.CannotFind");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getPluginReloading(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.ReloadingPlugin");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getPluginReloadedPlugin(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.ReloadedPlugin");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getPluginSuccesfullyUnloaded(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.SuccesfullyUnloaded");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getPluginUnloadFailed(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.UnloadFailed");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getPluginSoftReloading(String plug) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.SoftReloading");
		String tem = temp.replace("%plugin%", plug);
		return tem;
	}
	
	public static String getCancelled() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.Cancelled");
		return temp;
	}
	
	public static String getInputInfo() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.InputInfo");
		return temp;
	}
	
	public static String getTypeInChat() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.TypeInChat");
		return temp;
	}
	
	public static String getDisabledPlugins() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.DisablingPlugins");
		return temp;
	}
	
	public static String getEnablingPlugins() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.EnablingPlugins");
		return temp;
	}
	
	public static String getPrefix() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.Prefix");
		return temp;
	}
	
	public static String getHelpMessage() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.Help");
		return temp;
	}

	public static String getNoPerm() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.NoPerm");
		return temp;
	}
	
	public static String getDisabled() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.DisabledCMD");
		return temp;
	}
	
	/**
	 * %number% counts every plugin the server has loaded, enabled or not, at the moment of the
	 * call. With 12 loaded, "§a%number% §7plugins are installed" becomes "§a12 §7plugins are
	 * installed".
	 */
	public static String getPluginMessage() {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.installed");
		String tem = temp.replace("%number%", String.valueOf(Bukkit.getPluginManager().getPlugins().length));
		return tem;
	}
	
	public static String getPluginNotFound(String cl) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.NotFound");
		String tem = temp.replace("%plugin%", cl);
		return tem;
	}
	
	/**
	 * Returns a new list of loaded plugin names in the plugin manager's order. Changing the list
	 * does not affect the server.
	 */
	public static ArrayList<String> getPlugins() {
		ArrayList<String> pluginlist = new ArrayList<String>();
		for(Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
			pluginlist.add(plugin.getName());
		}
		return pluginlist;
	}
	
	public static String getPluginEnabled(String cl) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.Enabled");
		String tem = temp.replace("%plugin%", cl);
		return tem;
	}
	
	public static String getPluginAlreadyEnabled(String cl) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.AlreadyEnabled");
		String tem = temp.replace("%plugin%", cl);
		return tem;
	}
	
	public static String getPluginAlreadyDisabled(String cl) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.AlreadyDisabled");
		String tem = temp.replace("%plugin%", cl);
		return tem;
	}
	
	public static String getPluginDisabled(String cl) {
		FileConfiguration cfg = Messages.getData();
		String temp = cfg.getString("Messages.Disabled");
		String tem = temp.replace("%plugin%", cl);
		return tem;
	}
	
}
