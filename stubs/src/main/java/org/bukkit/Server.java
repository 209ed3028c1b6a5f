/*
 * Bukkit's Server is an interface that the server software implements; this one is a concrete
 * class that also holds the world, a tick scheduler and a console for test lines.
 */
package org.bukkit;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for the Minecraft server and the start: one world named "world", the WorldGuard
 * stand-in, the plug-in that plugin.yml on the classpath names, a tick scheduler, and a console
 * that reads lines (see README.md).
 */
public class Server {
    private final List<String> log = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World("world");
    private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
    private final CommandSender console = message -> print("[Console] " + message);
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    /**
     * Starts the server with its working directory at root and enables the plug-in.
     */
    public Server(File root) throws ReflectiveOperationException {
        Bukkit.server = this;
        pluginManager.register("WorldGuard", worldGuard);
        JavaPlugin plugin = JavaPlugin.load(root);
        pluginManager.register(plugin.getName(), plugin);
        // onEnable runs at once with no onLoad before it, while Bukkit calls onLoad on each
        // plug-in before enabling any.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine())
            server.run(line);
    }

    /**
     * Runs one console line.
     */
    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        print("> " + line);
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "op":
                    player(words[1]).setOp(true);
                    break;
                case "region":
                    int[] c = Arrays.stream(words, 2, 8).mapToInt(Integer::parseInt).toArray();
                    worldGuard.getRegionManager(world).addRegion(new ProtectedRegion(words[1],
                            new BlockVector(Math.min(c[0], c[3]), Math.min(c[1], c[4]), Math.min(c[2], c[5])),
                            new BlockVector(Math.max(c[0], c[3]), Math.max(c[1], c[4]), Math.max(c[2], c[5]))));
                    break;
                case "give":
                    player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
                    break;
                case "move":
                    player(words[1]).teleport(location(words, 2));
                    break;
                case "break":
                    Block block = block(words, 2);
                    boolean cancelled = fire(new BlockBreakEvent(block, player(words[1])));
                    if (!cancelled) block.setType(Material.AIR);
                    print("cancelled " + cancelled + ", " + block.getType());
                    break;
                case "damage":
                    print("cancelled " + fire(new EntityDamageEvent(player(words[1]))));
                    break;
                case "spawn":
                    print("cancelled " + fire(new CreatureSpawnEvent(new Entity(location(words, 1)))));
                    break;
                case "quit":
                    Player player = player(words[1]);
                    fire(new PlayerQuitEvent(player));
                    world.players.remove(player);
                    break;
                case "tick":
                    tick(Integer.parseInt(words[1]));
                    break;
                case "block":
                    print(block(words, 1).getType());
                    break;
                case "player":
                    print(player(words[1]));
                    break;
                default:
                    if (words.length > 1 && words[1].startsWith("/"))
                        dispatchCommand(player(words[0]), line.substring(words[0].length()).trim());
                    else
                        dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
    }

    private Location location(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    private boolean fire(Event event) {
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    /**
     * The online player of that name; one not online joins the world at its spawn first.
     */
    public Player player(String name) {
        for (Player player : world.players)
            if (player.getName().equals(name)) return player;
        Player player = new Player(name, world.getSpawnLocation());
        world.players.add(player);
        return player;
    }

    /**
     * Lets ticks pass; each runs the tasks that are due, and a task that throws is reported and kept.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                try {
                    task.tick(currentTick);
                } catch (RuntimeException e) {
                    print("Task " + task.getTaskId() + " threw " + e);
                }
            }
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }

    public BukkitTask schedule(BukkitRunnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(++lastTaskId, runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    public void print(Object text) {
        log.add(String.valueOf(text));
        System.out.println(text);
    }

    public List<String> getLog() {
        return log;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split("\\s+");
        Command command = pluginManager.getCommand(words[0]);
        if (command == null) {
            print("Unknown command: " + line);
            return false;
        }
        // Before the executor runs, no permission declared for the command in plugin.yml is
        // tested, unlike Bukkit's plug-in commands. An unknown command is reported to the log, not
        // to the sender.
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Only printed to the log. Players' message lists never receive it, and no count of receivers
     * is returned, unlike Bukkit's broadcastMessage.
     */
    public void broadcastMessage(String message) {
        print("[Broadcast] " + message);
    }
}
