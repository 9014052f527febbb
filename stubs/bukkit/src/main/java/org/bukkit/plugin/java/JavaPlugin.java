// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled;
    private PluginLoader loader;
    private PluginDescriptionFile description;
    private File dataFolder;

    final void init(PluginLoader loader, PluginDescriptionFile description, File dataFolder) {
        this.loader = loader;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final PluginLoader getPluginLoader() {
        return loader;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    /** The plugin.yml command of that name that this plugin owns, or null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = Bukkit.getServer().getPluginCommand(getName() + ":" + name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** Switches the plugin on or off, running onEnable or onDisable; what already is so stays. */
    protected final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /** The plugin whose class loader loaded that class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        ClassLoader classLoader = clazz.getClassLoader();
        if (!(classLoader instanceof PluginClassLoader)) {
            throw new IllegalArgumentException(clazz + " is not loaded by a plugin");
        }
        return clazz.cast(((PluginClassLoader) classLoader).plugin);
    }
}
