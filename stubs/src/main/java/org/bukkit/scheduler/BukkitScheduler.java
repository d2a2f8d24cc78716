// Stand-in for the Bukkit API: tasks run on the main thread once the current command has returned.
package org.bukkit.scheduler;

import java.util.ArrayDeque;
import java.util.Queue;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /**
     * Returns nothing and ignores plugin; Bukkit returns a BukkitTask.
     */
    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
    }

    public void runPending() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
