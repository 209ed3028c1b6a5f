package org.bukkit.event;

/**
 * Stand-in for the Minecraft server's event listener type.
 */
public interface Listener {
}
