// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin;

import java.io.File;

public interface PluginLoader {
    Plugin loadPlugin(File file) throws InvalidPluginException, UnknownDependencyException;

    PluginDescriptionFile getPluginDescription(File file) throws InvalidDescriptionException;

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
