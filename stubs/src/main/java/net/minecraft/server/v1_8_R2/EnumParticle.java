// Stand-in for NMS v1_8_R2 EnumParticle: the particles the plug-ins send.
package net.minecraft.server.v1_8_R2;

public enum EnumParticle {
	FIREWORKS_SPARK
}
