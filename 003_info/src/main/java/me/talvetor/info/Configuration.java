/*
 * Holds the plugin's configuration values in public static fields that other code reads directly;
 * AllCommands, for example, reads deathlocationsettings, website and
 * setdeathasreachedifisbelowradius. load rereads the config file and copies each key into its
 * field, so it must run before any field is read. Calling it again, as the reload subcommand does,
 * overwrites every field with the values now on disk.
 */
package me.talvetor.info;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Until load runs, the String and Boolean fields are null and the int fields are 0.
 */
public class Configuration
{
    public static String version;
    public static Boolean checkforupdate;
    public static int checkingforupdateafterthoseminutes;
    public static String website;
    public static String language;
    public static Boolean spawncustomzombieonplayerdeathlocation;
    public static int customzombieonplayerdeathlocationhealth;
    public static Boolean strikedeadplayerwithlightningeffect;
    /**
     * Compared case-insensitively with "NONE" by the death-point command to choose between showing
     * coordinates and showing the website.
     */
    public static String deathlocationsettings;
    public static Boolean givecompass;
    public static int timecompasscanstayininventorybeforeautodisappear;
    /**
     * Printed as the reach radius by the check subcommand.
     */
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

    /**
     * reloadConfig comes first so that getConfig returns the file as it is now on disk rather than
     * the cached copy. For a key that is missing and has no default, getString gives null,
     * getBoolean gives false and getInt gives 0.
     */
    public static void load(Plugin plugin)
    {
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();

        version = config.getString("version");
        // getBoolean returns a primitive, which is boxed here, so Boolean fields are never null
        // once load has run.
        checkforupdate = config.getBoolean("checkforupdate");
        checkingforupdateafterthoseminutes = config.getInt("checkingforupdateafterthoseminutes");
        website = config.getString("website");
        language = config.getString("language");
        spawncustomzombieonplayerdeathlocation = config.getBoolean("spawncustomzombieonplayerdeathlocation");
        customzombieonplayerdeathlocationhealth = config.getInt("customzombieonplayerdeathlocationhealth");
        strikedeadplayerwithlightningeffect = config.getBoolean("strikedeadplayerwithlightningeffect");
        // The value may be null if the key is absent, and callers that compare it would then fail.
        deathlocationsettings = config.getString("deathlocationsettings");
        givecompass = config.getBoolean("givecompass");
        timecompasscanstayininventorybeforeautodisappear = config.getInt("timecompasscanstayininventorybeforeautodisappear");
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
        // The keys are read in a fixed order, but none depends on another, so the order carries no
        // meaning.
        showmobsnames = config.getBoolean("showmobsnames");
    }
}
