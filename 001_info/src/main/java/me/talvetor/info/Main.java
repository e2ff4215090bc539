/*
 * Plugin entry point. On enable it hooks an optional Vault permission provider, reports the server
 * build and loads settings through Configuration. It also makes sure config.yml and the users
 * folder exist, and replaces the config with defaults when the config's version key differs from
 * the plugin's own version. The static plugin and dataFolder fields are set here and read by
 * PerUserConfig and the delayed compass task, so both depend on onEnable having run. The
 * deathpoint command shows the saved death coordinates for the player's current world, and its
 * reload subcommand calls Configuration.load again.
 */
package me.talvetor.info;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin
{
    /**
     * Set in onEnable; the compass task hands it to the scheduler, so it is null until the plugin
     * is enabled.
     */
    public static Main plugin;
    /**
     * Root for config.yml and the users folder; PerUserConfig builds every player file path from
     * it.
     */
    public static File dataFolder;

    private String version;
    /**
     * Matches builds such as v1_8_R3: an optional v, one digit, a separator, one digit, a
     * separator, then R and digits. A two-digit minor such as v1_10_R1 does not match.
     */
    private Pattern Version_Pattern = Pattern.compile("(v|)[0-9][_.][0-9][_.][R0-9]*");
    Logger logger = Logger.getLogger("Minecraft");
    /**
     * Stays null unless Vault and a permission provider are both present; each permission check
     * tests for null before using it.
     */
    public Permission permission = null;

    FileConfiguration defaultconfig;

    private final ChatColor YELLOW = ChatColor.YELLOW;
    private final ChatColor RED = ChatColor.RED;
    private final ChatColor DRED = ChatColor.DARK_RED;
    private final ChatColor GREEN = ChatColor.GREEN;
    private final ChatColor DPURPLE = ChatColor.DARK_PURPLE;
    private final ChatColor WHITE = ChatColor.WHITE;
    private final ChatColor GOLD = ChatColor.GOLD;

    @Override
    public void onEnable()
    {
        long start = System.currentTimeMillis();
        
        Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP] DeathPoint" + WHITE + " has been " + GREEN + "Enabled!");
        checkVault();
        ServerVersionHook();
        plugin = this;
        dataFolder = getDataFolder();

        getServer().getPluginManager().registerEvents(new EventListener(), this);

        // Settings are loaded before the file checks below, so Configuration.version holds the
        // value that decides whether the file gets backed up.
        Configuration.load(this);

        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH mm ss");
        Date date = new Date();

        File configFile = new File(dataFolder + File.separator + "config.yml");
        defaultconfig = YamlConfiguration.loadConfiguration(configFile);
        // The backup name starts with the day, month and two-digit year, then the hour, minute and
        // second. Each backup gets its own file unless two are made in the same second.
        File backupconfigFile = new File(dataFolder + File.separator + dateFormat.format(date) + "-backup-config.yml");
        try
        {
            if(!configFile.exists())
            {
                saveDefaultConfig();
                // createNewFile only makes an empty file if saveDefaultConfig wrote none;
                // otherwise it finds the file present and returns false.
                configFile.createNewFile();
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + GREEN + " Successfully Created Config File!");
            }
            // Compares the version in plugin.yml with the version key loaded above; if they are
            // equal, the file is kept as it is.
            if(configFile.exists() && getDescription().getVersion().equals(Configuration.version))
            {
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + GREEN + " Successfully Loaded Config File!");
            }
            // Config written by another plugin version: keep a dated backup and write the defaults again
            if(configFile.exists() && !(getDescription().getVersion().equals(Configuration.version)))
            {
                // Renaming frees the config.yml name, so saveDefaultConfig, which writes only when
                // no file exists, can put the bundled defaults there.
                configFile.renameTo(backupconfigFile);
                saveDefaultConfig();
                configFile.createNewFile();
                Bukkit.getConsoleSender().sendMessage("");
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + DRED + " [********** !!!    " + YELLOW + "WARNING" + DRED + "    !!! **********]");
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + RED + " Backup of Config file has been created. Caused by: Version Differences!");
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + RED + " Check the Config File before using the Plugin!");
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + DRED + " [********** !!!    " + YELLOW + "WARNING" + DRED + "    !!! **********]");
                Bukkit.getConsoleSender().sendMessage("");
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // PerUserConfig stores each player's file here but does not create the folder itself.
        File usersfolder = new File(dataFolder + File.separator + "users");
        if (!usersfolder.exists())
        {
            usersfolder.mkdirs();
        }
        
        long end = System.currentTimeMillis();
        Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + ChatColor.LIGHT_PURPLE + " Took me " + ChatColor.AQUA + (end - start) + YELLOW + " ms" + ChatColor.LIGHT_PURPLE + " to load the Plugin");
        Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + WHITE + " is " + GREEN + "Created " + WHITE + "by : " + RED + "ExampleDev");
    }

    @Override
    public void onDisable()
    {
        Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP] DeathPoint" + WHITE + " has been " + RED + "Disabled!");
    }

    @SuppressWarnings("static-access")
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {
        // Console and other non-player senders fall through to return false, which makes Bukkit
        // show the command's usage text.
        if(sender instanceof Player)
        {
            Player player = (Player) sender;
            String world = player.getWorld().getName();
            // Loaded for every player command, reload included. Nothing in this handler saves it,
            // so the handler only reads the file.
            PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), this);

            if(command.getName().equalsIgnoreCase("deathpoint"))
            {
                if((sender.hasPermission("deathpoint.use") || (permission != null && permission.has(sender, "deathpoint.use"))) && args.length == 0)
                {
                    if(!Configuration.deathlocationsettings.equalsIgnoreCase("NONE"))
                    {
                        // A world with no stored death reads 0 on each axis, because getInt falls
                        // back to 0 for a missing path.
                        sender.sendMessage(Configuration.prefix + DRED + " DeathPoint: " + GOLD + "X:" + DRED + puconfig.getWorldX(world) + ", " + GOLD + "Y:" + DRED + puconfig.getWorldY(world) + ", " + GOLD + "Z:" + DRED + puconfig.getWorldZ(world) + ".");
                    }
                    else if(Configuration.deathlocationsettings.equalsIgnoreCase("NONE"))
                    {
                        sender.sendMessage(Configuration.prefix + DRED + " Check out WebSite: " + Configuration.website.toString());
                    }
                    return true;
                }
                else if(args.length == 0)
                {
                    sender.sendMessage(Configuration.prefix + DRED + " You Don't have Permissions to use that Command!");
                }
                else if(args[0].equalsIgnoreCase("reload"))
                {
                    // Requires the admin permission and exactly one argument. A sender without the
                    // permission is told so; extra arguments fall through to return false.
                    if((sender.hasPermission("deathpoint.admin") || (permission != null && permission.has(sender, "deathpoint.admin"))) && args.length == 1)
                    {
                        // Only the settings are reloaded; the version check and backup in onEnable
                        // do not run again.
                        Configuration.load(this);
                        sender.sendMessage(Configuration.prefix + DRED + " DeathPoint has been Reloaded!");
                        return true;
                    }
                    else if(args.length == 1)
                    {
                        sender.sendMessage(Configuration.prefix + DRED + " You Don't have Permissions to Reload that Plugin!");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Vault must already be enabled when this runs. Otherwise permission is left null and only
     * Bukkit's own permission checks apply.
     */
    public void checkVault()
    {
        if (this.getServer().getPluginManager().getPlugin("Vault") != null && this.getServer().getPluginManager().getPlugin("Vault").isEnabled())
        {
            RegisteredServiceProvider<Permission> permissionProvider = this.getServer().getServicesManager().getRegistration(Permission.class);
            if (permissionProvider != null)
            {
                this.permission = permissionProvider.getProvider();
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Vault plugin detected, hook with "+ ChatColor.AQUA + this.permission.getName() + YELLOW + " system.");
            }
            else
            {
                Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + RED + " Vault plugin is detected but not the permissions plugin!");
            }
        }
        else
        {
            this.permission = null;
        }
    }

    /**
     * Points the compass at the death stored for whichever world the player is in when the task
     * runs. That is 2 * 20 = 40 ticks later, about two seconds at 20 ticks per second. The task
     * uses the static plugin field, so onEnable must have run first.
     */
    public void setCompassTargetDeath(Player player)
    {
        new BukkitRunnable()
        {
            @SuppressWarnings("static-access")
            @Override
            public void run()
            {
                String world = player.getWorld().getName();
                PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), plugin);
                Location lastdeathloc = new Location(player.getWorld(), puconfig.getWorldX(world), puconfig.getWorldY(world), puconfig.getWorldZ(world));
                player.setCompassTarget(lastdeathloc);
            }
        }.runTaskLater(plugin, 2*20L);
    }

    /**
     * Returns the version field when it is set. Otherwise takes the last package segment of the
     * server class, such as v1_8_R3 from org.bukkit.craftbukkit.v1_8_R3, and returns it with a
     * trailing dot as v1_8_R3. A segment the pattern rejects, such as craftbukkit, yields an empty
     * string.
     */
    public String getServerVersion()
    {
        if(this.version != null)
        {
            return this.version;
        }
        String pkg = Bukkit.getServer().getClass().getPackage().getName();
        String version = pkg.substring(pkg.lastIndexOf(".") + 1);
        if(!this.Version_Pattern.matcher(version).matches())
        {
            version = "";
        }
        return !version.isEmpty() ? version + "." : "";
    }

    private void ServerVersionHook()
    {
        // Each compared string includes the trailing dot that getServerVersion appends; a build
        // not listed here prints nothing.
        if(getServerVersion().equalsIgnoreCase("v1_8_R1."))
        {
            Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.8 is enabled!");
        }
        if(getServerVersion().equalsIgnoreCase("v1_8_R2."))
        {
            Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.8.3 is enabled!");
        }
        if(getServerVersion().equalsIgnoreCase("v1_8_R3."))
        {
            Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.8.4-1.8.9 is enabled!");
        }
        if(getServerVersion().equalsIgnoreCase("v1_9_R1."))
        {
            Bukkit.getConsoleSender().sendMessage(DPURPLE + "[DP]" + YELLOW + " Support for Minecraft 1.9 is enabled!");
        }
    }
}
