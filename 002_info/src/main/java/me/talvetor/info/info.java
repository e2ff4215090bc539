/*
 * Enables a listener plugin and sets up the DeathPoint command through Commands. On each player
 * death it sends the player their block coordinates, logs them together with the world name, and
 * plays a lightning effect where they died.
 */
package me.talvetor.info;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class info extends JavaPlugin implements Listener {

	public info plugin;
	protected static Logger log;
	Commands cmd;
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// The logger is static and first set here, so the death handler and onDisable depend on
		// onEnable having run.
		log = getLogger();
		plugin = this;
		cmd = new Commands(this);
		
		log.info("DeathPoint is Enabled!");
		log.info("DeathPoint is Created By SampleMaker");
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		// Block coordinates are the floor of the exact position, so an X of -3.4 is reported as
		// -4.
		Location loc = event.getEntity().getLocation();
		event.getEntity()
				.sendMessage(
						ChatColor.GOLD
								+ "[DP] "
								+ ChatColor.DARK_RED
								+ "DeathPoint: X:"
								+ loc.getBlockX() + ", Y:" + loc.getBlockY() + ", Z:"
								+ loc.getBlockZ() + ".");
		log.info("Player " + event.getEntity().getPlayer().getName()
				 + " DeathPoint: X:"
				+ loc.getBlockX() + ", Y:" + loc.getBlockY() + ", Z:"
				+ loc.getBlockZ() + " In World: " + event.getEntity().getWorld().getName());

		World world = event.getEntity().getPlayer().getWorld();
		Location location = event.getEntity().getPlayer().getLocation();
		// The effect shows a bolt without dealing damage or starting fires.
		world.strikeLightningEffect(location);

	}

	public void onDisable() {
		log.info("DeathPoint has been Disabled!");
	}

}
