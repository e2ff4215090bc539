/*
 * Replaces certain naturally generated mobs with customised copies whenever the matching switch in
 * Configuration is on. For each handled type it cancels the incoming spawn, spawns a fresh entity
 * of the same class at the same location, and then sets its health, despawn behaviour, dyed
 * leather armour and random held items. Spiders can also get a rider, and horses and sheep get
 * random traits. The two roll values drawn at the start are shared by the spider-rider and
 * creeper-charging branches. getColorArmor builds every piece of dyed armour used here.
 */
package me.talvetor.info;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CreatureSpawnEventListener implements Listener {

	/**
	 * Runs once per creature spawn. The type checks below are independent ifs rather than
	 * else-ifs, so every block whose type and switch match will run.
	 */
	@EventHandler
	public void onCreatureSpawnEvent(CreatureSpawnEvent event) {

		// Math.round(random*100 + 1) gives an integer from 1 to 101. For example, a draw of 0.4
		// becomes 41.
		int chance1 = (int) Math.round((Math.random() * 100) + 1);
		int chance2 = (int) Math.round((Math.random() * 100) + 1);

		// Only these four spawn reasons are handled. Replacements created through World.spawn are
		// raised with a custom reason, so they are not caught and replaced again here.
		if (event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL) || event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.DEFAULT)
				|| event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.REINFORCEMENTS)
				|| event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.CHUNK_GEN)) {

			// The original zombie is cancelled and a new one is built. The replacement is what
			// carries the custom health and gear.
			if (event.getEntityType().equals(EntityType.ZOMBIE) && Configuration.customzombiespawn) {
				event.setCancelled(true);

				Zombie zombie = event.getEntity().getWorld().spawn(event.getLocation(), Zombie.class);
				// The maximum is set before the health because Bukkit rejects a health value above
				// the current maximum. A configured health greater than 20 would therefore throw
				// here.
				zombie.setMaxHealth(20.0);
				zombie.setHealth(Configuration.customzombiehealth);
				zombie.setRemoveWhenFarAway(true);
				// These RGB triples set the leather dye colours. Each call creates a new ItemStack
				// through getColorArmor.
				zombie.getEquipment().setChestplate(getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(40, 170, 180)));
				zombie.getEquipment().setLeggings(getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(49, 46, 153)));
				zombie.getEquipment().setBoots(getColorArmor(Material.LEATHER_BOOTS, Color.fromRGB(49, 46, 153)));

				// Candidate weapons and tools. The index is drawn uniformly from 0 to size-1,
				// which here is 0 to 11.
				List<Material> materials = Arrays.asList(Material.GOLD_SWORD, Material.IRON_SWORD, Material.WOOD_SWORD, Material.STONE_SWORD, Material.GOLD_AXE,
						Material.IRON_AXE, Material.WOOD_AXE, Material.STONE_AXE, Material.GOLD_PICKAXE, Material.IRON_PICKAXE, Material.WOOD_PICKAXE,
						Material.STONE_PICKAXE);
				Random random = new Random();

				// The server version string selects the equipment API. The 1.9 string uses main
				// and off hand, which are rolled independently, while the listed 1.8 strings use
				// the single hand. Any other version gets no held item.
				if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
					zombie.getEquipment().setItemInMainHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
					zombie.getEquipment().setItemInOffHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
				} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")
						|| Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
					zombie.getEquipment().setItemInHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
				}
			}

			if (event.getEntityType().equals(EntityType.PIG_ZOMBIE) && Configuration.custompigzombiespawn) {
				event.setCancelled(true);

				PigZombie pigzombie = event.getEntity().getWorld().spawn(event.getLocation(), PigZombie.class);
				pigzombie.setMaxHealth(20.0);
				pigzombie.setHealth(Configuration.custompigzombiehealth);
				pigzombie.setRemoveWhenFarAway(true);

				// This list mixes items and blocks. Whatever is drawn is only held and, because of
				// the drop chance below, is never dropped.
				List<Material> materials = Arrays.asList(Material.GOLD_SWORD, Material.BOOK, Material.STONE_SWORD, Material.DRAGON_EGG, Material.TNT,
						Material.WOOD_SWORD, Material.BONE, Material.STONE_AXE, Material.FEATHER, Material.PORTAL);
				Random random = new Random();

				if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
					pigzombie.getEquipment().setItemInMainHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
					// A drop chance of 0.0f means the held item does not drop when this mob dies.
					pigzombie.getEquipment().setItemInMainHandDropChance(0.0f);
				} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")
						|| Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
					pigzombie.getEquipment().setItemInHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
					pigzombie.getEquipment().setItemInHandDropChance(0.0f);
				}
			}

			// The entity is cast to read its skeleton type. Only NORMAL skeletons are replaced in
			// this block, and the WITHER type is handled in the next one.
			if (event.getEntityType().equals(EntityType.SKELETON) && Configuration.customskeletonspawn) {
				Skeleton skeletonEntity = (Skeleton) event.getEntity();

				if (skeletonEntity.getSkeletonType().equals(Skeleton.SkeletonType.NORMAL)) {
					event.setCancelled(true);
					Skeleton skeleton = event.getEntity().getWorld().spawn(event.getLocation(), Skeleton.class);
					skeleton.setMaxHealth(20.0);
					skeleton.setHealth(Configuration.customskeletonhealth);
					skeleton.setRemoveWhenFarAway(true);

					if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
						skeleton.getEquipment().setItemInMainHand(new ItemStack(Material.BOW, 1));
						skeleton.getEquipment().setItemInOffHand(new ItemStack(Material.ARROW, 16));
					} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")
							|| Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
						skeleton.getEquipment().setItemInHand(new ItemStack(Material.BOW, 1));
					}

					skeleton.getEquipment().setChestplate(getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(220, 220, 220)));
					skeleton.getEquipment().setLeggings(getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(220, 220, 220)));
					skeleton.getEquipment().setBoots(getColorArmor(Material.LEATHER_BOOTS, Color.fromRGB(220, 220, 220)));
				}
			}

			// Same type and switch test as above. In this block only the WITHER skeleton type is
			// replaced.
			if (event.getEntityType().equals(EntityType.SKELETON) && Configuration.customskeletonspawn) {
				Skeleton skeletonEntity = (Skeleton) event.getEntity();

				if (skeletonEntity.getSkeletonType().equals(Skeleton.SkeletonType.WITHER)) {
					event.setCancelled(true);
					Skeleton skeleton = event.getEntity().getWorld().spawn(event.getLocation(), Skeleton.class);
					skeleton.setMaxHealth(20.0);
					skeleton.setHealth(Configuration.customskeletonhealth);
					skeleton.setRemoveWhenFarAway(true);

					List<Material> materials = Arrays.asList(Material.GOLD_SWORD, Material.IRON_SWORD, Material.WOOD_SWORD, Material.STONE_SWORD, Material.GOLD_AXE,
							Material.IRON_AXE, Material.WOOD_AXE, Material.STONE_AXE, Material.GOLD_PICKAXE, Material.IRON_PICKAXE, Material.WOOD_PICKAXE,
							Material.STONE_PICKAXE);
					Random random = new Random();

					if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
						skeleton.getEquipment().setItemInMainHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
						skeleton.getEquipment().setItemInOffHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
					} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")
							|| Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
						skeleton.getEquipment().setItemInHand(new ItemStack(materials.get(random.nextInt(materials.size()))));
					}

					// Integer.MAX_VALUE ticks keeps the invisibility effect on for as long as the
					// mob lives, with amplifier 1. The helmet and boots are set after it.
					skeleton.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
					skeleton.getEquipment().setHelmet(new ItemStack(Material.SKULL_ITEM, 1, (short) 1));
					skeleton.getEquipment().setBoots(getColorArmor(Material.LEATHER_BOOTS, Color.fromRGB(60, 60, 60)));
				}
			}

			// Every natural spider is replaced. The rider logic below only runs when
			// allspidersarejockeys is on.
			if (event.getEntityType().equals(EntityType.SPIDER) && Configuration.customspiderspawn) {
				event.setCancelled(true);

				Spider spider = event.getEntity().getWorld().spawn(event.getLocation(), Spider.class);
				spider.setMaxHealth(20.0);
				spider.setHealth(Configuration.customspiderhealth);
				spider.setRemoveWhenFarAway(true);

				// A newly spawned spider has no passenger, so this test normally passes. chance1,
				// which runs from 1 to 101, then picks exactly one of three bands.
				if (spider.isEmpty() && Configuration.allspidersarejockeys) {

					// Band 1 to 33: a bow-wielding skeleton in light grey armour, carrying the
					// passenger health, is mounted on the spider.
					if (chance1 <= 33) {
						spider.eject();
						Skeleton skeleton = event.getEntity().getWorld().spawn(event.getLocation(), Skeleton.class);

						if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
							skeleton.getEquipment().setItemInMainHand(new ItemStack(Material.BOW, 1));
							skeleton.getEquipment().setItemInOffHand(new ItemStack(Material.ARROW, 16));
						} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")
								|| Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
							skeleton.getEquipment().setItemInHand(new ItemStack(Material.BOW, 1));
						}

						skeleton.getEquipment().setChestplate(getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(220, 220, 220)));
						skeleton.getEquipment().setLeggings(getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(220, 220, 220)));
						skeleton.getEquipment().setBoots(getColorArmor(Material.LEATHER_BOOTS, Color.fromRGB(220, 220, 220)));

						skeleton.setMaxHealth(20.0);
						skeleton.setHealth(Configuration.spiderpassengerhealth);
						skeleton.setRemoveWhenFarAway(true);
						spider.setPassenger(skeleton);
					}

					// Band 66 to 101: a chicken is spawned carrying a baby zombie. This pair is
					// only placed at the spider's location and is not mounted on the spider.
					if (chance1 >= 66) {
						Chicken chicken = event.getEntity().getWorld().spawn(event.getLocation(), Chicken.class);
						chicken.setMaxHealth(30);
						chicken.setHealth(30);

						Zombie zombie = event.getEntity().getWorld().spawn(event.getLocation(), Zombie.class);
						zombie.setMaxHealth(20.0);
						zombie.setHealth(Configuration.spiderpassengerhealth);
						zombie.setRemoveWhenFarAway(true);
						zombie.setBaby(true);
						chicken.setPassenger(zombie);
					}

					// Band 34 to 65: a creeper is mounted on the spider instead.
					if (chance1 > 33 && chance1 < 66) {
						spider.eject();
						Creeper creeper = event.getEntity().getWorld().spawn(event.getLocation(), Creeper.class);
						creeper.setMaxHealth(20.0);
						creeper.setHealth(Configuration.spiderpassengerhealth);
						creeper.setRemoveWhenFarAway(true);

						// With chance1 between 34 and 65 the first term ranges from negative up to
						// 25, so powering needs chance2 and both random factors to be high. For
						// example, chance1 = 65 and chance2 = 101 give a maximum of 25 + 101 =
						// 126, which is above 110.
						if ((Math.random() * (chance1 - 40)) + (Math.random() * chance2) > 110) {
							creeper.setPowered(true);
						}
						spider.setPassenger(creeper);
					}
				}
			}

			if (event.getEntityType().equals(EntityType.CREEPER) && Configuration.customcreeperspawn) {
				event.setCancelled(true);
				Creeper creeper = event.getEntity().getWorld().spawn(event.getLocation(), Creeper.class);
				creeper.setMaxHealth(20.0);
				creeper.setHealth(Configuration.customcreeperhealth);
				creeper.setRemoveWhenFarAway(true);

				// The same power roll is used here, but chance1 can reach 101, so the first term
				// can go as high as 61. When chance1 is below 40 the first term is zero or
				// negative.
				if (Configuration.setpoweredcreepers && (Math.random() * (chance1 - 40)) + (Math.random() * chance2) > 110) {
					creeper.setPowered(true);
				}
			}

			// Horse replacement. Every trait below is decided by a separate Math.random draw.
			if (event.getEntityType().equals(EntityType.HORSE) && Configuration.customhorsespawn) {
				event.setCancelled(true);

				Horse horse = event.getEntity().getWorld().spawn(event.getLocation(), Horse.class);
				// The maximum is raised to 80 so that a configured horse health of up to 80 is
				// accepted by setHealth.
				horse.setMaxHealth(80.0);
				horse.setHealth(Configuration.customhorsehealth);
				horse.setRemoveWhenFarAway(true);

				// The roll runs from 1 to 51, and tamed only on 5 or less. That is about a
				// one-in-ten chance.
				if (Math.round((Math.random() * 50) + 1) > 5) {
					horse.setTamed(false);
				} else {
					horse.setTamed(true);
				}

				// The roll runs from 1 to 36, and baby only on 1 or 2.
				if (Math.round((Math.random() * 35) + 1) >= 3) {
					horse.setAdult();
				} else {
					horse.setBaby();
				}

				// Each variant check draws its own 1-to-5 roll. A later matching check overwrites
				// an earlier variant, and if none match the spawned default stays.
				if (Math.round((Math.random() * 4) + 1) == 1) {
					horse.setVariant(Horse.Variant.HORSE);
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}

				if (Math.round((Math.random() * 4) + 1) == 2) {
					horse.setVariant(Horse.Variant.SKELETON_HORSE);
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}

				if (Math.round((Math.random() * 4) + 1) == 3) {
					horse.setVariant(Horse.Variant.UNDEAD_HORSE);
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}

				if (Math.round((Math.random() * 4) + 1) == 4) {
					horse.setVariant(Horse.Variant.DONKEY);
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}

				if (Math.round((Math.random() * 4) + 1) == 5) {
					horse.setVariant(Horse.Variant.MULE);
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}
			}

			if (event.getEntityType().equals(EntityType.SHEEP) && Configuration.customsheepspawn) {
				event.setCancelled(true);

				Sheep sheep = event.getEntity().getWorld().spawn(event.getLocation(), Sheep.class);

				Random random = new Random();
				// nextInt(16) gives a data byte from 0 to 15, which is mapped to a dye colour for
				// the wool.
				sheep.setColor(DyeColor.getByData((byte) random.nextInt(16)));
				sheep.setRemoveWhenFarAway(true);
			}
		}
	}

	/**
	 * Returns a single piece of leather armour dyed with the given colour. The meta is copied out,
	 * changed and then written back, because edits to the fetched meta do not affect the stack on
	 * their own.
	 */
	public static ItemStack getColorArmor(Material m, Color c) {
		ItemStack item = new ItemStack(m, 1);
		// The cast requires m to be a leather armour material. Any other material would fail this
		// cast with a ClassCastException.
		LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
		meta.setColor(c);
		item.setItemMeta(meta);
		return item;
	}
}
