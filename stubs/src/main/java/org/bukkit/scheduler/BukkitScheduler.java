// Stand-in for the Paper API: runs each task when the server's ticks reach it, on the server's thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int scheduled;

    /**
     * Plugin is ignored; Paper rejects disabled plug-ins.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + delay, task));
        return ++scheduled;
    }

    /** Lets that many ticks pass, running the tasks that fall due. */
    public void runTicks(long ticks) {
        for (long end = tick + ticks; tick < end; ) {
            tick++;
            List<Task> due = tasks.stream().filter(t -> t.due() <= tick).toList();
            tasks.removeAll(due);
            due.forEach(t -> t.task().run());
        }
    }
}
