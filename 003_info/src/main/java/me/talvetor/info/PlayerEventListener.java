/*
 * Tracks where each player last died, stores the point per world through PerUserConfig, and helps
 * the player find it again with the compass target, an enchanted compass, a "Last Death Point"
 * paper and particle trails. Join, world change and respawn reset the per-player flags in the
 * static UUID-keyed maps. When a death reason other than "NONE" is stored and the current world is
 * not yet marked reached, each of them also schedules setCompassDeathPoint. Death records
 * coordinates according to Configuration.deathlocationsettings, counts kills, and may give the
 * killer the victim's head or randomly spawn an armed zombie. The paper task and the shared
 * compass sweep in onCompassRemove run on the scheduler and read the same static maps, which the
 * handlers set or clear to start, stop or limit them.
 */
package me.talvetor.info;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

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

public class PlayerEventListener implements Listener {
	
	final ChatColor YELLOW = ChatColor.YELLOW;
	final ChatColor RED = ChatColor.RED;
	final ChatColor DRED = ChatColor.DARK_RED;
	final ChatColor GREEN = ChatColor.GREEN;
	final ChatColor DPURPLE = ChatColor.DARK_PURPLE;
	final ChatColor WHITE = ChatColor.WHITE;
	final ChatColor GOLD = ChatColor.GOLD;
	final ChatColor BLUE = ChatColor.BLUE;
	final ChatColor AQUA = ChatColor.AQUA;
	
	/**
	 * Only switches on the step-by-step chat messages inside the compass sweep of onCompassRemove.
	 */
	static final Boolean debug = false;
	
	/**
	 * Per UUID string, true tells the paper particle task of that player to drop its point and
	 * cancel. Join, quit, world change and respawn set it to true; using a paper sets it to false.
	 */
	public static Map<String, Boolean> stoprunnible = new HashMap<String, Boolean>();
	/**
	 * Set to true on respawn and false on join. While it is true, the next compass sweep removes a
	 * stamped compass that is at least one minute old, then sets it back to false.
	 */
	public static Map<String, Boolean> CRem = new HashMap<String, Boolean>();
	/**
	 * Set to true when a paper is used. The particle task sets it to false once the player comes
	 * within 5 blocks of the point.
	 */
	public static Map<String, Boolean> POPeffectfromPaper = new HashMap<>();
	/**
	 * PaperX, PaperY and PaperZ hold the block coordinates read from a used paper. The particle
	 * task draws only while all three exist for a player, and quit, arrival or a stop signal
	 * removes them.
	 */
	public static Map<String, Integer> PaperX = new HashMap<>();
	public static Map<String, Integer> PaperY = new HashMap<>();
	public static Map<String, Integer> PaperZ = new HashMap<>();
	/**
	 * Id of the repeating compass sweep, or -1 before onCompassRemove has first scheduled one.
	 */
	public static int compassTask = -1;


	/**
	 * Players holding deathpoint.use through Bukkit, through the plugin's permission hook, or
	 * through op get a fresh config, per-user defaults and reset tracking state. Any player then
	 * gets a compass target if an unreached death point exists in the current world.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		if (player.hasPermission("deathpoint.use") || Main.plugin.permission.has(player, "deathpoint.use") || player.isOp()) {
			puconfig.setIDC(true);
			puconfig.createPlayerConfig();
			puconfig.createPlayerDefaults(player.getName(), player.getWorld().getName());
			puconfig.checkPUCVersion();
			puconfig.savePlayerConfig();
			// Tracking status starts disabled on every join, matching the reset done on quit,
			// world change and respawn.
			AllCommands.status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
			// The distance is cast to byte, so only values from -128 to 127 survive the cast
			// unchanged.
			Main.plugin.PUCdis.put(String.valueOf(player.getUniqueId()), (byte) puconfig.getDistance());
			Main.plugin.pIDCandPOPcheck.put(String.valueOf(player.getUniqueId()), true);
			// False means the first compass sweep after joining leaves compasses alone until a
			// respawn sets this to true.
			CRem.put(String.valueOf(player.getUniqueId()), false);
			
			stoprunnible.put(String.valueOf(player.getUniqueId()), true);
			
			// The guide book is given only on a server whose version string equals "v1_9_R1." and
			// with the language set to english. The SiB counter is zeroed and saved right after,
			// so a player gets it once.
			if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.") && Configuration.giveoneguidebookonjoin) {
				if (puconfig.getSiB() >= 1 && Configuration.language.equalsIgnoreCase("english")) {
					Methods1_9 m1_9 = new Methods1_9(Main.plugin);
					m1_9.iBookGuide(player);
					puconfig.setZeroSiB();
					puconfig.savePlayerConfig();
				}
			}
			
		}
		// The update check runs 100 ticks (5 seconds at 20 ticks per second) after join, on the
		// main thread.
		if (player.hasPermission("deathpoint.checkforupdate") || Main.plugin.permission.has(player, "deathpoint.checkforupdate") || player.isOp()) {
			 Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
		            public void run() {
		            	Main.plugin.onCheckforUpdate();
		            }
		        }, 100L);
		}
		// The reach flag is per world, so a death point left in another world does not set the
		// compass here.
		String cworld = player.getWorld().getName();
		Boolean reached = puconfig.getWorldReach(cworld);
		if (!puconfig.getDeathReason().equals("NONE") && reached == false) {
			setCompassDeathPoint(player);
		}
	}

	/**
	 * Saves the player's config and drops the in-memory entries for that player, so stale
	 * coordinates or distances are not reused on the next join.
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		puconfig.setIDC(true);
		puconfig.savePlayerConfig();
		Main.plugin.PUCdis.remove(String.valueOf(player.getUniqueId()));
		Main.plugin.pIDCandPOPcheck.remove(String.valueOf(player.getUniqueId()));
		
		PaperX.remove(String.valueOf(player.getUniqueId()));
		PaperY.remove(String.valueOf(player.getUniqueId()));
		PaperZ.remove(String.valueOf(player.getUniqueId()));
		
		CRem.remove(player.getUniqueId().toString());
		AllCommands.status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
		// Cancels the shared sweep and starts a new one, so its 300-tick countdown begins again
		// from this quit.
		onCompassRemove();
		// Stops any paper particle task that was started for this player.
		stoprunnible.put(String.valueOf(player.getUniqueId()), true);
	}
	
	/**
	 * Moving between worlds resets the same per-player state as join and re-aims the compass at
	 * the death point stored for the new world, if that world is not yet marked reached.
	 */
	@EventHandler
	public void onChangeWorld(PlayerChangedWorldEvent event) {
		final Player player = event.getPlayer();
		final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		 
		Main.plugin.pIDCandPOPcheck.put(String.valueOf(player.getUniqueId()), true);
		Main.plugin.PUCdis.put(String.valueOf(player.getUniqueId()), (byte) puconfig.getDistance());
		puconfig.setIDC(true);
		puconfig.savePlayerConfig();
		AllCommands.status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
		
		String cworld = player.getWorld().getName();
		Boolean reached = puconfig.getWorldReach(cworld);
		// Set before setCompassDeathPoint so a paper task from the old world ends on its next run.
		stoprunnible.put(String.valueOf(player.getUniqueId()), true);
		if (!puconfig.getDeathReason().equals("NONE") && reached == false) {
			setCompassDeathPoint(player);
		}
	}
	
	/**
	 * Arms the compass sweep, re-aims the compass, and after 40 ticks gives permitted players a
	 * stamped compass and a coordinate paper.
	 */
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		final Player player = event.getPlayer();
		// Lets the next sweep remove a compass from an earlier life if it is at least a minute
		// old.
		CRem.put(String.valueOf(player.getUniqueId()), true);
		final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		Main.plugin.pIDCandPOPcheck.put(String.valueOf(player.getUniqueId()), true);
		Main.plugin.PUCdis.put(String.valueOf(player.getUniqueId()), (byte) puconfig.getDistance());
		Main.plugin.removePOPeffect.put(String.valueOf(player.getUniqueId()), true);
		String cworld = player.getWorld().getName();
		Boolean reached = puconfig.getWorldReach(cworld);
		stoprunnible.put(String.valueOf(player.getUniqueId()), true);
		if (!puconfig.getDeathReason().equals("NONE") && reached == false) {
			setCompassDeathPoint(player);
		}
		if (player.hasPermission("deathpoint.use") || Main.plugin.permission.has(player, "deathpoint.use") || player.isOp()) {
			puconfig.setIDC(true);
			puconfig.savePlayerConfig();
			AllCommands.status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
			 // The 40-tick delay (2 seconds) runs the item handout after the respawn has placed
			 // the player.
			 Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
		            public void run() {
		            	if (puconfig.getIDC()) {
		            		if (Configuration.givecompass) {
		            			// A compass is given only while the stored distance is at least
		            			// the configured radius, so a player who died close to the point
		            			// gets none.
		            			if (Main.plugin.dis.get(String.valueOf(player.getUniqueId())) >= Configuration.setdeathasreachedifisbelowradius) {
			    					Date date = new Date();
			    					ItemStack i = new ItemStack(Material.COMPASS);
			    					i.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			    					ItemMeta m = i.getItemMeta();
			    					// The second lore line is the current time in whole minutes
			    					// since the epoch. For example 1,700,000,000,000 ms becomes
			    					// 1,700,000,000 s and then 28,333,333 minutes. onCompassRemove
			    					// subtracts this from the time of each sweep.
			    					m.setLore(Arrays.asList("Time before Compass disappear:", String.valueOf(date.getTime() / 1000L / 60L)));
			    					// This display name and the first lore line are what
			    					// onCompassRemove matches, so changing either stops the sweep
			    					// from finding these compasses.
			    					m.setDisplayName("Compass v1.1");
			    					i.setItemMeta(m);
			    					// firstEmpty() returns -1 for a full inventory, and the item
			    					// is then dropped at the player's feet instead.
			    					if (player.getInventory().firstEmpty() != -1) {
			    						player.getInventory().addItem(i);
			    						player.updateInventory();
			    					} else {
			    						player.getWorld().dropItem(player.getLocation(), i);
			    					}
			    				}
		            		}
		            		if (Configuration.givepaper) {
		            			Date date = new Date();
		            			DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		            			// The config is read again inside the task, so the paper shows the
		            			// last world and coordinates as saved 40 ticks after respawn.
		            			PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		            			String lastworld = puconfig.getLastWorld();
		            			ItemStack i = new ItemStack(Material.PAPER);
		            			i.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		            			ItemMeta m = i.getItemMeta();
		            			// onPaperInteract reads this lore by position: index 3 is the
		            			// world and indexes 4 to 6 are the X, Y and Z lines. The order and
		            			// the "X:" style prefixes must stay as they are.
		            			m.setLore(Arrays.asList(dateFormat.format(date), player.getName(), 
		            					String.valueOf(player.getUniqueId()), lastworld, 
		            					"X:  " + String.valueOf(puconfig.getWorldX(lastworld)),
		            					"Y:  " + String.valueOf(puconfig.getWorldY(lastworld)),
		            					"Z:  " + String.valueOf(puconfig.getWorldZ(lastworld))));
		            			m.setDisplayName("Last Death Point");
		            			i.setItemMeta(m);
		            			if (player.getInventory().firstEmpty() != -1) {
		            				player.getInventory().addItem(i);
		            				player.updateInventory();
		            			} else {
		            				player.getWorld().dropItem(player.getLocation(), i);
		            			}
		            		}
		            		
		            	}          	          
		            }
		        }, 40L);
			
		}
	}
	
	/**
	 * Marks the world's death point as unreached, stores the point if deathlocationsettings allows
	 * it, credits a player killer, and on a player kill may give the head and spawn a zombie.
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		final Player player = event.getEntity();
		Location loc = player.getLocation();
		final World world = player.getWorld();
		Player k = player.getKiller();
		final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
		Main.plugin.pIDCandPOPcheck.put(String.valueOf(player.getUniqueId()), true);
		// The reach reset, death count and save run 15 ticks later, after the synchronous
		// point-saving below.
		Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
	        public void run() {
	        	puconfig.setWorldReach(world.getName(), false);
	        	puconfig.setWorldReachBelow3m(world.getName(), false);
	        	puconfig.setIDC(true);
	        	puconfig.increaseDeads(1);
	        	puconfig.savePlayerConfig();
	        }
	        }, 15L);
		// With the setting "NONE" the death reason is stored as "NONE", which keeps join, world
		// change and respawn from setting the compass.
		if (Configuration.deathlocationsettings.equalsIgnoreCase("NONE")) {
			puconfig.setDeathReason("NONE");
			puconfig.savePlayerConfig();
		}
		if (player.hasPermission("deathpoint.use") || Main.plugin.permission.has(player, "deathpoint.use") || player.isOp()) {
			// "ALL" stores the point for any cause of death, but only while the IDC flag in the
			// config is true.
			if (Configuration.deathlocationsettings.equalsIgnoreCase("ALL") && puconfig.getIDC()) {
				puconfig.setWorlds(world.getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
				puconfig.setKiller("Environment or Hostile Mob");
				puconfig.setDeathReason("ALL");
				puconfig.setIDC(true);
				puconfig.savePlayerConfig();
				AllCommands.status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
				player.sendMessage(Language.PREFIX.toString() + Language.TDPCTOCYLDL.toString());
				player.sendMessage(Language.PREFIX.toString() + DRED + "Death Point: " + GOLD + "X:" + DRED + loc.getBlockX() + ", " + GOLD + "Y:" + DRED + loc.getBlockY() + ", " + GOLD + "Z:" + DRED + loc.getBlockZ() + "," + GOLD + " In World: " + DRED + world.getName());
				Bukkit.getConsoleSender().sendMessage("Player " + player.getName() + " Death Point: X:" + loc.getBlockX() + ", Y:" + loc.getBlockY() + ", Z:" + loc.getBlockZ() + " In World: " + world.getName());
				
			}
			if (!puconfig.getIDC()) {
				player.sendMessage(Language.PREFIX.toString() + Language.SHUTDOWN_TRACKING_MSG.toString());
			}
		}
		// Only a player killer earns a kill count, a "KILL" point or the head and zombie events
		// below.
		if (player.getKiller() instanceof Player) {
			if (player.hasPermission("deathpoint.use") || Main.plugin.permission.has(player, "deathpoint.use") || player.isOp()) {
				PerUserConfig puconfigkiller = new PerUserConfig(k.getUniqueId(), Main.plugin);
				puconfigkiller.increaseKills(1);
				puconfigkiller.savePlayerConfig();
				// "KILL" stores the point only for deaths caused by a player, with the killer's
				// name instead of the generic environment text.
				if (Configuration.deathlocationsettings.equalsIgnoreCase("KILL") && puconfig.getIDC()) {
					puconfig.setWorlds(world.getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
					puconfig.setKiller(k.getName());
					puconfig.setDeathReason("KILL");
					puconfig.setIDC(true);
					puconfig.savePlayerConfig();
					AllCommands.status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
					player.sendMessage(Language.PREFIX.toString() + Language.TDPCTOCYLDL.toString());
					player.sendMessage(Language.PREFIX.toString() + DRED + "Death Point: " + GOLD + "X:" + DRED + loc.getBlockX() + ", " + GOLD + "Y:" + DRED + loc.getBlockY() + ", " + GOLD + "Z:" + DRED + loc.getBlockZ() + "," + GOLD + " In World: " + DRED + world.getName());
					Bukkit.getConsoleSender().sendMessage("Player " + player.getName() + " Death Point: X:" + loc.getBlockX() + ", Y:" + loc.getBlockY() + ", Z:" + loc.getBlockZ() + " In World: " + world.getName());
					
				}
				if (!puconfig.getIDC()) {
					player.sendMessage(Language.PREFIX.toString() + Language.SHUTDOWN_TRACKING_MSG.toString());
				}
			}
			// Three rolls from 1 to 100 give percent = min * chance2 / max in integer division,
			// which is never above chance2. For example rolls 80, 40 and 90 give 40 * 90 / 80 = 45
			// and nothing spawns. Rolls 90, 100 and 80 give 72 and a baby zombie.
			int chance0 = (int) (Math.random() * 100 + 1);
			int chance1 = (int) (Math.random() * 100 + 1);
			int chance2 = (int) (Math.random() * 100 + 1);
			int max = Math.max(chance0, chance1);
			int min = Math.min(chance0, chance1);
			int percent = Math.round((min * chance2) / max);
			ItemStack i;
			if (Configuration.dropheadonplayerkill) {	
					i = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
					SkullMeta meta = (SkullMeta) i.getItemMeta();
					// The victim's name is set as the skull owner and then copied into the display
					// name.
					meta.setOwner(event.getEntity().getName());
					i.setItemMeta(meta);
					ItemMeta m = i.getItemMeta();
					m.setDisplayName(meta.getOwner()); 
					i.setItemMeta(m);
					// A full killer inventory gets the head dropped at the killer's location
					// instead.
					if (k != null) {
						if (k.getInventory().firstEmpty() != -1) {
		                    k.getInventory().addItem(i);
		                    k.updateInventory();
		                } else {
		                    k.getWorld().dropItem(k.getLocation(), i);
		                }
					}
			
			}
			// With a percent of 70 or more the baby zombie gets the strongest effects. A percent
			// from 46 to 68 spawns an adult zombie with weaker effects. Any other value spawns
			// nothing.
			if (percent >= 70 && player.isDead() == true) {
				if (Configuration.strikedeadplayerwithlightningeffect) {
					world.strikeLightningEffect(loc);
				}
				Zombie zombie = player.getWorld().spawn(player.getLocation(), Zombie.class);
				zombie.setBaby(true);
				zombie.setCustomName(RED + player.getName());
				List<Material> materials = Arrays.asList(Material.GOLD_SWORD, Material.IRON_SWORD, Material.WOOD_SWORD, Material.STONE_SWORD,
						Material.GOLD_AXE, Material.IRON_AXE, Material.WOOD_AXE, Material.STONE_AXE,
						Material.GOLD_PICKAXE, Material.IRON_PICKAXE, Material.WOOD_PICKAXE, Material.STONE_PICKAXE);
				Random r = new Random();
				// The server version string decides which equipment calls are made. On 1.9 both
				// hands get a random tool, on the listed 1.8 strings only the single hand slot
				// does, and other versions get no tool.
				if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
					zombie.getEquipment().setItemInMainHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
					zombie.getEquipment().setItemInOffHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
				} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || 
						Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.") || 
						Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
					zombie.getEquipment().setItemInHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
				}
				zombie.getEquipment().setHelmet(new ItemStack (Material.GOLD_HELMET));
				zombie.getEquipment().setChestplate(CreatureSpawnEventListener.getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(255, 255, 0)));
				zombie.getEquipment().setLeggings(CreatureSpawnEventListener.getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(255, 255, 0)));
				zombie.getEquipment().setBoots(new ItemStack (Material.GOLD_BOOTS));
				// Potion durations are in ticks and amplifiers count from 0, so this gives
				// slowness at level 8 for 200 ticks.
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 4 * 50, 7));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 3));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 60, 3));
				// The killer's 80 ticks of regeneration match the "4" put into the %TIME% message.
				player.getKiller().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 4 * 20, 3));
				player.getKiller().sendMessage(Language.YOU_KILLED_PLAYER.toString().replace("%PLAYERNAME%", player.getName()).replace("%TIME%", "4"));
				Bukkit.getConsoleSender().sendMessage(Language.PREFIX.toString() + DRED + " Player " + RED + player.getName() + DRED + " was killed by " + GOLD + k.getName() + DRED + " and turn in to " + GREEN + zombie.getType());
			} else if (percent > 45 && percent < 69 && player.isDead() == true) {
				if (Configuration.strikedeadplayerwithlightningeffect) {
					world.strikeLightningEffect(loc);
				}
				Zombie zombie = player.getWorld().spawn(player.getLocation(), Zombie.class);
				zombie.setCustomName(RED + player.getName());
				List<Material> materials = Arrays.asList(Material.GOLD_SWORD, Material.IRON_SWORD, Material.WOOD_SWORD, Material.STONE_SWORD,
						Material.GOLD_AXE, Material.IRON_AXE, Material.WOOD_AXE, Material.STONE_AXE,
						Material.GOLD_PICKAXE, Material.IRON_PICKAXE, Material.WOOD_PICKAXE, Material.STONE_PICKAXE);
				Random r = new Random();
				if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
					zombie.getEquipment().setItemInMainHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
					zombie.getEquipment().setItemInOffHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
				} else if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.") || 
						Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.") || 
						Main.plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
					zombie.getEquipment().setItemInHand(new ItemStack(materials.get(r.nextInt(materials.size()))));
				}
				zombie.getEquipment().setHelmet(new ItemStack (Material.GOLD_HELMET));
				zombie.getEquipment().setChestplate(CreatureSpawnEventListener.getColorArmor(Material.LEATHER_CHESTPLATE, Color.fromRGB(255, 255, 0)));
				zombie.getEquipment().setLeggings(CreatureSpawnEventListener.getColorArmor(Material.LEATHER_LEGGINGS, Color.fromRGB(255, 255, 0)));
				zombie.getEquipment().setBoots(new ItemStack (Material.GOLD_BOOTS));
				// Every effect in this case lasts 20 ticks. The killer's 60 ticks of regeneration
				// match the "3" in the message.
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1 * 20, 5));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1 * 20, 1));
				zombie.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1 * 20, 1));
				player.getKiller().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 3 * 20, 2));
				player.getKiller().sendMessage(Language.YOU_KILLED_PLAYER.toString().replace("%PLAYERNAME%", player.getName()).replace("%TIME%", "3"));
				Bukkit.getConsoleSender().sendMessage(Language.PREFIX.toString() + DRED + " Player " + RED + player.getName() + DRED + " was killed by " + GOLD + k.getName() + DRED + " and turn in to " + GREEN + zombie.getType());
			
			}
		}
	}
	
	/**
	 * When enabled, right-clicking a placed skull shows a title naming its owner for player heads
	 * with an owner, or its kind for heads without one.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (Configuration.showownerofplayerhead) {
			Player player = event.getPlayer();
			
			// The action is checked first, so getClickedBlock() is only read for block clicks.
			if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && event.getClickedBlock().getType().equals(Material.SKULL)) {
				Skull s = (Skull) event.getClickedBlock().getState();
				if (s.hasOwner() && s.getSkullType() == SkullType.PLAYER) {
					Main.plugin.sendTitle(player, "", DRED + s.getOwner() + "`s" + GREEN + " Head!", 10, 40, 10);
				} else if (s.hasOwner() == false && s.getSkullType() == SkullType.SKELETON) {
					Main.plugin.sendTitle(player, "", GREEN + "Skeleton Skull!", 10, 40, 10);
				} else if (s.hasOwner() == false && s.getSkullType() == SkullType.WITHER) {
					Main.plugin.sendTitle(player, "", GREEN + "Wither Skeleton Skull!", 10, 40, 10);
				} else if (s.hasOwner() == false && s.getSkullType() == SkullType.ZOMBIE) {
					Main.plugin.sendTitle(player, "", GREEN + "Zombie Head!", 10, 40, 10);
				} else if (s.hasOwner() == false && s.getSkullType() == SkullType.PLAYER) {
					Main.plugin.sendTitle(player, "", GREEN + "Human Head!", 10, 40, 10);
				} else if (s.hasOwner() == false && s.getSkullType() == SkullType.CREEPER) {
					Main.plugin.sendTitle(player, "", GREEN + "Creeper Head!", 10, 40, 10);
				}
			}
		}
	}
	
	
	/**
	 * A right click with an enchanted-style paper named "Last Death Point" sets the compass to the
	 * coordinates in its lore and uses up the paper. On a 1.9 server string it also starts a
	 * once-a-second particle trail.
	 */
	@EventHandler
	public void onPaperInteract(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		if (p.getItemInHand().getType() != null) {
			if (p.getItemInHand().getType().equals(Material.PAPER) && p.getItemInHand().getItemMeta().hasLore() && p.getItemInHand().getItemMeta().getDisplayName().equals("Last Death Point")) {
				if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
					if (p.getItemInHand().getType().equals(Material.PAPER)) {
						List<String> lore = p.getItemInHand().getItemMeta().getLore();
						// The paper works only in the world written at lore index 3; in any other
						// world the player gets a message and keeps it.
						String world = lore.get(3);
						if (world.equals(p.getWorld().getName())) {
							World getworldfrompaper = Bukkit.getServer().getWorld(world);
							// Each coordinate line loses its two-letter prefix and the spaces
							// around it. For example "X:  -120" becomes "-120". A non-numeric
							// value would make Integer.valueOf throw.
							String x = lore.get(4).substring("X:".length()).trim();
							String y = lore.get(5).substring("Y:".length()).trim();
							String z = lore.get(6).substring("Z:".length()).trim();
							PaperX.put(String.valueOf(p.getUniqueId()), Integer.valueOf(x));
							PaperY.put(String.valueOf(p.getUniqueId()), Integer.valueOf(y));
							PaperZ.put(String.valueOf(p.getUniqueId()), Integer.valueOf(z));
							
							Main.plugin.pIDCandPOPcheck.put(String.valueOf(p.getUniqueId()), true);
							Location lastdeathloc = new Location(getworldfrompaper, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z));
							p.setCompassTarget(lastdeathloc);
							// The whole stack in hand is cleared, not just one paper.
							p.getInventory().setItemInHand(null);
							p.updateInventory();
							POPeffectfromPaper.put(String.valueOf(p.getUniqueId()), true);
							// Cleared before the task starts so its first check does not stop it
							// at once.
							stoprunnible.put(String.valueOf(p.getUniqueId()), false);
							if (POPeffectfromPaper.get(String.valueOf(p.getUniqueId())) != null && POPeffectfromPaper.get(String.valueOf(p.getUniqueId())) == true && Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
								// The task first runs after 20 ticks and then every 20 ticks (one
								// second). It loops over all online players, so it draws for
								// anyone who has stored paper coordinates.
								new BukkitRunnable() 
								{
									public void run() 
									{	
										for (Player player : Bukkit.getOnlinePlayers()) {
											// Each player's own key is set to true by their join,
											// quit, world change or respawn. The task of the player
											// who used the paper then drops that player's point and
											// cancels. cancel() only stops future runs, so the rest
											// of the current loop still executes.
											if (player.isOnline() == false || stoprunnible.get(String.valueOf(p.getUniqueId())) == true) {
												PaperX.remove(String.valueOf(p.getUniqueId()));
												PaperY.remove(String.valueOf(p.getUniqueId()));
												PaperZ.remove(String.valueOf(p.getUniqueId()));
												cancel();
											}
											if (PaperX.get(String.valueOf(player.getUniqueId())) != null && PaperY.get(String.valueOf(player.getUniqueId())) != null && PaperZ.get(String.valueOf(player.getUniqueId())) != null) {
												if (player.getWorld() != null) {
													Location loc1 = player.getLocation();
													Location loc2 = new Location(player.getWorld(), PaperX.get(String.valueOf(player.getUniqueId())), PaperY.get(String.valueOf(player.getUniqueId())), PaperZ.get(String.valueOf(player.getUniqueId())));
													// The distance is truncated to whole blocks. Arrival
													// within 5 blocks clears the player's point and ends
													// the task.
													int dis = (int) loc1.distance(loc2);
													Main.plugin.PlayOutParticle(player, PaperX.get(String.valueOf(player.getUniqueId())), PaperY.get(String.valueOf(player.getUniqueId())), PaperZ.get(String.valueOf(player.getUniqueId())), 60, 2, false, 2);
													if (dis <= 5) {
														POPeffectfromPaper.put(String.valueOf(player.getUniqueId()), false);
														PaperX.remove(String.valueOf(player.getUniqueId()));
														PaperY.remove(String.valueOf(player.getUniqueId()));
														PaperZ.remove(String.valueOf(player.getUniqueId()));
														cancel();
													}
												}
											}
										}
									}
								}.runTaskTimer(Main.plugin, 20, 20);
							}						
						} else {
							p.sendMessage(Language.PREFIX.toString() + Language.PAPER_NOT_BELONG_FROM_THIS_WORLD.toString());
						}
						
					}
				}
			}
		}
	}
	
	/**
	 * Waits 40 ticks and then re-reads the config. The compass is set only if the player's world
	 * at that moment is still unreached, using that world's stored X, Y and Z.
	 */
	public void setCompassDeathPoint(final Player player) {
		Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
			public void run() {
				PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);
				Boolean reached = puconfig.getWorldReach(player.getWorld().getName());
				if (reached == false) {
					World world =  player.getWorld();
					Location lastdeathloc = new Location(world, puconfig.getWorldX(world.getName()), puconfig.getWorldY(world.getName()), puconfig.getWorldZ(world.getName()));
					player.setCompassTarget(lastdeathloc);
				}
			}
		}, 40L);
	}

	/**
	 * Scans every inventory slot of each online player for compasses named "Compass v1.1" whose
	 * first lore line matches. Such a compass is removed once after a respawn if its stamp is at
	 * least a minute old, and at any sweep once it is 45 minutes old.
	 */
	public static void onCompassRemove() {
		// Cancels the task of the call before and registers a new repeating task, so one task
		// scans every slot of every online player.
		Bukkit.getScheduler().cancelTask(compassTask);
		// The first run is after 300 ticks and then every 300 ticks (15 seconds at 20 ticks per
		// second), on the main thread.
		compassTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin, new Runnable() {
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					for (int count = 0; count < player.getInventory().getSize(); count++) {
						if (debug) player.sendMessage("count");
						ItemStack item = player.getInventory().getItem(count);
						if (item != null) {
							if (item.getType().equals(Material.COMPASS) && item.getType() != Material.AIR) {
								if (debug) player.sendMessage("compass");
								if (item.getItemMeta() != null && item.hasItemMeta()) {
									if (debug) player.sendMessage("meta");
									if (item.getItemMeta().getDisplayName() != null && item.getItemMeta().getDisplayName().equals("Compass v1.1")) {
										if (debug) player.sendMessage("name");
										if (item.getItemMeta().getLore() != null && item.getItemMeta().hasLore()) {
											if (debug) player.sendMessage("lore");
											List<String> l = item.getItemMeta().getLore();
											if (l.get(0).equals("Time before Compass disappear:")) {
												if (debug) player.sendMessage("lore i look for");
												Date date = new Date();
												// Both branches set CRem to false, so the one-minute
												// rule is only checked on the first sweep after a
												// respawn. For example a stamp of 100 and a current
												// minute of 101 gives 1, and the compass goes.
												if (CRem.get(player.getUniqueId().toString())) {
													if (date.getTime() / 1000L / 60L - Long.valueOf(l.get(1)) >= 1L) {
														// remove(item) takes every stack in the inventory
														// that matches this compass, not only this slot.
														player.getInventory().setItem(count, item);
														player.getInventory().remove(item);
														if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
															// On a 1.9 server string, slot 40 is also cleared
															// whenever it holds any compass, named or not.
															if (player.getInventory().getItem(40) != null && player.getInventory().getItem(40).getType() == Material.COMPASS) {
																player.getInventory().setItem(40, null);
															}
														}
														player.updateInventory(); 
														CRem.put(String.valueOf(player.getUniqueId()), false);
													} else CRem.put(String.valueOf(player.getUniqueId()), false);
												}
												// After 45 minutes the compass is removed regardless
												// of CRem. For example a stamp of 100 is removed
												// from minute 145 on.
												if (date.getTime() / 1000L / 60L - Long.valueOf(l.get(1)) >= 45L) {
													if (debug) player.sendMessage("delete item");
													player.getInventory().setItem(count, item);
													player.getInventory().remove(item);
													if (Main.plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
														if (player.getInventory().getItem(40) != null && player.getInventory().getItem(40).getType() == Material.COMPASS) {
															player.getInventory().setItem(40, null);
														}
													}
													player.updateInventory(); 
													CRem.put(String.valueOf(player.getUniqueId()), false);
												} 
												
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}, 300L, 300L);
	}
}
