// Stand-in for Bukkit's CreatureSpawnEvent: an entity about to be added to its world, and why.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

/**
 * This has cancel methods but, unlike Bukkit's, implements no Cancellable and knows only five
 * spawn reasons.
 */
public class CreatureSpawnEvent extends Event {
	public enum SpawnReason {
		NATURAL, DEFAULT, REINFORCEMENTS, CHUNK_GEN, CUSTOM
	}

	private final Entity entity;
	private final SpawnReason reason;
	private boolean cancelled;

	public CreatureSpawnEvent(Entity entity, SpawnReason reason) {
		this.entity = entity;
		this.reason = reason;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public Location getLocation() {
		return entity.getLocation();
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
