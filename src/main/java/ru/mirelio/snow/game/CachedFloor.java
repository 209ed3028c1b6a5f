/*
 * Repeating task that, while a round is in play, scans the players in the arena region. It records
 * each player's current floor in an insertion-ordered map and flags participants who have dropped
 * more than 5 blocks below the lowest floor. Eliminations are queued during the scan and passed to
 * Game.onDeath only after it, so the participant set that the scan checks does not change
 * mid-loop.
 */
package ru.mirelio.snow.game;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;

import lombok.Getter;

import net.minecraft.util.org.apache.commons.lang3.tuple.Pair;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import ru.mirelio.snow.Main;
import ru.mirelio.snow.utils.Floor;
import ru.mirelio.snow.utils.FloorUtils;

@Getter
public class CachedFloor extends BukkitRunnable {
    private final Main plugin;
    private final LinkedHashMap<Player, Floor> floorHashMap;
    private final Queue<Player> losePlayers;

    public CachedFloor(Main plugin) {
        this.plugin = plugin;
        this.floorHashMap = new LinkedHashMap<>();
        this.losePlayers = new ArrayDeque<>();
    }

    @Override
    public void run() {
        if (plugin.getGame().isPlay()) {
            // Read from the live list at each check, so floors added later count.
            Floor low = FloorUtils.getLowFloor();
            List<Player> players = plugin.getWorldGuardAPI().playersInRegion(plugin.getGame().getWorld());
            if (!players.isEmpty()) {
                for (Player player : players) {
                    Pair<Player, Floor> playerFloorPair = plugin.getWorldGuardAPI().playerFloorPair(player);
                    // A null pair leaves the player's previously recorded floor in place.
                    if (playerFloorPair != null)
                        floorHashMap.put(playerFloorPair.getLeft(), playerFloorPair.getValue());
                    // a participant who fell well below the lowest floor is out of the game
                    if (plugin.getGame().getPlayerSet().contains(player) && player.getLocation().getY() < low.getY() - 5)
                        losePlayers.add(player);
                }
            }
        }
        // The drain runs even when no round is in play, so any queued players are still processed.
        while (!losePlayers.isEmpty()) {
            Player player = losePlayers.poll();
            plugin.getGame().onDeath(player);
        }
    }
}
