// Stand-in for Bukkit's Location: a point in a world.
package org.bukkit;

public class Location {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public double distance(Location o) {
		if (o == null || o.world == null || world == null || o.world != world) {
			throw new IllegalArgumentException("Cannot measure distance between " + (world == null ? null : world.getName())
					+ " and " + (o == null || o.world == null ? null : o.world.getName()));
		}
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	/**
	 * Bukkit gives "Location{world=...,x=...,...}" with pitch and yaw; this stub gives the world
	 * name and x, y, z, space-separated.
	 */
	@Override
	public String toString() {
		return (world == null ? "null" : world.getName()) + " " + x + " " + y + " " + z;
	}
}
