/*
 * Reacts to server events. On join and death it reads and writes each permitted player's per-user
 * record. On respawn it may aim a compass at the last death point and hand out a compass. On
 * natural spawns it swaps selected mobs for named, equipped copies, and on right-clicking a skull
 * it shows a title naming the head. Behaviour is driven by the static Configuration values and the
 * shared Main.plugin instance, which supplies the permission service and the server version.
 * Per-user data goes through a fresh PerUserConfig built from the player's UUID, and changes are
 * only written when savePlayerConfig is called.
 */
package me.talvetor.info;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Skull;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds no fields, so every handler works only from its event, the static Configuration values and
 * Main.plugin.
 */
public class EventListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {

		final Player player = event.getPlayer();

		// A player holding the node in either the built-in permission check or the plugin's
		// separate permission service gets a record.
		if (player.hasPermission("deathpoint.puc")
				|| Main.plugin.permission.has(player, "deathpoint.puc")) {
			final PerUserConfig puconfig = new PerUserConfig(
					player.getUniqueId(), Main.plugin);
			// The record is created, filled with defaults for the current name and world,
			// version-checked and then saved, in that order; without the final save those changes
			// would not be written.
			puconfig.createPlayerConfig();
			puconfig.createPlayerDefaults(player.getName(), player
					.getWorld().getName());
			puconfig.checkPUCVersion();
			puconfig.savePlayerConfig();
		}
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {

		final Player player = event.getPlayer();

		if (player.hasPermission("deathpoint.use")
				|| Main.plugin.permission
						.has(player, "deathpoint.use")) {
			final PerUserConfig puconfig = new PerUserConfig(
					player.getUniqueId(), Main.plugin);
			// The stored death reason (NONE, ALL or KILL, as written by onPlayerDeath) is compared
			// with the current setting. The compass is only retargeted when the last death was
			// recorded under the mode now in force.
			if (Configuration.deathlocationsettings.equalsIgnoreCase(
					puconfig.getDeathReason().toString())) {
				Main.plugin.setCompassTargetDeath(player);
			}
			if(Configuration.givecompass){
				// The compass is added 40 ticks, about two seconds, after respawn. If the
				// inventory has no empty slot, firstEmpty returns -1 and the compass is dropped at
				// the player's feet instead.
				new BukkitRunnable() {
					@Override
					public void run() {
						ItemStack i = new ItemStack(Material.COMPASS, 1);
						if (player.getInventory().firstEmpty() != -1) {
							player.getInventory().addItem(i);
							player.updateInventory();
						} else  {
							player.getWorld().dropItem(player.getLocation(), i);
						}
					}
				}.runTaskLater(Main.plugin, 40);
			}
		}
	}

	@EventHandler
	public void onCreatureSpawnEvent(CreatureSpawnEvent e) {

		// A single roll from 1 to 100 is shared by every replacement branch below. It picks zombie
		// weapons and spider riders: 1-33, 34-65 and 66-100 give the three outcomes.
		Random rand = new Random();
		final int chance = rand.nextInt(100) + 1;

		// Only these spawn reasons are handled. Mobs created below with World.spawn arrive with
		// the CUSTOM reason, so the replacements are not replaced again.
		if (e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.NATURAL
				|| e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.DEFAULT
				|| e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.REINFORCEMENTS
				|| e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.CHUNK_GEN) {

			if (e.getEntityType().equals(EntityType.EXPERIENCE_ORB)
					&& Configuration.experiance) {
				// With doubleexperiance true the event is not cancelled, so the original orb stays
				// beside the extra one spawned half a block over and one block up. Otherwise the
				// original is cancelled and only the named orb remains.
				e.setCancelled(!Configuration.doubleexperiance);
				final ExperienceOrb orb = e.getEntity()
						.getWorld()
						.spawn(e.getLocation().add(0.5, 1, 0.5), ExperienceOrb.class);

				orb.setCustomNameVisible(Configuration.showmobsnames);
				orb.setCustomName(ChatColor.GREEN + "Experience Orb!");
			}

			if (e.getEntityType() == EntityType.ZOMBIE
					&& Configuration.customzombiespawn) {
				// Each replacement cancels the natural spawn and spawns a fresh mob at the same
				// location, so the original never appears.
				e.setCancelled(true);
				Zombie zombie = e.getEntity().getWorld()
						.spawn(e.getLocation(), Zombie.class);
				zombie.setCustomName(ChatColor.GREEN + "Zombie!");
				zombie.setCustomNameVisible(Configuration.showmobsnames);
				// Max health is set to 20 first because Bukkit rejects a health above the maximum,
				// so each configured health value must lie between 0 and 20.
				zombie.setMaxHealth(20D);
				zombie.setHealth(Configuration.customzombiehealth);
				zombie.getEquipment().setChestplate(
						getColorArmor(Material.LEATHER_CHESTPLATE,
								Color.fromRGB(40, 170, 180)));
				zombie.getEquipment().setLeggings(
						getColorArmor(Material.LEATHER_LEGGINGS,
								Color.fromRGB(49, 46, 153)));
				zombie.getEquipment().setBoots(
						getColorArmor(Material.LEATHER_BOOTS,
								Color.fromRGB(49, 46, 153)));
				// Example: chance 50 fails the first test and passes 33 < 50 < 66, giving the axe;
				// chance 66 gives the pickaxe.
				if (chance <= 33) {
					zombie.getEquipment().setItemInHand(
							new ItemStack(Material.GOLD_SWORD));
				}
				if (chance > 33 && chance < 66) {
					zombie.getEquipment().setItemInHand(
							new ItemStack(Material.GOLD_AXE));
				}
				if (chance >= 66) {
					zombie.getEquipment().setItemInHand(
							new ItemStack(Material.GOLD_PICKAXE));
				}
			}

			if (e.getEntityType() == EntityType.SKELETON
					&& Configuration.customskeletonspawn) {
				e.setCancelled(true);
				final Skeleton skeleton = e.getEntity().getWorld()
						.spawn(e.getLocation(), Skeleton.class);
				skeleton.setCustomName(ChatColor.GREEN + "Skeleton!");
				skeleton.setCustomNameVisible(Configuration.showmobsnames);
				skeleton.setMaxHealth(20D);
				skeleton.setHealth(Configuration.customskeletonhealth);
				skeleton.getEquipment().setItemInHand(
						new ItemStack(Material.BOW));
				skeleton.getEquipment().setChestplate(
						getColorArmor(Material.LEATHER_CHESTPLATE,
								Color.fromRGB(220, 220, 220)));
				skeleton.getEquipment().setLeggings(
						getColorArmor(Material.LEATHER_LEGGINGS,
								Color.fromRGB(220, 220, 220)));
				skeleton.getEquipment().setBoots(
						getColorArmor(Material.LEATHER_BOOTS,
								Color.fromRGB(220, 220, 220)));
			}

			if (e.getEntityType() == EntityType.SPIDER
					&& Configuration.customspiderspawn) {
				e.setCancelled(true);
				final Spider spider = e.getEntity().getWorld()
						.spawn(e.getLocation(), Spider.class);
				spider.setCustomName(ChatColor.GREEN + "Spider!");
				spider.setCustomNameVisible(Configuration.showmobsnames);
				spider.setMaxHealth(20D);
				spider.setHealth(Configuration.customspiderhealth);
				// Riders are only added when the spider has none and jockeys are enabled. The same
				// roll picks the rider: 1-33 a skeleton, 34-65 a charged creeper, 66-100 a
				// silverfish.
				if (spider.isEmpty() && Configuration.allspidersarejockeys) {
					if (chance <= 33) {
						spider.eject();
						Skeleton skeleton1 = e.getEntity()
								.getWorld().spawn(e.getLocation(),
										Skeleton.class);
						skeleton1.getEquipment().setItemInHand(
								new ItemStack(Material.BOW));
						skeleton1.getEquipment().setChestplate(
								getColorArmor(Material.LEATHER_CHESTPLATE,
										Color.fromRGB(220, 220, 220)));
						skeleton1.getEquipment().setLeggings(
								getColorArmor(Material.LEATHER_LEGGINGS,
										Color.fromRGB(220, 220, 220)));
						skeleton1.getEquipment().setBoots(
								getColorArmor(Material.LEATHER_BOOTS,
										Color.fromRGB(220, 220, 220)));
						skeleton1.setCustomName(ChatColor.GREEN + "Skeleton!");
						skeleton1.setCustomNameVisible(Configuration.showmobsnames);
						skeleton1.setMaxHealth(20D);
						// Riders take spiderpassengerhealth rather than their own type's health
						// setting.
						skeleton1.setHealth(Configuration.spiderpassengerhealth);
						spider.setPassenger(skeleton1);
					}
					if (chance >= 66) {
						spider.eject();
						Silverfish silverfish = e.getEntity()
								.getWorld()
								.spawn(e.getLocation(), Silverfish.class);
						silverfish
								.setCustomName(ChatColor.GREEN + "Silverfish!");
						silverfish.setCustomNameVisible(Configuration.showmobsnames);
						silverfish.setMaxHealth(20D);
						silverfish
								.setHealth(Configuration.spiderpassengerhealth);
						spider.setPassenger(silverfish);
					}
					if (chance > 33 && chance < 66) {
						spider.eject();
						Creeper creeper1 = e.getEntity().getWorld()
								.spawn(e.getLocation(), Creeper.class);
						creeper1.setCustomName(ChatColor.GREEN + "Creeper!");
						creeper1.setCustomNameVisible(Configuration.showmobsnames);
						creeper1.setMaxHealth(20D);
						creeper1.setHealth(Configuration.spiderpassengerhealth);
						creeper1.setPowered(true);
						spider.setPassenger(creeper1);
					}
				}
			}

			if (e.getEntityType() == EntityType.CREEPER
					&& Configuration.customcreeperspawn) {
				e.setCancelled(true);
				final Creeper creeper = e.getEntity().getWorld()
						.spawn(e.getLocation(), Creeper.class);
				creeper.setCustomName(ChatColor.GREEN + "Creeper!");
				creeper.setCustomNameVisible(Configuration.showmobsnames);
				creeper.setMaxHealth(20D);
				creeper.setHealth(Configuration.customcreeperhealth);
				creeper.setPowered(true);
			}

			if (e.getEntityType() == EntityType.HORSE && Configuration.customhorsespawn) {
				e.setCancelled(true);
				Horse horse = e.getEntity().getWorld()
						.spawn(e.getLocation(), Horse.class);
				horse.setMaxHealth(20D);
				horse.setHealth(Configuration.customhorsehealth);
				// Horse choices use a separate generator, so they do not depend on the shared
				// chance roll.
				Random r = new Random();
				// nextInt(2) + 1 is 1 or 2, making tamed or untamed an even split.
				if (( r.nextInt (2) + 1 ) == 1) {
					horse.setTamed(false);
				} else {
					horse.setTamed(true);
				}
				// The roll runs from 1 to 100 and values of 20 and up make the horse adult, so 81
				// of 100 outcomes give an adult; otherwise it keeps the age it spawned with.
				if (( r.nextInt (100) + 1 ) >= 20) {
					horse.setAdult();
				}
				// Each variant test below draws its own roll, so a horse can pass none, one or
				// several of them. When several pass, the last sets the variant and name. When
				// none pass, the spawned variant stays and no name is set.
				if (( r.nextInt (4) + 1 ) == 1) {
					horse.setVariant(Horse.Variant.HORSE);
					horse.setCustomName(ChatColor.GREEN + "Horse!");
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}
				if (( r.nextInt (4) + 1 ) == 2) {
					horse.setVariant(Horse.Variant.SKELETON_HORSE);
					horse.setCustomName(ChatColor.GREEN + "Skeleton Horse!");
				    // strikeLightningEffect shows the flash and sound only, without damage or
				    // fire.
				    e.getEntity().getWorld().strikeLightningEffect(e.getLocation());
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}
				if (( r.nextInt (4) + 1 ) == 3) {
					horse.setVariant(Horse.Variant.UNDEAD_HORSE); 			
					horse.setCustomName(ChatColor.GREEN + "Undead Horse!");
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}
				if (( r.nextInt (4) + 1 ) == 4) {
					horse.setVariant(Horse.Variant.DONKEY);
					horse.setCustomName(ChatColor.GREEN + "Donkey!");
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}
				if (( r.nextInt (5) + 1 ) == 5) {
					horse.setVariant(Horse.Variant.MULE);
					horse.setCustomName(ChatColor.GREEN + "Mule!");
					horse.setCustomNameVisible(Configuration.showmobsnames);
				}
			}

			if (e.getEntityType() == EntityType.SHEEP
					&& Configuration.customsheepspawn) {
				// Replace the sheep with one of a random wool color
				e.setCancelled(true);
				final Sheep sheep = e.getEntity().getWorld()
						.spawn(e.getLocation(), Sheep.class);
				Random r = new Random();
				// nextInt(16) yields 0 to 15, the sixteen wool data values, looked up through
				// getByData.
				sheep.setColor((DyeColor.getByData( (byte) r.nextInt(16))));
			}
		}
	}

	/**
	 * Builds one leather armour piece dyed to the given colour. The cast to LeatherArmorMeta only
	 * holds for leather armour materials, and the edited meta is written back with setItemMeta so
	 * the colour reaches the stack.
	 */
	private static ItemStack getColorArmor(Material m, Color c) {
		ItemStack i = new ItemStack(m, 1);
		LeatherArmorMeta meta = (LeatherArmorMeta) i.getItemMeta();
		meta.setColor(c);
		i.setItemMeta(meta);
		return i;
	}

	/**
	 * Records the death point according to the deathlocationsettings mode. When a player did the
	 * killing, it rewards the killer with the victim's head and regeneration and spawns a
	 * gold-armoured zombie named after the victim.
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {

		Player player = event.getEntity();
		final Location loc = player.getLocation();
		final World world = player.getWorld();
		// k is the killing player or null. It is only dereferenced inside the instanceof Player
		// block, where it cannot be null.
		final Player k = player.getKiller();
		// In NONE mode every dying player's reason is reset, with no permission check.
		if (Configuration.deathlocationsettings.equalsIgnoreCase("NONE")) {
			PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(),
					Main.plugin);
			puconfig.setDeathReason("NONE");
			puconfig.savePlayerConfig();
		}

		// In ALL mode any death is recorded, so the killer text is fixed rather than taken from
		// the killer.
		if ((player.hasPermission("deathpoint.puc") || Main.plugin.permission
				.has(player, "deathpoint.puc"))
				&& (Configuration.deathlocationsettings.equalsIgnoreCase("ALL"))
				&& !(Configuration.deathlocationsettings
						.equalsIgnoreCase("NONE"))) {
			PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(),
					Main.plugin);
			puconfig.setWorlds(world.getName(), loc.getBlockX(),
					loc.getBlockY(), loc.getBlockZ());
			puconfig.setKiller("Environment or Hostile Mob");
			puconfig.setDeathReason("ALL");
			puconfig.savePlayerConfig();
			player.sendMessage(Configuration.prefix
					+ ChatColor.DARK_RED + " Type: " + ChatColor.GREEN
					+ "/deathpoint" + ChatColor.DARK_RED
					+ " to check your Death Location.");
			player.sendMessage(Configuration.prefix + ChatColor.DARK_RED
					+ " DeathPoint: " + ChatColor.GOLD + "X:"
					+ ChatColor.DARK_RED + loc.getBlockX() + ", "
					+ ChatColor.GOLD + "Y:" + ChatColor.DARK_RED + loc.getBlockY()
					+ ", " + ChatColor.GOLD + "Z:" + ChatColor.DARK_RED
					+ loc.getBlockZ() + ".");
			Bukkit.getConsoleSender().sendMessage(
					"Player " + player.getName() + " DeathPoint: X:" + loc.getBlockX()
							+ ", Y:" + loc.getBlockY() + ", Z:" + loc.getBlockZ()
							+ " In World: " + world.getName());
		}
		// Everything below runs only for player kills, since instanceof is false for a null
		// killer.
		if (player.getKiller() instanceof Player) {

			// KILL mode records the killer's name and also bumps the death counter through
			// increaseDeads(1).
			if ((player.hasPermission("deathpoint.puc") || Main.plugin.permission
					.has(player, "deathpoint.puc"))
					&& (Configuration.deathlocationsettings
							.equalsIgnoreCase("KILL"))
					&& !(Configuration.deathlocationsettings
							.equalsIgnoreCase("NONE"))) {
				PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(),
						Main.plugin);
				puconfig.setWorlds(world.getName(), loc.getBlockX(),
						loc.getBlockY(), loc.getBlockZ());
				puconfig.setKiller(k.getName());
				puconfig.setDeathReason("KILL");
				puconfig.increaseDeads(1);
				puconfig.savePlayerConfig();
				player.sendMessage(Configuration.prefix
						+ ChatColor.DARK_RED + " Type: " + ChatColor.GREEN
						+ "/deathpoint" + ChatColor.DARK_RED
						+ " to check your Death Location.");
				player.sendMessage(Configuration.prefix + ChatColor.DARK_RED
						+ " DeathPoint: " + ChatColor.GOLD + "X:" + ChatColor.DARK_RED
						+ loc.getBlockX() + ", " + ChatColor.GOLD + "Y:"
						+ ChatColor.DARK_RED + loc.getBlockY() + ", " + ChatColor.GOLD
						+ "Z:" + ChatColor.DARK_RED + loc.getBlockZ() + ".");
				Bukkit.getConsoleSender().sendMessage(
						"Player " + player.getName() + " DeathPoint: X:"
								+ loc.getBlockX() + ", Y:" + loc.getBlockY() + ", Z:"
								+ loc.getBlockZ() + " In World: " + world.getName());
			}
			
			// Three rolls from 1 to 50 decide which zombie spawns. The baby branch needs chance to
			// lie between 50 - chance2 and 50 - chance1. Example: chance1 10, chance2 30 and
			// chance 25 give 20 <= 25 <= 40, so a baby spawns; chance 45 would fail the upper
			// bound and take the adult branch.
			Random rand = new Random();
			int chance1 = rand.nextInt(50) + 1;
			int chance2 = rand.nextInt(50) + 1;
			int chance = rand.nextInt(50) + 1;
			if(Configuration.strikedeadplayerwithlightningeffect){
				world.strikeLightningEffect(loc);
			}

			// The head carries the victim's name as skull owner. The meta is read again after the
			// owner is applied so the display name can be set to that same owner.
			ItemStack i = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta meta = (SkullMeta) i.getItemMeta();
			meta.setOwner(event.getEntity().getName());
			i.setItemMeta(meta);
			ItemMeta m = i.getItemMeta();
			m.setDisplayName(meta.getOwner());
			i.setItemMeta(m);
			// The head goes into the killer's inventory, or is dropped at the killer's feet when
			// no slot is free.
			if(k != null){
				if (k.getInventory().firstEmpty() != -1) {
					k.getInventory().addItem(i);
					k.updateInventory();
				} else  {
					k.getWorld().dropItem(k.getLocation(), i);
				}
			}
			if ((chance <= (50 - chance1)) && (chance >= (50 - chance2))) {						
				Zombie zombie = player.getWorld().spawn(
					player.getLocation(), Zombie.class);
				zombie.setBaby(true);
				zombie.setCustomName(ChatColor.GREEN + player.getName());
				zombie.setCustomNameVisible(true);
				zombie.setMaxHealth(20D);
				zombie.setHealth(Configuration.customzombieonplayerdeathlocationhealth);
				// chance is at most 50 here, so 1-33 gives the sword and 34-50 the axe.
				if (chance <= 33) {
					zombie.getEquipment().setItemInHand(
							new ItemStack(Material.GOLD_SWORD));
				}
				if (chance > 33 && chance < 66) {
					zombie.getEquipment().setItemInHand(
							new ItemStack(Material.GOLD_AXE));
				}
				if (chance >= 66) {
					zombie.getEquipment().setItemInHand(
							new ItemStack(Material.GOLD_PICKAXE));
				}
				zombie.getEquipment().setHelmet(
						new ItemStack(Material.GOLD_HELMET));
				zombie.getEquipment().setChestplate(
						new ItemStack(Material.GOLD_CHESTPLATE));
				zombie.getEquipment().setLeggings(
						new ItemStack(Material.GOLD_LEGGINGS));
				zombie.getEquipment()
						.setBoots(new ItemStack(Material.GOLD_BOOTS));
				// The baby gets stronger, longer buffs than the adult branch: 80 ticks (four
				// seconds) at amplifier 4, against 40 ticks at amplifier 2.
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
						80, 4));
				zombie.addPotionEffect(new PotionEffect(
						PotionEffectType.REGENERATION, 80, 4));
				zombie.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, 80, 4));
				// 60 ticks is the three seconds quoted in the message to the killer.
				player.getKiller().addPotionEffect(
						new PotionEffect(PotionEffectType.REGENERATION, 60, 2));
				player.getKiller().sendMessage(
						ChatColor.DARK_RED + "You Killed " + ChatColor.RED
								+ player.getName() + ChatColor.DARK_RED
								+ " and his spirit give you " + ChatColor.GREEN
								+ "Regeneration II lvl" + ChatColor.DARK_RED
								+ ", for " + ChatColor.RED + "3 sec.");
				Bukkit.getConsoleSender().sendMessage(
						Configuration.prefix + ChatColor.DARK_RED + " Player "
								+ ChatColor.RED + player.getName()
								+ ChatColor.DARK_RED + " was killed by "
								+ ChatColor.GOLD + k.getName() + ChatColor.DARK_RED
								+ " and turn in to " + ChatColor.GREEN + zombie.getType());
			} else {
				// The adult zombie is equipped the same way as the baby, but with weaker, shorter
				// potion effects.
				Zombie zombie = player.getWorld().spawn(	
							player.getLocation(), Zombie.class);
				zombie.setCustomName(ChatColor.GREEN + player.getName());
				zombie.setCustomNameVisible(true);
				zombie.setMaxHealth(20D);
				zombie.setHealth(Configuration.customzombieonplayerdeathlocationhealth);
				if (chance <= 33) {
					zombie.getEquipment().setItemInHand(
						new ItemStack(Material.GOLD_SWORD));
				}
				if (chance > 33 && chance < 66) {
					zombie.getEquipment().setItemInHand(
						new ItemStack(Material.GOLD_AXE));
				}
				if (chance >= 66) {
					zombie.getEquipment().setItemInHand(
						new ItemStack(Material.GOLD_PICKAXE));
				}
				zombie.getEquipment().setHelmet(
						new ItemStack(Material.GOLD_HELMET));
				zombie.getEquipment().setChestplate(
						new ItemStack(Material.GOLD_CHESTPLATE));
				zombie.getEquipment().setLeggings(
						new ItemStack(Material.GOLD_LEGGINGS));
				zombie.getEquipment().setBoots(
						new ItemStack(Material.GOLD_BOOTS));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
						40, 2));
				zombie.addPotionEffect(new PotionEffect(
						PotionEffectType.REGENERATION, 40, 2));
				zombie.addPotionEffect(new PotionEffect(
						PotionEffectType.DAMAGE_RESISTANCE, 40, 2));
				player.getKiller().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 2));
				player.getKiller().sendMessage(
						ChatColor.DARK_RED + "You Killed " + ChatColor.RED
								+ player.getName() + ChatColor.DARK_RED
								+ " and his spirit give you " + ChatColor.GREEN
								+ "Regeneration II lvl" + ChatColor.DARK_RED
								+ ", for " + ChatColor.RED + "3 sec.");
				Bukkit.getConsoleSender().sendMessage(
						Configuration.prefix + ChatColor.DARK_RED + " Player "
								+ ChatColor.RED + player.getName()
								+ ChatColor.DARK_RED + " was killed by "
								+ ChatColor.GOLD + k.getName() + ChatColor.DARK_RED
								+ " and turn in to " + ChatColor.GREEN + zombie.getType());
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {

		Player player = event.getPlayer();

		// Only right-clicks on a placed skull block are handled. Other actions, and clicks that
		// hit no block, fail the first test before the block is read.
		if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)
				&& event.getClickedBlock().getType()
						.equals(Material.SKULL)) {

			Skull s = (Skull) event.getClickedBlock().getState();
			// An owned player head shows its owner's name; unowned heads are named by skull type.
			// An owned head of any other type matches no branch and shows nothing.
			if (s.hasOwner() && s.getSkullType() == SkullType.PLAYER) {
				// The title is empty and only the subtitle carries text; 10, 40 and 10 are the
				// fade-in, stay and fade-out times in ticks.
				sendTitle(player, "", ChatColor.DARK_RED + s.getOwner()
						+ ChatColor.RED + "`s" + ChatColor.GREEN
						+ " Head!", 10, 40, 10);
			} else if (!s.hasOwner()
					&& s.getSkullType() == SkullType.SKELETON) {
				sendTitle(player, "", ChatColor.GREEN + "Skeleton Skull!", 10,
						40, 10);
			} else if (!s.hasOwner()
					&& s.getSkullType() == SkullType.WITHER) {
				sendTitle(player, "", ChatColor.GREEN
						+ "Wither Skeleton Skull!", 10, 40, 10);
			} else if (!s.hasOwner()
					&& s.getSkullType() == SkullType.ZOMBIE) {
				sendTitle(player, "", ChatColor.GREEN + "Zombie Head!", 10,
						40, 10);
			} else if (!s.hasOwner()
					&& s.getSkullType() == SkullType.PLAYER) {
				sendTitle(player, "", ChatColor.GREEN + "Human Head!", 10,
						40, 10);
			} else if (!s.hasOwner()
					&& s.getSkullType() == SkullType.CREEPER) {
				sendTitle(player, "", ChatColor.GREEN + "Creeper Head!", 10,
						40, 10);
			}
		}
	}

	/**
	 * Null title or subtitle become empty strings before dispatch. The server version string
	 * selects the matching Methods helper, built anew on each call. A version matching none of the
	 * four strings sends nothing.
	 */
	public static void sendTitle(Player player, String title, String subtitle,
			int fadeIn, int stay, int fadeOut) {

		if (title == null) {
			title = "";
		}
		if (subtitle == null) {
			subtitle = "";
		}
		if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.")) {
			Methods1_8 m1 = new Methods1_8(Main.plugin);
			m1.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}
		if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")) {
			Methods1_8_3 m2 = new Methods1_8_3(Main.plugin);
			m2.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}
		if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
			Methods1_8_4 m3 = new Methods1_8_4(Main.plugin);
			m3.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}
		if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
			Methods1_9 m4 = new Methods1_9(Main.plugin);
			m4.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}	
	}
}
