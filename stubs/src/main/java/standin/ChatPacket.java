// Stand-in server: a chat packet, the base of each version's PacketPlayOutChat; type 2 is the action bar.
package standin;

public class ChatPacket extends ClientPacket {
	private final ChatComponent text;
	private final byte type;

	protected ChatPacket(ChatComponent text, byte type) {
		this.text = text;
		this.type = type;
	}

	@Override
	protected String shownTo(String player) {
		return "[" + (type == 2 ? "action bar" : "chat") + " to " + player + "] " + text.getText();
	}
}
