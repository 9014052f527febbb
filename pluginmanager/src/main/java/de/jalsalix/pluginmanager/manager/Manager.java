/*
 * Loads, unloads, reloads, enables and disables plugins through Bukkit's PluginManager. Most
 * operations read the Save.Blacklist list from PluginC.getData() and refuse plugins named in it,
 * and several also refuse "UltimatePluginManager". unload disables a plugin and then uses
 * reflection to strip it from the manager's plugin list, name lookup, listeners and command map.
 * load finds a jar in the plugins folder, then loads and enables it. reloadPlugin chains unload
 * and load and tells success from failure by comparing each returned message with the configured
 * success text. LoadPlugin records which players are typing a plugin name into chat for
 * ChatEditor.
 */
package de.jalsalix.pluginmanager.manager;

import de.jalsalix.pluginmanager.Main;
import de.jalsalix.pluginmanager.configmanager.Cfg;
import de.jalsalix.pluginmanager.configmanager.PluginC;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.UnknownDependencyException;

/**
 * 
 * Enables, disables, loads, unloads and reloads plugins
 * 
 */
public class Manager {

	/**
	 * Holds the UUIDs of players whose next chat message is taken as a plugin name to load.
	 * Entries are added by putPlayerInUserInputLoadPlugin and removed by ChatEditor, either on
	 * "cancel" or after a load attempt.
	 */
	public static List<UUID> LoadPlugin = new ArrayList<>();

	/**
	 * Reload Tool for Plugins
	 */
	public static void softReloadPlugin(final Plugin plugin) {
		if (plugin.getName().equals("UltimatePluginManager")) {
			return;
		}

		FileConfiguration config = PluginC.getData();

		// Save.Blacklist is expected to hold a list of plugin names. The list is read again on
		// every call, so edits to the data take effect right away.
		ArrayList<String> list = (ArrayList<String>) config.getList("Save.Blacklist");

		if (list.contains(plugin.getName())) {
			return;
		} else {

			Bukkit.getConsoleSender()
					.sendMessage("§b[§7UltimateManager§b] §7Soft reloading §b" + plugin.getName());
			
			Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §7Disabling §a" + plugin.getName());
			// The plugin is disabled through both its loader and the plugin manager. The matching
			// enable in the task below repeats the same pair.
			plugin.getPluginLoader().disablePlugin(plugin);
			Bukkit.getPluginManager().disablePlugin(plugin);

			// The delay of 100 server ticks is about five seconds at the normal 20 ticks per
			// second. The plugin therefore stays disabled for that time before it is enabled
			// again.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {

				@Override
				public void run() {
					Bukkit.getConsoleSender().sendMessage("§b[§7UltimateManager§b] §7Enabling §a" + plugin.getName());
					plugin.getPluginLoader().enablePlugin(plugin);
					Bukkit.getPluginManager().enablePlugin(plugin);
				}
			}, 100);
		}
	}

	public static void putPlayerInUserInputLoadPlugin(Player player, String title) {
		player.sendMessage(Cfg.getPrefix() + Cfg.getInputInfo());
		player.sendTitle(title, Cfg.getTypeInChat());

		if (!LoadPlugin.contains(player.getUniqueId())) {
			LoadPlugin.add(player.getUniqueId());
		}
	}

	/**
	 * This overload checks the blacklist by the plugin's name and then delegates. The String
	 * overload repeats the blacklist check and adds the self-name check and the lookup check.
	 */
	public static void disablePlugin(Plugin pl) {

		FileConfiguration config = PluginC.getData();

		ArrayList<String> list = (ArrayList<String>) config.getList("Save.Blacklist");

		if (list.contains(pl.getName())) {
			return;
		} else {
			disablePlugin(pl.getName());
		}
	}

	public static void disablePlugin(String pl) {
		if (pl.equals("UltimatePluginManager")) {
			return;
		}

		FileConfiguration config = PluginC.getData();

		ArrayList<String> list = (ArrayList<String>) config.getList("Save.Blacklist");

		if (list.contains(pl)) {
			return;
		} else {

			if (Bukkit.getPluginManager().getPlugin(pl) == null) {
				return;
			} else {
				Plugin plugin = Bukkit.getPluginManager().getPlugin(pl);
				plugin.getPluginLoader().disablePlugin(plugin);
				Bukkit.getPluginManager().disablePlugin(plugin);
			}
		}
	}

	/**
	 * Unlike disabling, enabling does not consult the blacklist. Only this manager's own name and
	 * plugins that are not registered are refused.
	 */
	public static void enablePlugin(Plugin pl) {
		enablePlugin(pl.getName());
	}

	public static void enablePlugin(String pl) {
		if (pl.equals("UltimatePluginManager")) {
			return;
		}

		if (Bukkit.getPluginManager().getPlugin(pl) == null) {
			return;
		} else {
			Plugin plugin = Bukkit.getPluginManager().getPlugin(pl);
			plugin.getPluginLoader().enablePlugin(plugin);
			Bukkit.getPluginManager().enablePlugin(plugin);
		}
	}

	public static boolean checkForPlugin(String string) {
		if (Bukkit.getPluginManager().getPlugin(string) == null) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isPluginEnabled(Plugin plugin) {
		if (plugin.isEnabled()) {
			return true;
		} else {
			return false;
		}
	}

	public static Plugin getPlugin(String name) {
		if (Bukkit.getPluginManager().getPlugin(name) != null) {
			return Bukkit.getPluginManager().getPlugin(name);
		} else {
			return null;
		}
	}

	public static boolean isPluginEnabled(String pl) {
		if (Bukkit.getPluginManager().getPlugin(pl) == null) {
			return false;
		} else {
			Plugin plugin = Bukkit.getPluginManager().getPlugin(pl);

			if (plugin.isEnabled()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same as reloadPlugin, whose chat message it returns for the caller to show.
	 */
	public static String reloadPL(Plugin plugin) {
		FileConfiguration config = PluginC.getData();

		ArrayList<String> list = (ArrayList<String>) config.getList("Save.Blacklist");

		if (list.contains(plugin.getName())) {
			return Cfg.getPrefix()+Cfg.getPluginOnBlacklist(plugin.getName());
		} else {
			return reloadPlugin(plugin);
		}
	}

	/**
	 * Returns the reloaded message, or the message of the unload or load that failed.
	 */
	public static String reloadPlugin(Plugin plugin) {
		FileConfiguration config = PluginC.getData();

		ArrayList<String> list = (ArrayList<String>) config.getList("Save.Blacklist");

		if (list.contains(plugin.getName())) {
			return Cfg.getPrefix()+Cfg.getPluginOnBlacklist(plugin.getName());
		} else {
			// unload returns a message either way, so success is recognised only by string
			// equality with the configured unloaded text. Any other string is a failure reason and
			// is returned unchanged.
			String unloaded = unload(plugin);
			if (!unloaded.equals(Cfg.getPrefix() + Cfg.getPluginSuccesfullyUnloaded(plugin.getName()))) {
				return unloaded;
			}
			// The jar name comes from the code source of the plugin's class. For example, a path
			// ending in "/My%20Plugin.jar" becomes "My%20Plugin.jar", then "My%20Plugin", then "My
			// Plugin". No other URL escapes are decoded.
			String name = plugin.getClass().getProtectionDomain().getCodeSource().getLocation().getFile();
			name = name.split("/")[name.split("/").length - 1];
			name = name.replace(".jar", "");
			name = name.replace("%20", " ");
			Bukkit.getConsoleSender().sendMessage("§b[UltraPluginManager§b]" + name);
			String loaded = load(name);
			// The expected text uses the old plugin's name, while load reports the newly loaded
			// plugin's name. A reload only counts as successful when those names agree.
			if (!loaded.equals(Cfg.getPrefix() + Cfg.getLoadedPlugin(plugin.getName()))) {
				return loaded;
			}
			return Cfg.getPrefix() + Cfg.getPluginReloadedPlugin(plugin.getName());
		}
	}

	public static String load(String name) {
		// A name that is still registered is refused. A reload therefore depends on unload having
		// already removed the old entry from the manager's name lookup.
		if (getPlugin(name) != null) {
			return Cfg.getPrefix() + Cfg.getAlreadyLoaded(name);
		}

		Plugin target = null;
		File pluginDir = new File("plugins");

		File pluginFile = new File(pluginDir, name + ".jar");

		// Comparing canonical paths resolves ".." segments and links. A name such as "../x" that
		// points outside the plugins folder is reported as not found, and no jar outside the
		// folder is loaded.
		if (!isInDirectory(pluginDir, pluginFile)) {
			return Cfg.getPrefix() + Cfg.getPluginNotFound(name);
		}

		// With no file of that exact name, jars are scanned for a plugin.yml name that matches
		// case-insensitively. The first match wins. A jar with an unreadable description is
		// skipped.
		if (!pluginFile.isFile()) {
			for (File f : pluginDir.listFiles()) {
				if (f.getName().endsWith(".jar")) {
					try {
						PluginDescriptionFile desc = Main.getInstance().getPluginLoader().getPluginDescription(f);
						if (desc.getName().equalsIgnoreCase(name)) {
							pluginFile = f;
							break;
						}
					} catch (InvalidDescriptionException e) {
						continue;
					}
				}
			}
		}
		// Each of the three load failures returns the same invalid-plugin message. Only the
		// description and plugin errors print a stack trace, and an unknown dependency fails
		// silently.
		try {
			target = Bukkit.getPluginManager().loadPlugin(pluginFile);
		} catch (InvalidDescriptionException e) {
			e.printStackTrace();
			return Cfg.getPrefix() + Cfg.getInvalidPlugin(name);
		} catch (InvalidPluginException e) {
			e.printStackTrace();
			return Cfg.getPrefix() + Cfg.getInvalidPlugin(name);
		} catch (UnknownDependencyException e) {
			return Cfg.getPrefix() + Cfg.getInvalidPlugin(name);
		}
		// onLoad is called here by hand, and then the plugin is enabled straight away in the same
		// call.
		target.onLoad();
		Bukkit.getPluginManager().enablePlugin(target);
		return Cfg.getPrefix() + Cfg.getLoadedPlugin(target.getName());
	}

	private static boolean isInDirectory(File dir, File file) {
		try {
			// If a canonical path cannot be resolved, the IOException is treated as lying outside
			// the folder.
			return file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}

	public static String unload(final Plugin plugin) {
		FileConfiguration config = PluginC.getData();

		ArrayList<String> list = (ArrayList<String>) config.getList("Save.Blacklist");

		if (list.contains(plugin.getName())) {
			return Cfg.getPrefix()+Cfg.getPluginOnBlacklist(plugin.getName());
		} else {
			String name = plugin.getName();
			PluginManager pluginManager = Bukkit.getPluginManager();
			SimpleCommandMap commandMap = null;
			List<Plugin> plugins = null;
			Map<String, Plugin> names = null;
			Map<String, Command> commands = null;
			Map<Event, SortedSet<RegisteredListener>> listeners = null;
			// This flag goes false if the listeners field cannot be read. Listener cleanup is then
			// skipped, but the other cleanup still runs.
			boolean reloadlisteners = true;
			if (pluginManager != null) {
				pluginManager.disablePlugin(plugin);
				try {
					// The fields are read by name from the manager's concrete class. If plugins,
					// lookupNames or commandMap is absent, the failure message is returned with
					// nothing removed, although the plugin was already disabled just above.
					Field pluginsField = Bukkit.getPluginManager().getClass().getDeclaredField("plugins");
					pluginsField.setAccessible(true);
					plugins = (List<Plugin>) pluginsField.get(pluginManager);
					Field lookupNamesField = Bukkit.getPluginManager().getClass().getDeclaredField("lookupNames");
					lookupNamesField.setAccessible(true);
					names = (Map<String, Plugin>) lookupNamesField.get(pluginManager);
					try {
						Field listenersField = Bukkit.getPluginManager().getClass().getDeclaredField("listeners");
						listenersField.setAccessible(true);
						listeners = (Map<Event, SortedSet<RegisteredListener>>) listenersField.get(pluginManager);
					} catch (Exception e) {
						reloadlisteners = false;
					}
					Field commandMapField = Bukkit.getPluginManager().getClass().getDeclaredField("commandMap");
					commandMapField.setAccessible(true);
					commandMap = (SimpleCommandMap) commandMapField.get(pluginManager);
					Field knownCommandsField = SimpleCommandMap.class.getDeclaredField("knownCommands");
					knownCommandsField.setAccessible(true);
					commands = (Map<String, Command>) knownCommandsField.get(commandMap);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
					return Cfg.getPrefix()+Cfg.getPluginUnloadFailed(plugin.getName());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					return Cfg.getPrefix()+Cfg.getPluginUnloadFailed(plugin.getName());
				}
			}
			pluginManager.disablePlugin(plugin);
			// Removing the plugin from the list and the name map makes getPlugin stop finding it.
			// That lets the "already loaded" check in load pass during a reload.
			if (plugins != null && plugins.contains(plugin))
				plugins.remove(plugin);

			if (names != null && names.containsKey(name))
				names.remove(name);
			if (listeners != null && reloadlisteners)
				for (SortedSet<RegisteredListener> set : listeners.values())
					for (Iterator<RegisteredListener> it = set.iterator(); it.hasNext();) {
						RegisteredListener value = it.next();
						if (value.getPlugin() == plugin)
							it.remove();
					}
			// Only PluginCommand entries owned by this plugin are unregistered and dropped. Each
			// key that maps to such a command is removed, including every alias key.
			if (commandMap != null)
				for (Iterator<Map.Entry<String, Command>> it = commands.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, Command> entry = it.next();
					if (entry.getValue() instanceof PluginCommand) {
						PluginCommand c = (PluginCommand) entry.getValue();
						if (c.getPlugin() == plugin) {
							c.unregister(commandMap);
							it.remove();
						}
					}
				}
			// The class loader's plugin and pluginInit fields are cleared and the loader is
			// closed, so it no longer holds the plugin instance or its jar. Reflection or close
			// errors are ignored.
			ClassLoader cl = plugin.getClass().getClassLoader();
			if (cl instanceof URLClassLoader) {
				try {
					Field pluginField = cl.getClass().getDeclaredField("plugin");
					pluginField.setAccessible(true);
					pluginField.set(cl, null);
					pluginField = cl.getClass().getDeclaredField("pluginInit");
					pluginField.setAccessible(true);
					pluginField.set(cl, null);
				} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
				}
				try {
					((URLClassLoader) cl).close();
				} catch (IOException e) {
				}
			}
			// Garbage collection is requested here so the unloaded classes can be freed.
			System.gc();
			return Cfg.getPrefix() + Cfg.getPluginSuccesfullyUnloaded(plugin.getName());	
		}
	}
}
