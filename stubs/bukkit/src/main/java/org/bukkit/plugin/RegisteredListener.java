// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** One @EventHandler method of a listener. */
public class RegisteredListener {
    private final Listener listener;
    private final Method method;
    private final Plugin plugin;

    public RegisteredListener(Listener listener, Method method, Plugin plugin) {
        this.listener = listener;
        this.method = method;
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    /** Hands the event to the method when it takes that kind of event; a failure is printed and passed over. */
    public void callEvent(Event event) {
        if (!method.getParameterTypes()[0].isInstance(event)) {
            return;
        }
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName());
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
