// Stand-in server: a title packet (TITLE, SUBTITLE or TIMES), the base of each version's PacketPlayOutTitle.
package standin;

public class TitlePacket extends ClientPacket {
	private final String action;
	private final ChatComponent text;
	private final int fadeIn, stay, fadeOut;

	protected TitlePacket(String action, ChatComponent text, int fadeIn, int stay, int fadeOut) {
		this.action = action;
		this.text = text;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}

	@Override
	protected String shownTo(String player) {
		if (action.equals("TIMES")) {
			return "[title times to " + player + "] " + fadeIn + " " + stay + " " + fadeOut;
		}
		return "[" + action.toLowerCase() + " to " + player + "] " + text.getText();
	}
}
