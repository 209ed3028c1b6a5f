package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for the Minecraft server's world: every block is AIR until set; the online players.
 */
public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    final List<Player> players = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, x + " " + y + " " + z);
    }

    /**
     * Spawn is always 0, 100, 0 here, while a Bukkit world's spawn can be changed.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0, 100, 0);
    }

    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }
}
