// Stand-in for NMS v1_8_R1 ChatSerializer: parses a component from JSON.
package net.minecraft.server.v1_8_R1;

public class ChatSerializer {
	public static IChatBaseComponent a(String json) {
		return new IChatBaseComponent(json);
	}
}
