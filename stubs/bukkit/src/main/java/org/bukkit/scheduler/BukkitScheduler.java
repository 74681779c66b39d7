// Stand-in server API, not the real one: runs timers tick by tick in the order they started.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task after delay ticks (0 or 1: on the next tick), then every period ticks. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(timer);
        return timer;
    }

    public void tick() {
        currentTick++;
        for (BukkitTask timer : new ArrayList<>(tasks)) {
            if (!timer.cancelled && timer.nextTick <= currentTick) {
                timer.nextTick += timer.period;
                timer.task.run();
            }
        }
        tasks.removeIf(timer -> timer.cancelled);
    }
}
