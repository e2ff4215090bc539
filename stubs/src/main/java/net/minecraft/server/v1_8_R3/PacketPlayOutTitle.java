// Stand-in for NMS v1_8_R3 PacketPlayOutTitle and its nested EnumTitleAction.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle extends standin.TitlePacket {
	/**
	 * Unlike the server's enum, this one has no CLEAR or RESET action.
	 */
	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component, int fadeIn, int stay, int fadeOut) {
		super(action.name(), component, fadeIn, stay, fadeOut);
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component) {
		this(action, component, -1, -1, -1);
	}
}
