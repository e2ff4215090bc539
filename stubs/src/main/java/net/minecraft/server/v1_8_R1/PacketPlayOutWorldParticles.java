// Stand-in for NMS v1_8_R1 PacketPlayOutWorldParticles.
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutWorldParticles extends standin.ParticlePacket {
	public PacketPlayOutWorldParticles(EnumParticle particle, boolean far, float x, float y, float z, float offsetX, float offsetY,
			float offsetZ, float speed, int count, int... data) {
		// Ignores far, offsets, speed and data; the real packet sends them.
		super(particle.name(), x, y, z, count);
	}
}
