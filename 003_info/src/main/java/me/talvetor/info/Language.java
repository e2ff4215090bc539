/*
 * Defines every chat message the plugin sends as a key into a YAML language file, paired with a
 * built-in default text. setFile stores one shared YamlConfiguration for all constants, and
 * toString reads each message from it, falling back to the default. The text then goes through '&'
 * colour-code translation. Placeholders such as %DISTANCE% or %STATUS% are left in the returned
 * text for callers to replace.
 */
package me.talvetor.info;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Language {

	/**
	 * The prefix is the only constant whose rendered text gets a trailing space, so a message can
	 * follow it directly.
	 */
	PREFIX("prefix", "&4[DP]"),

	ON("on", "On"), OFF("off", "Off"), TRUE("true", "True"), FALSE("false", "False"), ENABLE("enable", "Enable"), DISABLE("disable", "Disable"),

	YOUR_LOOT_IS_CLOSE("your-loot-is-close", "&fYour loot is very close, go get it!"),

	TDPCTOCYLDL("tdpctocyldl", "&eType: &a/deathpoint&4 to check your Death Location."),

	NO_PERM_COMMAND("no-perm-command-use", "&4You don't have Permissions to &eUSE&4 that Command!"),

	ALIASES("aliases", "Aliases"),

	DP_COMMAND("dp-command", "&6/DP &a- Show Coordinates for your last Death Point in chat."),

	DP_ONOFF_COMMAND("dp-onoff-command", "&6/DP on&r/&6off &a- Turn ON&r/&aOFF Safety Tracking feature."),

	DP_CHECK_COMMAND("dp-check-command", "&6/DP check &a- Check your Distance and Tracking status."),

	DP_SD_COMMAND("dp-sd-command", "&6/DP setdistance&r/&6sd <VALUE> &a- Set your own Distance."),

	DP_RELOAD_COMMAND("dp-reload-command", "&6/DP reload &a- Reload the Config Files."),

	DP_CHECKFORUPDATE_COMMAND("dp-checkforupdate-command", "&6/DP checkforupdate &a- Check for new Version of the Plugin."),

	TYPE_DP_MOREHELP("type-dp-morehelp", "Type: &6/DP morehelp &b- For more Detailed Information!"),

	DP_TRACKING("dp-tracking", "&6/DP Tracking &a- Detailed information for Tracking feature."),

	DP_DISTANCE("dp-distance", "&6/DP Distance &a- Detailed information for Distance"),

	TYPE_DP_HELP("type-dp-help", "Type: &6/DP help &a- For basic Information!"),

	/**
	 * The \n sequences split this text into several chat lines. %DISTANCE% is left for the caller
	 * to fill in.
	 */
	DP_TRACKING_INFO(
			"dp-tracking-info",
			"&aTracking is a feature that will prevent rewriting your \n Death Point, if you Die before you can reach it. \n"
					+ "After you get close to your Death Point, in Distance &e%DISTANCE%m &a\n it will automatically turn OFF. The Distance can be changed! \n"
					+ "You have to turn it ON "
					+ "after you Die in order to use it! \n"
					+ "Will always turn OFF after: \n"
					+ "Joining Server, World Change, Die or Respawn. \n" + "Tracking is OFF by Default!"),

	DP_DISTANCE_INFO("dp-distance-info", "&aDistance is a part of the Tracking system. Tracking is \n calculate the length between you and your Death Point \n"
			+ " and if is below your Distance, will ShutDown Tracking. \n" + "Distance can be changed by command: \n&e/DP setdistance&a/&esd <VALUE>"),

	CONFIG_IS_RELOADED("config-is-reloaded", "&aConfig File has been &eReloaded&a!"),

	NO_PERM_RELOAD("no-perm-reload", "&4You don't have Permissions to &eRELOAD&4 that plugin!"),

	CHECK_TRACKING("check-tracking", "&aTracking status is:&e %STATUS%"),

	CHECK_DISTANCE("check-distance", "&aDistance is:&e %DISTANCE%"),

	CHECK_REACH_RADIUS("check-reach-radius", "&aReach radius is:&e %REACHRADIUS%"),

	CHECK_LAST_KILLER("check-last-killer", "&aYour last death was from:&e %LASTKILLER%"),

	TRACKING_SET_TO("tracking-set-to", "&aTracking has been&e %STATUS%"),

	SD_NUMBER_ERROR("sd-number-error", "&4Please enter a number, not letter or symbol!"),

	SD_SET_TO("sd-set-to", "&aDistance set to:&e %DISTANCE%m"),

	SD_WRONG_NUMBER_ERROR("sd-wrong-number-error", "&4Please enter a number between &a10-100&4, not:&e %DISTANCE%"),

	SD_PARAM_ERROR("sd-param-error", "&4Not enough or too many Parameters!"),

	SD_PARAM_INFO("sd-param-info", "&a/Deathpoint setdistance &e<10-100>"),

	SHUTDOWN_TRACKING_MSG("shutdown-tracking-msg", "&aTracking system has shutdown!\nYour Death has not recorded!\nType: &6/DP ON&a - to Enable safety Tracking again!"),

	YOU_KILLED_PLAYER("you-killed-player", "&4You Killed &c%PLAYERNAME% &4and his spirit give you &aRegeneration&4, for &e%TIME% sec."),

	PAPER_NOT_BELONG_FROM_THIS_WORLD("paper-not-belong-from-this-world", "&bThis paper is not belong from this World!");

	/**
	 * path is the YAML key that is looked up. def is the text used when that key is absent.
	 */
	private final String path, def;

	/**
	 * One static reference shared by every constant. It stays null until setFile is called.
	 */
	private static YamlConfiguration LANG;

	Language(String path, String def) {
		this.path = path;
		this.def = def;
	}

	/**
	 * Must be called before any constant is rendered, because toString reads LANG without a null
	 * check. Calling it again swaps the source for all constants at once, as a reload does.
	 */
	public static void setFile(YamlConfiguration config) {
		LANG = config;
	}

	/**
	 * getString returns def when the path is missing from the file. The result is then passed to
	 * translateAlternateColorCodes, which turns '&' codes such as &4 into chat colours.
	 */
	@Override
	public String toString() {
		if (this == PREFIX)
			return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def)) + " ";
		return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def));
	}

	/**
	 * Returns the raw default with its '&' codes untranslated, unlike toString.
	 */
	public String getDefault() {
		return this.def;
	}

	public String getPath() {
		return this.path;
	}
}
