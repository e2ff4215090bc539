// Stand-in for CraftBukkit's v1_8_R3 CraftServer: its package tells the plug-ins the server version.
package org.bukkit.craftbukkit.v1_8_R3;

public class CraftServer extends org.bukkit.Server {
}
