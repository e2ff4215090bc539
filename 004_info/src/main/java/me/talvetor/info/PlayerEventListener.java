package me.talvetor.info;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Skull;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles player lifecycle events for death-point tracking. Static maps are keyed by the player's
 * UUID string, and the paper coordinates are cleared on quit.
 */
public class PlayerEventListener implements Listener {

	final ChatColor YELLOW = ChatColor.YELLOW;
	final ChatColor RED = ChatColor.RED;
	final ChatColor DRED = ChatColor.DARK_RED;
	final ChatColor GREEN = ChatColor.GREEN;
	final ChatColor GOLD = ChatColor.GOLD;
	final ChatColor AQUA = ChatColor.AQUA;

	public static Map<String, Boolean> stoprunnible = new HashMap<String, Boolean>();
	public static Map<String, Boolean> CRem = new HashMap<String, Boolean>();
	public static Map<String, Boolean> POPeffectfromPaper = new HashMap<String, Boolean>();
	public static Map<String, Integer> PaperX = new HashMap<String, Integer>();
	public static Map<String, Integer> PaperY = new HashMap<String, Integer>();
	public static Map<String, Integer> PaperZ = new HashMap<String, Integer>();

	// Bukkit's own check, the Vault permission system or operator status, as in AllCommands.
	private static boolean allowed(Player player, String node) {
		return player.hasPermission(node) || Main.plugin.permission.has(player, node) || player.isOp();
	}

	// Adds the item, or drops it at the player's feet when the inventory is full.
	private static void giveOrDrop(Player player, ItemStack item) {
		if (player.getInventory().firstEmpty() != -1) {
			player.getInventory().addItem(item);
			player.updateInventory();
		} else {
			player.getWorld().dropItem(player.getLocation(), item);
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		String id = player.getUniqueId().toString();
		PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		if (allowed(player, "deathpoint.use")) {
			puconfig.setIDC(true);
			puconfig.createPlayerConfig();
			puconfig.createPlayerDefaults(player.getName(), player.getWorld().getName());
			puconfig.checkPUCVersion();
			puconfig.savePlayerConfig();
			AllCommands.status = "Disabled";
			Main.plugin.PUCdis.put(id, puconfig.getDistance());
			Main.plugin.pIDCandPOPcheck.put(id, true);
			CRem.put(id, false);
			stoprunnible.put("paperloop", true);
			// The guide book is given while SpecialiBook is at least 1, which is then zeroed, so once per player.
			if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.") && Configuration.giveoneguidebookonjoin && puconfig.getSiB() >= 1) {
				new Methods1_9(Main.plugin).iBookGuide(player);
				puconfig.setZeroSiB();
				puconfig.savePlayerConfig();
			}
		}
		if (allowed(player, "deathpoint.checkforupdate")) {
			Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
				public void run() {
					Main.plugin.onCheckforUpdate();
				}
			}, 100L);
		}
		if (!puconfig.getDeathReason().equals("NONE") && !puconfig.getWorldReach(player.getWorld().getName())) {
			setCompassDeathPoint(player);
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		String id = player.getUniqueId().toString();
		PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		puconfig.setIDC(true);
		puconfig.savePlayerConfig();
		Main.plugin.PUCdis.remove(id);
		Main.plugin.pIDCandPOPcheck.remove(id);
		PaperX.remove(id);
		PaperY.remove(id);
		PaperZ.remove(id);
		CRem.remove(id);
		AllCommands.status = "Disabled";
		onCompassRemove();
		stoprunnible.put("paperloop", true);
	}

	@EventHandler
	public void onChangeWorld(PlayerChangedWorldEvent event) {
		Player player = event.getPlayer();
		String id = player.getUniqueId().toString();
		PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		Main.plugin.pIDCandPOPcheck.put(id, true);
		Main.plugin.PUCdis.put(id, puconfig.getDistance());
		puconfig.setIDC(true);
		puconfig.savePlayerConfig();
		AllCommands.status = "Disabled";
		stoprunnible.put("paperloop", true);
		if (!puconfig.getDeathReason().equals("NONE") && !puconfig.getWorldReach(player.getWorld().getName())) {
			setCompassDeathPoint(player);
		}
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		final Player player = event.getPlayer();
		String id = player.getUniqueId().toString();
		CRem.put(id, true);
		final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		Main.plugin.pIDCandPOPcheck.put(id, true);
		Main.plugin.PUCdis.put(id, puconfig.getDistance());
		Main.plugin.removePOPeffect.put(id, true);
		stoprunnible.put("paperloop", true);
		if (!puconfig.getDeathReason().equals("NONE") && !puconfig.getWorldReach(player.getWorld().getName())) {
			setCompassDeathPoint(player);
		}
		if (allowed(player, "deathpoint.use")) {
			puconfig.setIDC(true);
			puconfig.savePlayerConfig();
			AllCommands.status = "Disabled";
			// 40 ticks after the respawn, with tracking off: the compass outside the reach radius, and the paper.
			Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
				public void run() {
					if (!puconfig.getIDC()) {
						return;
					}
					if (Configuration.givecompass
							&& Main.plugin.dis.get(player.getUniqueId().toString()) >= Configuration.setdeathasreachedifisbelowradius) {
						ItemStack i = new ItemStack(Material.COMPASS);
						i.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
						ItemMeta m = i.getItemMeta();
						// Lore line 1 is the minute the compass was made; onCompassRemove reads its age from it.
						m.setLore(Arrays.asList("Time before Compass disappear:", String.valueOf(new Date().getTime() / 1000L / 60L)));
						m.setDisplayName("Compass v1.1");
						i.setItemMeta(m);
						giveOrDrop(player, i);
					}
					if (Configuration.givepaper) {
						DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
						PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
						String lastworld = puconfig.getLastWorld();
						ItemStack i = new ItemStack(Material.PAPER);
						i.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
						ItemMeta m = i.getItemMeta();
						// onPaperInteract reads the world at index 3 and "X:", "Y:", "Z:" at 4 to 6.
						m.setLore(Arrays.asList(dateFormat.format(new Date()), player.getName(), player.getUniqueId().toString(), lastworld,
								"X:  " + puconfig.getWorldX(lastworld), "Y:  " + puconfig.getWorldY(lastworld), "Z:  " + puconfig.getWorldZ(lastworld)));
						m.setDisplayName("Last Death Point");
						i.setItemMeta(m);
						giveOrDrop(player, i);
					}
				}
			}, 40L);
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		final Player player = event.getEntity();
		Location loc = player.getLocation();
		final World world = player.getWorld();
		Player k = player.getKiller();
		final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		Main.plugin.pIDCandPOPcheck.put(player.getUniqueId().toString(), true);
		// 15 ticks later the same puconfig, with what is stored below, is saved with the reach flags reset.
		Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
			public void run() {
				puconfig.setWorldReach(world.getName(), false);
				puconfig.setWorldReachBelow3m(world.getName(), false);
				puconfig.setIDC(true);
				puconfig.increaseDeads(1);
				puconfig.savePlayerConfig();
			}
		}, 15L);
		if (Configuration.deathlocationsettings.equalsIgnoreCase("NONE")) {
			puconfig.setDeathReason("NONE");
			puconfig.savePlayerConfig();
		}
		if (allowed(player, "deathpoint.use")) {
			if (Configuration.deathlocationsettings.equalsIgnoreCase("ALL") && puconfig.getIDC()) {
				storeDeathPoint(player, puconfig, loc, "Environment or Hostile Mob", "ALL");
			}
			if (!puconfig.getIDC()) {
				sendTrackingShutdown(player);
			}
		}
		if (k != null) {
			if (allowed(player, "deathpoint.use")) {
				PerUserConfig puconfigkiller = new PerUserConfig(k.getUniqueId(), Main.plugin);
				puconfigkiller.increaseKills(1);
				puconfigkiller.savePlayerConfig();
				if (Configuration.deathlocationsettings.equalsIgnoreCase("KILL") && puconfig.getIDC()) {
					storeDeathPoint(player, puconfig, loc, k.getName(), "KILL");
				}
				if (!puconfig.getIDC()) {
					sendTrackingShutdown(player);
				}
			}
			int chance0 = (int) (Math.random() * 100 + 1);
			int chance1 = (int) (Math.random() * 100 + 1);
			int chance2 = (int) (Math.random() * 100 + 1);
			// 0 to 100: 70 or more gives a baby zombie, 46 to 68 an adult one.
			int percent = Math.min(chance0, chance1) * chance2 / Math.max(chance0, chance1);
			if (Configuration.dropheadonplayerkill) {
				// Damage value 3 is the player head.
				ItemStack i = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				SkullMeta meta = (SkullMeta) i.getItemMeta();
				meta.setOwner(player.getName());
				i.setItemMeta(meta);
				ItemMeta m = i.getItemMeta();
				m.setDisplayName(meta.getOwner());
				i.setItemMeta(m);
				giveOrDrop(k, i);
			}
			if (percent >= 70 && player.isDead()) {
				deathZombie(player, k, true, 4 * 50, 7, 60, 3, 4);
			} else if (percent > 45 && percent < 69 && player.isDead()) {
				deathZombie(player, k, false, 20, 5, 20, 1, 3);
			}
		}
	}

	private void storeDeathPoint(Player player, PerUserConfig puconfig, Location loc, String killer, String reason) {
		puconfig.setWorlds(loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
		puconfig.setKiller(killer);
		puconfig.setDeathReason(reason);
		puconfig.setIDC(true);
		puconfig.savePlayerConfig();
		AllCommands.status = "Disabled";
		player.sendMessage(Configuration.prefix + YELLOW + " Type: " + GREEN + "/deathpoint" + DRED + " to check your Death Location.");
		player.sendMessage(Configuration.prefix + DRED + " Death Point: " + GOLD + "X:" + DRED + loc.getBlockX() + ", " + GOLD + "Y:" + DRED
				+ loc.getBlockY() + ", " + GOLD + "Z:" + DRED + loc.getBlockZ() + "," + GOLD + " In World: " + DRED + loc.getWorld().getName());
		Bukkit.getConsoleSender().sendMessage("Player " + player.getName() + " Death Point: X:" + loc.getBlockX() + ", Y:" + loc.getBlockY() + ", Z:"
				+ loc.getBlockZ() + " In World: " + loc.getWorld().getName());
	}

	private void sendTrackingShutdown(Player player) {
		player.sendMessage(Configuration.prefix + GREEN + " Tracking system has shutdown!\nYour Death has not recorded!\nType: " + GOLD + "/DP ON"
				+ GREEN + " - to Enable safety Tracking again!");
	}

	// A zombie named after the dead player at the death point with slowness, regeneration and resistance, lightning
	// first when configured, and Regeneration for the killer for the given seconds.
	private void deathZombie(Player player, Player killer, boolean baby, int slowTicks, int slowLevel, int ticks, int level, int seconds) {
		if (Configuration.strikedeadplayerwithlightningeffect) {
			player.getWorld().strikeLightningEffect(player.getLocation());
		}
		Zombie zombie = player.getWorld().spawn(player.getLocation(), Zombie.class);
		zombie.setBaby(baby);
		zombie.setCustomName(RED + player.getName());
		List<Material> materials = Arrays.asList(Material.GOLD_SWORD, Material.IRON_SWORD, Material.WOOD_SWORD, Material.STONE_SWORD, Material.GOLD_AXE,
				Material.IRON_AXE, Material.WOOD_AXE, Material.STONE_AXE, Material.GOLD_PICKAXE, Material.IRON_PICKAXE, Material.WOOD_PICKAXE,
				Material.STONE_PICKAXE);
		java.util.Random r = new java.util.Random();
		if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
			zombie.getEquipment().setItemInMainHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
			zombie.getEquipment().setItemInOffHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
		} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")
				|| Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
			zombie.getEquipment().setItemInHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
		}
		zombie.getEquipment().setHelmet(new ItemStack(Material.GOLD_HELMET));
		zombie.getEquipment().setChestplate(CreatureSpawnEventListener.getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(255, 255, 0)));
		zombie.getEquipment().setLeggings(CreatureSpawnEventListener.getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(255, 255, 0)));
		zombie.getEquipment().setBoots(new ItemStack(Material.GOLD_BOOTS));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, slowTicks, slowLevel));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ticks, level));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, ticks, level));
		killer.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, seconds * 20, seconds - 1));
		killer.sendMessage(DRED + "You Killed " + RED + player.getName() + DRED + " and his spirit give you " + GREEN + "Regeneration" + DRED + ", for "
				+ YELLOW + seconds + " sec.");
		Bukkit.getConsoleSender().sendMessage(Configuration.prefix + DRED + " Player " + RED + player.getName() + DRED + " was killed by " + GOLD
				+ killer.getName() + DRED + " and turn in to " + GREEN + zombie.getType());
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (Configuration.showownerofplayerhead && event.getAction().equals(Action.RIGHT_CLICK_BLOCK)
				&& event.getClickedBlock().getType().equals(Material.SKULL)) {
			Player player = event.getPlayer();
			Skull s = (Skull) event.getClickedBlock().getState();
			if (s.hasOwner() && s.getSkullType() == SkullType.PLAYER) {
				Main.plugin.sendTitle(player, "", DRED + s.getOwner() + "`s" + GREEN + " Head!", 10, 40, 10);
			} else if (!s.hasOwner() && s.getSkullType() == SkullType.SKELETON) {
				Main.plugin.sendTitle(player, "", GREEN + "Skeleton Skull!", 10, 40, 10);
			} else if (!s.hasOwner() && s.getSkullType() == SkullType.WITHER) {
				Main.plugin.sendTitle(player, "", GREEN + "Wither Skeleton Skull!", 10, 40, 10);
			} else if (!s.hasOwner() && s.getSkullType() == SkullType.ZOMBIE) {
				Main.plugin.sendTitle(player, "", GREEN + "Zombie Head!", 10, 40, 10);
			} else if (!s.hasOwner() && s.getSkullType() == SkullType.PLAYER) {
				Main.plugin.sendTitle(player, "", GREEN + "Human Head!", 10, 40, 10);
			} else if (!s.hasOwner() && s.getSkullType() == SkullType.CREEPER) {
				Main.plugin.sendTitle(player, "", GREEN + "Creeper Head!", 10, 40, 10);
			}
		}
	}

	@EventHandler
	public void onPaperInteract(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		ItemStack hand = p.getItemInHand();
		// The paper is known by its display name and its lore, as written in onPlayerRespawn.
		if (!hand.getType().equals(Material.PAPER) || !hand.getItemMeta().hasLore() || !hand.getItemMeta().getDisplayName().equals("Last Death Point")
				|| !(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR))) {
			return;
		}
		List<String> lore = hand.getItemMeta().getLore();
		String world = lore.get(3);
		if (!world.equals(p.getWorld().getName())) {
			p.sendMessage(Configuration.prefix + AQUA + " This paper is not belong from this World!");
			return;
		}
		String id = p.getUniqueId().toString();
		int x = Integer.valueOf(lore.get(4).substring("X:".length()).trim());
		int y = Integer.valueOf(lore.get(5).substring("Y:".length()).trim());
		int z = Integer.valueOf(lore.get(6).substring("Z:".length()).trim());
		PaperX.put(id, x);
		PaperY.put(id, y);
		PaperZ.put(id, z);
		Main.plugin.pIDCandPOPcheck.put(id, true);
		p.setCompassTarget(new Location(Bukkit.getServer().getWorld(world), x, y, z));
		p.getInventory().setItemInHand(null);
		p.updateInventory();
		POPeffectfromPaper.put(id, true);
		stoprunnible.put("paperloop", false);
		if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
			// Every second a particle trail at each paper's point, until its player is within 5 blocks; a join, quit,
			// world change or respawn of anyone stops the loop.
			new BukkitRunnable() {
				public void run() {
					for (Player player : Bukkit.getOnlinePlayers()) {
						String pid = player.getUniqueId().toString();
						if (!player.isOnline() || stoprunnible.get("paperloop")) {
							cancel();
						}
						if (PaperX.get(pid) != null && PaperY.get(pid) != null && PaperZ.get(pid) != null) {
							int dis = (int) player.getLocation().distance(new Location(player.getWorld(), PaperX.get(pid), PaperY.get(pid), PaperZ.get(pid)));
							Main.plugin.PlayOutParticle(player, PaperX.get(pid), PaperY.get(pid), PaperZ.get(pid), 60, 2, false, 2);
							if (dis <= 5) {
								POPeffectfromPaper.put(pid, false);
								PaperX.remove(pid);
								PaperY.remove(pid);
								PaperZ.remove(pid);
								cancel();
							}
						}
					}
				}
			}.runTaskTimerAsynchronously(Main.plugin, 20, 20);
		}
	}

	public void setCompassDeathPoint(final Player player) {
		// 40 ticks later, at the stored point of the world the player is in then, unless it was reached meanwhile.
		Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
			public void run() {
				PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
				World world = player.getWorld();
				if (!puconfig.getWorldReach(world.getName())) {
					player.setCompassTarget(new Location(world, puconfig.getWorldX(world.getName()), puconfig.getWorldY(world.getName()),
							puconfig.getWorldZ(world.getName())));
				}
			}
		}, 40L);
	}

	/**
	 * Every 300 ticks takes each "Compass v1.1" that is 45 minutes old, and after a respawn or a reach (CRem) one that
	 * is at least a minute old.
	 */
	public static void onCompassRemove() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin, new Runnable() {
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					String id = player.getUniqueId().toString();
					for (int count = 0; count < player.getInventory().getSize(); count++) {
						ItemStack item = player.getInventory().getItem(count);
						if (item == null || !item.getType().equals(Material.COMPASS) || !item.hasItemMeta()
								|| !"Compass v1.1".equals(item.getItemMeta().getDisplayName()) || !item.getItemMeta().hasLore()
								|| !item.getItemMeta().getLore().get(0).equals("Time before Compass disappear:")) {
							continue;
						}
						long age = new Date().getTime() / 1000L / 60L - Long.valueOf(item.getItemMeta().getLore().get(1));
						if (CRem.get(id)) {
							if (age >= 1L) {
								removeCompass(player, item);
							}
							CRem.put(id, false);
						}
						if (age >= 45L) {
							removeCompass(player, item);
							CRem.put(id, false);
						}
					}
				}
			}
		}, 300L, 300L);
	}

	private static void removeCompass(Player player, ItemStack item) {
		player.getInventory().remove(item);
		// Slot 40 is the off hand on 1.9.
		if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.") && player.getInventory().getItem(40) != null
				&& player.getInventory().getItem(40).getType() == Material.COMPASS) {
			player.getInventory().setItem(40, null);
		}
		player.updateInventory();
	}
}
