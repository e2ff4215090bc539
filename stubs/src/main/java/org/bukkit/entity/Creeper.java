// Stand-in for Bukkit's Creeper.
package org.bukkit.entity;

public class Creeper extends LivingEntity {
	private boolean powered;

	public void setPowered(boolean value) {
		powered = value;
	}

	@Override
	public String describe() {
		return super.describe() + (powered ? " powered" : "");
	}
}
