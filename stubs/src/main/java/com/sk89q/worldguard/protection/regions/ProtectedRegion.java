package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;

import org.bukkit.Location;

/**
 * Stand-in for WorldGuard's cuboid region: its min and max block corners both count as inside.
 */
public class ProtectedRegion {
    private final String id;
    private final BlockVector min;
    private final BlockVector max;

    public ProtectedRegion(String id, BlockVector min, BlockVector max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public String getId() {
        return id;
    }

    public BlockVector getMinimumPoint() {
        return min;
    }

    public BlockVector getMaximumPoint() {
        return max;
    }

    /**
     * This takes a Bukkit Location, while WorldGuard's contains takes a WorldEdit vector.
     */
    public boolean contains(Location location) {
        return between(location.getX(), min.getBlockX(), max.getBlockX())
                && between(location.getY(), min.getBlockY(), max.getBlockY())
                && between(location.getZ(), min.getBlockZ(), max.getBlockZ());
    }

    private static boolean between(double coordinate, int min, int max) {
        int block = (int) Math.floor(coordinate);
        return block >= min && block <= max;
    }
}
