/*
 * Handles the deathpoint command and its two aliases for players. On construction it registers
 * itself as executor for all three names. Each call builds a PerUserConfig for the sender's UUID
 * and then acts on the first argument. With no argument it prints the stored death coordinates for
 * the current world, or a website line when deathlocationsettings is NONE. Subcommands print help
 * text, reload Configuration, toggle and report the tracking flag, start an update check, or set a
 * per-player distance of 10 to 100, which is saved through PerUserConfig and also copied into the
 * plugin's PUCdis map.
 */
package me.talvetor.info;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AllCommands implements CommandExecutor{

	/**
	 * Shared by every call and every player; it holds the label last written by check, on or off,
	 * and each of those reads it back right after setting it.
	 */
	public static String status = null;
	
	/**
	 * Passed to each PerUserConfig; other plugin access inside onCommand goes through the static
	 * Main.plugin.
	 */
	private Main plugin;

    /**
     * Short aliases for chat colours used to build messages; DRED, DGREEN, DPURPLE and DBLUE are
     * the dark variants, and PURPLE maps to LIGHT_PURPLE.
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
     * Registers this object as executor for the three command names, so all three reach onCommand
     * and are handled identically.
     */
    public AllCommands(final Main plugin) {
        this.plugin = plugin;
        plugin.getCommand("deathpoint").setExecutor(this);
        plugin.getCommand("depo").setExecutor(this);
        plugin.getCommand("dp").setExecutor(this);
    }
    
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String commandLabel, final String[] args) {
        // Senders that are not players, such as the console, skip everything and get false back,
        // since the handler needs the player's world and UUID.
        if (sender instanceof Player) {
            final Player player = (Player) sender;
            final String world = player.getWorld().getName();
            // Created anew on each call from the player's UUID; every subcommand below reads or
            // writes through this one instance, and changes persist only when savePlayerConfig is
            // called.
            final PerUserConfig puconfig = new PerUserConfig(player.getUniqueId(), plugin);

            if (command.getName().equalsIgnoreCase("deathpoint") || command.getName().equalsIgnoreCase("depo")
                    || command.getName().equalsIgnoreCase("dp")) {
                // The bare command shows the death point; any argument moves on to the subcommand
                // checks, and each of those also requires the exact argument count it expects.
                if (args.length < 1) {

                    // Permission passes if Bukkit's own check, the plugin's permission object or
                    // operator status grants it; the same three-way test guards every protected
                    // subcommand below.
                    if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {
                        // Coordinates are looked up for the world the player is in now, so the
                        // value shown is the one stored for that world.
                        if(!Configuration.deathlocationsettings.equalsIgnoreCase("NONE")) {
                           sender.sendMessage(Configuration.prefix + DRED +
                           " DeathPoint: " + GOLD + "X:" + DRED + puconfig.getWorldX(world) + ", " + GOLD + "Y:" + DRED + puconfig.getWorldY(world) + ", "  + GOLD + "Z:"
                           + DRED + puconfig.getWorldZ(world) + ", " + GOLD + "In World: " + DRED + world);
                           }
                        else if(Configuration.deathlocationsettings.equalsIgnoreCase("NONE")) {
                           // A deathlocationsettings value of NONE, in any letter case, replaces
                           // the coordinates with the configured website text.
                           sender.sendMessage(Configuration.prefix + DRED + " Check out WebSite: " + Configuration.website.toString());
                        }

                        return true;
                    }
                        
                    else {  
                        // Denied players still get true back, so Bukkit does not also print its
                        // usage message.
                        sender.sendMessage(Configuration.prefix + DRED + " You don't have Permissions to " + YELLOW + "USE" + DRED + " that Command!");
                        return true;
                    }
                }

                // Help lines are listed for everyone; a line is gold and green when the sender
                // holds the needed permission and red otherwise, so the colour shows what they may
                // run.
                if(args[0].equalsIgnoreCase("help") && args.length == 1) {
                	sender.sendMessage(DPURPLE + "♫ ►───── [ " + PURPLE + "DeathPoint Help" + DPURPLE + " ] ─────◄ ♫" + AQUA + "\n"
                	+ "  Aliases:" + GOLD + " /Deathpoint " + RED + "|" + GOLD + " /DePo " + RED + "|" + GOLD + " /DP");
                	
                    if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {
                        sender.sendMessage(GOLD + "/DP " + DGREEN + "- Show Coordinates for your last Death Point in chat.");
                    }
                        
                   else sender.sendMessage(RED + "/DP " + DRED + "- Show Coordinates for your last Death Point in chat.");                                        	
                    
                	if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {
                        sender.sendMessage(GOLD + "/DP " + AQUA + "on" + GREEN + "/" + AQUA + "off" + DGREEN + " - Turn ON/OFF Safety Tracking feature.");
                    }
                        
                   else sender.sendMessage(RED + "/DP on/off " + DRED + " - Turn ON/OFF Safety Tracking feature.");   
                	
                	if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {
                        sender.sendMessage(GOLD + "/DP " + AQUA + "check" + DGREEN + " - Check your Distance and Tracking status.");
                    }
                        
                   else sender.sendMessage(RED + "/DP check" + DRED + " - Check your Distance and Tracking status.");
                	
                	if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {
                        sender.sendMessage(GOLD + "/DP " + AQUA + "setdistance" + GREEN + "/" + AQUA + "sd <VALUE>" + DGREEN + " - Set your own Distance.");
                    }
                        
                   else sender.sendMessage(RED + "/DP setdistance/sd <VALUE>" + DRED + " - Set your own Distance.");
                	
                	 // The reload and checkforupdate lines are coloured by the deathpoint.admin
                	 // permission.
                	 if (sender.hasPermission("deathpoint.admin") || Main.plugin.permission.has(sender, "deathpoint.admin") || player.isOp()) {
                         sender.sendMessage(GOLD + "/DP " + AQUA + "reload" + DGREEN + " - Reload the Config Files.");
                     }
                         
                    else sender.sendMessage(RED + "/DP reload" + DRED + " - Reload the Config Files.");
                	 
                	 if (sender.hasPermission("deathpoint.admin") || Main.plugin.permission.has(sender, "deathpoint.admin") || player.isOp()) {
                         sender.sendMessage(GOLD + "/DP " + AQUA + "checkforupdate" + DGREEN + " - Check for new Version of the Plugin.");
                     }
                         
                    else sender.sendMessage(RED + "/DP checkforupdate" + DRED + " - Check for new Version of the Plugin.");
                	
                	sender.sendMessage(AQUA + " Type:" + GOLD + " /DP morehelp" + AQUA + " - For more Detailed Information!"
                	+ DPURPLE + "\n" + "♫ ►───── [ " + PURPLE + "DeathPoint Help" + DPURPLE + " ] ─────◄ ♫");

                	return true;
                }
                
                // The morehelp, tracking and distance pages are informational and need no
                // permission.
                if(args[0].equalsIgnoreCase("morehelp") && args.length == 1) {
                	sender.sendMessage(DPURPLE + "♫ ►───── [ " + PURPLE + "DeathPoint MORE Help" + DPURPLE + " ] ─────◄ ♫" + AQUA + "\n"
                	+ "  Aliases:" + GOLD + " /Deathpoint " + RED + "|" + GOLD + " /DePo " + RED + "|" + GOLD + " /DP");
                	sender.sendMessage(GOLD + "/DP " + AQUA + "Tracking" + GREEN + " - Detailed information for Tracking feature.");
                	sender.sendMessage(GOLD + "/DP " + AQUA + "Distance" + GREEN + " - Detailed information for Distance");
                	sender.sendMessage(AQUA + " Type:" + GOLD + " /DP help" + AQUA + " - For basic Information!"
                	+ DPURPLE + "\n" + "♫ ►───── [ " + PURPLE + "DeathPoint MORE Help" + DPURPLE + " ] ─────◄ ♫");

                	return true;
                }
                
                // The distance quoted in this text is the player's own stored value from
                // PerUserConfig, not a server-wide setting.
                if(args[0].equalsIgnoreCase("tracking") && args.length == 1 ) {
                	sender.sendMessage(DPURPLE + "♫ ►───── [ " + PURPLE + "TRACKING" + DPURPLE + " ] ─────◄ ♫"
                	+ GREEN + " "
                	+ "\nTracking is a feature that will prevent rewriting your"
                	+ " \n Death Point, if you Die before you can reach it."
                	+ " \nAfter you get close to your Death Point, in Distance "
                	+ RED + puconfig.getDistance() + "m" + GREEN
                	+ " \n it will automatically turn OFF. The Distance can be changed!"
                	+ " \nYou have to turn it ON after you Die in order to use it!"
                	+ " \nWill always turn OFF after:"
                	+ " \nJoining Server, World Change, Die or Respawn."
                	+ YELLOW + " \nTracking is OFF by Default!");
                	return true;
                }
                
                if(args[0].equalsIgnoreCase("distance") && args.length == 1) {
                	sender.sendMessage(DPURPLE + "♫ ►───── [ " + PURPLE + "DISTANCE" +  DPURPLE + " ] ─────◄ ♫"
                	+ GREEN
                	+ " \nDistance is a part of the Tracking system. Tracking is"
                	+ " \n calculate the length between you and your Death Point "
                	+ " \n and if is below your Distance, will ShutDown Tracking."
                	+ " \nDistance can be changed by command:"
                	+ GOLD + " \n/DP " + AQUA + "setdistance" + GREEN + "/" + AQUA + "sd <VALUE>");
                	
                	return true;
                }
                
                if (args[0].equalsIgnoreCase("reload") && args.length == 1) {

                    if (sender.hasPermission("deathpoint.admin") || Main.plugin.permission.has(sender, "deathpoint.admin") || player.isOp()) {
                        // Re-reads the config file into Configuration's static fields, so later
                        // messages use the new prefix and settings at once.
                        Configuration.load(Main.plugin);
                        sender.sendMessage(Configuration.prefix + GREEN + " Config File has been " + YELLOW + "Reloaded" + DRED + "!");
                    }
                    else sender.sendMessage(Configuration.prefix + DRED + " You don't have Permissions to " + YELLOW + "RELOAD" + DRED + " that plugin!");
                        
                    return true;
                }

                if(args[0].equalsIgnoreCase("check") && args.length == 1 ) {
                    if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {
                        // A true value from getIDC means tracking is off, matching the on/off
                        // branch below, where off stores true.
                        if (puconfig.getIDC()) {
                            status = "Disabled";
                        }
                        else {status = "Enabled";}
                        
                        sender.sendMessage(Configuration.prefix + GREEN + " Traking status is: " + YELLOW + status + DRED + "!");
                        sender.sendMessage(Configuration.prefix + GREEN + " Distance is: " + YELLOW + puconfig.getDistance() + DRED + "!");
                        // The reach radius is the server-wide setting, unlike the per-player
                        // distance on the line above.
                        sender.sendMessage(Configuration.prefix + GREEN + " Reach radius is: " + YELLOW + Configuration.setdeathasreachedifisbelowradius + DRED + "!");
                        sender.sendMessage(Configuration.prefix + GREEN + " Your last death was from: " + YELLOW
                        + puconfig.getKiller() + DRED + "!");
                    }
                    // Returns true even without permission, so an unauthorised check prints
                    // nothing at all.
                    return true;
                }

                // Only one of the two inner branches can run, since args[0] already matched on or
                // off; the flag is then saved to the player's file before the confirmation.
                if ((args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("off")) && args.length == 1 ) {
                    if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {    
                        
                       if (args[0].equalsIgnoreCase("off")) {
                       puconfig.setIDC(true);
                       status = "Disabled";
                       }
                                  
                       if (args[0].equalsIgnoreCase("on")) {
                        puconfig.setIDC(false);
                        status = "Enabled";
                        }

                        puconfig.savePlayerConfig();
                        sender.sendMessage(Configuration.prefix + GREEN + " Tracking has been " + YELLOW + status + DRED + "!");
                    }
                    return true;                                        
                }
                
                if (args[0].equalsIgnoreCase("checkforupdate") && args.length == 1) {

                    if (sender.hasPermission("deathpoint.checkforupdate") || Main.plugin.permission.has(sender, "deathpoint.checkforupdate") || player.isOp()) {
                        // A sender without deathpoint.checkforupdate gets no message.
                        Main.plugin.onCheckforUpdate();
                    }
                        
                    return true;
                }

        
                // Needs exactly two arguments; a value that fails the checks falls out of this
                // block and, with no later match, the method ends by returning false.
                if((args[0].equalsIgnoreCase("setdistance") || args[0].equalsIgnoreCase("sd")) && args.length == 2 ) {
                    int value = 0;
                    try {
                        // Letters, decimals and values beyond int range all throw here and are
                        // reported as a non-number.
                        value = Integer.parseInt(args[1]);
                    }
                    catch (NumberFormatException ex) {
                        sender.sendMessage(Configuration.prefix + DRED + " Please enter a number, not letter or symbol!");
                        return true;
                    }

                    // Example: "50" has length 2 and value 50, so it is accepted; "7" fails the
                    // length test and "150" fails the value test. The length test also rejects
                    // forms such as "0050".
                    if (args[1].length() > 1 && args[1].length() <= 3 && value > 9 && value < 101) {    // must be from 10 to 100
                        if (sender.hasPermission("deathpoint.use") || Main.plugin.permission.has(sender, "deathpoint.use") || player.isOp()) {
                            puconfig.setDistance(value);
                            puconfig.savePlayerConfig();
                            // Keeps the in-memory PUCdis map, keyed by the UUID string, in step
                            // with the value just saved to the file.
                            Main.plugin.PUCdis.put(player.getUniqueId().toString(), value); 
                            sender.sendMessage(Configuration.prefix + GREEN + " Distance set to: " + YELLOW + args[1] + DRED + "!");
                        }  
                        return true;
                    }
                    else {
                        // Only an out-of-range value gets a message; for example "0050" is in
                        // range but fails the length test, so nothing is printed and the command
                        // returns false.
                        if ((value <= 9 || value >= 101)) {               
                        sender.sendMessage(Configuration.prefix + GREEN + " Please enter a number between 10-100, not: "
                        + YELLOW + args[1] + DRED + "!");
                        }
                    }
                }
                
                // Covers setdistance or sd given with no value or with more than one; the block
                // returns nothing itself, so the method still returns false after these messages.
                if ((args[0].equalsIgnoreCase("setdistance") || args[0].equalsIgnoreCase("sd")) && (args.length < 2 || args.length > 2)) {     
                sender.sendMessage(Configuration.prefix + GREEN + " Not enough or too many Parameters!");
                sender.sendMessage(Configuration.prefix + GREEN + " /Deathpoint setdistance <10-100>");
            }
        }
    }   return false;
}
}
