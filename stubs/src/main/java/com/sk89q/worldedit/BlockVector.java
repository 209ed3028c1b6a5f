package com.sk89q.worldedit;

/**
 * Stand-in for WorldEdit's block position, as WorldGuard hands it out.
 */
public class BlockVector {
    private final int x;
    private final int y;
    private final int z;

    public BlockVector(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockX() {
        return x;
    }

    public int getBlockY() {
        return y;
    }

    public int getBlockZ() {
        return z;
    }
}
