/*
 * Answers arena questions through WorldGuard: whether a player or location lies in the configured
 * arena region, which players of a world do, what the region is in the game world, and which floor
 * band a player stands in. Every lookup reads the region id from the plugin's config settings at
 * call time.
 */
package ru.mirelio.snow.utils;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;

import net.minecraft.util.org.apache.commons.lang3.tuple.Pair;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

import ru.mirelio.snow.Main;

public class WorldGuardAPI {

    private final String region;
    @Getter private final WorldGuardPlugin wgPlugin;

    public WorldGuardAPI(String region, WorldGuardPlugin wgPlugin) {
        this.region = region;
        this.wgPlugin = wgPlugin;
    }

    public boolean inRegion(Player player) {
        // True when any region applying at the player's location has the configured id, so
        // standing where another region overlaps still counts.
        RegionManager manager = wgPlugin.getRegionManager(player.getWorld());
        ApplicableRegionSet applicableRegionSet = manager.getApplicableRegions(player.getLocation());
        for (ProtectedRegion applicableRegionSetRegion : applicableRegionSet.getRegions()) {
            if (Objects.equals(applicableRegionSetRegion.getId(), Main.getInstance().getConfigSettings().region())) return true;
        }
        return false;
    }

    public boolean inRegion(Location location) {
        RegionManager manager = wgPlugin.getRegionManager(location.getWorld());
        ApplicableRegionSet applicableRegionSet = manager.getApplicableRegions(location);
        for (ProtectedRegion applicableRegionSetRegion : applicableRegionSet.getRegions()) {
            if (Objects.equals(applicableRegionSetRegion.getId(), Main.getInstance().getConfigSettings().region())) return true;
        }
        return false;
    }

    public ProtectedRegion getRegion() {
        RegionManager regionManager = wgPlugin.getRegionManager(Main.getInstance().getGame().getWorld());
        return regionManager.getRegion(Main.getInstance().getConfigSettings().region());
    }

    /**
     * The method reference resolves to the Player overload of inRegion, so each player is tested
     * at their current location.
     */
    public List<Player> playersInRegion(World world) {
        return world.getPlayers()
                .stream()
                .filter(this::inRegion)
                .collect(Collectors.toList());
    }

    public Pair<Player, Floor> playerFloorPair(Player player) {
        double y = player.getLocation().getY();
        // Players outside the arena region get null before any floor is examined.
        if (!inRegion(player)) return null;
        for (Floor floor : Main.getInstance().getFloors()) {
            // A floor covers from its y up to, but not including, y plus height. A floor at 50
            // with height 10 matches 50 through 59.9, while 60 goes to another floor or yields
            // null.
            if (y >= floor.getY() && y < floor.getY() + floor.getHeight()) {
                return Pair.of(player, floor);
            }
        }
        return null;
    }
}
