package org.bukkit;

/**
 * Stand-in for the Minecraft server's block and item types: those the plug-in and the console use.
 */
public enum Material {
    AIR, STONE, DIRT, SNOW_BLOCK, DIAMOND_SPADE, DIAMOND_HELMET
}
