// Stand-in for NMS v1_8_R3 PlayerConnection: prints what the client would show for each packet.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection extends standin.Connection {
	public PlayerConnection(org.bukkit.entity.Player player) {
		super(player);
	}
}
