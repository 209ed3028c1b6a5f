/*
 * Sends chat text with & colour codes turned into Minecraft colours, either to one sender or
 * broadcast to every online player. All methods but sendAll look up the text in the config under
 * "messages." plus the given path. The variants that take pairs substitute placeholders before
 * colouring.
 */
package ru.mirelio.snow.utils;

import net.minecraft.util.org.apache.commons.lang3.tuple.Pair;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

import ru.mirelio.snow.Main;

public class Message {

    /**
     * Broadcasts the given text as it is, without a config lookup.
     */
    public static void sendAll(String message) {
        Bukkit.broadcastMessage(alternate(message));
    }

    private static String alternate(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static void sendMessage(String path, CommandSender player) {
        String message = Main.getInstance().getConfig()
                .getString("messages." + path);
        player.sendMessage(alternate(message));
    }

    public static void sendMessage(String path, CommandSender player, Pair<String, String>... replaces) {
        String message = Main.getInstance().getConfig()
                .getString("messages." + path);

        // Each pair replaces every literal occurrence, in the order given, so a later pair also
        // sees text inserted by an earlier one. For example, %time% with 5 turns "in %time%s" into
        // "in 5s".
        for (Pair<String, String> replace : replaces) {
            message = message.replace(replace.getLeft(), replace.getValue());
        }

        player.sendMessage(alternate(message));
    }

    public static void sendMessageAll(String path) {
        String message = Main.getInstance().getConfig()
                .getString("messages." + path);
        Bukkit.broadcastMessage(alternate(message));
    }

    public static void sendMessageAll(String path, Pair<String, String>... replaces) {
        String message = Main.getInstance().getConfig()
                .getString("messages." + path);

        for (Pair<String, String> replace : replaces) {
            message = message.replace(replace.getLeft(), replace.getValue());
        }

        Bukkit.broadcastMessage(alternate(message));
    }

}
