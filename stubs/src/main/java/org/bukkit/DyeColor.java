// Stand-in for Bukkit's DyeColor: the sixteen wool colours in their data-value order.
package org.bukkit;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	public static DyeColor getByData(byte data) {
		return data >= 0 && data < 16 ? values()[data] : null;
	}
}
