// Stand-in for Bukkit's EntityEquipment: armour, both hands and the main hand's drop chance.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack helmet, chestplate, leggings, boots, mainHand, offHand;
	private Float handDropChance;

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	public void setItemInHand(ItemStack item) {
		mainHand = item;
	}

	public void setItemInMainHand(ItemStack item) {
		mainHand = item;
	}

	public void setItemInOffHand(ItemStack item) {
		offHand = item;
	}

	public void setItemInHandDropChance(float chance) {
		handDropChance = chance;
	}

	public void setItemInMainHandDropChance(float chance) {
		handDropChance = chance;
	}

	@Override
	public String toString() {
		return (mainHand != null ? " hand=[" + mainHand + "]" : "") + (handDropChance != null ? " handDropChance=" + handDropChance : "")
				+ (offHand != null ? " offhand=[" + offHand + "]" : "") + (helmet != null ? " helmet=[" + helmet + "]" : "")
				+ (chestplate != null ? " chestplate=[" + chestplate + "]" : "") + (leggings != null ? " leggings=[" + leggings + "]" : "")
				+ (boots != null ? " boots=[" + boots + "]" : "");
	}
}
