// Stand-in for NMS v1_9_R1 IChatBaseComponent and its nested ChatSerializer.
package net.minecraft.server.v1_9_R1;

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
