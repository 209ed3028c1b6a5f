/*
 * Reads config.yml values on demand and caches each one in a single map under its own integer key.
 * The first call to a getter loads the value, and later calls return the cached copy, so config
 * edits after that first read are not seen by this instance. The keys must stay distinct because
 * all values share one map.
 */
package ru.mirelio.snow.config;

import java.util.HashMap;

import ru.mirelio.snow.Main;

public class Config {
    protected final int QUEUE = 11;
    protected final int REGION = 27;
    protected final int KIT = 30;
    protected final int COMMAND = 26;
    protected final int WORLD = 44;
    private final HashMap<Integer, Object> map = new HashMap<>();

    /**
     * getInt returns 0 for a missing key, so the cast below always has an Integer to unbox.
     */
    public int timeQueue() {
        if (!map.containsKey(QUEUE))
            map.put(QUEUE, Main.getInstance().getConfig().getInt("time-queue"));
        return (int) map.get(QUEUE);
    }

    public String region() {
        // A missing key stores null; containsKey is then true, so later calls return the cached
        // null without reading the config again.
        if (!map.containsKey(REGION))
            map.put(REGION, Main.getInstance().getConfig().getString("region"));
        return (String) map.get(REGION);
    }

    public String world() {
        if (!map.containsKey(WORLD))
            map.put(WORLD, Main.getInstance().getConfig().getString("world"));
        return (String) map.get(WORLD);
    }

    public String kit() {
        if (!map.containsKey(KIT))
            map.put(KIT, Main.getInstance().getConfig().getString("kit"));
        return (String) map.get(KIT);
    }

    public String command() {
        if (!map.containsKey(COMMAND))
            map.put(COMMAND, Main.getInstance().getConfig().getString("command"));
        return (String) map.get(COMMAND);
    }


}
