// Stand-in for the Minecraft server as Bukkit shows it: worlds, players, plug-ins, commands, scheduler and
// the console. Everything it shows is printed as one line per message, colour codes stripped.
// CraftServer of each version extends it; the package of the class is how plug-ins read the version.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> operators = new HashSet<>();
	private PrintStream out = System.out;
	private boolean showColours;

	public void setOutput(PrintStream out) {
		this.out = out;
	}

	/** Shows colour codes as &amp;x instead of leaving them out. */
	public void setShowColours(boolean show) {
		showColours = show;
	}

	/** Prints a line without colour codes; each further line of the text repeats the "[...] " prefix. */
	public void print(String text) {
		String[] lines = (showColours ? text.replace(ChatColor.COLOR_CHAR, '&') : ChatColor.stripColor(text)).split("\n", -1);
		String prefix = lines[0].startsWith("[") && lines[0].contains("] ") ? lines[0].substring(0, lines[0].indexOf("] ") + 2) : "";
		for (int i = 0; i < lines.length; i++) {
			out.println(((i == 0 ? "" : prefix) + lines[i]).replaceAll("\\s+$", ""));
		}
		out.flush();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World getOrCreateWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public Collection<World> getWorlds() {
		return worlds.values();
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	/** A player of this server's version: its CraftPlayer where the version has one. */
	public Player addPlayer(String name) throws ReflectiveOperationException {
		Player player;
		try {
			player = (Player) Class.forName(getClass().getPackage().getName() + ".entity.CraftPlayer").getConstructor(String.class)
					.newInstance(name);
		} catch (ClassNotFoundException e) {
			player = new Player(name);
		}
		player.setOp(operators.contains(name));
		players.put(name, player);
		return player;
	}

	/** Makes a player an operator, now if online and on every join. */
	public void addOperator(String name) {
		operators.add(name);
		if (players.containsKey(name)) {
			players.get(name).setOp(true);
		}
	}

	public void removePlayer(Player player) {
		players.remove(player.getName());
		player.setOnline(false);
	}

	public int broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public void registerCommand(PluginCommand command, Collection<String> names) {
		for (String name : names) {
			commands.put(name.toLowerCase(), command);
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			print("[console] Unhandled exception executing command '" + words[0] + "': " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Adds a new entity to its world. For a living one, CreatureSpawnEvent is fired first, and a handler
	 * that cancels it keeps the entity out.
	 */
	public <T extends Entity> T spawn(Location location, Class<T> clazz, SpawnReason reason) {
		T entity;
		try {
			entity = clazz.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + clazz, e);
		}
		entity.setLocation(location);
		return add(entity, reason);
	}

	public <T extends Entity> T add(T entity, SpawnReason reason) {
		CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
		if (entity instanceof LivingEntity) {
			pluginManager.callEvent(event);
		}
		if (event.isCancelled()) {
			print("[spawn cancelled] " + entity.getType() + " (" + reason + ")");
		} else {
			entity.getWorld().entities.add(entity);
			print("[spawn] " + entity.getType() + " at " + entity.getLocation() + " (" + reason + ")");
		}
		return entity;
	}
}
