package me.talvetor.info;

import java.util.Collections;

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
 * Compiled against v1_9_R1 server internals (Minecraft 1.9). Main only constructs it when getServerVersion() is
 * "v1_9_R1.", so these classes load only on that server.
 */
public class Methods1_9 {
	Main plugin;

	public Methods1_9(Main main) {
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

	/**
	 * The same column as PlayOutParticle in another particle, so the trail to the paper's point can be told apart.
	 */
	public void PlayOutParticle2(Player player, int x, int y, int z, int up, int density, Boolean value) {
		sendParticles(player, EnumParticle.VILLAGER_HAPPY, x, y, z, up, density, value);
	}

	/**
	 * Gives the player a written book that explains the commands, or drops it at the player's feet when the
	 * inventory is full.
	 */
	public void iBookGuide(Player player) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setTitle("DeathPoint Guide");
		meta.setAuthor("DeathPoint");
		meta.setPages("Aliases: /Deathpoint, /DePo, /DP\n\n/DP - Show Coordinates for your last Death Point in chat.\n\n"
				+ "/DP on/off - Turn ON/OFF Safety Tracking feature.\n\n/DP check - Check your Distance and Tracking status.",
				"/DP setdistance/sd <10-100> - Set your own Distance.\n\n/DP reload - Reload the Config Files.\n\n"
				+ "/DP checkforupdate - Check for new Version of the Plugin.\n\n/DP help, /DP morehelp - More Information!");
		book.setItemMeta(meta);
		if (player.getInventory().firstEmpty() != -1) {
			player.getInventory().addItem(book);
			player.updateInventory();
		} else {
			player.getWorld().dropItem(player.getLocation(), book);
		}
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
