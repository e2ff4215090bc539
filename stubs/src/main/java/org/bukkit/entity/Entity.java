// Stand-in for Bukkit's Entity: position, custom name and passenger.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	protected Location location;
	private String customName;
	private boolean customNameVisible;
	private Entity passenger;

	public void setLocation(Location location) {
		this.location = location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public EntityType getType() {
		for (EntityType type : EntityType.values()) {
			if (type.getEntityClass() == getClass()) {
				return type;
			}
		}
		return EntityType.PLAYER;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	public boolean isEmpty() {
		return passenger == null;
	}

	public boolean eject() {
		boolean had = passenger != null;
		passenger = null;
		return had;
	}

	public boolean setPassenger(Entity passenger) {
		this.passenger = passenger;
		return true;
	}

	/** One line for the stand-in server's "entities" listing. */
	public String describe() {
		return getType() + (customName != null ? " \"" + customName + "\"" + (customNameVisible ? " (name shown)" : " (name hidden)") : "")
				+ " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ()
				+ (passenger != null ? " rider=" + passenger.getType() : "");
	}
}
