// Stand-in for NMS v1_9_R1 PlayerConnection: prints what the client would show for each packet.
package net.minecraft.server.v1_9_R1;

public class PlayerConnection extends standin.Connection {
	public PlayerConnection(org.bukkit.entity.Player player) {
		super(player);
	}
}
