/*
 * Holds the plugin's settings as public static fields that other classes read directly, and load
 * fills them from the plugin's config file. Until load has run at least once, the fields keep Java
 * defaults (null for String and Boolean, 0 for int). Each call overwrites every field, so a reload
 * replaces the whole set at once.
 */
package me.talvetor.info;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Configuration {

	public static String version;
	
	/**
	 * Boxed Boolean fields are null before the first load; after it, getBoolean always yields a
	 * non-null value.
	 */
	public static Boolean checkforupdate;
	public static int checkingforupdateafterthoseminutes;
	public static String prefix;
	public static String website;
	
	public static Boolean spawncustomzombieonplayerdeathlocation;
	public static int customzombieonplayerdeathlocationhealth;
	public static Boolean strikedeadplayerwithlightningeffect;
	public static String deathlocationsettings;
	public static Boolean givecompass;
	public static int timecompasscanstayininventorybeforeautodisappear;
	public static int setdeathasreachedifisbelowradius;
	public static Boolean givepaper;
	public static Boolean giveoneguidebookonjoin;
	public static Boolean customzombiespawn;
	public static int customzombiehealth;
	public static Boolean custompigzombiespawn;
	public static int custompigzombiehealth;
	public static Boolean customskeletonspawn;
	public static int customskeletonhealth;
	public static Boolean customspiderspawn;
	public static int customspiderhealth;
	public static Boolean allspidersarejockeys;
	public static int spiderpassengerhealth;
	public static Boolean customcreeperspawn;
	public static int customcreeperhealth;
	public static Boolean setpoweredcreepers;
	public static Boolean customhorsespawn;
	public static Boolean dropheadonplayerkill;
	public static Boolean showownerofplayerhead;
	public static int customhorsehealth;
	public static Boolean customsheepspawn;
	public static Boolean showmobsnames;

	public static void load(final Plugin plugin) {

		// reloadConfig re-reads the file from disk first, so a reload command picks up edits made
		// while the server runs; getConfig alone would return the cached copy.
		plugin.reloadConfig();
		FileConfiguration config = plugin.getConfig();
		
		// A key missing from the file falls back to the plugin's default config, and otherwise to
		// null, false or 0 depending on the getter used.
		version = config.getString("version");
		
		checkforupdate = config.getBoolean("checkforupdate");
		checkingforupdateafterthoseminutes = config.getInt("checkingforupdateafterthoseminutes");
		// Turns & colour codes into the § form Minecraft uses, so "&4[DP]" becomes "§4[DP]"; the
		// other strings, website included, are kept as written.
		prefix = config.getString("prefix").replace("&", "§");
		website = config.getString("website");
		
		spawncustomzombieonplayerdeathlocation = config.getBoolean("spawncustomzombieonplayerdeathlocation");
		customzombieonplayerdeathlocationhealth = config.getInt("customzombieonplayerdeathlocationhealth");
		strikedeadplayerwithlightningeffect = config.getBoolean("strikedeadplayerwithlightningeffect");
		// The command handler compares this to NONE without regard to case to choose between the
		// coordinates and the website line.
		deathlocationsettings = config.getString("deathlocationsettings");
		givecompass = config.getBoolean("givecompass");
		timecompasscanstayininventorybeforeautodisappear = config.getInt("timecompasscanstayininventorybeforeautodisappear");
		// A server-wide radius, reported to players by the check subcommand.
		setdeathasreachedifisbelowradius = config.getInt("setdeathasreachedifisbelowradius");
		
		givepaper = config.getBoolean("givepaper");
		giveoneguidebookonjoin = config.getBoolean("giveoneguidebookonjoin");
		
		customzombiespawn = config.getBoolean("customzombiespawn");
		customzombiehealth = config.getInt("customzombiehealth");
		custompigzombiespawn = config.getBoolean("custompigzombiespawn");
		custompigzombiehealth = config.getInt("custompigzombiehealth");
		customskeletonspawn = config.getBoolean("customskeletonspawn");
		customskeletonhealth = config.getInt("customskeletonhealth");
		customspiderspawn = config.getBoolean("customspiderspawn");
		customspiderhealth = config.getInt("customspiderhealth");
		allspidersarejockeys = config.getBoolean("allspidersarejockeys");
		spiderpassengerhealth = config.getInt("spiderpassengerhealth");
		customcreeperspawn = config.getBoolean("customcreeperspawn");
		customcreeperhealth = config.getInt("customcreeperhealth");
		setpoweredcreepers = config.getBoolean("setpoweredcreepers");
		customhorsespawn = config.getBoolean("customhorsespawn");
		dropheadonplayerkill = config.getBoolean("dropheadonplayerkill");
		showownerofplayerhead = config.getBoolean("showownerofplayerhead");
		customhorsehealth = config.getInt("customhorsehealth");
		customsheepspawn = config.getBoolean("customsheepspawn");

		showmobsnames = config.getBoolean("showmobsnames");	



	}
}
