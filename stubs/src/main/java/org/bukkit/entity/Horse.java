// Stand-in for Bukkit's Horse: variant, age and tameness.
package org.bukkit.entity;

public class Horse extends LivingEntity {
	public enum Variant {
		HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE
	}

	private Variant variant = Variant.HORSE;
	private boolean adult = true, tamed;

	public void setVariant(Variant variant) {
		this.variant = variant;
	}

	public void setAdult() {
		adult = true;
	}

	public void setBaby() {
		adult = false;
	}

	public void setTamed(boolean tame) {
		tamed = tame;
	}

	@Override
	public String describe() {
		return super.describe() + " " + variant + (adult ? " adult" : " baby") + (tamed ? " tamed" : "");
	}
}
