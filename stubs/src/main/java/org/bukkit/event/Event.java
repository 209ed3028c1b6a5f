package org.bukkit.event;

/**
 * Stand-in for the Minecraft server's event: keeps whether a handler cancelled it.
 */
public class Event {
    private boolean cancelled;

    /**
     * Unlike Bukkit, every event here is cancellable.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
