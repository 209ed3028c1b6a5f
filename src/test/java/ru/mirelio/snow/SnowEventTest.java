package ru.mirelio.snow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Each job of the plug-in, run through the stand-in server's console lines, then the rules they rest on.
 */
class SnowEventTest {
    private static final String USAGE_JOIN = "§c/se join - Зайти в игру";
    /**
     * The region command sorts the corners, giving x 0..10, y 40..70 and z 0..10. The set line
     * gives floors at y 60 and 50, which the test at setSavesFloors shows are saved as index 1 and
     * index 2.
     */
    private static final String[] ARENA = {"region arena 0 40 0 10 70 10", "/se set 60 50"};
    /**
     * JUnit hands each test a new empty folder, so a config.yml written by one test never reaches
     * another.
     */
    @TempDir
    File dir;
    Server server;

    @BeforeEach
    void enable() throws Exception {
        // Constructing the Server enables a new plug-in instance and points Bukkit at this server,
        // so no state carries over between tests.
        server = new Server(dir);
    }

    /** Runs the lines and returns what the server printed meanwhile, echoes left out. */
    List<String> run(String... lines) {
        // The log is kept across calls, so its size before the run marks where this call's output
        // begins.
        int from = server.getLog().size();
        Arrays.stream(lines).forEach(server::run);
        // Server.run prints each line it runs with a "> " prefix; dropping those echoes leaves
        // only the responses.
        return server.getLog().subList(from, server.getLog().size()).stream()
                .filter(line -> !line.startsWith("> ")).collect(Collectors.toList());
    }

    /** Starts the event with these players queued and lets the countdown end. */
    List<String> startGame(String... names) {
        run(ARENA);
        run("/se start");
        // A first word that is no console keyword, followed by a word starting with "/", runs as
        // that player's command. A name not yet online is created at the stub spawn 0, 100, 0.
        Arrays.stream(names).forEach(name -> run(name + " /se join"));
        // The tests below show 1240 ticks is enough for the countdown to end and the game to
        // start, or to be cancelled when too few players joined.
        return run("tick 1240");
    }

    Player player(String name) {
        return server.player(name);
    }

    @Test
    void enableSavesDefaultConfigAndReadsFloorsBack() throws Exception {
        // The default config must already exist after the constructor alone, before any line runs.
        assertTrue(new File(dir, "plugins/SnowEvent/config.yml").isFile());
        run(ARENA);
        server = new Server(dir);
        run("region arena 0 40 0 10 70 10", "/se reset");
        // Snow at both y 60 and y 50 shows that both saved floors came back.
        assertEquals(Arrays.asList("SNOW_BLOCK", "SNOW_BLOCK"), run("block 3 50 7", "block 3 60 7"));
    }

    @Test
    void usageShowsOnlyWhatTheSenderMayUse() {
        // Only Ann is made an operator. Bob gets just the join usage line, while Ann gets four
        // lines.
        run("Bob /se", "op Ann", "Ann /se");
        assertEquals(Arrays.asList(USAGE_JOIN), player("Bob").getMessages());
        assertEquals(4, player("Ann").getMessages().size());
    }

    @Test
    void setSavesFloorsInConfigAndLiveList() throws Exception {
        run("/se set 60 50");
        // Reads the file from disk with SnakeYAML, independently of the plug-in, so the assertion
        // proves the floors were actually written. Under floors, each entry holds an index and a
        // y.
        Map<?, ?> config = new Yaml().load(new String(Files.readAllBytes(new File(dir, "plugins/SnowEvent/config.yml").toPath()), "UTF-8"));
        assertEquals("[{index=1, y=60}, {index=2, y=50}]", ((Map<?, ?>) config.get("floors")).values().toString());
        assertEquals(2, Main.getInstance().getFloors().size());
    }

    @Test
    void setRefusalsKeepEarlierFloors() {
        // Bob is not an operator, so his set is refused. After the console's set, the assertion
        // below expects only y 40 in the live list, so nothing from "x" onward becomes a floor.
        run("Bob /se set 70", "/se set 40 x 30");
        assertEquals(Arrays.asList("§cУ вас нет прав"), player("Bob").getMessages());
        assertEquals("[40]", Main.getInstance().getFloors().stream().map(floor -> floor.getY()).collect(Collectors.toList()).toString());
    }

    @Test
    void resetFillsEveryFloorFromMinToMaxCorner() {
        run(ARENA);
        run("/se reset");
        // Both floor corners (0,50,0) and (10,60,10) count as inside. (5,55,5) lies between the
        // floors and stays AIR, and x 11 is past the region's edge, so it stays AIR as well.
        assertEquals(Arrays.asList("SNOW_BLOCK", "SNOW_BLOCK", "SNOW_BLOCK", "AIR", "AIR"),
                run("block 10 60 10", "block 0 50 0", "block 10 50 0", "block 5 55 5", "block 11 60 10"));
    }

    @Test
    void startDropsQueuedPlayersOnTopFloorWithSpade() {
        List<String> printed = startGame("Bob", "Ann");
        assertTrue(Main.getInstance().getGame().isPlay());
        assertEquals(Arrays.asList("SNOW_BLOCK"), run("block 3 50 7"));
        for (String name : new String[]{"Bob", "Ann"}) {
            Location location = player(name).getLocation();
            // Both players are expected two blocks above the top floor at 60, somewhere within the
            // region's x and z.
            assertEquals(62, location.getY());
            assertTrue(location.getX() >= 0 && location.getX() <= 10 && location.getZ() >= 0 && location.getZ() <= 10);
            assertEquals("[DIAMOND_SPADE {DIG_SPEED=10}]", player(name).getInventory().toString());
        }
        // Server.tick prints "Task <id> threw" whenever a scheduled task throws, so the absence of
        // such a line means every task ran through the countdown and start without error.
        assertFalse(printed.stream().anyMatch(line -> line.contains("Task")), printed.toString());
    }

    @Test
    void startRefusalsAndDisband() {
        run(ARENA);
        run("Bob /se start");
        assertEquals(Arrays.asList("§cУ вас нет прав"), player("Bob").getMessages());
        run("/se start", "Bob /se join");
        // A second start while the queue is still open is refused on the console.
        assertEquals(Arrays.asList("[Console] §cНабор уже идёт"), run("/se start"));
        assertTrue(run("tick 1240").contains("[Broadcast] §cНедостаточно игроков, ивент отменён"));
        assertFalse(Main.getInstance().getGame().isPlay());
        // With only Bob queued, the event is cancelled and Bob stays at y 100, the stub spawn
        // height, so he was never moved.
        assertEquals(100, player("Bob").getLocation().getY());
    }

    @Test
    void countdownAnnouncesEachTenthAndTheLastFive() {
        run(ARENA);
        run("/se start");
        List<String> announced = run("tick 1180").stream().filter(line -> line.contains("через"))
                .map(line -> line.replaceAll("\\D", "")).collect(Collectors.toList());
        assertEquals(Arrays.asList("54", "48", "42", "36", "30", "24", "18", "12", "6", "5", "4", "3", "2", "1"), announced);
    }

    @Test
    void joinEntersTheOpenQueue() {
        run(ARENA);
        run("/se start", "Bob /se join");
        assertEquals(Arrays.asList("§aВы вошли в очередь"), player("Bob").getMessages());
        assertEquals(1, Main.getInstance().getQueueManager().getPlayers().size());
    }

    @Test
    void joinRefusals() {
        assertEquals(Arrays.asList("[Bob] §cСейчас нет набора в игру"), run("Bob /se join"));
        run(ARENA);
        // The dirt gives Bob a non-empty inventory before he joins. Ann's helmet goes straight
        // into armour slot 3, Bukkit's helmet slot.
        run("/se start", "give Bob DIRT", "Bob /se join");
        player("Ann").getInventory().getArmorContents()[3] = new ItemStack(Material.DIAMOND_HELMET);
        run("Ann /se join", "Carl /se join", "Carl /se join");
        assertEquals("§cОсвободите инвентарь и снимите броню", last("Bob"));
        assertEquals("§cОсвободите инвентарь и снимите броню", last("Ann"));
        assertEquals("§cВы уже в очереди", last("Carl"));
        assertEquals(1, Main.getInstance().getQueueManager().getPlayers().size());
        // The console's join adds no one to the queue.
        run("/se join");
        assertEquals(1, Main.getInstance().getQueueManager().getPlayers().size());
    }

    String last(String name) {
        List<String> messages = player(name).getMessages();
        return messages.get(messages.size() - 1);
    }

    @Test
    void breakRules() {
        run(ARENA);
        run("/se reset", "move Bob 5 61 5");
        // Before any game, breaking a floor block is cancelled and the snow stays in place.
        assertEquals(Arrays.asList("cancelled true, SNOW_BLOCK"), run("break Bob 5 60 5"));
        startGame("Bob", "Ann");
        // Stone placed between the floors is still inside the region, and breaking it during the
        // game is cancelled.
        Bukkit.getWorld("world").getBlockAt(5, 55, 5).setType(Material.STONE);
        run("move Bob 5 61 5");
        assertEquals(Arrays.asList("cancelled true, STONE"), run("break Bob 5 55 5"));
        // The stub sets AIR only when a break is not cancelled, so AIR after a cancelled break
        // means the plug-in cleared the block itself. The next line shows the neighbouring block
        // stays.
        assertEquals(Arrays.asList("cancelled true, AIR"), run("break Bob 5 60 5"));
        assertEquals(Arrays.asList("SNOW_BLOCK"), run("block 6 60 5"));
    }

    @Test
    void fallenPlayerIsOutAndLastOneWins() {
        startGame("Bob", "Ann");
        // Carl never queued, so dropping him to y 44, below the floor at 50, leaves him and his
        // dirt alone. Ann, a player in the game, is out within 20 ticks: she is sent to spawn with
        // an emptied inventory, and Bob, the last one left, also goes to spawn.
        List<String> printed = run("give Carl DIRT", "move Carl 5 44 5", "move Ann 5 44 5", "tick 20");
        assertEquals("Carl at 5.0 44.0 5.0 holds [DIRT]", run("player Carl").get(0));
        assertEquals("0.0 100.0 0.0", player("Ann").getLocation().toString());
        assertEquals("[]", player("Ann").getInventory().toString());
        assertEquals("0.0 100.0 0.0", player("Bob").getLocation().toString());
        // The plug-in dispatches "kit snow Bob" as a command the stub does not know, so "Unknown
        // command" is printed before the winner broadcast.
        assertEquals(Arrays.asList("Unknown command: kit snow Bob", "[Broadcast] §6Игрок Bob победил в сплифе!"), printed);
        assertFalse(Main.getInstance().getGame().isPlay());
    }

    @Test
    void quitLeavesQueueAndGame() {
        run(ARENA);
        run("/se start", "Carl /se join", "quit Carl");
        assertTrue(Main.getInstance().getQueueManager().getPlayers().isEmpty());
        startGame("Bob", "Ann");
        // Ann quitting leaves Bob alone, which ends the game the same way as a fall: the kit line
        // appears and play stops.
        assertTrue(run("quit Ann").contains("Unknown command: kit snow Bob"));
        assertFalse(Main.getInstance().getGame().isPlay());
    }

    @Test
    void noCreatureSpawnsInRegion() {
        run(ARENA);
        // Only a spawn inside the region, at (5,50,5), is cancelled.
        assertEquals(Arrays.asList("cancelled true", "cancelled false"), run("spawn 5 50 5", "spawn 50 50 50"));
    }

    @Test
    void noPlayerTakesDamageInRegion() {
        run(ARENA);
        // At spawn, y 100 is above the region's top at 70, so damage goes through there. Inside
        // the region at (5,50,5), it is cancelled.
        assertEquals(Arrays.asList("cancelled false", "cancelled true"), run("damage Bob", "move Bob 5 50 5", "damage Bob"));
    }
}
