package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Location;

/**
 * Stand-in for WorldGuard's regions of one world, by id.
 */
public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new HashMap<>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    /**
     * Ids match case-sensitively here, while WorldGuard matches region ids ignoring case.
     */
    public ProtectedRegion getRegion(String id) {
        return regions.get(id);
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        return new ApplicableRegionSet(regions.values().stream()
                .filter(region -> region.contains(location)).collect(Collectors.toSet()));
    }
}
