/*
 * Builds v1_9_R1 chat, title and particle packets by hand and writes them straight to a player's
 * PlayerConnection, taken from the CraftPlayer handle; it also builds and hands out the written
 * guide book. Each method keeps no state and acts at once. Text becomes a one-field JSON chat
 * component, and null is turned into an empty string first. The two particle methods differ only
 * in the particle type.
 */
package me.talvetor.info;

import net.minecraft.server.v1_9_R1.EnumParticle;
import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle.EnumTitleAction;
import net.minecraft.server.v1_9_R1.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Compiled against v1_9_R1 server internals. Main only constructs it when getServerVersion() is
 * "v1_9_R1.", so these classes load only on that server.
 */
public class Methods1_9 {
	Main plugin;
	
	public Methods1_9(Main main) {
		plugin = main;
	}
	
	public void sendActionBar(Player player, String msg) {
		if (msg == null) {
			msg = "";
		}
		
		PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
		// The text is placed inside a JSON string literal, its backslashes and quotes escaped.
		IChatBaseComponent ABchat = ChatSerializer.a("{\"text\": \"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
		// Chat position 2 shows the message above the hotbar rather than in the chat window.
		PacketPlayOutChat ABpacket = new PacketPlayOutChat(ABchat, (byte) 2);
			
		Connection.sendPacket(ABpacket);
	}
	
	@SuppressWarnings("static-access")
	public void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		if (title == null) {
			title = "";
		}

		if (subtitle == null) {
			subtitle = "";
		}
		
		PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;        
		// Example: the title say "hi" becomes {"text": "say \"hi\""}, and the subtitle is escaped
		// the same way.
		IChatBaseComponent titleComponent = ChatSerializer.a("{\"text\": \"" + title.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        IChatBaseComponent subtitleComponent = ChatSerializer.a("{\"text\": \"" + subtitle.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        		
        // Both TIMES packets carry the same fadeIn, stay and fadeOut ticks. They are sent before
        // the TITLE and SUBTITLE packets, so the text appears with these timings.
        PacketPlayOutTitle titletimes = new PacketPlayOutTitle(EnumTitleAction.TIMES, titleComponent, fadeIn, stay, fadeOut);
        PacketPlayOutTitle subtitletimes = new PacketPlayOutTitle(EnumTitleAction.TIMES, subtitleComponent, fadeIn, stay, fadeOut);
        PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(EnumTitleAction.TITLE, titleComponent);
        PacketPlayOutTitle subtitelPacket = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitleComponent);
			
        Connection.sendPacket(titletimes);
        Connection.sendPacket(subtitletimes);
        Connection.sendPacket(titlePacket);
        Connection.sendPacket(subtitelPacket);
	}
	
	public void PlayOutParticle(Player player, int x, int y, int z, int up, int density, Boolean value) {
		// One packet goes out per block level: up = 3 sends heights y, y+1 and y+2, each centred
		// at x+0.5, z+0.5. The vertical spread is redrawn between 0.5 and 1.5 each time, and
		// density gives the particle count.
		for(float n = 0; n<up;n++) {
			PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
			PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.FIREWORKS_SPARK, true, x + 0.5F, y + n, z + 0.5F, 0.5F, (float) (Math.random() + 0.5), 0.5F, 0, density, new int[0]);

			// value is unboxed here, so it must not be null. false sends to the player only, and
			// true sends to every online player.
			if(value == false) {
				Connection.sendPacket(packet);
			}
			if(value == true) {
				for (Player online : Bukkit.getOnlinePlayers()) {
					((CraftPlayer) online).getHandle().playerConnection.sendPacket(packet);
				}
			}
		}
	}
	
	/**
	 * The same column as PlayOutParticle in another particle, so the trail to the paper's point
	 * can be told apart.
	 */
	public void PlayOutParticle2(Player player, int x, int y, int z, int up, int density, Boolean value) {
		for(float n = 0; n<up;n++) {
			PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
			// This uses VILLAGER_HAPPY in place of FIREWORKS_SPARK. Spacing, spread, density and
			// recipients work as in PlayOutParticle.
			PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.VILLAGER_HAPPY, true, x + 0.5F, y + n, z + 0.5F, 0.5F, (float) (Math.random() + 0.5), 0.5F, 0, density, new int[0]);

			if(value == false) {
				Connection.sendPacket(packet);
			}
			if(value == true) {
				for (Player online : Bukkit.getOnlinePlayers()) {
					((CraftPlayer) online).getHandle().playerConnection.sendPacket(packet);
				}
			}
		}
	}
	
	/**
	 * Gives the player a written book that explains the commands, or drops it at the player's feet when the
	 * inventory is full.
	 */
	public void iBookGuide(Player player) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		// getItemMeta() returns a copy, so title, author and pages take effect only through
		// setItemMeta below.
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setTitle("DeathPoint Guide");
		meta.setAuthor("DeathPoint");
		// Each string argument becomes one page, so the guide has two pages.
		meta.setPages("Aliases: /Deathpoint, /DePo, /DP\n\n/DP - Show Coordinates for your last Death Point in chat.\n\n"
				+ "/DP on/off - Turn ON/OFF Safety Tracking feature.\n\n/DP check - Check your Distance and Tracking status.",
				"/DP setdistance/sd <10-100> - Set your own Distance.\n\n/DP reload - Reload the Config Files.\n\n"
				+ "/DP checkforupdate - Check for new Version of the Plugin.\n\n/DP help, /DP morehelp - More Information!");
		book.setItemMeta(meta);
		// firstEmpty() returns -1 when no slot is free. After an add, updateInventory() resends
		// the contents to the client.
		if (player.getInventory().firstEmpty() != -1) {
			player.getInventory().addItem(book);
			player.updateInventory();
		} else {
			player.getWorld().dropItem(player.getLocation(), book);
		}
	}
}
