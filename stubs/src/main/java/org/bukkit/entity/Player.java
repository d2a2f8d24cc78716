// Stand-in for the Bukkit API: an online player; each change of its flight is printed.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements Entity {

    private boolean allowFlight;
    private boolean flying;
    private float flySpeed = 0.1f;

    public Player(String name, Set<String> permissions) {
        super(name, permissions);
    }

    private void print(String what, Object value) {
        System.out.println("* " + getName() + " " + what + " " + value);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        print("allow-flight", allowFlight);
    }

    public boolean isFlying() {
        return flying;
    }

    /**
     * No check here; Bukkit throws if flight isn't allowed.
     */
    public void setFlying(boolean flying) {
        this.flying = flying;
        print("flying", flying);
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    /**
     * No check here; Bukkit throws for speeds outside -1 to 1.
     */
    public void setFlySpeed(float flySpeed) {
        this.flySpeed = flySpeed;
        print("fly speed", flySpeed);
    }
}
