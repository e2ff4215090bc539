/*
 * Sends action-bar text and titles, and reads a player's ping, by calling server internals
 * directly, so it only links against the v1_8_R1 server classes it imports. Each text is wrapped
 * in a minimal JSON chat component and then packed into a packet sent on the player's own
 * connection.
 */
package me.talvetor.info;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.EnumTitleAction;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;
import net.minecraft.server.v1_8_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Methods1_8
{
    Main plugin;

    public Methods1_8(Main main)
    {
        this.plugin = main;
    }

    public void sendActionBar(Player player, String msg)
    {
        if (msg == null)
        {
            msg = "";
        }
        PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
        // Backslashes are escaped before quotes; in the other order, the backslash added before
        // each quote would be doubled again. The text say "hi" becomes the JSON string say \"hi\".
        IChatBaseComponent ABchat = ChatSerializer.a("{\"text\": \"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        // Position byte 2 shows the message above the hotbar instead of in the chat window.
        PacketPlayOutChat ABpacket = new PacketPlayOutChat(ABchat, (byte) 2);
        Connection.sendPacket(ABpacket);
    }

    public void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut)
    {
        if (title == null)
        {
            title = "";
        }
        if (subtitle == null)
        {
            subtitle = "";
        }
        PlayerConnection Connection = ((CraftPlayer) player).getHandle().playerConnection;
        IChatBaseComponent titleComponent = ChatSerializer.a("{\"text\": \"" + title.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        IChatBaseComponent subtitleComponent = ChatSerializer.a("{\"text\": \"" + subtitle.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        // The timing packets go out before the text packets, so fadeIn, stay and fadeOut, given in
        // ticks, apply to the title that follows them.
        PacketPlayOutTitle titletimes = new PacketPlayOutTitle(EnumTitleAction.TIMES, titleComponent, fadeIn, stay, fadeOut);
        PacketPlayOutTitle subtitletimes = new PacketPlayOutTitle(EnumTitleAction.TIMES, subtitleComponent, fadeIn, stay, fadeOut);
        PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(EnumTitleAction.TITLE, titleComponent);
        PacketPlayOutTitle subtitelPacket = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, subtitleComponent);
        Connection.sendPacket(titletimes);
        Connection.sendPacket(subtitletimes);
        Connection.sendPacket(titlePacket);
        Connection.sendPacket(subtitelPacket);
    }

    public int getPing(Player player)
    {
        // Returns the latency the server last measured for this connection, in milliseconds.
        return ((CraftPlayer) player).getHandle().ping;
    }
}
