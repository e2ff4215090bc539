// Stand-in for Bukkit's Block: a block that is either a skull or stone.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final int x, y, z;
	private final Material type;
	private BlockState state;

	public Block(int x, int y, int z, Material type) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
		this.state = new BlockState();
	}

	public Block(int x, int y, int z, Skull skull) {
		this(x, y, z, Material.SKULL);
		this.state = skull;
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
