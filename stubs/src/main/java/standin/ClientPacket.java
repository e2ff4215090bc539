// Stand-in server: a packet sent to a player's client, shown as one printed line. The NMS packet
// classes of each version extend it.
package standin;

public abstract class ClientPacket {
	protected abstract String shownTo(String player);
}
