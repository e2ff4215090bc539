/*
 * Builds and sends v1_8_R1 server packets for one player: action-bar text, a title with a
 * subtitle, and a rising firework-spark column, plus reading the connection ping. Main creates one
 * per call and uses it only when getServerVersion returns v1_8_R1.
 */
package me.talvetor.info;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.EnumParticle;
import net.minecraft.server.v1_8_R1.EnumTitleAction;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;
import net.minecraft.server.v1_8_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R1.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_8_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Methods1_8 {
	Main plugin;
	
	public Methods1_8(Main main) {
		plugin = main;
	}
	
	public void sendActionBar(Player player, String msg) {
		if (msg == null) {
			msg = "";
		}
		
		PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
		// The text is placed inside a JSON string literal, its backslashes and quotes escaped.
		IChatBaseComponent ABchat = ChatSerializer.a("{\"text\": \"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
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
		// Backslashes are escaped before quotes, so the backslash added for a quote is not doubled
		// again; the text say "hi" becomes say \"hi\".
		IChatBaseComponent titleComponent = ChatSerializer.a("{\"text\": \"" + title.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        IChatBaseComponent subtitleComponent = ChatSerializer.a("{\"text\": \"" + subtitle.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        		
        // The TIMES packets set fade-in, stay and fade-out before the TITLE and SUBTITLE packets
        // carry the text, and all four go out in this order.
        PacketPlayOutTitle titletimes = new PacketPlayOutTitle(EnumTitleAction.TIMES, titleComponent, fadeIn, stay, fadeOut);
        PacketPlayOutTitle subtitletimes = new PacketPlayOutTitle(EnumTitleAction.TIMES, subtitleComponent, fadeIn, stay, fadeOut);
        PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(EnumTitleAction.TITLE, titleComponent);
        PacketPlayOutTitle subtitelPacket = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitleComponent);
			
        Connection.sendPacket(titletimes);
        Connection.sendPacket(subtitletimes);
        Connection.sendPacket(titlePacket);
        Connection.sendPacket(subtitelPacket);
	}
	@SuppressWarnings("deprecation")
	public int getPing(Player player) {
		return ((CraftPlayer) player).getHandle().ping;
	}
	
	/**
	 * Sends up packets, one per block step, each centred at x+0.5, z+0.5 and rising from y, so up
	 * = 60 covers y to y+59. The vertical spread is a random value from 0.5 to 1.5. value false
	 * sends to this player only, and true sends to every online player.
	 */
	public void PlayOutParticle(Player player, int x, int y, int z, int up, int density, Boolean value) {
		for(float n = 0; n<up;n++) {
			PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
			PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.FIREWORKS_SPARK, true, x + 0.5F, y + n, z + 0.5F, 0.5F, (float) (Math.random() + 0.5), 0.5F, 0, density, new int[0]);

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
}
