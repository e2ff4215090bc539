// Stand-in server: a particle packet, the base of each version's PacketPlayOutWorldParticles.
package standin;

public class ParticlePacket extends ClientPacket {
	private final String particle;
	private final float x, y, z;
	private final int count;

	protected ParticlePacket(String particle, float x, float y, float z, int count) {
		this.particle = particle;
		this.x = x;
		this.y = y;
		this.z = z;
		this.count = count;
	}

	@Override
	protected String shownTo(String player) {
		return "[particles to " + player + "] " + particle + " x" + count + " at " + x + " " + y + " " + z;
	}
}
