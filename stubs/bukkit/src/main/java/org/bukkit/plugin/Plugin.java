// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
    String getName();

    boolean isEnabled();

    PluginDescriptionFile getDescription();

    PluginLoader getPluginLoader();

    File getDataFolder();

    void onLoad();

    void onEnable();

    void onDisable();
}
