/*
 * Handles the /deathpoint command and its /depo and /dp aliases for players. The constructor binds
 * one executor instance to all three names, and onCommand builds a fresh PerUserConfig for the
 * calling player on every call, then picks a subcommand from the first argument. Every subcommand
 * except setdistance/sd needs exactly one argument, and setdistance/sd needs exactly two. Each
 * permission check passes on the Bukkit permission, the plugin's permission provider, or operator
 * status. The static status map caches each player's enabled/disabled label by UUID string, and
 * setdistance also copies the new value into Main.plugin.PUCdis.
 */
package me.talvetor.info;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AllCommands
implements CommandExecutor
{
    /**
     * Keyed by the player's UUID string and holds the localized ENABLE or DISABLE text. It is
     * written by the check and on/off branches and read back straight away to fill %STATUS%.
     */
    public static final Map<String, String> status = new HashMap<>();
    /**
     * The instance given to the constructor, used to register the executors and to build
     * PerUserConfig; the other plugin calls go through the static Main.plugin.
     */
    private Main plugin;
    /**
     * Shorthand colours for the help banners; they are instance fields, so each executor holds its
     * own copies.
     */
    final ChatColor WHITE = ChatColor.WHITE;
    final ChatColor YELLOW = ChatColor.YELLOW;
    final ChatColor GOLD = ChatColor.GOLD;
    final ChatColor RED = ChatColor.RED;
    final ChatColor DRED = ChatColor.DARK_RED;
    final ChatColor GREEN = ChatColor.GREEN;
    final ChatColor DGREEN = ChatColor.DARK_GREEN;
    final ChatColor PURPLE = ChatColor.LIGHT_PURPLE;
    final ChatColor DPURPLE = ChatColor.DARK_PURPLE;
    final ChatColor BLUE = ChatColor.BLUE;
    final ChatColor DBLUE = ChatColor.DARK_BLUE;
    final ChatColor AQUA = ChatColor.AQUA;



    /**
     * Each of the three names must be declared as a command of the plugin, because Bukkit's
     * getCommand returns null for an undeclared name and setExecutor would then fail.
     */
    public AllCommands(Main plugin) {
        this.plugin = plugin;
        plugin.getCommand("deathpoint").setExecutor(this);
        plugin.getCommand("depo").setExecutor(this);
        plugin.getCommand("dp").setExecutor(this);
    }

    /**
     * Returns true when a subcommand was recognised, even if permission was denied, so that Bukkit
     * shows no usage text. Non-player senders, unknown subcommands and wrong argument counts fall
     * through to false.
     */
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {
        if (sender instanceof Player)
        {
            Player player = (Player)sender;
            String world = player.getWorld().getName();
            // Built before the subcommand is known, so every branch, including plain help, reads
            // the player's stored values from this one local instance.
            PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), plugin);
            // Any other command name bound to this executor skips all branches and returns false.
            if ((command.getName().equalsIgnoreCase("deathpoint")) || (command.getName().equalsIgnoreCase("depo")) || (command.getName().equalsIgnoreCase("dp")))
            {
                // With no arguments, it shows the stored death coordinates for the world the
                // player is standing in now, not for the world where they died.
                if (args.length < 1)
                {
                    // The checks short-circuit, so the permission provider is asked only when the
                    // Bukkit permission is missing, and operator status only when both refuse.
                    if ((sender.hasPermission("deathpoint.use")) || (Main.plugin.permission.has(sender, "deathpoint.use")) || (player.isOp()))
                    {
                        // The comparison is case-insensitive, so "none" also selects the website
                        // message. The setting must have been loaded, because a null value would
                        // throw here.
                        if (!Configuration.deathlocationsettings.equalsIgnoreCase("NONE"))
                        {
                            sender.sendMessage(Language.PREFIX.toString() + DRED + " DeathPoint: " + GOLD + "X:" + DRED + puconfig.getWorldX(world) + ", " + GOLD + "Y:" + DRED + puconfig.getWorldY(world) + ", " + GOLD + "Z:" + DRED + puconfig.getWorldZ(world) + ", " + GOLD + "In World: " + DRED + world);
                        }
                        else if (Configuration.deathlocationsettings.equalsIgnoreCase("NONE"))
                        {
                            sender.sendMessage(Language.PREFIX.toString() + DRED + " Check out WebSite: " + Configuration.website.toString());
                        }
                    }
                    else
                    {
                        sender.sendMessage(Language.PREFIX.toString() + Language.NO_PERM_COMMAND.toString());
                    }
                    return true;
                }
                // Prints the command list between two identical banners made from arrow, cross and
                // bar characters, with the aliases on the first line.
                if ((args[0].equalsIgnoreCase("help")) && (args.length == 1))
                {
                    sender.sendMessage(this.DPURPLE + "  \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA " + "\u25BA\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC [ " + AQUA +"DeathPoint Help" + this.DPURPLE + " ] \u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC" + "\u25C4 \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA" + AQUA + "\n " +  Language.ALIASES + ":"  + this.GOLD + " /Deathpoint " + this.RED + "|" + this.GOLD + " /DePo " + this.RED + "|" + this.GOLD + " /DP");
                    sender.sendMessage(" " + Language.DP_COMMAND.toString());
                    sender.sendMessage(" " + Language.DP_ONOFF_COMMAND.toString());
                    sender.sendMessage(" " + Language.DP_CHECK_COMMAND.toString());
                    sender.sendMessage(" " + Language.DP_SD_COMMAND.toString());
                    sender.sendMessage(" " + Language.DP_RELOAD_COMMAND.toString());
                    sender.sendMessage(" " + Language.DP_CHECKFORUPDATE_COMMAND.toString());
                    sender.sendMessage(AQUA + " " + Language.TYPE_DP_MOREHELP.toString() + this.DPURPLE + "\n  \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA " + "\u25BA\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC [ " + AQUA +"DeathPoint Help" + this.DPURPLE + " ] \u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC" + "\u25C4 \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA");
                    return true;
                }
                // Same layout as help, but lists the tracking and distance topics and points back
                // to help.
                if ((args[0].equalsIgnoreCase("morehelp")) && (args.length == 1))
                {
                    sender.sendMessage(this.DPURPLE + "  \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA " + "\u25BA\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC [ " + AQUA +"DeathPoint More Help" + this.DPURPLE + " ] \u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC" + "\u25C4 \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA" + AQUA + "\n " +  Language.ALIASES + ":"  + this.GOLD + " /Deathpoint " + this.RED + "|" + this.GOLD + " /DePo " + this.RED + "|" + this.GOLD + " /DP");
                    sender.sendMessage(" " + Language.DP_TRACKING.toString());
                    sender.sendMessage(" " + Language.DP_DISTANCE.toString());
                    sender.sendMessage(AQUA + " " + Language.TYPE_DP_HELP.toString() + this.DPURPLE + "\n  \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA " + "\u25BA\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC [ " + AQUA +"DeathPoint More Help" + this.DPURPLE + " ] \u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC" + "\u25C4 \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA");
                    return true;
                }
                // The tracking text has %DISTANCE% replaced by the player's own stored distance,
                // not by a global setting.
                if ((args[0].equalsIgnoreCase("tracking")) && (args.length == 1))
                {
                    sender.sendMessage(this.DPURPLE + "  \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA " + "\u25BA\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC [ " + this.AQUA + "TRACKING" + this.DPURPLE + " ] \u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC" + "\u25C4 \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA" + "\n" + Language.DP_TRACKING_INFO.toString().replace("%DISTANCE%", String.valueOf(puconfig.getDistance())));
                    return true;
                }
                if ((args[0].equalsIgnoreCase("distance")) && (args.length == 1))
                {
                    sender.sendMessage(this.DPURPLE + "  \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA " + "\u25BA\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC [ " + this.AQUA + "DISTANCE" + this.DPURPLE + " ] \u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC\u25AC" + "\u25C4 \u25C4" + this.YELLOW + "\u256A" + this.DPURPLE + "\u25BA" + "\n" + Language.DP_DISTANCE_INFO.toString());
                    return true;
                }
                // Configuration is reloaded before the language strings, and the confirmation is
                // built only after both reloads.
                if ((args[0].equalsIgnoreCase("reload")) && (args.length == 1))
                {
                    if ((sender.hasPermission("deathpoint.admin")) || (Main.plugin.permission.has(sender, "deathpoint.admin")) || (player.isOp()))
                    {
                        Configuration.load(Main.plugin);
                        Main.plugin.loadLang();
                        sender.sendMessage(Language.PREFIX.toString() + Language.CONFIG_IS_RELOADED.toString());
                    }
                    else
                    {
                        sender.sendMessage(Language.PREFIX.toString() + Language.NO_PERM_RELOAD.toString());
                    }
                    return true;
                }
                // Sends nothing when permission is missing, yet still returns true.
                if ((args[0].equalsIgnoreCase("check")) && (args.length == 1))
                {
                    if ((sender.hasPermission("deathpoint.use")) || (Main.plugin.permission.has(sender, "deathpoint.use")) || (player.isOp()))
                    {
                        // A true IDC flag means tracking is off, so it maps to DISABLE.
                        if (puconfig.getIDC()) {
                            status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
                        } else {
                            status.put(player.getUniqueId().toString(), Language.ENABLE.toString());
                        }
                        sender.sendMessage(Language.PREFIX.toString() + Language.CHECK_TRACKING.toString().replace("%STATUS%", status.get(player.getUniqueId().toString())));
                        sender.sendMessage(Language.PREFIX.toString() + Language.CHECK_DISTANCE.toString().replace("%DISTANCE%", String.valueOf(puconfig.getDistance())));
                        sender.sendMessage(Language.PREFIX.toString() + Language.CHECK_REACH_RADIUS.toString().replace("%REACHRADIUS%", String.valueOf(Configuration.setdeathasreachedifisbelowradius)));
                        sender.sendMessage(Language.PREFIX.toString() + Language.CHECK_LAST_KILLER.toString().replace("%LASTKILLER%", puconfig.getKiller()));
                    }
                    return true;
                }
                // "off" stores IDC as true and "on" stores it as false, which matches how the
                // check branch reads the flag.
                if (((args[0].equalsIgnoreCase("on")) || (args[0].equalsIgnoreCase("off"))) && (args.length == 1))
                {
                    if ((sender.hasPermission("deathpoint.use")) || (Main.plugin.permission.has(sender, "deathpoint.use")) || (player.isOp()))
                    {
                        if (args[0].equalsIgnoreCase("off"))
                        {
                            puconfig.setIDC(true);
                            status.put(player.getUniqueId().toString(), Language.DISABLE.toString());
                        }
                        if (args[0].equalsIgnoreCase("on"))
                        {
                            puconfig.setIDC(false);
                            status.put(player.getUniqueId().toString(), Language.ENABLE.toString());
                        }
                        // Persists the flag; without this the change would live only in the local
                        // puconfig and be lost when the method returns.
                        puconfig.savePlayerConfig();
                        sender.sendMessage(Language.PREFIX.toString() + Language.TRACKING_SET_TO.toString().replace("%STATUS%", status.get(player.getUniqueId().toString())));
                    }
                    return true;
                }
                if ((args[0].equalsIgnoreCase("checkforupdate")) && (args.length == 1))
                {
                    // A denied sender gets no message here.
                    if ((sender.hasPermission("deathpoint.checkforupdate")) || (Main.plugin.permission.has(sender, "deathpoint.checkforupdate")) || (player.isOp())) {
                        Main.plugin.onCheckforUpdate();
                    }
                    return true;
                }
                // Only exactly two arguments reach this branch; other counts go to the
                // parameter-error branch below.
                if (((args[0].equalsIgnoreCase("setdistance")) || (args[0].equalsIgnoreCase("sd"))) && (args.length == 2))
                {
                    int value;
                    try
                    {
                        // A non-number such as "abc" sends the number error and ends the command
                        // with true.
                        value = Integer.parseInt(args[1]);
                    }
                    catch (NumberFormatException ex)
                    {
                        sender.sendMessage(Language.PREFIX.toString() + Language.SD_NUMBER_ERROR.toString());
                        return true;
                    }
                    // Accepts 10 to 100 written with two or three characters. For example, "50"
                    // passes, while "5" fails on both length and value. "0010" parses to 10 but
                    // has four characters, so no message is sent and the method returns false.
                    if ((args[1].length() > 1) && (args[1].length() <= 3) && (value > 9) && (value < 101))
                    {
                        if ((sender.hasPermission("deathpoint.use")) || (Main.plugin.permission.has(sender, "deathpoint.use")) || (player.isOp()))
                        {
                            puconfig.setDistance(value);
                            puconfig.savePlayerConfig();
                            // Byte.valueOf parses the raw text again; the range cap of 100 keeps
                            // it below the byte limit of 127, so "100" becomes byte 100.
                            Main.plugin.PUCdis.put(player.getUniqueId().toString(), Byte.valueOf(args[1]));
                            sender.sendMessage(Language.PREFIX.toString() + Language.SD_SET_TO.toString().replace("%DISTANCE%", args[1]));
                        }
                        return true;
                    }
                    // After this message, control falls through to return false, so Bukkit's usage
                    // text also appears.
                    if ((value <= 9) || (value >= 101)) {
                        sender.sendMessage(Language.PREFIX.toString() + Language.SD_WRONG_NUMBER_ERROR.toString().replace("%DISTANCE%", args[1]));
                    }
                }
                else if (((args[0].equalsIgnoreCase("setdistance")) || (args[0].equalsIgnoreCase("sd"))) && ((args.length < 2) || (args.length > 2)))
                {
                    // Reached with one argument or with three or more; both the error and the
                    // correct syntax are sent.
                    sender.sendMessage(Language.PREFIX.toString() + Language.SD_PARAM_ERROR.toString());
                    sender.sendMessage(Language.PREFIX.toString() + Language.SD_PARAM_INFO.toString());
                }
            }
        }
        // Reached by console senders, unknown subcommands, single-word subcommands given extra
        // arguments, and setdistance values that fail the range check.
        return false;
    }
}
