package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the WorldGuard plug-in: one region manager per world.
 */
public class WorldGuardPlugin extends JavaPlugin {
    private final Map<World, RegionManager> managers = new HashMap<>();

    /**
     * This never returns null, while WorldGuard returns null for a world with regions turned off.
     */
    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world, key -> new RegionManager());
    }
}
