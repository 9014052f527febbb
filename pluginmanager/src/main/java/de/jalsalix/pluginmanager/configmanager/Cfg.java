/*
 * Seeds default message texts and a plugin save section into Bukkit configurations, then serves
 * those texts back as ready-to-send strings. createDefault and createDefaultP each write their
 * keys only when a marker key is missing, so a later run leaves edited values alone, and each
 * saves through its own store (Messages.saveData and PluginC.saveData). Every getter reads the
 * configuration from Messages.getData() on each call rather than caching it here. Getters with a
 * parameter swap a %plugin%, %config% or %number% placeholder for the given value; the rest return
 * the stored text as it is.
 */
package de.jalsalix.pluginmanager.configmanager;

import de.jalsalix.pluginmanager.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Cfg {
	
	/**
	 * Writes the plugin save section on first run: the marker key is set and Save.Blacklist starts
	 * as a one-entry list holding this plugin's own name, so the manager is listed on its own
	 * blacklist from the start.
	 */
	public static void createDefaultP(FileConfiguration cf) {
		  // The marker is stored as a boolean, but getString renders any non-null value as text,
		  // so on later runs the guard sees it as present and skips the block.
		  if(cf.getString("#This is the plugin save") == null) {
			  List<String> list = new ArrayList<String>();
			  list.add(Main.getPlugin().getName());
			  cf.set("#This is the plugin save", true);
			  cf.set("Save.Blacklist", list);
			  // Persists through PluginC rather than through cf itself, so the new keys reach disk
			  // only if cf is the configuration that PluginC.saveData() writes.
			  PluginC.saveData();
		  }
	  }
	
  /**
   * Fills in every Messages.* key the getters below read, but only when the marker key is absent;
   * single missing keys are never merged in, so a file that has the marker but lacks some key
   * keeps lacking it.
   */
  public static void createDefault(FileConfiguration cf) {
	  if(cf.getString("#This is the configuration") == null) {
		  cf.set("#This is the configuration", "true");
		  // Texts use § color codes; the prefix ends in a space, which separates it from the
		  // message GUI_Main appends right after it.
		  cf.set("Messages.Prefix", "§bUltimatePluginManager §7> ");
		  cf.set("Messages.NoPerm", "§cYou dont have Permissions to execute this command!");
		  cf.set("Messages.DisabledCMD", "§cThis command is disabled!");
		  // %number% is filled with the loaded plugin count by getPluginMessage; %plugin% and
		  // %config% are filled by the parameterised getters.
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
		  
		  cf.set("Messages.ConfigReload", "§7Reloading the config §c%config% §7...");
		  cf.set("Messages.ConfigReloaded", "§7Config §e%config% §7reloaded");
		  
		  // Saves through Messages, so, as in createDefaultP, the defaults persist only if cf is
		  // the configuration that Messages.saveData() writes.
		  Messages.saveData();		  
	  }
  }
  /**
   * The parameterised getters share one pattern: read the template, then String.replace every
   * occurrence of the placeholder. If the key is missing from the file, getString returns null and
   * replace throws a NullPointerException, as it also does for a null name. Example: name
   * "messages.yml" turns the default into "§7Config §emessages.yml §7reloaded".
   */
  public static String getConfigReloaded(String name) {
	  FileConfiguration cfg = Messages.getData();
	  String temp = cfg.getString("Messages.ConfigReloaded");
	  String tem = temp.replace("%config%", name);
	  
	  return tem;
  }  
  public static String getConfigReload(String name) {
	  FileConfiguration cfg = Messages.getData();
	  String temp = cfg.getString("Messages.ConfigReload");
	  String tem = temp.replace("%config%", name);
	  
	  return tem;
  } 
  
  public static String getPluginOnBlacklist(String plug) {
	  FileConfiguration cfg = Messages.getData();
	  String temp = cfg.getString("Messages.PluginOnBlacklist");
	  // If an edited template no longer contains %plugin%, replace finds nothing and the text
	  // comes back without the plugin name.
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
  
  /**
   * Getters without a parameter return the stored text as is, including any placeholder left in
   * it, and return null when the key is missing.
   */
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
  
  /**
   * The default ends in §7, so text appended after it starts gray unless it opens with its own
   * color code, as every default message here does.
   */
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
   * Counts plugins at call time from the plugin manager, enabled or not; with 12 loaded plugins
   * the default reads "§a12 §7plugins are installed".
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
   * Builds a new list of every loaded plugin's name on each call, in the order the plugin manager
   * returns them; it does not touch the configuration, so callers may change the returned list
   * freely.
   */
  public static ArrayList<String> getPlugins() {
	  ArrayList<String> pluginlist = new ArrayList<String>();
	  
	  for(Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
		  pluginlist.add(plugin.getName());
	  }
	  return pluginlist;
  }
  
  /**
   * The enable and disable getters insert the caller's string exactly as given, with no lookup, so
   * the message shows that string with its case unchanged.
   */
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
  
  /**
   * Reads Messages.Disabled, which is a separate key from Messages.DisabledCMD returned by
   * getDisabled.
   */
  public static String getPluginDisabled(String cl) {
	  FileConfiguration cfg = Messages.getData();
	  String temp = cfg.getString("Messages.Disabled");
	  String tem = temp.replace("%plugin%", cl);
	  
	  return tem;
  }
}
