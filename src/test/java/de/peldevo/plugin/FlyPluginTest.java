/*
 * Runs the plug-in end to end against the stub server. Each test loads a fresh instance into a
 * temporary plugins folder, joins Alice with several permissions and Bob with none, then
 * dispatches command lines. It checks the last message each sender got, the players' flight state
 * and the captured log lines.
 */
package de.peldevo.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlyPluginTest {

    @TempDir
    File plugins;
    FlyPlugin plugin;
    Player alice;
    Player bob;
    final List<String> log = new ArrayList<>();

    @BeforeEach
    void load() throws Exception {
        // The logger name matches the plug-in name that JavaPlugin.init passes to getLogger. The
        // filter stores each message text and returns add's result, which is always true, so
        // records are still published.
        Logger.getLogger("FlyPlugin").setFilter(record -> log.add(record.getMessage()));
        // load clears the previous test's players and enables a new plug-in whose data folder sits
        // under this test's temp dir.
        plugin = (FlyPlugin) Bukkit.load(plugins);
        // The text after the colon is a comma-separated permission set; Bob joins with none.
        alice = Bukkit.join("Alice:fly.fly,fly.speed,other.fly,fly.reload");
        bob = Bukkit.join("Bob");
    }

    static String last(CommandSender sender) {
        // Senders keep every message they receive, so only the newest one is compared; this throws
        // if nothing was sent yet.
        return sender.getMessages().get(sender.getMessages().size() - 1);
    }

    static String run(CommandSender sender, String line) {
        // dispatchCommand also runs queued scheduler tasks before returning, so changes made
        // through SchedulerUtil are already visible.
        Bukkit.dispatchCommand(sender, line);
        return last(sender);
    }

    @Test
    void startAndStop() {
        assertTrue(new File(plugins, "FlyPlugin/config.yml").exists());
        assertTrue(log.contains("FlyPlugin has been successfully loaded!"));
        assertInstanceOf(FlyCommand.class, plugin.getCommand("fly").getExecutor());
        assertSame(plugin, FlyPlugin.getInstance());
        Bukkit.disable();
        assertNull(FlyPlugin.getInstance());
    }

    @Test
    void toggleOwnFlight() {
        assertEquals("Flight on.", run(alice, "fly"));
        assertTrue(alice.getAllowFlight());
        alice.setFlying(true);
        assertEquals("Flight off.", run(alice, "fly"));
        assertFalse(alice.getAllowFlight() || alice.isFlying());
        assertTrue(log.contains("Alice executed /fly "));
    }

    @Test
    void setOwnSpeed() {
        assertEquals("Speed set to 5.0.", run(alice, "fly speed 5"));
        // Speed 5 on the 0.1 to 10 scale is stored as 5 / 10 = 0.5.
        assertEquals(0.5f, alice.getFlySpeed());
    }

    @Test
    void toggleOthersFlightAndSpeed() {
        // Lower-case bob still finds Bob because the stub lowercases names both on join and on
        // lookup.
        assertEquals("Flight on for Bob.", run(alice, "fly bob"));
        assertEquals("Flight on by Alice.", last(bob));
        assertTrue(bob.getAllowFlight());
        // CONSOLE has null permissions, so it passes every permission check.
        assertEquals("Speed of Bob set to 2.5.", run(Bukkit.CONSOLE, "fly Bob speed 2.5"));
        assertEquals("Speed set to 2.5 by CONSOLE.", last(bob));
        assertEquals(0.25f, bob.getFlySpeed());
    }

    @Test
    void usage() {
        assertEquals("Usage: /fly [player] [speed <0.1-10>]", run(alice, "fly a b c"));
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        Path config = plugins.toPath().resolve("FlyPlugin/config.yml");
        // The file is edited on disk, so the change shows only after flyreload. With commands set
        // to false, the later /fly must leave the cleared log empty.
        Files.writeString(config, Files.readString(config)
            .replace("Flight on.", "Up!").replace("commands: true", "commands: false"));
        assertEquals("Config reloaded.", run(alice, "flyreload"));
        log.clear();
        assertEquals("Up!", run(alice, "fly"));
        assertTrue(log.isEmpty());
    }

    @Test
    void consoleCannotFlyItself() {
        assertEquals("Only players can do this.", run(Bukkit.CONSOLE, "fly"));
        assertEquals("Only players can do this.", run(Bukkit.CONSOLE, "fly speed 2"));
    }

    @Test
    void missingPermissions() {
        assertEquals("No permission.", run(bob, "fly"));
        assertEquals("No permission to set your speed.", run(bob, "fly speed 2"));
        assertEquals("No permission for other players.", run(bob, "fly Alice"));
        // Carl holds only other.fly, which is not enough to set another player's speed.
        assertEquals("No permission for other players.", run(Bukkit.join("Carl:other.fly"), "fly Alice speed 2"));
        assertEquals("No permission.", run(bob, "flyreload"));
        assertFalse(bob.getAllowFlight() || alice.getAllowFlight());
        // 0.1 is the stub's starting speed, so these checks confirm that nothing changed.
        assertEquals(0.1f, bob.getFlySpeed());
        assertEquals(0.1f, alice.getFlySpeed());
        assertTrue(log.contains("Bob tried to use /fly without permission"));
        assertTrue(log.contains("Bob tried to use /fly on others without permission"));
    }

    @Test
    void invalidSpeed() {
        // Covers values above the range, non-numbers, zero and NaN, for both the sender's own
        // speed and Bob's. NaN matters because every comparison with it is false.
        for (String line : new String[] {"fly speed 11", "fly speed fast", "fly Bob speed 0", "fly Bob speed x", "fly speed NaN", "fly Bob speed NaN"}) {
            assertEquals("The speed must be from 0.1 to 10.", run(alice, line));
        }
    }

    @Test
    void unknownPlayer() {
        // Carl never joined in this test.
        assertEquals("Player Carl not found.", run(alice, "fly Carl"));
        assertEquals("Player Carl not found.", run(alice, "fly Carl speed 2"));
    }
}
