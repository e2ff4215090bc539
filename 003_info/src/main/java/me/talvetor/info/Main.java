/*
 * Runs a Bukkit plugin that, on enable, hooks Vault permission and economy services, reports the
 * server's internal version, registers the listeners, loads the config and language files and
 * schedules background work. A repeating task, once per second, measures each online player's
 * distance to coordinates stored per world in that player's PerUserConfig. It then flips stored
 * "reached" flags and shows particles or messages as the player gets closer. Four
 * UUID-string-keyed maps hold per-player state shared between that task, onDisable and other
 * classes. Title, action-bar and particle calls are routed to a version-specific helper chosen by
 * the server package suffix.
 */
package me.talvetor.info;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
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

public class Main extends JavaPlugin {
	/**
	 * Static handle set first thing in onEnable, so the scheduled anonymous tasks and other
	 * classes reach this instance through it; it is null before enable.
	 */
	public static Main plugin;
	public static File dataFolder;
	private String version;
	/**
	 * Matches the last segment of the server implementation package: an optional "v", a digit, "_"
	 * or ".", a digit, "_" or ".", then any run of R or digits, e.g. "v1_8_R3".
	 */
	private Pattern Version_Pattern = Pattern
			.compile("(v|)[0-9][_.][0-9][_.][R0-9]*");
	Logger logger = Logger.getLogger("Minecraft");
	public Permission permission;
	public Economy economy;
	FileConfiguration defaultconfig;
	FileConfiguration languages;
	public static YamlConfiguration LANG;
	public static File LANG_FILE;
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

	/**
	 * One-shot flag per player UUID string: when true and the point is not yet reached, the
	 * proximity task marks IDC, sends the "loot is close" message once and sets it back to false.
	 */
	public final Map<String, Boolean> pIDCandPOPcheck = new HashMap<String, Boolean>();
	/**
	 * Per-player radius in blocks; the proximity task does nothing for a player until an entry
	 * exists here, and only acts while the measured distance is within it.
	 */
	public final Map<String, Byte> PUCdis = new HashMap<String, Byte>();
	/**
	 * Last distance in whole blocks from the player to their stored point, rewritten every second
	 * by the proximity task.
	 */
	public final Map<String, Integer> dis = new HashMap<String, Integer>();
	public final Map<String, Boolean> removePOPeffect = new HashMap<String, Boolean>();

	@SuppressWarnings("deprecation")
	@Override
	public void onEnable() {
		// Start time for the load-duration message printed once everything below has run.
		long start = System.currentTimeMillis();
		plugin = this;
		allcommands = new AllCommands(this);
		Bukkit.getConsoleSender().sendMessage(
				DPURPLE + "[DP] DeathPoint" + WHITE + " has been " + GREEN
						+ "Enabled!");
		checkVault();
		ServerVersionHook();
		getServer().getPluginManager().registerEvents(new PlayerEventListener(),
				this);
		getServer().getPluginManager().registerEvents(
				new CreatureSpawnEventListener(), this);
		// Must run before Configs, loadLang and the flag checks below, because they read
		// Configuration's static values such as version, language and givecompass.
		Configuration.load(this);
		Configs();
		loadLang();
		long end = System.currentTimeMillis();
		Bukkit.getConsoleSender().sendMessage(
				DPURPLE + "[DP]" + PURPLE + " Took me " + AQUA + (end - start)
						+ YELLOW + " ms" + PURPLE + " to load the Plugin");
		Bukkit.getConsoleSender().sendMessage(
				DPURPLE + "[DP]" + WHITE + " is " + GREEN + "Created " + WHITE
						+ "by : " + RED + "ExampleAuthor");
		// Runs only when the loaded config enables the compass option, so it depends on
		// Configuration.load having run first.
		if (Configuration.givecompass) {
			PlayerEventListener.onCompassRemove();
		}
		
		if (Configuration.checkforupdate) {
			// The first run comes after 20 ticks, about one second; the period is minutes × 60 ×
			// 20 ticks, so a setting of 30 gives 36000 ticks between checks. It runs off the main
			// thread because it waits on a network request.
			Bukkit.getScheduler().runTaskTimerAsynchronously(this, new Runnable() {

				@Override
				public void run() {
					
					onCheckforUpdate();
					
				}
				
			}, 20L, Configuration.checkingforupdateafterthoseminutes * 60L * 20L);

		}

		// Synchronous task every 20 ticks, so the world, location and config reads below run on
		// the main server thread about once per second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (player != null) {
						final World world = player.getWorld();
						// A fresh PerUserConfig is built per player on every pass, so values saved
						// in an earlier pass or by other classes are picked up here.
						final PerUserConfig puconfig = new PerUserConfig(
								player.getUniqueId(), plugin);
						// Only players alive and with stored coordinates for the world they are in
						// are measured; others keep their old dis entry.
						if (puconfig.onContainsWorld(player.getWorld()
								.getName()) && !player.isDead()) {
							final int x = puconfig.getWorldX(player.getWorld()
									.getName());
							final int y = puconfig.getWorldY(player.getWorld()
									.getName());
							final int z = puconfig.getWorldZ(player.getWorld()
									.getName());
							Location loc1 = player.getLocation();
							Location loc2 = new Location(world, x, y, z);
							// Distance is truncated to whole blocks, e.g. 3.9 blocks is stored as
							// 3 and therefore counts as within 3 below.
							dis.put(String.valueOf(player.getUniqueId()),
									(int) loc1.distance(loc2));
							if (PUCdis.get(String.valueOf(player.getUniqueId())) != null
									&& dis.get(String.valueOf(player
											.getUniqueId())) != null
									&& dis.get(String.valueOf(player
											.getUniqueId())) <= PUCdis.get(String
											.valueOf(player.getUniqueId()))
									&& !player.isDead()) {
								// Once the player comes within 3 blocks this flag is set for the
								// world and is not cleared here, so the particles below stop for
								// good on later passes.
								if (dis.get(String.valueOf(player.getUniqueId())) <= 3) {
									puconfig.setWorldReachBelow3m(
											world.getName(), true);
								}
								if (!puconfig.getWorldReachBelow3m(world
										.getName())) {
									// Particles rise from the stored point; the final 1 selects
									// the first particle routine on 1.9 servers.
									PlayOutParticle(player, x, y, z, 60, 1, false, 1);
								}

								if (pIDCandPOPcheck.get(String.valueOf(player
										.getUniqueId()))
										&& !puconfig.getWorldReach(world.getName())
										&& !player.isDead()) {
									// IDC is set and saved together with clearing the one-shot
									// flag, so the message goes out only once per arming.
									puconfig.setIDC(true);
									puconfig.savePlayerConfig();
									pIDCandPOPcheck.put(
											String.valueOf(player
													.getUniqueId()), false);
									player.sendMessage(Language.PREFIX
											.toString()
											+ Language.YOUR_LOOT_IS_CLOSE);

								}
								// Inside the configured radius the world is marked reached and
								// saved, and CRem is set for the player so the listener can act on
								// it; the reached flag also stops the "close" message above from
								// firing again.
								if (dis.get(String.valueOf(player.getUniqueId())) <= Configuration.setdeathasreachedifisbelowradius
										&& !player.isDead()) {
									puconfig.setWorldReach(
											world.getName(),
											true);
									puconfig.savePlayerConfig();
									PlayerEventListener.CRem.put(
											String.valueOf(player
													.getUniqueId()), true);

								}
							}

						}

					}
				}

			}
		}, 20L, 20L);
	}

	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(
				DPURPLE + "[DP] DeathPoint" + WHITE + " has been " + RED
						+ "Disabled!");
		// Drops each online player's entries from the shared maps and saves their config, so stale
		// radius and flag state does not carry into the next enable.
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player != null) {
				PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(),
						plugin);
				plugin.PUCdis.remove(String.valueOf(player.getUniqueId()));
				plugin.pIDCandPOPcheck
						.remove(String.valueOf(player.getUniqueId()));
				PlayerEventListener.CRem.remove(String.valueOf(player
						.getUniqueId()));
				puconfig.savePlayerConfig();

			}

		}
	}

	private void Configs() {
		dataFolder = getDataFolder();
		Date date = new Date();
		// Timestamp used in the backup file name so repeated version mismatches create separate
		// backups instead of overwriting one.
		DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH mm ss");
		File configFile = new File(dataFolder + File.separator + "config.yml");
		defaultconfig = YamlConfiguration.loadConfiguration(configFile);
		File backupconfigFile = new File(dataFolder + File.separator
				+ dateFormat.format(date) + "-backup-config.yml");
		try {

			// On a fresh install the default config is written first; the checks below then still
			// run against the new file.
			if (!configFile.exists()) {
				this.saveDefaultConfig();
				configFile.createNewFile();
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + GREEN + " Successfully Created "
								+ "Config File!");
			}
			// Compares the version in plugin.yml with the version read from the config by
			// Configuration.load; an equal string means the existing file is kept.
			if (configFile.exists()
					&& this.getDescription().getVersion()
							.equals(Configuration.version)) {

				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + GREEN + " Successfully Loaded "
								+ "Config File!");
			}
			if (configFile.exists()
					&& !this.getDescription().getVersion()
							.equals(Configuration.version)) {
				// The old file is moved aside under the timestamped name and the bundled default
				// written in its place, so the values loaded earlier by Configuration.load still
				// come from the old file until the next load.
				configFile.renameTo(backupconfigFile);
				this.saveDefaultConfig();
				configFile.createNewFile();
				Bukkit.getConsoleSender().sendMessage("");
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + DRED
								+ " [********** !!!    " + YELLOW + "WARNING"
								+ DRED + "    !!! **********]");
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE
								+ "[DP]"
								+ RED
								+ " Backup of Config file has been created. Caused by: Version Differences!");
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + RED
								+ " Check the Config File before using the "
								+ "Plugin!");
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + DRED
								+ " [********** !!!    " + YELLOW + "WARNING"
								+ DRED + "    !!! **********]");
				Bukkit.getConsoleSender().sendMessage("");

			}
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O failure the method returns here, so the users folder below is not created
			// in that run.
			return;
		}
		// Per-player files are kept in this subfolder of the data folder.
		File usersfolder = new File(dataFolder + File.separator + "users");
		if (!usersfolder.exists()) {
			usersfolder.mkdirs();
		}

	}

	// Language support starts here!
	void loadLang() {
		try {
			// Sets the encoding property and clears Charset's cached default through reflection so
			// later lookups pick up UTF-8; any reflection failure is printed and loading
			// continues.
			System.setProperty("file.encoding",
					"UTF-8");
			// Reset the cached default charset
			Field charset = Charset.class.getDeclaredField("defaultCharset");
			charset.setAccessible(true);
			charset.set(null, null);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// The language setting is lower-cased to build the file name, e.g. "EN" gives en.yml in
		// the data folder and is also looked up as a bundled resource.
		File lang = new File(getDataFolder(), Configuration.language.toLowerCase() +
				 ".yml");
		OutputStream out = null;
		InputStream defLangStream = this.getResource(Configuration.language.toLowerCase() +
				 ".yml");

		// First run for this language: an empty file is created, then filled from the bundled
		// resource when one exists.
		if (!lang.exists()) {
			try {
				getDataFolder().mkdir(); // Make data folder inside of plugins
											// folder
				lang.createNewFile(); // Create yml file
				if (defLangStream != null) {
					out = new FileOutputStream(lang);
					int read;
					byte[] bytes = new byte[1024];
					// Copy the bundled language file into the data folder
					while ((read = defLangStream.read(bytes)) != -1) {
						out.write(bytes, 0, read);
					}
					Bukkit.getConsoleSender().sendMessage(
							DPURPLE + "[DP]" + GREEN
									+ " Successfully Created "
									+ Configuration.language.toLowerCase() + ".yml" + " File!");
					YamlConfiguration conf = YamlConfiguration
							.loadConfiguration(lang);
					// Add any messages missing from the language file
					for (Language item : Language.values()) {
						if (conf.getString(item.getPath()) == null) {
							conf.set(item.getPath(), item.getDefault());
						}
					}
					Language.setFile(conf); // Set conf to be language file
					Bukkit.getConsoleSender().sendMessage(
							DPURPLE + "[DP]" + GREEN
									+ " Successfully Loaded Language file: "
									+ Configuration.language.toLowerCase() + ".yml");
					// Returning here keeps the second load block below from running again for the
					// same file.
					return;
				}
			} catch (IOException e) { // If an I/O exception occurs
				e.printStackTrace();
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP] " + DRED
								+ "Couldn't create language file "
								+ Configuration.language.toLowerCase()
								+ ".yml");
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP] " + DRED
								+ "This is a fatal error. Now disabling");
				// An I/O failure while creating or copying the file disables the plugin.
				this.setEnabled(false); // Disable plugin
			} finally {
				if (defLangStream != null) {
					try {
						defLangStream.close(); // Closing input stream of that
												// file
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close(); // Closing output stream
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Also reached when no bundled resource existed: the empty file created above then exists,
		// so every message comes from the enum defaults.
		if (lang.exists()) {
			YamlConfiguration conf = YamlConfiguration
					.loadConfiguration(lang);
			for (Language item : Language.values()) {
				if (conf.getString(item.getPath()) == null) {
					conf.set(item.getPath(), item.getDefault());
				}
			}
			Language.setFile(conf);
			Bukkit.getConsoleSender().sendMessage(
					DPURPLE + "[DP]" + GREEN
							+ " Successfully Loaded Language file: "
							+ Configuration.language.toLowerCase() + ".yml");
			return;
		}
	}

	public YamlConfiguration getLang() {
		return LANG;
	}

	public File getLangFile() {
		return LANG_FILE;
	}
	
	//Support Vault Hooks start here!
	private void checkVault() {
		// Permission and economy are looked up independently; a provider left unregistered leaves
		// its field null, so callers check for null before using it.
		if (this.getServer().getPluginManager().getPlugin("Vault") != null
				&& this.getServer().getPluginManager().getPlugin("Vault")
						.isEnabled()) { // Check if vault plugin is present and
										// enabled
			RegisteredServiceProvider<Permission> permissionProvider = this
					.getServer()
					.getServicesManager()
					.getRegistration(Permission.class); // Getting permission provider from services manager
			if (permissionProvider != null) {
				permission = permissionProvider.getProvider();
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + YELLOW
								+ " Vault plugin detected, hook with " + AQUA
								+ permission.getName() + YELLOW + " system.");
			} else {
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + RED
								+ " Vault plugin is detected but not the "
								+ "permissions plugin!");
			}
		} else {
			permission = null;
		}
		// Same Vault presence check as above, repeated for the economy service.
		if (this.getServer().getPluginManager().getPlugin("Vault") != null
				&& this.getServer().getPluginManager().getPlugin("Vault")
						.isEnabled()) { // Check if vault plugin is present and
										// enabled
			RegisteredServiceProvider<Economy> economyProvider = this
					.getServer().getServicesManager()
					.getRegistration(Economy.class); // Getting economy provider from services manager
			if (economyProvider != null) {
				economy = economyProvider.getProvider();
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + YELLOW
								+ " Vault plugin detected, hook with " + AQUA
								+ economy.getName() + YELLOW + " system.");
			} else {
				Bukkit.getConsoleSender().sendMessage(
						DPURPLE + "[DP]" + RED
								+ " Vault plugin is detected but not the "
								+ "economy plugin!");
			}
		} else {
			economy = null;
		}
	}
	
	public void onCheckforUpdate() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(
					"http://www.spigotmc.org/api/general.php")
					.openConnection();
			// The request is sent as a form POST; writing the body before reading the response is
			// required for the connection to send it.
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream()
					.write(("key=YOUR_SPIGOT_API_KEY&resource=20248")
							.getBytes("UTF-8"));
			String oldVersion = this.getDescription().getVersion(); // This
																	// plugin's
																	// version
			String newVersion = new BufferedReader(new InputStreamReader(
					con.getInputStream())).readLine()
					.replaceAll("[a-zA-Z ]", ""); // Get the newest version
			// Plain string equality with the plugin.yml version, so any difference in form, not
			// only a higher number, is reported as a newer version.
			if (newVersion.equals(oldVersion)) {
				Bukkit.getConsoleSender()
						.sendMessage(
								DPURPLE + "[DP] " + YELLOW
										+ "[Check for Update]" + AQUA
										+ " You have the Lastest version of "
										+ "the Plugin.");
				// Players are told if they hold the permission through Bukkit or through Vault, or
				// are op.
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (player
							.hasPermission("deathpoint.checkforupdate")
							|| (plugin.permission != null && plugin.permission.has(player,
									"deathpoint.checkforupdate"))
							|| player.isOp()) {
						player.sendMessage(DPURPLE + "[DP] " + YELLOW
								+ "[Check for Update]" + AQUA
								+ " You have the Lastest version of the "
								+ "Plugin.");
					}
				}
			}
			if (!newVersion.equals(oldVersion)) {
				Bukkit.getConsoleSender()
						.sendMessage(
								DPURPLE + "[DP] " + YELLOW
										+ "[Check for Update]" + GREEN
										+ " There is a newer version of "
										+ "the Plugin available: " + AQUA + "v"
										+ newVersion);
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (player
							.hasPermission("deathpoint.checkforupdate")
							|| (plugin.permission != null && plugin.permission.has(player,
									"deathpoint.checkforupdate"))
							|| player.isOp()) {
						player.sendMessage(DPURPLE + "[DP] " + YELLOW
								+ "[Check for Update]" + GREEN
								+ " There is a newer version of the Plugin "
								+ "available: " + AQUA + "v" + newVersion);
					}
				}
				return;
			}
			return;
		} catch (Exception e) {
			Bukkit.getConsoleSender()
					.sendMessage(
							DPURPLE
									+ "[DP] "
									+ YELLOW
									+ "[Check for Update]"
									+ DRED
									+ " Check for Update failed, most likely "
									+ "Spigot being down or your server not "
									+ "having internet connection!");
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.hasPermission("deathpoint.checkforupdate")
						|| (plugin.permission != null && plugin.permission.has(player,
								"deathpoint.checkforupdate"))
						|| player.isOp()) {
					player.sendMessage(DPURPLE
							+ "[DP] "
							+ YELLOW
							+ "[Check for Update]"
							+ DRED
							+ " Check for Update failed, most likely Spigot "
							+ "being down or your server not having internet "
							+ "connection!");
				}
			}
			return;
		}
	}
	
	//These function below and so on, are for using the plugin on different Server Versions!
	public String getServerVersion() {
		if (version != null) {
			return version;
		}
		// The last package segment is taken, e.g. a package ending in ".v1_8_R3" yields "v1_8_R3"
		// and the method returns "v1_8_R3."; a segment that fails the pattern gives "".
		String pkg = Bukkit.getServer().getClass().getPackage().getName();
		String version = pkg.substring(pkg.lastIndexOf(".") + 1);
		if (!Version_Pattern.matcher(version).matches()) {
			version = "";
		}
		return !version.isEmpty() ? version + "." : "";
	}
	
	private void ServerVersionHook() {
		// Only logs a message; a suffix matching none of these four values prints nothing and
		// leaves the plugin running.
		if (this.getServerVersion().equalsIgnoreCase("v1_8_R1.")) {
			Bukkit.getConsoleSender().sendMessage(
					DPURPLE + "[DP]" + YELLOW
							+ " Support for Minecraft 1.8 is enabled!");
		}
		if (this.getServerVersion().equalsIgnoreCase("v1_8_R2.")) {
			Bukkit.getConsoleSender().sendMessage(
					DPURPLE + "[DP]" + YELLOW
							+ " Support for Minecraft 1.8.3 is enabled!");
		}
		if (this.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
			Bukkit.getConsoleSender().sendMessage(
					DPURPLE + "[DP]" + YELLOW
							+ " Support for Minecraft 1.8.4-1.8.9 is enabled!");
		}
		if (this.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
			Bukkit.getConsoleSender().sendMessage(
					DPURPLE + "[DP]" + YELLOW
							+ " Support for Minecraft 1.9 is enabled!");
		}
	}
	public void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// Null title or subtitle is replaced with "" before being handed to the version helper.
		if (title == null) title = "";
		if (subtitle == null) subtitle = "";
		// At most one branch can match the version suffix; on any other server version no title is
		// sent.
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.")) {
			Methods1_8 m1 = new Methods1_8(plugin);
			m1.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")) {
			Methods1_8_3 m2 = new Methods1_8_3(plugin);
			m2.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
			Methods1_8_4 m3 = new Methods1_8_4(plugin);
			m3.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
			Methods1_9 m4 = new Methods1_9(plugin);
			m4.sendTitle(player, title, subtitle, fadeIn, stay, fadeOut);
		}
	}
	public void sendActionBar(Player player, String msg) {
		if (msg == null) {
			msg = "";
		}
		// Dispatch mirrors sendTitle; an unmatched server version sends nothing.
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.")) {
			Methods1_8 m1 = new Methods1_8(plugin);
			m1.sendActionBar(player, msg);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")) {
			Methods1_8_3 m2 = new Methods1_8_3(plugin);
			m2.sendActionBar(player, msg);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
			Methods1_8_4 m3 = new Methods1_8_4(plugin);
			m3.sendActionBar(player, msg);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.")) {
			Methods1_9 m4 = new Methods1_9(plugin);
			m4.sendActionBar(player, msg);
		}
	}
	
	public void PlayOutParticle(Player player, int x, int y, int z, int up, int density, Boolean value, int number) {
		// On 1.8 servers the number argument is ignored; it only matters for the 1.9 helper below.
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R1.")) {
			Methods1_8 m1 = new Methods1_8(plugin);
			m1.PlayOutParticle(player, x, y, z, up, density, value);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R2.")) {
			Methods1_8_3 m2 = new Methods1_8_3(plugin);
			m2.PlayOutParticle(player, x, y, z, up, density, value);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_8_R3.")) {
			Methods1_8_4 m3 = new Methods1_8_4(plugin);
			m3.PlayOutParticle(player, x, y, z, up, density, value);
		}
		// On 1.9 servers, number 1 selects PlayOutParticle and 2 selects PlayOutParticle2; any
		// other value sends nothing.
		if (plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.") && number == 1) {
			Methods1_9 m4 = new Methods1_9(plugin);
			m4.PlayOutParticle(player, x, y, z, up, density, value);
		}
		if (plugin.getServerVersion().equalsIgnoreCase("v1_9_R1.") && number == 2) {
			Methods1_9 m5 = new Methods1_9(plugin);
			m5.PlayOutParticle2(player, x, y, z, up, density, value);
		}
	}

}
