// Stand-in for CraftBukkit's v1_9_R1 CraftServer: its package tells the plug-ins the server version.
package org.bukkit.craftbukkit.v1_9_R1;

public class CraftServer extends org.bukkit.Server {
}
