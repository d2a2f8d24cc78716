// Stand-in for the Bukkit API: a sender with a name and permissions (null: all of them).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CommandSender {

    private final String name;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // Null grants everything here; Bukkit resolves permissions through attachments and op
        // status.
        return permissions == null || permissions.contains(permission);
    }

    public List<String> getMessages() {
        return messages;
    }
}
