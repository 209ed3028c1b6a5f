/*
 * Handles the /se command by branching on the first argument, ignoring case: set records floor
 * heights, reset rebuilds the game, start opens the join queue and join adds the sender to it.
 * Each action checks permissions first, and op status passes every check. Every path returns true,
 * so Bukkit never prints the command's usage line itself.
 */
package ru.mirelio.snow.handlers.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.mirelio.snow.Main;
import ru.mirelio.snow.utils.FloorUtils;
import ru.mirelio.snow.utils.Message;

public class CommandSnowEvent implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // With no arguments the help depends on the sender: ops see set and reset, holders of
        // se.start see start, and everyone sees join.
        if (args.length == 0) {
            if (sender.isOp()) {
                sender.sendMessage(ChatColor.RED + "/se set <yPosFloor...> - Установить этажи сплифа");
                sender.sendMessage(ChatColor.RED + "/se reset - Пересоздать уровни");
            }
            if (sender.hasPermission("se.start"))
                sender.sendMessage(ChatColor.RED + "/se start - Начать ивент");
            sender.sendMessage(ChatColor.RED + "/se join - Зайти в игру");
            return true;
        }

        if (args[0].equalsIgnoreCase("set")) {
            // Usage is checked before permission, so a bare /se set shows usage even to senders
            // who lack se.set.
            if (args.length == 1) {
                sender.sendMessage(ChatColor.RED + "/se set <yPosFloor...>");
                return true;
            }

            if (!sender.isOp() && !sender.hasPermission("se.set")) {
                Message.sendMessage("permission", sender);
                return true;
            }

            // Each argument becomes a floor whose index is its position, starting at 1. Floors
            // from earlier numbers are already saved when a later non-number stops the loop, so
            // /se set 10 x creates floor 1 at y 10 and then shows usage.
            for (int i = 1; i < args.length; i++) {

                int yPos;
                try {
                    yPos = Integer.parseInt(args[i]);
                } catch (NumberFormatException e) {
                    sender.sendMessage(ChatColor.RED + "/se set <yPosFloor...>");
                    return true;
                }

                FloorUtils.create(i, yPos);
            }
        }

        if (args[0].equalsIgnoreCase("reset")) {
            if (!sender.isOp() && !sender.hasPermission("se.set")) {
                Message.sendMessage("permission", sender);
                return true;
            }

            Main.getInstance().getGame().reset();
            return true;
        }

        if (args[0].equalsIgnoreCase("start")) {
            if (!sender.isOp() && !sender.hasPermission("se.start")) {
                Message.sendMessage("permission", sender);
                return true;
            }

            if (Main.getInstance().getQueueManager().isQueueOpen()) {
                Message.sendMessage("queue_already", sender);
                return true;
            }

            Main.getInstance().getQueueManager().start();
            Message.sendMessageAll("game-start");
            return true;
        }

        if (args[0].equalsIgnoreCase("join")) {
            // only players can join the queue
            if (!(sender instanceof Player)) return true;
            boolean join = Main.getInstance().getQueueManager().add((Player) sender);
            if (join) Message.sendMessage("join", sender);
            return true;
        }

        return true;
    }
}
