/*
 * Bukkit plugin entry point that wires a snow-floor minigame together when the server enables it.
 * It stores itself in a static field, then builds a lazy config reader and, through the inner
 * Initialized helper, the floor list, WorldGuard handle, region helper and queue manager. The
 * order matters, because later steps read fields or config set by earlier ones. Last, it registers
 * the event listener and the "se" command, creates an idle Game in the configured world, and
 * starts the repeating CachedFloor check that drives eliminations.
 */
package ru.mirelio.snow;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

import ru.mirelio.snow.config.Config;
import ru.mirelio.snow.game.CachedFloor;
import ru.mirelio.snow.game.Game;
import ru.mirelio.snow.handlers.ListeningEvents;
import ru.mirelio.snow.handlers.commands.CommandSnowEvent;
import ru.mirelio.snow.queue.QueueManager;
import ru.mirelio.snow.utils.Floor;
import ru.mirelio.snow.utils.WorldGuardAPI;

public class Main extends JavaPlugin {
    @Getter
    private WorldGuardPlugin worldGuard;
    @Getter
    private Collection<Floor> floors;
    @Getter
    private Initialized initialized;
    @Getter
    private Game game;
    @Getter
    private WorldGuardAPI worldGuardAPI;
    @Getter
    protected int minPlayers = 2;
    @Getter
    private Config configSettings;
    @Getter
    private QueueManager queueManager;
    /**
     * Set at the start of onEnable and read by other classes through getInstance(); it is null
     * before that.
     */
    @Getter
    private static Main instance;

    @Override
    public void onEnable() {
        // This must run first, because Config and initFloors reach the plugin through
        // getInstance().
        instance = this;
        // Writes the bundled config.yml only when no file exists yet, so getConfig() below always
        // has the default keys to fall back on.
        saveDefaultConfig();
        configSettings = new Config();
        initialized = new Initialized();
        initialized.initFloors();
        // initWorldGuard must precede initWorldGuardAPI, which passes the worldGuard field along;
        // that field stays null when no WorldGuard plugin is loaded.
        initialized.initWorldGuard();
        initialized.initWorldGuardAPI();
        initialized.initQueueManager();
        Bukkit.getPluginManager().registerEvents(new ListeningEvents(this), this);
        getCommand("se").setExecutor(new CommandSnowEvent());
        // Bukkit.getWorld returns null for a name that matches no loaded world, and Game stores
        // whatever comes back.
        World world = Bukkit.getWorld(getConfigSettings().world());
        System.out.println("WORLD " + (world == null));
        game = new Game(false, world);
        // A delay and period of 20 ticks each run the check about once per second at the normal 20
        // ticks per second.
        new CachedFloor(this).runTaskTimer(this, 20L, 20L);
    }

    /**
     * The class is non-static, so its methods assign the outer plugin's fields directly.
     */
    class Initialized {

        void initWorldGuard() {
            if (Bukkit.getServer().getPluginManager().getPlugin("WorldGuard") != null) {
                worldGuard = (WorldGuardPlugin) getServer().getPluginManager().getPlugin("WorldGuard");
            }
        }

        void initFloors() {
            ConfigurationSection configurationSection = getConfig().getConfigurationSection("floors");
            floors = new ArrayList<>();
            // A missing "floors" section leaves the list empty.
            if (configurationSection != null) {
                for (String key : configurationSection.getKeys(false)) {
                    // getInt yields 0 for a missing index or y, so an incomplete entry still adds
                    // a floor at 0.
                    int index = configurationSection.getInt(key + ".index");
                    int y = configurationSection.getInt(key + ".y");
                    // Every floor gets the same configured region name, read once and then served
                    // from Config's cache.
                    String region = getInstance().getConfigSettings().region();
                    floors.add(new Floor(index, y, region, 10));
                }
            }
        }

        void initWorldGuardAPI() {
            worldGuardAPI = new WorldGuardAPI(getConfigSettings().region(), worldGuard);
        }

        void initQueueManager() {
            queueManager = new QueueManager(getInstance());
        }
    }
}
