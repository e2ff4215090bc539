// Stand-in for NMS v1_9_R1 PacketPlayOutChat.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutChat extends standin.ChatPacket {
	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		super(component, type);
	}
}
