package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server's plug-in manager: the plug-ins by name and the event handlers
 * of their listeners.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public void register(String name, JavaPlugin plugin) {
        plugins.put(name, plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Command getCommand(String name) {
        return plugins.values().stream().map(plugin -> plugin.getCommand(name))
                .filter(Objects::nonNull).findFirst().orElse(null);
    }

    /**
     * Keeps each @EventHandler method; it is called for every event of its parameter's type.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Ignores the plugin, priority and ignoreCancelled; Bukkit orders handlers by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception reaches callEvent's caller here, whereas Bukkit logs
                    // it and keeps going.
                    throw new IllegalStateException(e.getCause());
                }
            });
        }
    }

    public void callEvent(Event event) {
        handlers.forEach(handler -> handler.accept(event));
    }
}
