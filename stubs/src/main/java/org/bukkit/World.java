// Stand-in for Bukkit's World: its entities and skull blocks, spawning, lightning and dropped items.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	final List<Entity> entities = new ArrayList<>();
	private final Map<String, Block> blocks = new LinkedHashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Fixed, unlike Bukkit's per-world spawn point.
		return new Location(this, 0.5, 64, 0.5);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Block getBlockAt(int x, int y, int z) {
		Block block = blocks.get(x + " " + y + " " + z);
		// Unset blocks read as stone.
		return block != null ? block : new Block(x, y, z, Material.STONE);
	}

	public void setBlock(Block block) {
		blocks.put(block.getX() + " " + block.getY() + " " + block.getZ(), block);
	}

	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		return Bukkit.getServer().spawn(location, clazz, SpawnReason.CUSTOM);
	}

	public void strikeLightningEffect(Location loc) {
		Bukkit.getServer().print("[lightning] " + loc);
	}

	public void dropItem(Location loc, ItemStack item) {
		// Only prints, where Bukkit spawns and returns an Item.
		Bukkit.getServer().print("[dropped] " + item + " at " + loc);
	}
}
