package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Minecraft server's player: a name, a location, an operator flag, an inventory
 * and the messages received.
 */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public List<String> getMessages() {
        return messages;
    }

    /**
     * Because hasPermission follows isOp, a non-operator here lacks even the permissions Bukkit
     * grants every player by default.
     */
    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    @Override
    public String toString() {
        return name + " at " + getLocation() + " holds " + inventory;
    }
}
