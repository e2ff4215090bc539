/*
 * Reads the plugin's config file into public static fields so other code can read settings without
 * a config handle. Nothing is set until load runs. Each later call re-reads the file and
 * overwrites every field.
 */
package me.talvetor.info;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Configuration {
	
	public static String version;
	public static String prefix;
	public static String website;
	
	/**
	 * Boxed Boolean fields stay null until load runs, so unboxing one earlier throws a
	 * NullPointerException; load always fills them, because getBoolean returns a primitive.
	 */
	public static Boolean experiance;
	public static Boolean doubleexperiance;
	
	public static Boolean spawncustomzombieonplayerdeathlocation;
	/**
	 * Health values are copied as plain ints, with no range check here.
	 */
	public static int customzombieonplayerdeathlocationhealth;
	public static Boolean strikedeadplayerwithlightningeffect;
	public static Boolean addplayerdeathlocations;
	
	public static Boolean customzombiespawn;
	public static int customzombiehealth;
	
	public static Boolean customskeletonspawn;
	public static int customskeletonhealth;
	
	public static Boolean customspiderspawn;
	public static int customspiderhealth;
	
	public static Boolean allspidersarejockeys;
	public static int spiderpassengerhealth;
	
	public static Boolean customcreeperspawn;
	public static int customcreeperhealth;
	
	public static Boolean customsheepspawn;

	/**
	 * reloadConfig comes first so getConfig returns values freshly read from disk rather than a
	 * cached copy. For a key that has neither a value nor a default, Bukkit's getBoolean yields
	 * false and getInt yields 0, so that feature is off or that health is 0.
	 */
	public static void load(Plugin plugin){
		plugin.reloadConfig();
		FileConfiguration config = plugin.getConfig();
		
		version = config.getString("version");
		// '&' colour codes become Minecraft's section-sign formatting codes
		prefix = config.getString("prefix").replace("&", "§");
		website = config.getString("website");
		
		experiance = config.getBoolean("experiance");
		doubleexperiance = config.getBoolean("doubleexperiance");
		
		spawncustomzombieonplayerdeathlocation = config.getBoolean("spawncustomzombieonplayerdeathlocation");
		customzombieonplayerdeathlocationhealth = config.getInt("customzombieonplayerdeathlocationhealth");
		strikedeadplayerwithlightningeffect = config.getBoolean("strikedeadplayerwithlightningeffect");
		addplayerdeathlocations = config.getBoolean("addplayerdeathlocations");
		
		customzombiespawn = config.getBoolean("customzombiespawn");
		customzombiehealth = config.getInt("customzombiehealth");
		
		customskeletonspawn = config.getBoolean("customskeletonspawn");
		customskeletonhealth = config.getInt("customskeletonhealth");
		
		customspiderspawn = config.getBoolean("customspiderspawn");
		customspiderhealth = config.getInt("customspiderhealth");
		
		allspidersarejockeys = config.getBoolean("allspidersarejockeys");
		spiderpassengerhealth = config.getInt("spiderpassengerhealth");
		
		customcreeperspawn = config.getBoolean("customcreeperspawn");
		customcreeperhealth = config.getInt("customcreeperhealth");
		
		customsheepspawn = config.getBoolean("customsheepspawn");

	}

}
