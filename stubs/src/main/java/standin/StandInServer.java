// The stand-in Minecraft server: enables Vault, then the plug-in, then reads console lines (see README)
// and prints what players, the console and the world would show.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	private final Server server;
	private final JavaPlugin vault = new Vault();
	private final JavaPlugin plugin;
	private boolean stopped;

	public StandInServer(String version, File folder, URL pluginLocation, PrintStream out) throws Exception {
		Server s;
		try {
			s = (Server) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			s = new Server();
		}
		server = s;
		server.setOutput(out);
		Bukkit.setServer(server);
		server.getOrCreateWorld("world");
		server.print("[console] Starting stand-in server " + version);
		File plugins = new File(folder, "plugins");
		vault.init(server, new PluginDescriptionFile("Vault", "1.5.6"), new File(plugins, "Vault"), Vault.class.getClassLoader());
		server.getPluginManager().addPlugin(vault);
		ClassLoader loader = new PluginClassLoader(pluginLocation, StandInServer.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getConstructor().newInstance();
		plugin.init(server, description, new File(plugins, description.getName()), loader);
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			List<String> names = new ArrayList<>();
			names.add(e.getKey());
			Object aliases = e.getValue() == null ? null : e.getValue().get("aliases");
			if (aliases instanceof List) {
				for (Object alias : (List<?>) aliases) {
					names.add(String.valueOf(alias));
				}
			}
			Object usage = e.getValue() == null ? null : e.getValue().get("usage");
			server.registerCommand(new PluginCommand(e.getKey(), usage == null ? null : usage.toString(), plugin), names);
		}
		server.getPluginManager().addPlugin(plugin);
		enable(vault);
		enable(plugin);
	}

	private void enable(JavaPlugin p) {
		server.print("[console] [" + p.getName() + "] Enabling " + p.getName() + " v" + p.getDescription().getVersion());
		try {
			p.setEnabled(true);
		} catch (Throwable e) {
			server.print("[console] Error occurred while enabling " + p.getName() + ": " + e);
			e.printStackTrace();
			server.getPluginManager().disablePlugin(p);
		}
	}

	private Player player(String name) {
		Player player = server.getPlayerExact(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private static Location location(World world, String[] w, int from) {
		return new Location(world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
	}

	/** Runs one console line. */
	public void line(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "":
				break;
			case "join": {
				Player p = server.addPlayer(w[1]);
				p.setLocation(server.getOrCreateWorld(w.length > 2 ? w[2] : "world").getSpawnLocation());
				server.print("[console] " + w[1] + " joined the game");
				call(new PlayerJoinEvent(p));
				break;
			}
			case "quit": {
				Player p = player(w[1]);
				server.print("[console] " + w[1] + " left the game");
				call(new PlayerQuitEvent(p));
				server.removePlayer(p);
				break;
			}
			case "op":
				server.addOperator(w[1]);
				server.print("[console] Made " + w[1] + " a server operator");
				break;
			case "deny":
				player(w[1]).deny(w[2]);
				server.print("[console] Took " + w[2] + " from " + w[1]);
				break;
			case "cmd":
				server.dispatchCommand(player(w[1]), line.trim().split(" +", 3)[2]);
				break;
			case "tp": {
				Player p = player(w[1]);
				World from = p.getWorld();
				p.setLocation(location(server.getOrCreateWorld(w[2]), w, 3));
				if (from != p.getWorld()) {
					call(new PlayerChangedWorldEvent(p));
				}
				break;
			}
			case "kill": {
				Player p = player(w[1]);
				p.setKiller(w.length > 2 ? player(w[2]) : null);
				p.setDead(true);
				server.print("[console] " + w[1] + " died" + (w.length > 2 ? ", killed by " + w[2] : ""));
				call(new PlayerDeathEvent(p));
				break;
			}
			case "respawn": {
				Player p = player(w[1]);
				p.setDead(false);
				p.setLocation(p.getWorld().getSpawnLocation());
				call(new PlayerRespawnEvent(p));
				break;
			}
			case "spawn": {
				String[] kind = w[1].toUpperCase().split(":");
				Entity entity = EntityType.valueOf(kind[0]).getEntityClass().getConstructor().newInstance();
				if (kind.length > 1) {
					((Skeleton) entity).setSkeletonType(Skeleton.SkeletonType.valueOf(kind[1]));
				}
				entity.setLocation(location(server.getOrCreateWorld(w[2]), w, 3));
				server.add(entity, w.length > 6 ? SpawnReason.valueOf(w[6].toUpperCase()) : SpawnReason.NATURAL);
				break;
			}
			case "skull": {
				World world = server.getOrCreateWorld(w[1]);
				world.setBlock(new Block(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
						new Skull(SkullType.valueOf(w[5].toUpperCase()), w.length > 6 ? w[6] : null)));
				break;
			}
			case "click": {
				Player p = player(w[1]);
				call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK,
						p.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]))));
				break;
			}
			case "use":
				call(new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_AIR, null));
				break;
			case "hold":
				player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				break;
			case "give": {
				String[] parts = line.trim().split(" +", 5);
				ItemStack item = new ItemStack(Material.valueOf(parts[2].toUpperCase()), parts.length > 3 ? Integer.parseInt(parts[3]) : 1);
				if (parts.length > 4) {
					String[] text = parts[4].split("\\|", -1);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(text[0]);
					if (text.length > 1) {
						meta.setLore(java.util.Arrays.asList(text).subList(1, text.length));
					}
					item.setItemMeta(meta);
				}
				player(w[1]).getInventory().addItem(item);
				break;
			}
			case "fill": {
				Player p = player(w[1]);
				while (p.getInventory().firstEmpty() >= 0) {
					p.getInventory().setItem(p.getInventory().firstEmpty(), new ItemStack(Material.valueOf(w[2].toUpperCase()), 64));
				}
				break;
			}
			case "colours":
				server.setShowColours(w[1].equals("on"));
				break;
			case "tick":
				for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
					server.getScheduler().tick();
				}
				break;
			case "inv": {
				Player p = player(w[1]);
				boolean empty = true;
				for (int i = 0; i <= 40; i++) {
					if (p.getInventory().getItem(i) != null) {
						server.print("[inv " + w[1] + "] " + i + ": " + p.getInventory().getItem(i));
						empty = false;
					}
				}
				if (empty) {
					server.print("[inv " + w[1] + "] empty");
				}
				break;
			}
			case "entities":
				for (World world : server.getWorlds()) {
					for (Entity entity : world.getEntities()) {
						server.print("[entity] " + entity.describe());
					}
				}
				for (Player p : server.getOnlinePlayers()) {
					server.print("[entity] " + p.describe());
				}
				break;
			case "stop":
				stop();
				break;
			default:
				server.dispatchCommand(server.getConsoleSender(), line);
			}
		} catch (Exception e) {
			server.print("[console] Error in \"" + line.trim() + "\": " + e);
			e.printStackTrace();
		}
	}

	public void stop() {
		if (!stopped) {
			stopped = true;
			server.print("[console] Stopping the server");
			server.getPluginManager().disablePlugin(plugin);
			server.getPluginManager().disablePlugin(vault);
		}
	}

	/** For tests: starts the plug-in found on the class path in a folder, runs the lines, stops and returns what was printed. */
	public static String run(String version, File folder, String... lines) throws Exception {
		String yml = Thread.currentThread().getContextClassLoader().getResource("plugin.yml").toString();
		String base = yml.substring(0, yml.length() - "plugin.yml".length());
		if (base.startsWith("jar:")) {
			base = base.substring(4, base.length() - 2);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bytes, true, "UTF-8");
		StandInServer standIn = new StandInServer(version, folder, new URL(base), out);
		for (String line : lines) {
			out.println("> " + line);
			standIn.line(line);
		}
		standIn.stop();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Usage: [--version v1_8_R3] plugin.jar; console lines come from standard input. */
	public static void main(String[] args) throws Exception {
		String version = "v1_8_R3";
		int i = 0;
		if (args.length > 1 && args[0].equals("--version")) {
			version = args[1];
			i = 2;
		}
		if (args.length <= i) {
			System.err.println("usage: [--version v1_8_R3] plugin.jar");
			System.exit(2);
		}
		StandInServer standIn = new StandInServer(version, new File("."), new File(args[i]).toURI().toURL(),
				new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !standIn.stopped; line = in.readLine()) {
			standIn.line(line);
		}
		standIn.stop();
	}
}
