// Stand-in for NMS v1_9_R1 EnumParticle: the particles the plug-ins send.
package net.minecraft.server.v1_9_R1;

public enum EnumParticle {
	FIREWORKS_SPARK, VILLAGER_HAPPY
}
