/*
 * Bukkit listener that protects the arena region. Inside the region, block breaking is blocked
 * while no round is in play. During a round, only snow blocks can be dug, and they vanish without
 * drops. Creature spawns and any damage to players in the region are cancelled. A player who quits
 * leaves the current round and is dropped from the queue.
 */
package ru.mirelio.snow.handlers;

import lombok.RequiredArgsConstructor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.mirelio.snow.Main;

@RequiredArgsConstructor
public class ListeningEvents implements Listener {
    private final Main plugin;

    @EventHandler
    public void onBreak(BlockBreakEvent blockBreakEvent) {
        if (plugin.getWorldGuardAPI().inRegion(blockBreakEvent.getPlayer())) {
            if (!plugin.getGame().isPlay()) {
                blockBreakEvent.setCancelled(true);
                return;
            }
            // Every block other than snow is protected during a round.
            if (blockBreakEvent.getBlock().getType() != Material.SNOW_BLOCK)
                if (plugin.getWorldGuardAPI().inRegion(blockBreakEvent.getPlayer())) {
                    blockBreakEvent.setCancelled(true);
                    return;
                }
            // Setting the block to air and then cancelling the event removes it without the normal
            // item drop.
            blockBreakEvent.getBlock().setType(Material.AIR);
            blockBreakEvent.setCancelled(true);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (plugin.getGame().getPlayerSet().contains(e.getPlayer()))
            plugin.getGame().leave(e.getPlayer());
        // Removal from the queue happens whether or not the player was in the round.
        plugin.getQueueManager().getPlayers().remove(e.getPlayer());
    }

    @EventHandler
    public void spawnMobs(CreatureSpawnEvent e) {
        if (plugin.getWorldGuardAPI().inRegion(e.getEntity().getLocation()))
            e.setCancelled(true);
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();
            // Players in the region take no damage at all, including from falls, so elimination
            // comes only from CachedFloor's height check.
            if (plugin.getWorldGuardAPI().inRegion(player))
                e.setCancelled(true);
        }
    }
}
