// Stand-in for Bukkit's Skull block state: its kind and, for a player head, its owner.
package org.bukkit.block;

import org.bukkit.SkullType;

public class Skull extends BlockState {
	private final SkullType type;
	private final String owner;

	public Skull(SkullType type, String owner) {
		this.type = type;
		this.owner = owner;
	}

	public SkullType getSkullType() {
		return type;
	}

	public boolean hasOwner() {
		return owner != null && !owner.isEmpty();
	}

	public String getOwner() {
		return owner;
	}
}
