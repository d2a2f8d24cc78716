package de.peldevo.plugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

public class SchedulerUtil {
    
    // Führt die Aufgabe auf dem Haupt-Thread aus, wo der Zustand der Entity geändert werden darf
    public static void runForEntity(Plugin plugin, Entity entity, Runnable task) {
        // The task runs later, so callers cannot rely on its effect once this method returns.
        Bukkit.getScheduler().runTask(plugin, task);
    }
}
