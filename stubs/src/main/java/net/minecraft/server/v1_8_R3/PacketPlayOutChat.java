// Stand-in for NMS v1_8_R3 PacketPlayOutChat.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat extends standin.ChatPacket {
	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		super(component, type);
	}
}
