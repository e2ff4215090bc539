// Stand-in for Bukkit's LivingEntity: health within its maximum, equipment, potion effects and killer.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	protected double health = 20, maxHealth = 20;
	private final EntityEquipment equipment = new EntityEquipment();
	protected final List<PotionEffect> effects = new ArrayList<>();
	private boolean removeWhenFarAway;
	protected Player killer;

	public void setMaxHealth(double max) {
		maxHealth = max;
		health = Math.min(health, max);
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but was " + health);
		}
		this.health = health;
	}

	public boolean isDead() {
		return health <= 0;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// This always appends and returns true, so effects of one type pile up. Bukkit refuses a
		// type the entity already has unless forced.
		return effects.add(effect);
	}

	public void setRemoveWhenFarAway(boolean remove) {
		removeWhenFarAway = remove;
	}

	public Player getKiller() {
		return killer;
	}

	@Override
	public String describe() {
		return super.describe() + " health=" + health + "/" + maxHealth + equipment + (effects.isEmpty() ? "" : " effects=" + effects)
				+ (removeWhenFarAway ? " despawns" : "");
	}
}
