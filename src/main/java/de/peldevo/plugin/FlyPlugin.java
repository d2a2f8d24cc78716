/*
 * Plugin entry point. On enable it stores a static instance, builds the ConfigManager and
 * registers FlyCommand for /fly. Its own onCommand handles /flyreload, which gets no separate
 * executor, by reloading the configuration after a permission check.
 */
package de.peldevo.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class FlyPlugin extends JavaPlugin {
    
    private static FlyPlugin instance;
    private ConfigManager configManager;
    
    @Override
    public void onEnable() {
        instance = this;
        
        // ConfigManager initialisieren
        configManager = new ConfigManager(this);
        
        getLogger().info("FlyPlugin has been successfully loaded!");
        
        // Befehle registrieren
        getCommand("fly").setExecutor(new FlyCommand(this));
    }
    
    @Override
    public void onDisable() {
        getLogger().info("FlyPlugin has been disabled!");
        // After disable, getInstance returns null.
        instance = null;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("flyreload")) {
            if (!sender.hasPermission("fly.reload")) {
                sender.sendMessage(configManager.getMessage("no_permission_self"));
                return true;
            }
            
            // This reloads the same ConfigManager object, so the reference FlyCommand cached stays
            // valid.
            configManager.reloadConfig();
            sender.sendMessage(configManager.getMessage("config_reloaded"));
            return true;
        }
        
        // For any other command, false makes Bukkit show that command's usage.
        return false;
    }
    
    public static FlyPlugin getInstance() {
        return instance;
    }
    
    public ConfigManager getConfigManager() {
        return configManager;
    }
}
