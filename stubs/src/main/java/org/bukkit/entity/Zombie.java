// Stand-in for Bukkit's Zombie.
package org.bukkit.entity;

public class Zombie extends LivingEntity {
	private boolean baby;

	public void setBaby(boolean flag) {
		baby = flag;
	}

	@Override
	public String describe() {
		return super.describe() + (baby ? " baby" : "");
	}
}
