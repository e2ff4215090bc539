// Stand-in for NMS v1_8_R1 PacketPlayOutTitle.
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutTitle extends standin.TitlePacket {
	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component, int fadeIn, int stay, int fadeOut) {
		super(action.name(), component, fadeIn, stay, fadeOut);
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component) {
		this(action, component, -1, -1, -1);
	}
}
