package me.talvetor.info;

import java.util.Collections;

import net.minecraft.server.v1_8_R2.EnumParticle;
import net.minecraft.server.v1_8_R2.IChatBaseComponent;
import net.minecraft.server.v1_8_R2.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R2.PacketPlayOutChat;
import net.minecraft.server.v1_8_R2.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R2.PacketPlayOutTitle.EnumTitleAction;
import net.minecraft.server.v1_8_R2.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_8_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Compiled against v1_8_R2 server internals (Minecraft 1.8.3). Main only constructs it when getServerVersion() is
 * "v1_8_R2.", so these classes load only on that server.
 */
public class Methods1_8_3 {
	Main plugin;

	public Methods1_8_3(Main main) {
		plugin = main;
	}

	public void sendActionBar(Player player, String msg) {
		PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
		// Chat type 2 shows the message above the hotbar instead of in chat.
		Connection.sendPacket(new PacketPlayOutChat(ChatSerializer.a("{\"text\": \"" + msg + "\"}"), (byte) 2));
	}

	public void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
		IChatBaseComponent titleComponent = ChatSerializer.a("{\"text\": \"" + (title == null ? "" : title) + "\"}");
		IChatBaseComponent subtitleComponent = ChatSerializer.a("{\"text\": \"" + (subtitle == null ? "" : subtitle) + "\"}");
		// The TIMES packets go first so the fade and stay times, in ticks, apply to the title and subtitle sent after them.
		Connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.TIMES, titleComponent, fadeIn, stay, fadeOut));
		Connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.TIMES, subtitleComponent, fadeIn, stay, fadeOut));
		Connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.TITLE, titleComponent));
		Connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitleComponent));
	}

	public void PlayOutParticle(Player player, int x, int y, int z, int up, int density, Boolean value) {
		sendParticles(player, EnumParticle.FIREWORKS_SPARK, x, y, z, up, density, value);
	}

	// Sends one packet per block of height from y to y + up - 1, centred with +0.5 on x and z. false sends only to
	// the given player; true sends to every online player.
	private void sendParticles(Player player, EnumParticle particle, int x, int y, int z, int up, int density, Boolean value) {
		for (float n = 0; n < up; n++) {
			PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(particle, true, x + 0.5F, y + n, z + 0.5F, 0.5F,
					(float) (Math.random() + 0.5), 0.5F, 0, density, new int[0]);
			for (Player online : value ? Bukkit.getOnlinePlayers() : Collections.singletonList(player)) {
				((CraftPlayer) online).getHandle().playerConnection.sendPacket(packet);
			}
		}
	}
}
