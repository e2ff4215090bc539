// Stand-in server: a player's connection, printing what the client would show for each packet. The NMS
// PlayerConnection of each version extends it.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Connection {
	private final Player player;

	protected Connection(Player player) {
		this.player = player;
	}

	public void sendPacket(ClientPacket packet) {
		Bukkit.getServer().print(packet.shownTo(player.getName()));
	}
}
