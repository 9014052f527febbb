// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/** Reads plugin.yml from a jar and loads its main class, a JavaPlugin, with a class loader of its own. */
public final class JavaPluginLoader implements PluginLoader {

    @Override
    public PluginDescriptionFile getPluginDescription(File file) throws InvalidDescriptionException {
        try (JarFile jar = new JarFile(file)) {
            JarEntry entry = jar.getJarEntry("plugin.yml");
            if (entry == null) {
                throw new InvalidDescriptionException(file + " does not contain plugin.yml");
            }
            try (InputStream stream = jar.getInputStream(entry)) {
                return new PluginDescriptionFile(stream);
            }
        } catch (IOException e) {
            throw new InvalidDescriptionException(e, "Cannot read " + file);
        }
    }

    @Override
    public Plugin loadPlugin(File file) throws InvalidPluginException {
        if (!file.isFile()) {
            throw new InvalidPluginException(file + " does not exist");
        }
        PluginDescriptionFile description;
        PluginClassLoader classLoader;
        try {
            description = getPluginDescription(file);
            classLoader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
        } catch (InvalidDescriptionException | IOException e) {
            throw new InvalidPluginException(e);
        }
        try {
            JavaPlugin plugin = Class.forName(description.getMain(), true, classLoader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(file.getParentFile(), description.getName()));
            classLoader.plugin = plugin;
            return plugin;
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            try {
                classLoader.close();
            } catch (IOException ignored) {
                // the jar stays open
            }
            throw new InvalidPluginException(e);
        }
    }

    /**
     * No PluginEnableEvent is fired and an exception from onEnable reaches the caller, unlike
     * Bukkit, which logs it and carries on.
     */
    @Override
    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /**
     * No PluginDisableEvent is fired and an exception from onDisable reaches the caller, unlike
     * Bukkit, which logs it.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
