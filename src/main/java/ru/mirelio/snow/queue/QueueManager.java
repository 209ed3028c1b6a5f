/*
 * Gathers players into a join queue, counts down, then scatters them over the arena region and
 * hands them to the game. start opens the queue, resets the game and schedules a timer that runs
 * once a second. add accepts players only while the queue is open. When the countdown ends, the
 * timer calls teleport, which either disbands the queue or moves every queued player. The shared
 * time field holds the countdown and is refilled from timeQueue after each run.
 */
package ru.mirelio.snow.queue;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Random;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.util.org.apache.commons.lang3.tuple.Pair;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import ru.mirelio.snow.Main;
import ru.mirelio.snow.utils.Floor;
import ru.mirelio.snow.utils.FloorUtils;
import ru.mirelio.snow.utils.Message;

@Getter
public class QueueManager {

    private final Main plugin;
    private final Random random = new Random();
    @Setter private boolean queueOpen;
    private int time;
    private final Queue<Player> players = new ArrayDeque<>();

    public QueueManager(Main plugin) {
        this.plugin = plugin;
        queueOpen = false;
        this.time = Main.getInstance().getConfigSettings().timeQueue();
    }

    /**
     * The checks run in order: closed queue, carried items, already queued. The first failure
     * sends its own message and returns false without queuing the player.
     */
    public boolean add(Player player) {
        if (!queueOpen) {
            Message.sendMessage("dont_play", player);
            return false;
        }

        // A player may join only with empty armor and inventory slots.
        if (hasItems(player.getInventory().getArmorContents()) || hasItems(player.getInventory().getContents())) {
            Message.sendMessage("items", player);
            return false;
        }

        if (getPlayers().contains(player)) {
            Message.sendMessage("already_in_queue", player);
            return false;
        }

        players.add(player);
        return true;
    }

    private boolean hasItems(ItemStack[] itemStacks) {
        for (ItemStack itemStack : itemStacks) {
            if (itemStack != null && itemStack.getType() != Material.AIR) return true;
        }
        return false;
    }

    public void start() {
        setQueueOpen(true);
        Main.getInstance().getGame().reset();
        // The first tick comes after 20 ticks (one second) and then repeats every second. The task
        // id is discarded, so the timer stops only through its own cancel.
        new BukkitRunnable() {

            @Override
            public void run() {
                if (time > 0) {
                    time -= 1;

                    // Announces every tenth of the configured time, plus every second of the last
                    // five, in whole numbers. For example, timeQueue 60 gives a step of 6, so it
                    // announces at 54, 48, … and at 5 to 1.
                    if (time * 10 % Main.getInstance().getConfigSettings().timeQueue() == 0 || time <= 5 && time > 0) {
                        Message.sendMessageAll("iter_info", Pair.of("%time%", String.valueOf(time)));
                    }
                } else {
                    setQueueOpen(false);
                    teleport();
                    time = Main.getInstance().getConfigSettings().timeQueue();
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 20L, 20L).getTaskId();
    }

    public void teleport() {
        // With no floors there is nowhere to drop the players, so the event is disbanded too.
        if (!checkMinPlayers() || plugin.getFloors().isEmpty()) {
            handleDisband();
            return;
        }

        while (!players.isEmpty()) {
            Player player = players.poll();

            ProtectedRegion region = plugin.getWorldGuardAPI().getRegion();
            BlockVector min = region.getMinimumPoint();
            BlockVector max = region.getMaximumPoint();

            // Adding 1 makes both bounds reachable. For a region from x 10 to 19 the call is
            // nextInt(10), so x covers 10 to 19 inclusive.
            int randomX = min.getBlockX() + random.nextInt(max.getBlockX() - min.getBlockX() + 1);
            int randomZ = min.getBlockZ() + random.nextInt(max.getBlockZ() - min.getBlockZ() + 1);

            Floor highest = FloorUtils.getHightFloor();

            // The clone keeps the player's world, yaw and pitch. Only x, z and a height two blocks
            // above the highest floor's y are replaced.
            Location location = player.getLocation().clone();
            location.setX(randomX);
            location.setZ(randomZ);
            location.setY(highest.getY() + 2);

            player.teleport(location);

            plugin.getGame().addPlayer(player);
        }

        plugin.getGame().setPlay(true);
        setQueueOpen(false);
    }

    private void handleDisband() {
        players.clear();
        Message.sendMessageAll("few_players");
    }

    public boolean checkMinPlayers() {
        return players.size() >= plugin.getMinPlayers();
    }
}
