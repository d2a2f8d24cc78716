// Stand-in for the Bukkit API: a command's executor is its plug-in until one is set.
package org.bukkit.command;

public class Command {

    private final String name;
    private CommandExecutor executor;

    public Command(String name, CommandExecutor plugin) {
        this.name = name;
        this.executor = plugin;
    }

    public String getName() {
        return name;
    }

    /**
     * A null executor is kept here; Bukkit falls back to the plug-in.
     */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
