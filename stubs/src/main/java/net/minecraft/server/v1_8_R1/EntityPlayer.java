// Stand-in for NMS v1_8_R1 EntityPlayer: the player's connection and ping.
package net.minecraft.server.v1_8_R1;

public class EntityPlayer {
	public PlayerConnection playerConnection;
	public int ping;
}
