// Stand-in for Bukkit's Sheep: its wool colour.
package org.bukkit.entity;

import org.bukkit.DyeColor;

public class Sheep extends LivingEntity {
	private DyeColor color = DyeColor.WHITE;

	public DyeColor getColor() {
		return color;
	}

	public void setColor(DyeColor color) {
		this.color = color;
	}

	@Override
	public String describe() {
		return super.describe() + " " + color;
	}
}
