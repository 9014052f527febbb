/*
 * Loads messages.yml from the plugin's data folder into a static configuration, first creating an
 * empty file if none exists. setup() must run before the static getData, saveData or reloadData
 * calls, because they read the fields it assigns.
 */
package de.jalsalix.pluginmanager.configmanager;

import de.jalsalix.pluginmanager.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	
	private Main plugin = Main.getPlugin(Main.class);
	/**
	 * Shared by every instance and by the static methods, and null until setup() runs.
	 */
	public static FileConfiguration datacfg;
	public static File datafile;
	
	public void setup() {
		if(!plugin.getDataFolder().exists()) {
			plugin.getDataFolder().mkdir();
		}
		datafile = new File(plugin.getDataFolder(), "messages.yml");
		if(!datafile.exists()) {
			try {
				// A new empty file loads as a configuration with no keys.
				datafile.createNewFile();
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage("§b[§7UltimateManager§b] §4"+"Critical config error!");
				Bukkit.getServer().getConsoleSender().sendMessage("§b[§7UltimateManager§b] §4"+"Propely loading of config errored");
			}
		}
		datacfg = YamlConfiguration.loadConfiguration(datafile);
		Bukkit.getServer().getConsoleSender().sendMessage("§b[§7UltimateManager§b]"+" Loading messages.yml ...");
	}
	
	public static FileConfiguration getData() {
		return datacfg;
	}
	
	public static void saveData() {
		try {
			// Writes the whole in-memory configuration over the file.
			datacfg.save(datafile);
		}catch(IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("§c[§4DraconicEvolution§c] §7Could not save Data");
		}
	}
	
	public static void reloadData() {
		// Replaces the in-memory configuration, so changes made through getData() and not yet
		// saved are lost.
		datacfg = YamlConfiguration.loadConfiguration(datafile);
	}

}
