// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        return task;
    }

    public synchronized void cancel() {
        task.cancel();
    }
}
