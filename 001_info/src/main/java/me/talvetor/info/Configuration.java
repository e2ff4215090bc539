/*
 * Reads the plugin's config.yml into public static fields, so other code can read settings without
 * holding a config object. Each call to load rereads the file and overwrites every field, so
 * values stay as they were at the last call. Main calls it in onEnable and again on /deathpoint
 * reload. Nothing here checks ranges, so health values are taken exactly as written.
 */
package me.talvetor.info;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Configuration
{
    public static String version;
    public static String prefix;
    public static String website;
    public static Boolean experiance;
    public static Boolean doubleexperiance;
    public static Boolean spawncustomzombieonplayerdeathlocation;
    public static int customzombieonplayerdeathlocationhealth;
    public static Boolean strikedeadplayerwithlightningeffect;
    /**
     * The deathpoint command compares this case-insensitively with NONE; NONE shows the website
     * instead of the stored coordinates.
     */
    public static String deathlocationsettings;
    public static Boolean givecompass;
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
    public static Boolean customhorsespawn;
    public static int customhorsehealth;
    public static Boolean customsheepspawn;
    public static Boolean showmobsnames;
   
    public static void load(Plugin plugin)
    {
        // Rereading first lets a reload pick up edits made to the file since the server started;
        // without it getConfig would return the copy already held in memory.
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();
        version = config.getString("version");
        // The prefix key has to be present, because replace runs on the returned string. Each &
        // becomes the section sign that the client reads as a colour code, so &4 turns into dark
        // red.
        prefix = config.getString("prefix").replace("&", "§");
        website = config.getString("website");
        experiance = config.getBoolean("experiance");
        doubleexperiance = config.getBoolean("doubleexperiance");
        spawncustomzombieonplayerdeathlocation = config.getBoolean("spawncustomzombieonplayerdeathlocation");
        customzombieonplayerdeathlocationhealth = config.getInt("customzombieonplayerdeathlocationhealth");
        strikedeadplayerwithlightningeffect = config.getBoolean("strikedeadplayerwithlightningeffect");
        deathlocationsettings = config.getString("deathlocationsettings");
        givecompass = config.getBoolean("givecompass");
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
        customhorsespawn = config.getBoolean("customhorsespawn");
        customhorsehealth = config.getInt("customhorsehealth");
        customsheepspawn = config.getBoolean("customsheepspawn");
        showmobsnames = config.getBoolean("showmobsnames");
    }
}
