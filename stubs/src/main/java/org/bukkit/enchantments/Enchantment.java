package org.bukkit.enchantments;

/**
 * Stand-in for the Minecraft server's enchantments: the one the plug-in uses.
 */
public enum Enchantment {
    DIG_SPEED
}
