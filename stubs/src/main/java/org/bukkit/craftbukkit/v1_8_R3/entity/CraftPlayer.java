// Stand-in for CraftBukkit's v1_8_R3 CraftPlayer: a player with its NMS handle and connection.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

public class CraftPlayer extends org.bukkit.entity.Player {
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String name) {
		super(name);
		handle.playerConnection = new PlayerConnection(this);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
