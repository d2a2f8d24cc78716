/*
 * Wraps the plug-in's config.yml: construction writes the default file when none exists, the two
 * flags come from the logging section, and messages come from the messages section with {name}
 * placeholders filled in.
 */
package de.peldevo.plugin;

public class ConfigManager {
    
    private final FlyPlugin plugin;
    
    public ConfigManager(FlyPlugin plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
    }
    
    public void reloadConfig() {
        plugin.reloadConfig();
    }
    
    // Jeder Zugriff liest die aktuelle Konfiguration, damit ein Reload sofort greift
    public boolean shouldLogCommands() {
        return plugin.getConfig().getBoolean("logging.commands");
    }
    
    public boolean shouldLogPermissionDenied() {
        return plugin.getConfig().getBoolean("logging.permission-denied");
    }
    
    public String getMessage(String key, String... placeholders) {
        String message = plugin.getConfig().getString("messages." + key);
        // Placeholders come as name/value pairs, so ("player", "Bob") replaces each {player} with
        // Bob, and an unpaired last name is ignored.
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            message = message.replace("{" + placeholders[i] + "}", placeholders[i + 1]);
        }
        return message;
    }
}
