// Stand-in for a Minecraft server: it loads the plug-in from plugin.yml; main is its console.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    public static final CommandSender CONSOLE = new CommandSender("CONSOLE", null);
    private static final Map<String, Player> players = new HashMap<>();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static JavaPlugin plugin;

    /**
     * Matches only the whole name, ignoring case; Bukkit's getPlayer also accepts a unique prefix
     * of an online player's name.
     */
    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static Player join(String spec) {
        String[] parts = spec.split(":", 2);
        Player player = new Player(parts[0], Set.of(parts.length > 1 ? parts[1].split(",") : new String[0]));
        players.put(parts[0].toLowerCase(), player);
        return player;
    }

    @SuppressWarnings("unchecked")
    public static JavaPlugin load(File pluginsFolder) throws Exception {
        players.clear();
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), ((Map<String, Object>) description.get("commands")).keySet());
        plugin.onEnable();
        return plugin;
    }

    public static void disable() {
        plugin.onDisable();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        // Runs queued tasks before returning; on a Bukkit server, runTask tasks run on a later
        // tick, not inside dispatchCommand.
        scheduler.runPending();
        return true;
    }

    public static void main(String[] args) throws Exception {
        load(new File("plugins"));
        for (String spec : args) {
            join(spec);
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] line = in.nextLine().trim().split("\\s+", 2);
            CommandSender sender = line[0].equalsIgnoreCase("console") ? CONSOLE : getPlayer(line[0]);
            if (!line[0].isEmpty() && (sender == null || line.length < 2 || !dispatchCommand(sender, line[1]))) {
                System.out.println("Unknown player or command");
            }
        }
        disable();
    }
}
