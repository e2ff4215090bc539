/*
 * Starts the plugin by hooking an optional Vault permission service, registering the event
 * listener, loading settings and replacing config.yml with a fresh default when the plugin version
 * differs from Configuration.version. It keeps a timestamped backup of the old file and makes sure
 * a users folder exists. The static plugin and dataFolder fields are set during enable, and
 * PerUserConfig builds each player's users/<uuid>.yml path from dataFolder, so player files should
 * only be opened after onEnable has run. The deathpoint command prints the sender's stored X, Y
 * and Z, and setCompassTargetDeath later aims that player's compass at the same coordinates.
 */
package me.talvetor.info;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Assigned in onEnable; the delayed compass task reads it to build a PerUserConfig and to
	 * schedule itself.
	 */
	public static Main plugin;
	public static File dataFolder;
	Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Stays null unless Vault is enabled and a permission provider is registered, which is why
	 * onCommand checks it for null before calling has.
	 */
	public Permission permission;

	@Override
	public void onEnable() {

		long start = System.currentTimeMillis();

		Bukkit.getConsoleSender()
				.sendMessage(ChatColor.DARK_PURPLE + "[DP] DeathPoint" + ChatColor.WHITE + " has been "
						+ ChatColor.GREEN + "Enabled!");

		// Runs before plugin and dataFolder are assigned; it only needs getServer.
		checkVault();

		plugin = this;
		dataFolder = getDataFolder();
		getServer().getPluginManager().registerEvents(new EventListener(), this);

		// The version checks below compare against Configuration.version, so the load has to
		// happen first.
		Configuration.load(this);

		// The pattern uses dots and spaces instead of slashes or colons, so the formatted time can
		// go straight into a file name.
		final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH mm ss");

		final Date date = new Date();

		final File configFile = new File(dataFolder + File.separator + "config.yml");

		final File backupconfigFile = new File(
				dataFolder + File.separator + dateFormat.format(date) + "-backup-config.yml");

		// The three checks run in sequence, so a file created by the first one is tested again by
		// the version checks in the same pass.
		try {
			// IF File doesn't exist
			if (!configFile.exists()) {

				this.saveDefaultConfig();

				// createNewFile does not overwrite, so it only adds an empty file if
				// saveDefaultConfig left none.
				configFile.createNewFile();

				Bukkit.getConsoleSender().sendMessage(
						ChatColor.DARK_PURPLE + "[DP]" + ChatColor.GREEN + " Successfully Created Config File!");
			}

			// IF Latest version
			if (configFile.exists() && getDescription().getVersion().equals(Configuration.version)) {

				Bukkit.getConsoleSender().sendMessage(
						ChatColor.DARK_PURPLE + "[DP]" + ChatColor.GREEN + " Successfully Loaded Config File!");

			}

			// IF confing.yml exists but not Latest version backup your old one +
			// Create default config
			if (configFile.exists() && !getDescription().getVersion().equals(Configuration.version)) {

				// Moving the old file out of the way frees the config.yml name, so the next
				// saveDefaultConfig writes a new default copy.
				configFile.renameTo(backupconfigFile);

				this.saveDefaultConfig();

				configFile.createNewFile();

				Bukkit.getConsoleSender().sendMessage("");

				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.DARK_RED
						+ " [********** !!!    " + ChatColor.YELLOW + "WARNING" + ChatColor.DARK_RED + "    !!! **********]");

				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.RED
						+ " Backup of Config file has been created. Caused by: Version Differences!");

				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.RED
						+ " Check the Config File before using the Plugin!");

				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.DARK_RED
						+ " [********** !!!    " + ChatColor.YELLOW + "WARNING" + ChatColor.DARK_RED + "    !!! **********]");

				Bukkit.getConsoleSender().sendMessage("");

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// PerUserConfig reads and writes one YAML file per player UUID in this folder; mkdirs also
		// creates any missing parent folders.
		final File usersfolder = new File(dataFolder + File.separator + "users");

		// Create Folder users
		if (!usersfolder.exists())
			usersfolder.mkdirs();

		// The measured time covers the whole enable, including the Vault hook and config handling.
		long end = System.currentTimeMillis();

		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.LIGHT_PURPLE + " Took me "
				+ ChatColor.AQUA + (end - start) + ChatColor.YELLOW + " ms" + ChatColor.LIGHT_PURPLE
				+ " to load the Plugin");

		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.WHITE + " is "
				+ ChatColor.GREEN + "Created " + ChatColor.WHITE + "by : " + ChatColor.RED + "SampleDev");
	}

	@Override
	public void onDisable() {

		Bukkit.getConsoleSender()
				.sendMessage(ChatColor.DARK_PURPLE + "[DP] DeathPoint" + ChatColor.WHITE + " has been "
						+ ChatColor.RED + "Disabled!");
	}

	/******************************************************************************************/
	/**********************************Command List********************************************/
	/******************************************************************************************/

	/*
	 * DeathPoint Admin Commands: /deathpoint reload -> Reload
	 * 
	 * 
	 * Normal User Commands: /deathpoint -> Info
	 */

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String commandLabel,
			final String args[]) {

		if (sender instanceof Player) {

			final Player player = (Player) sender;

			// A player with no saved file reads 0 for X, Y and Z, because getInt returns 0 for a
			// missing key.
			final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), this);

			String cmd = command.getName();

			if (cmd.equalsIgnoreCase("deathpoint")) {

				if (args.length == 0) {

					sender.sendMessage(Configuration.prefix + ChatColor.DARK_RED + " DeathPoint: X:"
							+ puconfig.getWorldX() + ", Y:" + puconfig.getWorldY() + ", Z:"
							+ puconfig.getWorldZ() + ".");
					return true;

				} else if (args[0].equalsIgnoreCase("reload")) {

					// Access is granted by either Bukkit's own permission check or the Vault
					// provider.
					if (sender.hasPermission("deathpoint.admin")
							|| (permission != null && permission.has(sender, "deathpoint.admin"))) {

						// "reload" followed by more arguments does nothing here and falls through
						// to return false, which makes Bukkit show the command's usage.
						if (args.length == 1) {

							Configuration.load(this);

							sender.sendMessage(
									Configuration.prefix + ChatColor.DARK_RED + " DeathPoint has been Reloaded!");
							return true;
						}

					}

					else {

						sender.sendMessage(Configuration.prefix + ChatColor.DARK_RED
								+ " You Don't have Permissions to Reload that Plugin!");

					}

				}

			}

			else {

				// Reached only for a command other than deathpoint that is routed to this plugin.
				sender.sendMessage(Configuration.prefix + ChatColor.DARK_RED
						+ " You Don't have Permissions to use that Command!");

			}

		}

		// Console senders, unknown subcommands and refused reloads all end here.
		return false;
	}

	/******************************************************************************************/
	/***********************************Methods************************************************/
	/******************************************************************************************/

	// Check if server has Vault installed
	public void checkVault() {
		// The null check comes first so that isEnabled is never called on a missing plugin.
		if ((getServer().getPluginManager().getPlugin("Vault") != null)
				&& (getServer().getPluginManager().getPlugin("Vault").isEnabled())) {
			RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager()
					.getRegistration(Permission.class);

			if (permissionProvider != null) {
				permission = permissionProvider.getProvider();
				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.YELLOW
						+ " Vault plugin detected, hook with " + ChatColor.AQUA + permission.getName()
						+ ChatColor.YELLOW + " system.");
			} else {
				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_PURPLE + "[DP]" + ChatColor.RED
						+ " Vault plugin is detected but not the permissions plugin!");
			}
		} else {
			// Clears any provider from an earlier call, so onCommand falls back to Bukkit's
			// permission check alone.
			permission = null;
		}
	}

	// Point the player's compass at the last death point after a short delay
	public void setCompassTargetDeath(final Player player) {

		// The task runs 40 ticks later, about two seconds at 20 ticks per second. It reopens the
		// player's file at that point, so it reads whatever was saved during the delay.
		new BukkitRunnable() {

			public void run() {

				PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), Main.plugin);

				// Uses the player's current world rather than the stored World entry, with the
				// saved whole-block coordinates.
				Location lastdeathloc = new Location(player.getWorld(), puconfig.getWorldX(), puconfig.getWorldY(),
						puconfig.getWorldZ());

				player.setCompassTarget(lastdeathloc);
			}

		}.runTaskLater(plugin, 40);
	}

}
