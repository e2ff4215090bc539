/*
 * Runs a Bukkit plugin that, once a second, measures how far each online player stands from a
 * point stored per world in that player's PerUserConfig. While the player is inside their radius
 * it draws a particle column at the point, and it marks the point reached once they are close
 * enough. onEnable wires everything in order: it publishes the static plugin reference, hooks
 * Vault, reads the server's internal package version, registers listeners, loads Configuration and
 * the config file, then starts the repeating tasks. The distance and flag maps are keyed by UUID
 * string and shared with PlayerEventListener and the tick loop. Version-specific packet work goes
 * to the Methods classes, chosen by comparing against the string from getServerVersion.
 */
package me.talvetor.info;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Also serves as the static access point (plugin, dataFolder) that other classes in the package
 * read once onEnable and Configs have set them.
 */
public class Main extends JavaPlugin {
	public static Main plugin;
	public static File dataFolder;

	private String version;
	/**
	 * Matched against the last segment of the server's package name, e.g. v1_8_R3: an optional v,
	 * a digit, a separator, a digit, a separator, then R and digits.
	 */
	private Pattern Version_Pattern = Pattern.compile("(v|)[0-9][_.][0-9][_.][R0-9]*");
	
    Logger logger = Logger.getLogger("Minecraft");

    public Permission permission;
    
    public Economy economy;
    
	FileConfiguration defaultconfig;

	/**
	 * When true, the tick loop shows each nearby player an action-bar line with their distance,
	 * radius, notify flag, minutes since the epoch, reach flag and death reason.
	 */
	Boolean debug = false;
	
	final ChatColor YELLOW = ChatColor.YELLOW;
	final ChatColor RED = ChatColor.RED;
	final ChatColor DRED = ChatColor.DARK_RED;
	final ChatColor GREEN = ChatColor.GREEN;
	final ChatColor DPURPLE = ChatColor.DARK_PURPLE;
	final ChatColor WHITE = ChatColor.WHITE;
	final ChatColor GOLD = ChatColor.GOLD;
	final ChatColor BLUE = ChatColor.BLUE;
	final ChatColor AQUA = ChatColor.AQUA;
	final ChatColor PURPLE = ChatColor.LIGHT_PURPLE;
	
	AllCommands allcommands;
	
	public final Map<String, Boolean> pIDCandPOPcheck  = new HashMap<String, Boolean>(); // player is dead check
	
	public final Map<String, Integer> PUCdis  = new HashMap<String, Integer>(); // store here per user config distance
	
	public final Map<String, Integer> dis = new HashMap<String, Integer>(); // here first players distance will be stored
	
	public final Map<String, Boolean> removePOPeffect = new HashMap<String, Boolean>();
	
	
	/**
	 * Order matters here: plugin must be set before AllCommands and the listeners are built, and
	 * Configuration.load must run before Configs compares versions and before givecompass,
	 * checkforupdate and the radius settings are read below.
	 */
	public void onEnable() {
		/* Measure plugin load */
		// Wall-clock start of loading, reported in milliseconds at the end of onEnable.
		long start = System.currentTimeMillis();
		/* END Measure plugin load */
		
		/* Set plugin variable */
		plugin = this;
		/* END Set plugin variable */

		allcommands = new AllCommands(this);
		
		/* Startup message */
		Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP] DeathPoint" + WHITE + " has been " + GREEN + "Enabled!");
		/* END Startup message */
				
		/* Vault */
		checkVault();
		/* END Vault */
		
		/* Version Hook */
		ServerVersionHook();
		/* END Version Hook */
		
		/* Register Event */
		getServer().getPluginManager().registerEvents(new PlayerEventListener(), this);
		/* END Register Event*/
		
		/* CreatureSpawnEventListener */
		getServer().getPluginManager().registerEvents(new CreatureSpawnEventListener(), this);
		/* END CreatureSpawnEventListener */
		
		/* Configuration */
		Configuration.load(this);
		/* END Configuration */
		
		/* Make config and files */
		Configs();
		/* END Make config and files */
		
		/* Measure plugin load */
		long end = System.currentTimeMillis();
		Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + PURPLE + " Took me " + AQUA + (end-start) + YELLOW + " ms" + PURPLE + " to load the Plugin");
		/* Measure plugin load */
		
		/* Credits */
		Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + WHITE + " is " + GREEN + "Created " + WHITE+ "by : " + RED + "ExampleAuthor");
		/* END Credits */
		
		/* Compass logic */
		if(Configuration.givecompass == true) {
			PlayerEventListener.onCompassRemove();
		}
		/* END Compass logic */
		
		/* Bukkit Scheduler and Runnable */
		if(Configuration.checkforupdate == true) {
			// The period is in ticks at 20 per second, so a setting of 30 minutes gives 30 * 60 *
			// 20 = 36000 ticks between checks; running it asynchronously keeps the HTTP request
			// off the main thread.
			Bukkit.getScheduler().runTaskTimerAsynchronously(this, new Runnable() {
				@Override
				public void run() {
					onCheckforUpdate();
				}
				// Schedule to run after 20 ticks (one second) and run every X after that
			}, 20L, Configuration.checkingforupdateafterthoseminutes * 60L * 20L);
		}
		
		/* main method for all actions done */
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// Each second, every online player gets a fresh PerUserConfig, and only players
				// who are alive and have a stored point for their current world go further.
				for(Player player : Bukkit.getOnlinePlayers()) {
					World world = player.getWorld(); // store player's world
					PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), plugin); // open player config
					if(puconfig.onContainsWorld(player.getWorld().getName()) && !player.isDead()) {
						int x = puconfig.getWorldX(player.getWorld().getName()); // store player's World config X coordinates
						int y = puconfig.getWorldY(player.getWorld().getName()); // store player's World config Y coordinates
						int z = puconfig.getWorldZ(player.getWorld().getName()); // store player's World config Z coordinates
						Location loc1 = player.getLocation(); // store player's real time location
						Location loc2 = new Location(world, x, y, z); 
						// The cast truncates toward zero, so a distance of 3.9 blocks is stored as
						// 3 and passes the <= 3 test below.
						dis.put(String.valueOf(player.getUniqueId()), (int) loc1.distance(loc2)); // put a location inside a hashmap in order to use it
						Date date = new Date();
						if(debug && (PUCdis.get(String.valueOf(player.getUniqueId())) != null && dis.get(String.valueOf(player.getUniqueId())) != null)) {
							sendActionBar(player, "Distance: " + dis.get(String.valueOf(player.getUniqueId())) + "M || PUCD: " + PUCdis.get(String.valueOf(player.getUniqueId())) + " || check: " + pIDCandPOPcheck.get(String.valueOf(player.getUniqueId())) + " || Time: " + date.getTime() / 1000 / 60 + " || Reach:" + puconfig.getWorldReach(player.getWorld().getName()) + " / " + puconfig.getDeathReason());
						}
						// Nothing below runs unless the player has a radius in PUCdis and is
						// within it; with a radius of 50, a distance of 40 proceeds and a distance
						// of 60 does nothing.
						if(PUCdis.get(String.valueOf(player.getUniqueId())) != null && (dis.get(String.valueOf(player.getUniqueId())) != null) && (dis.get(String.valueOf(player.getUniqueId())) <= PUCdis.get(String.valueOf(player.getUniqueId()))) && !player.isDead()) {
							if(dis.get(String.valueOf(player.getUniqueId())) <= 3) {
								puconfig.setWorldReachBelow3m(world.getName(), true);
							}
							// Draws a 60-block column with density 1 to this player alone (value
							// false), and stops once the player has come within 3 blocks and the
							// flag above is set.
							if(puconfig.getWorldReachBelow3m(world.getName()) == false) {
								PlayOutParticle(player, x, y, z, 60, 1, false, 1);
							}
							// Sends the close-loot message once: the check flag is cleared right
							// after, and the message is skipped when the world is already marked
							// reached. IDC is saved to the player's file before the flag is
							// cleared.
							if((pIDCandPOPcheck.get(String.valueOf(player.getUniqueId())) && (puconfig.getWorldReach(world.getName()) == false) && !player.isDead())) {
								puconfig.setIDC(true);
								puconfig.savePlayerConfig();
								pIDCandPOPcheck.put(String.valueOf(player.getUniqueId()), false);
								player.sendMessage(Configuration.prefix + " Your loot is very close, go get it!");
							}
							// Inside the configured reach radius the world is marked as reached,
							// saved, and CRem is set for the player.
							if(dis.get(String.valueOf(player.getUniqueId())) <= Configuration.setdeathasreachedifisbelowradius && !player.isDead()) {
								puconfig.setWorldReach(world.getName(), true);
								puconfig.savePlayerConfig();
								PlayerEventListener.CRem.put(String.valueOf(player.getUniqueId()), true);
							}
						}
					}
				}
			}
			// Schedule to run after 20 ticks (one second) and every second after that
		}, 20L, 20L);
		/* END main method for all actions done */
	}
	
	/**
	 * Removes each online player's entries from the shared maps and CRem, then writes that
	 * player's config file.
	 */
	public void onDisable() {
		
		/* Plugin shutdown message */
		Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP] DeathPoint" + WHITE + " has been " + RED + "Disabled!");
		/* END Plugin shutdown message */
		
		/* Save data + prevent bugs */
		for (Player player : Bukkit.getOnlinePlayers()) {
			PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), plugin);
			plugin.PUCdis.remove(String.valueOf(player.getUniqueId()));
			plugin.pIDCandPOPcheck.remove(String.valueOf(player.getUniqueId()));
			PlayerEventListener.CRem.remove(String.valueOf(player.getUniqueId()));
			puconfig.savePlayerConfig();
		}
		/* END Save data + prevent bugs */
	}
	
	/**
	 * Must run after Configuration.load, since it compares the plugin.yml version with
	 * Configuration.version. An IOException returns early, so the users folder is then not
	 * created.
	 */
	private void Configs() {
		dataFolder = getDataFolder();
		/* Backup */
		Date date = new Date();
		// Backup names take the form day.month.year hour minute second followed by
		// -backup-config.yml, with the timestamp taken once when Configs starts.
		DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH mm ss");
		/* END Backup */

		/* Config */
		File configFile = new File(dataFolder + File.separator + "config.yml");
		// This loads before the existence check, so on a first start defaultconfig holds an empty
		// configuration rather than the defaults written below.
		defaultconfig = YamlConfiguration.loadConfiguration(configFile);
		/* END Config */

		/* Backup */
		File backupconfigFile = new File(dataFolder + File.separator + dateFormat.format(date) + "-backup-config.yml");
		/* END Backup */

		/* IO Exceptions */
		try {
			/* Generate Config file and Notify */
			if (!configFile.exists()) {
				// saveDefaultConfig writes the bundled config.yml, so the createNewFile that
				// follows finds the file present and does nothing.
				saveDefaultConfig();
				configFile.createNewFile();
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + GREEN + " Successfully Created Config File!");
			}
			/* Generate Config file and Notify */

			/* Check for Version Differences */
			if(configFile.exists() && getDescription().getVersion().equals(Configuration.version)) {
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + GREEN + " Successfully Loaded Config File!");
			}
			/* END Check for Version Differences */

			/* Backup config file on version differences and notify */
			if (configFile.exists() && !(getDescription().getVersion().equals(Configuration.version))) {
				// On a version mismatch the current file is moved to the timestamped backup name
				// and the bundled defaults are written in its place.
				configFile.renameTo(backupconfigFile);
				saveDefaultConfig();
				configFile.createNewFile();
				Bukkit.getConsoleSender().sendMessage("");
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + DRED + " [********** !!!    " + YELLOW + "WARNING" + DRED + "    !!! **********]");
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + RED +	" Backup of Config file has been created. Caused by: Version Differences!");
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + RED +	" Check the Config File before using the Plugin!");
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + DRED + " [********** !!!    " + YELLOW + "WARNING"	+ DRED + "    !!! **********]");
				Bukkit.getConsoleSender().sendMessage("");
			}
			/* END Backup config file on version differences and notify */
		/* IO Exceptions */
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		/* END Config */

		/* users folder */
		File usersfolder = new File(dataFolder + File.separator + "users");

		// mkdirs also creates the data folder itself if it is missing.
		if (!usersfolder.exists()) {
			usersfolder.mkdirs();
		}
		/* END users folder */
	}
	
	/**
	 * Permission and economy are looked up independently: each is set to null when Vault is
	 * missing or disabled, and left as it was when Vault is on but has no provider. The update
	 * check consults permission only when it is non-null.
	 */
	private void checkVault() {
		/* Vault Permission*/
		if (getServer().getPluginManager().getPlugin("Vault") == null || !getServer().getPluginManager().getPlugin("Vault").isEnabled()) {
            permission = null;
        } else {
            RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
            if (permissionProvider != null) {
                permission = permissionProvider.getProvider();
                Bukkit.getConsoleSender()
                .sendMessage(DPURPLE + "[DP]" + YELLOW + " Vault plugin detected, hook with " + AQUA + permission.getName() + YELLOW
                        + " system.");                
            } else {
                Bukkit.getConsoleSender()
				.sendMessage(DPURPLE + "[DP]" + RED + " Vault plugin is detected but not the permissions plugin!");
            }
        }
		/* END Vault Permissions */
		

		/* Vault Eonomy*/
		if (getServer().getPluginManager().getPlugin("Vault") == null || !getServer().getPluginManager().getPlugin("Vault").isEnabled()) {
			economy = null;
        } else {
            RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
            if (economyProvider != null) {
                economy = economyProvider.getProvider();
                Bukkit.getConsoleSender()
                    .sendMessage(DPURPLE + "[DP]" + YELLOW + " Vault plugin detected, hook with " + AQUA + economy.getName() + YELLOW
                            + " system.");               
            } else {
                Bukkit.getConsoleSender()
				.sendMessage(DPURPLE + "[DP]" + RED + " Vault plugin is detected but not the economy plugin!");
            }
        }
		/* END Vault Eonomy */	
	}
	
	/**
	 * Posts a form body to the Spigot resource API, reads the first response line and strips
	 * letters and spaces before comparing it with the plugin.yml version; a reply of "v2.1 beta"
	 * becomes "2.1". Any exception, including a network error or an empty reply, lands in the
	 * catch and reports failure.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public void onCheckforUpdate() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.getOutputStream().write("key=YOUR_SPIGOT_API_KEY&resource=YOUR_RESOURCE_ID".getBytes("UTF-8"));
			String oldVersion = this.getDescription().getVersion();
			String newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");

			//Console Message
			if (newVersion.equals(oldVersion)) {
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP] " + YELLOW + "[Check for Update]" + AQUA + " You have the Lastest version of the Plugin.");
					for (Player user : Bukkit.getOnlinePlayers()) {
		                // A player is told if they hold the permission through Bukkit or through
		                // the hooked Vault permission system, or if they are op.
		                if (user.hasPermission("deathpoint.checkforupdate") || (plugin.permission != null && plugin.permission.has(user, "deathpoint.checkforupdate")) || user.isOp()) {
		                	user.sendMessage(DPURPLE + "[DP] " + YELLOW + "[Check for Update]" + AQUA + " You have the Lastest version of the Plugin."); 
		                }
		                
		            }
			}
			// Only equality is tested, so any remote string that differs from the local version
			// takes this branch.
			if (!newVersion.equals(oldVersion)) {
				Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP] " + YELLOW + "[Check for Update]" + GREEN + " There is a newer version of the Plugin available: " + AQUA + "v" + newVersion); 
				for (Player user : Bukkit.getOnlinePlayers()) {
		                if (user.hasPermission("deathpoint.checkforupdate") || (plugin.permission != null && plugin.permission.has(user, "deathpoint.checkforupdate")) || user.isOp()) {
		                	user.sendMessage(DPURPLE + "[DP] " + YELLOW + "[Check for Update]" + GREEN + " There is a newer version of the Plugin available: " + AQUA + "v" + newVersion); 
		                }
		            }
			}	
		} catch (Exception e) {
			//Console Message
			Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP] " + YELLOW + "[Check for Update]" + DRED + " Check for Update failed, most likely Spigot being down or your server not having internet connection!");
			//In game Message
			for (Player user : Bukkit.getOnlinePlayers()) {
                if (user.hasPermission("deathpoint.checkforupdate") || (plugin.permission != null && plugin.permission.has(user, "deathpoint.checkforupdate")) || user.isOp()) {
                	user.sendMessage(DPURPLE + "[DP] " + YELLOW + "[Check for Update]" + DRED + " Check for Update failed, most likely Spigot being down or your server not having internet connection!");
                }
            }
		}
	}
	
	
	 /**
	  * Takes the last segment of the server class's package: org.bukkit.craftbukkit.v1_8_R3 gives
	  * v1_8_R3, returned as "v1_8_R3." with a trailing dot, the form every comparison in this
	  * class uses. A segment that fails Version_Pattern yields an empty string, so no version
	  * branch fires.
	  */
	 public String getServerVersion() {
		if (this.version != null) {
			return this.version;
		}
		
		String pkg = Bukkit.getServer().getClass().getPackage().getName();
		String version = pkg.substring(pkg.lastIndexOf(".") + 1);
		
		if (!Version_Pattern.matcher(version).matches()) {
			version = "";
		}
	
		return !version.isEmpty() ? version + "." : "";
	 }
	 
	 /**
	  * Only logs: it prints a line for each of the four recognised version strings and nothing for
	  * any other.
	  */
	 private void ServerVersionHook() {
		if(getServerVersion().equalsIgnoreCase("v1_8_R1.")) {
			Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.8 is enabled!");
		}
				
		if(getServerVersion().equalsIgnoreCase("v1_8_R2.")) {
			Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.8.3 is enabled!");
		}
		
		if(getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
			Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.8.4-1.8.9 is enabled!");
		}
		
		if(getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
			Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.9 is enabled!");
		}
	 }
	 
	 /*Other useful methods*/
	 @SuppressWarnings("unused")
	public void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
	        // Nulls become empty strings. A new helper for the matching version sends the packets,
	        // and on an unrecognised version the call does nothing.
	        if (title == null) {
	            title = "";
	        }

	        if (subtitle == null) {
	            subtitle = "";
	        }
	        
	        if((getServerVersion().equalsIgnoreCase("v1_8_R1."))) {
	        	Methods1_8 m1 = new Methods1_8(plugin);
	        
	        	m1.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
	        }
	        
	        if((getServerVersion().equalsIgnoreCase("v1_8_R2."))) {
	        	Methods1_8_3 m2 = new Methods1_8_3(plugin);
	        
	        	m2.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
	        }
	        
	        if((getServerVersion().equalsIgnoreCase("v1_8_R3."))) {
	        	Methods1_8_4 m3 = new Methods1_8_4(plugin);
	        
	        	m3.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
	        }
	        
	        if((getServerVersion().equalsIgnoreCase("v1_9_R1."))) {
	        	Methods1_9 m4 = new Methods1_9(plugin);
	        	
	        	m4.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
	        }
	 }
	 
	 /**
	  * Dispatches like sendTitle: one version-specific helper per call, and nothing is sent on an
	  * unrecognised version.
	  */
	 public void sendActionBar(Player player, String msg) {
		if (msg == null) {
		    msg = "";
		}
	    
		if((getServerVersion().equalsIgnoreCase("v1_8_R1."))) {
			Methods1_8 m1 = new Methods1_8(plugin);
			
			m1.sendActionBar(player, msg);
		}
		
		if((getServerVersion().equalsIgnoreCase("v1_8_R2."))) {
			Methods1_8_3 m2 = new Methods1_8_3(plugin);
			
			m2.sendActionBar(player, msg);
		}
		
		if((getServerVersion().equalsIgnoreCase("v1_8_R3."))) {
			Methods1_8_4 m3 = new Methods1_8_4(plugin);
			
			m3.sendActionBar(player, msg);
		}
		
		if((getServerVersion().equalsIgnoreCase("v1_9_R1."))) {
			Methods1_9 m4 = new Methods1_9(plugin);
	        	
			m4.sendActionBar(player, msg);
		}
	 }
	 
	 

	 	/**
	 	 * number matters only on v1_9_R1, where 1 picks PlayOutParticle and 2 picks
	 	 * PlayOutParticle2; the 1.8 branches ignore it, and any other number sends nothing on
	 	 * v1_9_R1.
	 	 */
	 	public void PlayOutParticle(Player player, int x, int y, int z, int up, int density, Boolean value, int number) {
			if((getServerVersion().equalsIgnoreCase("v1_8_R1."))) {
				Methods1_8 m1 = new Methods1_8(plugin);
					   					
				m1.PlayOutParticle(player, x, y, z, up, density, value);
			}
			
			if((getServerVersion().equalsIgnoreCase("v1_8_R2."))) {
				Methods1_8_3 m2 = new Methods1_8_3(plugin);
				
				m2.PlayOutParticle(player, x, y, z, up, density, value);
			}
			
			if((getServerVersion().equalsIgnoreCase("v1_8_R3."))) {
				Methods1_8_4 m3 = new Methods1_8_4(plugin);
				
				m3.PlayOutParticle(player, x, y, z, up, density, value);
			}
			
			if((getServerVersion().equalsIgnoreCase("v1_9_R1.")) && (number == 1)) {
				Methods1_9 m4 = new Methods1_9(plugin);
		        	
				m4.PlayOutParticle(player, x, y, z, up, density, value);
			}
			if((getServerVersion().equalsIgnoreCase("v1_9_R1.")) && (number == 2)) {
				Methods1_9 m5 = new Methods1_9(plugin);
		        	
				m5.PlayOutParticle2(player, x, y, z, up, density, value);
			}
		 }
	 	/* END Other useful methods*/
}
