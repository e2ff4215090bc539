// Stand-in for Bukkit's Block: a block that is either a skull or stone.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private final Material type;
	private BlockState state;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
		this.state = new BlockState();
	}

	public Block(World world, int x, int y, int z, Skull skull) {
		this(world, x, y, z, Material.SKULL);
		this.state = skull;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return type;
	}

	public BlockState getState() {
		return state;
	}
}
