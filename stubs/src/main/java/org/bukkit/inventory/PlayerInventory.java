// Stand-in for Bukkit's PlayerInventory: 36 storage slots, the held slot, and slot 40 for the off hand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[41];
	private int held;

	public int getSize() {
		return 36;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public int firstEmpty() {
		for (int i = 0; i < 36; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Adds to a similar stack below 64 or to the first empty slot; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			ItemStack item = items[n];
			int slot = -1;
			for (int i = 0; i < 36 && slot < 0; i++) {
				if (item.isSimilar(slots[i]) && slots[i].getAmount() + item.getAmount() <= 64) {
					slot = i;
				}
			}
			if (slot >= 0) {
				slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
			} else if (firstEmpty() >= 0) {
				slots[firstEmpty()] = item;
			} else {
				left.put(n, item);
			}
		}
		return left;
	}

	/** Removes every stack equal to the given one. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(Material.AIR, 0) : slots[held];
	}

	public void setItemInHand(ItemStack item) {
		setItem(held, item);
	}
}
