package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Stand-in for the Minecraft server's event: a creature is about to spawn.
 */
public class CreatureSpawnEvent extends Event {
    private final Entity entity;

    public CreatureSpawnEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
