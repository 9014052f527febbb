// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The server's plugins, looked up by name, their commands in the command map and their event
 * handlers. The fields plugins, lookupNames and commandMap are the ones a plugin may reach by
 * reflection.
 */
public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final PluginLoader loader = new JavaPluginLoader();
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, Plugin> lookupNames = new HashMap<>();
    private final SimpleCommandMap commandMap;
    private final List<RegisteredListener> handlers = new ArrayList<>();

    public SimplePluginManager(Server instance, SimpleCommandMap commandMap) {
        this.server = instance;
        this.commandMap = commandMap;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new RegisteredListener(listener, method, plugin));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (RegisteredListener handler : new ArrayList<>(handlers)) {
            handler.callEvent(event);
        }
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public Plugin getPlugin(String name) {
        return lookupNames.get(name);
    }

    /** Registers the plugin.yml commands, then enables the plugin. */
    @Override
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
                PluginCommand command = new PluginCommand(entry.getKey(), plugin);
                Object aliases = entry.getValue().get("aliases");
                if (aliases instanceof List) {
                    for (Object alias : (List<?>) aliases) {
                        command.getAliases().add(alias.toString());
                    }
                } else if (aliases != null) {
                    command.getAliases().add(aliases.toString());
                }
                commandMap.register(plugin.getName(), command);
            }
        }
        plugin.getPluginLoader().enablePlugin(plugin);
    }

    /** Disables the plugin, then cancels its tasks and drops its event handlers; its commands stay. */
    @Override
    public void disablePlugin(Plugin plugin) {
        plugin.getPluginLoader().disablePlugin(plugin);
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.getPlugin() == plugin);
    }

    /** Loads the jar's plugin; a second plugin of a name already loaded is refused. */
    @Override
    public Plugin loadPlugin(File file) throws InvalidPluginException, UnknownDependencyException {
        Plugin plugin = loader.loadPlugin(file);
        if (lookupNames.containsKey(plugin.getName())) {
            throw new InvalidPluginException("A plugin named " + plugin.getName() + " is already loaded");
        }
        plugins.add(plugin);
        lookupNames.put(plugin.getName(), plugin);
        return plugin;
    }
}
