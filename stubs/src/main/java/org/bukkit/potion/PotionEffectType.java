// Stand-in for Bukkit's PotionEffectType: the effects the plug-ins give.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
	public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
