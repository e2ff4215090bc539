// Stand-in for Bukkit's Skeleton: normal or wither.
package org.bukkit.entity;

public class Skeleton extends LivingEntity {
	public enum SkeletonType {
		NORMAL, WITHER
	}

	private SkeletonType skeletonType = SkeletonType.NORMAL;

	public SkeletonType getSkeletonType() {
		return skeletonType;
	}

	public void setSkeletonType(SkeletonType type) {
		skeletonType = type;
	}

	@Override
	public String describe() {
		return super.describe() + " " + skeletonType;
	}
}
