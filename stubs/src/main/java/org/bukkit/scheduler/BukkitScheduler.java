// Stand-in for org.bukkit.scheduler.BukkitScheduler: sync tasks run tick by tick when the server ticks
// (20 ticks a second), async ones on a thread of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final Map<Integer, BukkitTask> tasks = new TreeMap<>();
    private final List<Thread> asyncTasks = new ArrayList<>();
    private int nextId = 1;
    private long tick;
    private BukkitTask current;

    private synchronized BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(nextId++, plugin, task, tick + Math.max(1, delay), period);
        tasks.put(t.id, t);
        return t;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period)).id;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1).id;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    /**
     * Each async task gets a new thread of its own here, whereas Bukkit's scheduler runs them on a
     * pool of worker threads.
     */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task, "Async task of " + plugin.getName());
        synchronized (asyncTasks) {
            asyncTasks.add(thread);
        }
        thread.start();
        return new BukkitTask(nextId++, plugin, task, -1, -1);
    }

    public synchronized void cancelTask(int id) {
        tasks.remove(id);
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(t -> t.plugin == plugin);
    }

    /** True only while that task runs. */
    public boolean isCurrentlyRunning(int id) {
        return current != null && current.id == id;
    }

    /** One server tick: each due task runs, in the order it was scheduled. */
    public void tick() {
        tick++;
        List<BukkitTask> due;
        synchronized (this) {
            due = new ArrayList<>(tasks.values());
        }
        for (BukkitTask t : due) {
            if (t.nextRun > tick || tasks.get(t.id) != t) {
                continue;
            }
            if (t.period > 0) {
                t.nextRun = tick + t.period;
            } else {
                cancelTask(t.id);
            }
            current = t;
            try {
                t.task.run();
            } catch (Throwable e) {
                System.err.println("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception");
                e.printStackTrace();
            }
            current = null;
        }
    }

    /** Waits for the async tasks started so far to end. */
    public void awaitAsyncTasks() throws InterruptedException {
        List<Thread> threads;
        synchronized (asyncTasks) {
            threads = new ArrayList<>(asyncTasks);
            asyncTasks.clear();
        }
        for (Thread t : threads) {
            t.join(10000);
        }
    }
}
