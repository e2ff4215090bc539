// Stand-in for NMS v1_8_R3 EnumParticle: the particles the plug-ins send.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
	FIREWORKS_SPARK
}
