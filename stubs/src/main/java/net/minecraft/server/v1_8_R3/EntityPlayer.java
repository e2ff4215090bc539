// Stand-in for NMS v1_8_R3 EntityPlayer: the player's connection and ping.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public PlayerConnection playerConnection;
	public int ping;
}
