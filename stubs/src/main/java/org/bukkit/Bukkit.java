package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Minecraft server's Bukkit API: static access to the one running Server.
 */
public final class Bukkit {
    /**
     * Each new Server overwrites this field, while Bukkit's setServer refuses to replace a server
     * once one is set.
     */
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        return server.dispatchCommand(sender, line);
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
