package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server's plug-in base class: plugin.yml, the data folder, config.yml
 * and the declared commands.
 */
public class JavaPlugin {
    private String name;
    private File dataFolder;
    private final Map<String, Command> commands = new HashMap<>();
    private ConfigurationSection config;

    public void onEnable() {
    }

    /**
     * Creates the main class that plugin.yml on the classpath names, with the data folder
     * plugins/NAME/ under root.
     */
    public static JavaPlugin load(File root) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(root, "plugins/" + plugin.name);
        Object declared = description.get("commands");
        // Each command gets a bare Command without plugin.yml's description, usage or aliases,
        // unlike Bukkit's PluginCommand.
        if (declared instanceof Map)
            for (Object command : ((Map<?, ?>) declared).keySet()) plugin.commands.put((String) command, new Command());
        return plugin;
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    public void saveDefaultConfig() {
        if (configFile().exists()) return;
        dataFolder.mkdirs();
        try (InputStream resource = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(resource, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ConfigurationSection getConfig() {
        if (config == null) {
            Map<String, Object> values = null;
            if (configFile().exists()) {
                try (Reader reader = Files.newBufferedReader(configFile().toPath(), StandardCharsets.UTF_8)) {
                    values = new Yaml().load(reader);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            // Reads only the file on disk; Bukkit's getConfig also sets the jar's config.yml as
            // defaults.
            config = new ConfigurationSection(values == null ? new LinkedHashMap<>() : values);
        }
        return config;
    }

    public void saveConfig() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.write(configFile().toPath(), new Yaml(options).dump(getConfig().getValues()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Bukkit's saveConfig logs a failed write instead of throwing it to the caller.
            throw new UncheckedIOException(e);
        }
    }
}
