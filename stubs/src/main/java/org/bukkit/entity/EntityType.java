// Stand-in for Bukkit's EntityType: the kinds the plug-ins check and spawn, with their classes.
package org.bukkit.entity;

public enum EntityType {
	EXPERIENCE_ORB(ExperienceOrb.class), ZOMBIE(Zombie.class), PIG_ZOMBIE(PigZombie.class), SKELETON(Skeleton.class),
	SPIDER(Spider.class), CREEPER(Creeper.class), HORSE(Horse.class), SHEEP(Sheep.class), SILVERFISH(Silverfish.class),
	CHICKEN(Chicken.class), PLAYER(Player.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}
