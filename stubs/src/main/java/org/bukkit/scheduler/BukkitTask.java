// Stand-in for org.bukkit.scheduler.BukkitTask: a task of the stand-in scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * There is no getter and no cancel here, unlike Bukkit's task, which gives its id and owner.
 */
public class BukkitTask {

    final int id;
    final Plugin plugin;
    final Runnable task;
    final long period;
    long nextRun;

    BukkitTask(int id, Plugin plugin, Runnable task, long nextRun, long period) {
        this.id = id;
        this.plugin = plugin;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }
}
