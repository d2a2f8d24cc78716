/*
 * Handles /fly in four forms, chosen by argument count: toggle flight for yourself, set your own
 * fly speed, set another player's fly speed, or toggle flight for another player. onCommand checks
 * the sender type, permissions, target and speed, then hands the change to one of three private
 * helpers. Each helper runs its work inside a task given to SchedulerUtil.runForEntity for the
 * affected player, and messages come from the shared ConfigManager.
 */
package de.peldevo.plugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {
    
    private final FlyPlugin plugin;
    /**
     * Cached once at construction, so the plugin must create its ConfigManager before this
     * command.
     */
    private final ConfigManager config;
    
    public FlyCommand(FlyPlugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfigManager();
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Logging für Befehlsausführung
        if (config.shouldLogCommands()) {
            plugin.getLogger().info(sender.getName() + " executed /fly " + String.join(" ", args));
        }
        
        // Branches are tested in order. Two arguments count only when the first is "speed", and
        // three only when the second is, so "/fly Steve foo" falls through to the usage message.
        if (args.length == 0) {
            // /fly - Fliegen für sich selbst umschalten
            if (!(sender instanceof Player)) {
                sender.sendMessage(config.getMessage("player_only_command"));
                return true;
            }
            
            Player player = (Player) sender;
            if (!player.hasPermission("fly.fly")) {
                player.sendMessage(config.getMessage("no_permission_self"));
                if (config.shouldLogPermissionDenied()) {
                    plugin.getLogger().warning(player.getName() + " tried to use /fly without permission");
                }
                return true;
            }
            
            toggleFlightSelf(player);
            return true;
            
        } else if (args.length == 2 && args[0].equalsIgnoreCase("speed")) {
            // /fly speed <Geschwindigkeit>
            if (!(sender instanceof Player)) {
                sender.sendMessage(config.getMessage("player_only_command"));
                return true;
            }
            
            Player player = (Player) sender;
            if (!player.hasPermission("fly.speed")) {
                player.sendMessage(config.getMessage("no_permission_speed"));
                return true;
            }
            
            try {
                float speed = Float.parseFloat(args[1]);
                // The negated check also rejects NaN, because every comparison with NaN is false.
                // "Infinity" fails the upper bound, so only 0.1 to 10 inclusive gets through.
                if (!(speed >= 0.1f && speed <= 10f)) {
                    player.sendMessage(config.getMessage("invalid_speed"));
                    return true;
                }
                
                // speed is effectively final inside the try, so the lambda can capture it. The
                // message is sent only after the callback runs, following the speed change.
                setFlightSpeed(player, speed, () -> {
                    player.sendMessage(config.getMessage("speed_changed_self", 
                        "speed", String.valueOf(speed)));
                });
                return true;
                
            } catch (NumberFormatException e) {
                player.sendMessage(config.getMessage("invalid_speed"));
                return true;
            }
            
        } else if (args.length == 3 && args[1].equalsIgnoreCase("speed")) {
            // /fly <Spieler> speed <Geschwindigkeit>
            if (!sender.hasPermission("other.fly") || !sender.hasPermission("fly.speed")) {
                sender.sendMessage(config.getMessage("no_permission_other"));
                return true;
            }
            
            String targetName = args[0];
            // An offline or unknown name yields null, which is reported back with the typed name.
            Player target = Bukkit.getPlayer(targetName);
            
            if (target == null) {
                sender.sendMessage(config.getMessage("player_not_found", "player", targetName));
                return true;
            }
            
            try {
                float speed = Float.parseFloat(args[2]);
                if (!(speed >= 0.1f && speed <= 10f)) {
                    sender.sendMessage(config.getMessage("invalid_speed"));
                    return true;
                }
                
                // The callback tells both the target and the sender, and it runs after the new
                // speed is applied.
                setFlightSpeed(target, speed, () -> {
                    target.sendMessage(config.getMessage("speed_changed_other_target", 
                        "speed", String.valueOf(speed), "sender", sender.getName()));
                    sender.sendMessage(config.getMessage("speed_changed_other_sender", 
                        "player", target.getName(), "speed", String.valueOf(speed)));
                });
                return true;
                
            } catch (NumberFormatException e) {
                sender.sendMessage(config.getMessage("invalid_speed"));
                return true;
            }
            
        } else if (args.length == 1) {
            // /fly <Spieler> - Fliegen für anderen Spieler umschalten
            if (!sender.hasPermission("other.fly")) {
                sender.sendMessage(config.getMessage("no_permission_other"));
                if (config.shouldLogPermissionDenied()) {
                    plugin.getLogger().warning(sender.getName() + " tried to use /fly on others without permission");
                }
                return true;
            }
            
            String targetName = args[0];
            Player target = Bukkit.getPlayer(targetName);
            
            if (target == null) {
                sender.sendMessage(config.getMessage("player_not_found", "player", targetName));
                return true;
            }
            
            toggleFlightForOther(sender, target);
            return true;
            
        } else {
            sender.sendMessage(config.getMessage("usage_fly"));
            return true;
        }
    }
    
    /**
     * The player's current allow-flight flag decides the direction, so each call flips it.
     */
    private void toggleFlightSelf(Player player) {
        SchedulerUtil.runForEntity(plugin, player, () -> {
            if (player.getAllowFlight()) {
                player.setAllowFlight(false);
                // Disabling also stops active flight, so a player in the air is not left flying
                // without permission to fly.
                player.setFlying(false);
                player.sendMessage(config.getMessage("fly_disabled_self"));
            } else {
                player.setAllowFlight(true);
                player.sendMessage(config.getMessage("fly_enabled_self"));
            }
        });
    }
    
    /**
     * Works like the self toggle, but it runs for the target's entity and tells both the target
     * and the sender who acted.
     */
    private void toggleFlightForOther(CommandSender sender, Player target) {
        SchedulerUtil.runForEntity(plugin, target, () -> {
            if (target.getAllowFlight()) {
                target.setAllowFlight(false);
                target.setFlying(false);
                target.sendMessage(config.getMessage("fly_disabled_other_target", "sender", sender.getName()));
                sender.sendMessage(config.getMessage("fly_disabled_other_sender", "player", target.getName()));
            } else {
                target.setAllowFlight(true);
                target.sendMessage(config.getMessage("fly_enabled_other_target", "sender", sender.getName()));
                sender.sendMessage(config.getMessage("fly_enabled_other_sender", "player", target.getName()));
            }
        });
    }
    
    private void setFlightSpeed(Player player, float speed, Runnable callback) {
        SchedulerUtil.runForEntity(plugin, player, () -> {
            // Umrechnung von Befehls-Geschwindigkeit (0.1-10) zu internem Wert (0.01-1.0)
            float flightSpeed = speed / 10f;
            player.setFlySpeed(flightSpeed);
            
            // A null callback just applies the speed and sends nothing.
            if (callback != null) {
                callback.run();
            }
        });
    }
}
