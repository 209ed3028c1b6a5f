/*
 * Holds a round's state: whether it is in play, the arena world, and the participant set. reset
 * rebuilds every configured floor layer as snow across the region's footprint. addPlayer enrols a
 * player and equips them, while onDeath and leave remove one. When removal leaves exactly one
 * participant, that player wins: they are teleported to spawn, the configured reward command runs
 * from the console, a win message is broadcast, and the round stops.
 */
package ru.mirelio.snow.game;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.util.org.apache.commons.lang3.tuple.Pair;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.mirelio.snow.Main;
import ru.mirelio.snow.utils.Floor;
import ru.mirelio.snow.utils.Message;
import ru.mirelio.snow.utils.WorldGuardAPI;

@Getter
@Setter
public class Game {
    private boolean play;
    private World world;
    private Set<Player> playerSet;

    public Game(boolean play, World world) {
        this.play = play;
        this.world = world;
        this.playerSet = new HashSet<>();
    }

    public void reset() {
        WorldGuardAPI worldGuardAPI = Main.getInstance().getWorldGuardAPI();
        ProtectedRegion region = worldGuardAPI.getRegion();
        // Without a region, nothing is refilled.
        if (region != null)
            for (Floor floor : Main.getInstance().getFloors()) {
                int y = floor.getY();
                BlockVector min = region.getMinimumPoint(), max = region.getMaximumPoint();
                // Both corners are inside the region; a region from x=0 to x=10 refills x=0..10.
                for (int i = min.getBlockX(); i <= max.getBlockX(); i++) {
                    for (int j = min.getBlockZ(); j <= max.getBlockZ(); j++) {
                        // For a region spanning 0 to 10 on both x and z, this sets 11 × 11 = 121
                        // blocks per floor.
                        world.getBlockAt(i, y, j).setType(Material.SNOW_BLOCK);
                    }
                }
            }
    }

    public void addPlayer(Player player) {
        playerSet.add(player);
        // Clearing first means the player enters with only the spade.
        player.getInventory().clear();
        ItemStack spade = new ItemStack(Material.DIAMOND_SPADE);
        // addUnsafeEnchantment allows efficiency 10, above the normal level cap.
        spade.addUnsafeEnchantment(Enchantment.DIG_SPEED, 10);
        player.getInventory().addItem(spade);
    }

    public void onDeath(Player player) {
        // leave runs before the teleport, so a win it triggers is handled while this player is
        // already out of the set.
        leave(player);
        player.teleport(world.getSpawnLocation());
    }

    public void leave(Player player) {
        playerSet.remove(player);
        player.getInventory().clear();
        // Only a drop to exactly one participant ends the round; an empty set leaves play
        // unchanged.
        if (playerSet.size() == 1) {
            Player winner = playerSet.stream().findFirst().get();
            winner.teleport(world.getSpawnLocation());
            String execute = Main.getInstance().getConfigSettings().command();
            // String.replace swaps every occurrence, so "kit %kit% %player%" with kit "snow" and
            // winner "winner1" becomes "kit snow winner1".
            execute = execute.replace("%kit%", Main.getInstance().getConfigSettings().kit());
            execute = execute.replace("%player%", winner.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), execute);
            Message.sendMessageAll("global_win", Pair.of("%player%", winner.getName()));
            // Clearing the set and resetting play lets the next round start empty.
            playerSet.clear();
            setPlay(false);
        }
    }
}
