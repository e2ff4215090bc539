// Stand-in for NMS v1_8_R3 IChatBaseComponent and its nested ChatSerializer.
package net.minecraft.server.v1_8_R3;

public class IChatBaseComponent extends standin.ChatComponent {
	IChatBaseComponent(String json) {
		super(json);
	}

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(json);
		}
	}
}
