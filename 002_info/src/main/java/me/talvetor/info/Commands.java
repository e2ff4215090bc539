/*
 * Gives the DeathPoint command a reply-only handler. Running it sends the sender a gold "[DP]" tag
 * and their own name, saying they must die before a death point can be shown, whatever arguments
 * they pass.
 */
package me.talvetor.info;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public class Commands {
	info plugin;
	
    public Commands(info plugin)
    {
        this.plugin = plugin;
        init();
    }
    private void init() {
    	// The command must be declared in the plugin description, or getCommand returns null and
    	// setExecutor fails.
    	PluginCommand deathpoint = plugin.getCommand("DeathPoint");
		deathpoint.setExecutor(new CommandExecutor(){
			@Override
			public boolean onCommand(CommandSender sender, Command command,
					String label, String[] args) {
				
				sender.sendMessage(ChatColor.GOLD + "[DP] " + ChatColor.DARK_RED
						+ sender.getName()
						+ ChatColor.WHITE
						+ " if you want to see your DeathPoint, have to Die first.");
				// Returning true marks the command as handled, so Bukkit does not echo its usage
				// text.
				return true;
			}
		});
    }
}
