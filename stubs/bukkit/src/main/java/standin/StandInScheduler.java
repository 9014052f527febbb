// Stand-in for a server's scheduler (stubs/bukkit): sync tasks run on the main thread at their tick; no async workers.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scheduler.BukkitWorker;

public final class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    /** Runs the tasks due at the next tick; a failing task is printed and passed over. */
    void tick() {
        // Time moves only when tick() is called, since nothing here advances the clock on its own
        // the way a running server does each game tick.
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.nextRun <= currentTick) {
                if (task.period > 0) {
                    task.nextRun += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException | LinkageError e) {
                    // The failure goes to standard error, where Bukkit logs it as a warning
                    // through the server's logger.
                    System.err.println("Task " + task.id + " of " + task.plugin.getName() + " failed");
                    e.printStackTrace();
                }
            }
        }
    }

    private Task add(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0).id;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period)).id;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<>(tasks)) {
            if (task.plugin == plugin) {
                task.cancel();
            }
        }
    }

    @Override
    public List<BukkitWorker> getActiveWorkers() {
        return new ArrayList<>();
    }

    /** The tasks not yet run or cancelled. */
    @Override
    public List<BukkitTask> getPendingTasks() {
        return new ArrayList<>(tasks);
    }

    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }
    }
}
