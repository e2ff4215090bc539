// Stand-in for NMS v1_8_R1 IChatBaseComponent.
package net.minecraft.server.v1_8_R1;

public class IChatBaseComponent extends standin.ChatComponent {
	IChatBaseComponent(String json) {
		super(json);
	}
}
