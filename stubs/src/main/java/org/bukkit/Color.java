// Stand-in for Bukkit's Color: an RGB value.
package org.bukkit;

public final class Color {
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		// No 0 to 255 check, unlike Bukkit, which throws IllegalArgumentException.
		return new Color((red << 16) | (green << 8) | blue);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}

	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
