/*
 * Listens to Bukkit player and spawn events to keep per-player records, replace natural mobs with
 * named and equipped versions, and react to deaths and clicks on skulls. Joins and deaths write
 * each player's record through PerUserConfig, and respawns read the stored world back to aim the
 * compass. Mob and item settings come from static Configuration fields, and random numbers pick
 * the weapons, jockey riders and the death zombie's strength. Title text reaches the client as raw
 * packets through sendTitle.
 */
package me.talvetor.info;

import java.util.Random;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Skull;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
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

public class EventListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {

		Player player = event.getPlayer();
		// A fresh PerUserConfig is built per event for the player's UUID, so nothing is cached
		// between events; create, defaults and save run in this order so the file exists before
		// defaults are written and saved.
		PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);

		puconfig.createPlayerConfig();
		puconfig.createPlayerDefaults(player.getName(), player.getWorld().getName());
		puconfig.savePlayerConfig();
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		final Player player = event.getPlayer();

		// Either the Bukkit permission or the plugin's own permission handler can grant access;
		// without either, no compass target is set and no compass is given.
		if (player.hasPermission("deathpoint.use") || Main.plugin.permission.has(player, "deathpoint.use")) {

			PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);

			// The death point is only aimed at when the stored world name matches the world the
			// player respawned in.
			if (puconfig.getWorld().equals(player.getWorld().getName())) {

				Main.plugin.setCompassTargetDeath(player);
			}

			// give the compass a moment after respawn, drop it if the inventory is full
			new BukkitRunnable() {
				@Override
				public void run() {
					ItemStack i = new ItemStack(Material.COMPASS, 1);
					// firstEmpty returns -1 when every slot is full, so a full inventory sends the
					// compass to the ground at the player's feet.
					if (player.getInventory().firstEmpty() != -1) {
						player.getInventory().addItem(i);
						player.updateInventory();
					} else {
						player.getWorld().dropItem(player.getLocation(), i);
					}

				}
			}.runTaskLater(Main.plugin, 40L);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public static void onCreatureSpawnEvent(CreatureSpawnEvent e) {

		// One roll from 1 to 100 is shared by every branch below: 1-33 picks the first weapon or
		// rider, 34-65 the second, and 66-100 the third.
		Random rand = new Random();
		int chance = rand.nextInt(100) + 1;

		// Replacement mobs are made with World.spawn, which Bukkit reports with the CUSTOM reason,
		// so this filter keeps them from being replaced again in a loop.
		if (e.getSpawnReason() == SpawnReason.NATURAL || e.getSpawnReason() == SpawnReason.DEFAULT
				|| e.getSpawnReason() == SpawnReason.REINFORCEMENTS)

		{

			if (e.getEntityType() == EntityType.EXPERIENCE_ORB && Configuration.experiance == true) {
				// The natural orb is cancelled unless double experience is on, in which case both
				// it and the named orb above it stay.
				e.setCancelled(!Configuration.doubleexperiance);
				ExperienceOrb orb = e.getEntity().getWorld().spawn(e.getLocation().add(0.5, 1, 0.5),
						ExperienceOrb.class);
				orb.setCustomNameVisible(true);
				orb.setCustomName(ChatColor.GREEN + "Experience Orb!");

			}

			if (e.getEntityType() == EntityType.ZOMBIE && Configuration.customzombiespawn == true) {
				// Cancelling the natural zombie and spawning a new one at the same spot swaps it
				// for the styled version.
				e.setCancelled(true);
				Zombie zombie = e.getEntity().getWorld().spawn(e.getLocation(), Zombie.class);
				zombie.setCustomName(ChatColor.GREEN + "Zombie!");
				zombie.setCustomNameVisible(true);
				zombie.setMaxHealth(20.0);
				// Max health is set to 20 first because Bukkit rejects a health value above the
				// maximum, so the configured health must lie between 0 and 20.
				zombie.setHealth(Configuration.customzombiehealth);

				zombie.getEquipment().setChestplate(getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(40, 170, 180)));
				zombie.getEquipment().setLeggings(getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(49, 46, 153)));
				zombie.getEquipment().setBoots(getColorArmor(Material.LEATHER_BOOTS, Color.fromRGB(49, 46, 153)));

				// With the shared roll, 33 results give the sword, 32 the axe and 35 the pickaxe;
				// for example a roll of 50 gives the axe.
				if (chance <= 33) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_SWORD));
				}
				if (chance > 33 && chance < 66) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_AXE));
				}
				if (chance >= 66) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_PICKAXE));
				}

			}

			if (e.getEntityType() == EntityType.SKELETON && Configuration.customskeletonspawn == true) {
				e.setCancelled(true);
				Skeleton skeleton = e.getEntity().getWorld().spawn(e.getLocation(), Skeleton.class);
				skeleton.setCustomName(ChatColor.GREEN + "Skeleton!");
				skeleton.setCustomNameVisible(true);
				skeleton.setMaxHealth(20.0);
				skeleton.setHealth(Configuration.customskeletonhealth);
				// Skeletons always carry a bow and a plain light grey leather set, unlike the
				// zombie's blue pieces.
				skeleton.getEquipment().setItemInHand(new ItemStack(Material.BOW));
				skeleton.getEquipment().setChestplate(getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(220, 220, 220)));
				skeleton.getEquipment().setLeggings(getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(220, 220, 220)));
				skeleton.getEquipment().setBoots(getColorArmor(Material.LEATHER_BOOTS, Color.fromRGB(220, 220, 220)));

			}
			if (e.getEntityType() == EntityType.SPIDER && Configuration.customspiderspawn == true) {
				e.setCancelled(true);
				Spider spider = e.getEntity().getWorld().spawn(e.getLocation(), Spider.class);
				spider.setCustomName(ChatColor.GREEN + "Spider!");
				spider.setCustomNameVisible(true);
				spider.setMaxHealth(20.0);
				spider.setHealth(Configuration.customspiderhealth);
				// isEmpty checks the spider has no rider yet, so riders are added only to spiders
				// without one and only when jockeys are turned on.
				if (spider.isEmpty() && Configuration.allspidersarejockeys == true) {
					if (chance <= 33) {
						// Each rider branch ejects first so the new passenger replaces any earlier
						// one; the roll ranges do not overlap, so only one rider is added.
						spider.eject();
						Skeleton skeleton1 = e.getEntity().getWorld().spawn(e.getLocation(), Skeleton.class);
						skeleton1.getEquipment().setItemInHand(new ItemStack(Material.BOW));
						skeleton1.getEquipment().setChestplate(getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(220, 220, 220)));
						skeleton1.getEquipment().setLeggings(getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(220, 220, 220)));
						skeleton1.getEquipment().setBoots(getColorArmor(Material.LEATHER_BOOTS, Color.fromRGB(220, 220, 220)));
						skeleton1.setCustomName(ChatColor.GREEN + "Skeleton!");
						skeleton1.setCustomNameVisible(true);
						skeleton1.setMaxHealth(20.0);
						// Riders use the shared passenger health setting rather than the health of
						// their own mob type, and the same 0 to 20 limit applies.
						skeleton1.setHealth(Configuration.spiderpassengerhealth);
						spider.setPassenger(skeleton1);
					}
					if (chance >= 66) {
						spider.eject();
						Silverfish silverfish = e.getEntity().getWorld().spawn(e.getLocation(), Silverfish.class);
						silverfish.setCustomName(ChatColor.GREEN + "Silverfish!");
						silverfish.setCustomNameVisible(true);
						silverfish.setMaxHealth(20.0);
						silverfish.setHealth(Configuration.spiderpassengerhealth);
						spider.setPassenger(silverfish);
					}
					if (chance > 33 && chance < 66) {
						spider.eject();
						Creeper creeper1 = e.getEntity().getWorld().spawn(e.getLocation(), Creeper.class);
						creeper1.setCustomName(ChatColor.GREEN + "Creeper!");
						creeper1.setCustomNameVisible(true);
						creeper1.setMaxHealth(20.0);
						creeper1.setHealth(Configuration.spiderpassengerhealth);
						creeper1.setPowered(true);
						spider.setPassenger(creeper1);
					}

				}
			}
			if (e.getEntityType() == EntityType.CREEPER && Configuration.customcreeperspawn == true) {
				e.setCancelled(true);
				Creeper creeper = e.getEntity().getWorld().spawn(e.getLocation(), Creeper.class);
				creeper.setCustomName(ChatColor.GREEN + "Creeper!");
				creeper.setCustomNameVisible(true);
				creeper.setMaxHealth(20.0);
				creeper.setHealth(Configuration.customcreeperhealth);
				creeper.setPowered(true);

			}
			if (e.getEntityType() == EntityType.SHEEP && Configuration.customsheepspawn == true) {
				// The natural sheep is not cancelled here, and the extra sheep gets a random
				// colour from the 16 dye data values 0 to 15.
				Sheep sheep = e.getEntity().getWorld().spawn(e.getLocation(), Sheep.class);
				sheep.setCustomNameVisible(true);
				Random r = new Random();
				sheep.setColor(DyeColor.getByData((byte) r.nextInt(16)));
				// The colour enum's name becomes the label, for example a roll of 14 in the
				// standard data table yields "RED Sheep!".
				sheep.setCustomName(sheep.getColor() + " Sheep!");
			}

		}
	}

	/**
	 * Builds one dyed leather armour piece; the cast to LeatherArmorMeta only holds for leather
	 * materials, which every caller passes.
	 */
	private static ItemStack getColorArmor(Material m, Color c) {
		ItemStack i = new ItemStack(m, 1);
		LeatherArmorMeta meta = (LeatherArmorMeta) i.getItemMeta();
		meta.setColor(c);
		i.setItemMeta(meta);
		return i;
	}

	@EventHandler

	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();

		Location loc = player.getLocation();
		World world = player.getWorld();
		Player k = player.getKiller();

		// With death locations enabled, every death is recorded with a placeholder killer,
		// whatever the cause.
		if (Configuration.addplayerdeathlocations) {

			PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);

			puconfig.setWorldX(loc.getBlockX());
			puconfig.setWorldY(loc.getBlockY());
			puconfig.setWorldZ(loc.getBlockZ());
			puconfig.setKiller("Environment or Hostile Mob");

			puconfig.savePlayerConfig();

		}

		// getKiller returns null for non-player deaths, so everything below runs only for a player
		// killed by another player.
		if (player.getKiller() instanceof Player) {
			// When the general recording is off, PvP deaths are still stored, here with the
			// killer's real name and a raised death count.
			if (!Configuration.addplayerdeathlocations) {
				PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
				puconfig.setWorldX(loc.getBlockX());
				puconfig.setWorldY(loc.getBlockY());
				puconfig.setWorldZ(loc.getBlockZ());
				puconfig.setKiller(k.getName());
				puconfig.increaseDeads(1);
				puconfig.savePlayerConfig();
			}

			Random rand = new Random();
			// Three rolls from 1 to 50: chance1 and chance2 set the bounds of the holy zombie
			// window and chance picks the weapon and is tested against it.
			int chance1 = rand.nextInt(50) + 1;
			int chance2 = rand.nextInt(50) + 1;
			int chance = rand.nextInt(50) + 1;

			player.sendMessage(Configuration.prefix + ChatColor.DARK_RED + " Type: " + ChatColor.GREEN + "/deathpoint"
					+ ChatColor.DARK_RED + " to check your Death Location.");

			player.sendMessage(Configuration.prefix + ChatColor.DARK_RED + " DeathPoint: " + ChatColor.GOLD + "X:" + ChatColor.DARK_RED
					+ loc.getBlockX() + ", " + ChatColor.GOLD + "Y:" + ChatColor.DARK_RED + loc.getBlockY() + ", " + ChatColor.GOLD + "Z:"
					+ ChatColor.DARK_RED + loc.getBlockZ() + ".");

			Bukkit.getConsoleSender().sendMessage("Player " + player.getName() + " DeathPoint: X:" + loc.getBlockX() + ", Y:"
					+ loc.getBlockY() + ", Z:" + loc.getBlockZ() + " In World: " + world.getName());

			if (Configuration.strikedeadplayerwithlightningeffect) {
				world.strikeLightningEffect(loc);
			}
			// Data value 3 on a skull item is the player head, which takes an owner name and shows
			// that player's skin.
			ItemStack i = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta meta = (SkullMeta) i.getItemMeta();

			meta.setOwner(event.getEntity().getName());
			i.setItemMeta(meta);
			// The meta is read again after setting the owner so the display name is written onto
			// the stored item, then set back.
			ItemMeta m = i.getItemMeta();
			m.setDisplayName(meta.getOwner());
			i.setItemMeta(m);

			if (k != null) {
				// The head goes to the killer, or drops at the killer's feet when their inventory
				// has no empty slot.
				if (k.getInventory().firstEmpty() != -1) {
					k.getInventory().addItem(i);
					k.updateInventory();
				} else {
					k.getWorld().dropItem(k.getLocation(), i);
				}
			}

			// The holy zombie spawns when chance lies from 50 - chance2 to 50 - chance1; for
			// example chance1 10 and chance2 30 give the window 20 to 40, so chance 25 qualifies,
			// while chance1 above chance2 leaves the window empty.
			if (chance <= 50 - chance1 && chance >= 50 - chance2)

			{
				// holy zombie;

				Zombie zombie = player.getWorld().spawn(player.getLocation(), Zombie.class);

				// The holy zombie is a baby and gets stronger effects than the simple one: 80
				// ticks (four seconds) at amplifier 4, against 40 ticks at amplifier 2.
				zombie.setBaby(true);
				zombie.setCustomName(ChatColor.GREEN + player.getName());
				zombie.setCustomNameVisible(true);
				zombie.setMaxHealth(20.0);
				zombie.setHealth(Configuration.customzombieonplayerdeathlocationhealth);

				// Since chance only runs from 1 to 50 here, 1-33 gives the sword and 34-50 the
				// axe.
				if (chance <= 33) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_SWORD));
				}
				if (chance > 33 && chance < 66) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_AXE));
				}
				if (chance >= 66) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_PICKAXE));
				}

				zombie.getEquipment().setHelmet(new ItemStack(Material.GOLD_HELMET));
				zombie.getEquipment().setChestplate(new ItemStack(Material.GOLD_CHESTPLATE));
				zombie.getEquipment().setLeggings(new ItemStack(Material.GOLD_LEGGINGS));
				zombie.getEquipment().setBoots(new ItemStack(Material.GOLD_BOOTS));

				zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 4));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 80, 4));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 80, 4));

				// 60 ticks is the three seconds named in the message; the killer gets this reward
				// in both branches.
				player.getKiller().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 2));
				player.getKiller().sendMessage(ChatColor.DARK_RED + "You Killed " + ChatColor.RED + player.getName() + ChatColor.DARK_RED
						+ " and his spirit give you " + ChatColor.GREEN + "Regeneration II lvl" + ChatColor.DARK_RED + ", for " + ChatColor.RED
						+ "3 sec.");

				// zombie.getType() prints the entity type enum, so the broadcast ends with ZOMBIE.
				Bukkit.broadcastMessage(Configuration.prefix + ChatColor.DARK_RED + " Player " + ChatColor.RED + player.getName()
						+ ChatColor.DARK_RED + " was killed by " + ChatColor.GOLD + k.getName() + ChatColor.DARK_RED + " and turn in to "
						+ ChatColor.GREEN + zombie.getType());

				Bukkit.getConsoleSender().sendMessage(Configuration.prefix + ChatColor.DARK_RED + " Player " + ChatColor.RED + player.getName()
						+ ChatColor.DARK_RED + " was killed by " + ChatColor.GOLD + k.getName() + ChatColor.DARK_RED + " and turn in to "
						+ ChatColor.GREEN + zombie.getType());
			} else

			{
				// simple zombie;

				Zombie zombie = player.getWorld().spawn(player.getLocation(), Zombie.class);

				zombie.setCustomName(ChatColor.GREEN + player.getName());
				zombie.setCustomNameVisible(true);
				zombie.setMaxHealth(20.0);
				zombie.setHealth(Configuration.customzombieonplayerdeathlocationhealth);

				if (chance <= 33) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_SWORD));
				}
				if (chance > 33 && chance < 66) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_AXE));
				}
				if (chance >= 66) {
					zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_PICKAXE));
				}

				zombie.getEquipment().setHelmet(new ItemStack(Material.GOLD_HELMET));
				zombie.getEquipment().setChestplate(new ItemStack(Material.GOLD_CHESTPLATE));
				zombie.getEquipment().setLeggings(new ItemStack(Material.GOLD_LEGGINGS));
				zombie.getEquipment().setBoots(new ItemStack(Material.GOLD_BOOTS));

				zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 2));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 2));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 40, 2));

				player.getKiller().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 2));
				player.getKiller().sendMessage(ChatColor.DARK_RED + "You Killed " + ChatColor.RED + player.getName() + ChatColor.DARK_RED
						+ " and his spirit give you " + ChatColor.GREEN + "Regeneration II lvl" + ChatColor.DARK_RED + ", for " + ChatColor.RED
						+ "3 sec.");

				Bukkit.broadcastMessage(Configuration.prefix + ChatColor.DARK_RED + " Player " + ChatColor.RED + player.getName()
						+ ChatColor.DARK_RED + " was killed by " + ChatColor.GOLD + k.getName() + ChatColor.DARK_RED + " and turn in to "
						+ ChatColor.GREEN + zombie.getType());

				Bukkit.getConsoleSender().sendMessage(Configuration.prefix + ChatColor.DARK_RED + " Player " + ChatColor.RED + player.getName()
						+ ChatColor.DARK_RED + " was killed by " + ChatColor.GOLD + k.getName() + ChatColor.DARK_RED + " and turn in to "
						+ ChatColor.GREEN + zombie.getType());
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		// RIGHT_CLICK_BLOCK always comes with a clicked block, so getClickedBlock is not null when
		// the type check runs.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getType() == Material.SKULL) {
			Skull s = (Skull) event.getClickedBlock().getState();
			Player player = event.getPlayer();
			// Only an owned player head shows the owner's name; unowned skulls fall through to a
			// fixed label for their type, and an owned skull of any other type shows nothing.
			if (s.hasOwner() && s.getSkullType() == SkullType.PLAYER) {
				// The title is empty and all fade times are zero, so only the subtitle text
				// matters to the client.
				sendTitle(player, "", ChatColor.DARK_RED + s.getOwner() + ChatColor.RED + "`s" + ChatColor.GREEN + " Head!", 0, 0, 0);
			} else if (s.hasOwner() == false && s.getSkullType() == SkullType.SKELETON) {
				sendTitle(player, "", ChatColor.GREEN + "Skeleton Skull!", 0, 0, 0);
			} else if (s.hasOwner() == false && s.getSkullType() == SkullType.WITHER) {
				sendTitle(player, "", ChatColor.GREEN + "Wither Skeleton Skull!", 0, 0, 0);
			} else if (s.hasOwner() == false && s.getSkullType() == SkullType.ZOMBIE) {
				sendTitle(player, "", ChatColor.GREEN + "Zombie Head!", 0, 0, 0);
			} else if (s.hasOwner() == false && s.getSkullType() == SkullType.PLAYER) {
				sendTitle(player, "", ChatColor.GREEN + "Human Head!", 0, 0, 0);
			} else if (s.hasOwner() == false && s.getSkullType() == SkullType.CREEPER) {
				sendTitle(player, "", ChatColor.GREEN + "Creeper Head!", 0, 0, 0);
			}

		}
	}

	// sends title and subtitle packets straight to the player's connection
	public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		CraftPlayer craftplayer = (CraftPlayer) player;
		PlayerConnection connection = craftplayer.getHandle().playerConnection;

		// The text sits inside single quotes, so backslashes are doubled before quotes are
		// escaped; for example It's becomes It\'s, while the reverse order would double the
		// backslash just added to that quote.
		IChatBaseComponent titleJSON = IChatBaseComponent.ChatSerializer.a("{'text': '" + title.replace("\\", "\\\\").replace("'", "\\'") + "'}");
		IChatBaseComponent subtitleJSON = IChatBaseComponent.ChatSerializer.a("{'text': '" + subtitle.replace("\\", "\\\\").replace("'", "\\'") + "'}");

		// Only the title packet carries the fade, stay and fade-out times; the subtitle packet
		// sends its text alone.
		PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleJSON, fadeIn, stay, fadeOut);
		PacketPlayOutTitle subtitlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitleJSON);

		// Both packets go straight to the player's network connection, bypassing the Bukkit API.
		connection.sendPacket(titlePacket);
		connection.sendPacket(subtitlePacket);
	}

}
