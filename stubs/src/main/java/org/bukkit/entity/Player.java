// Stand-in for Bukkit's Player: a connected player that the stand-in server drives from its console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final UUID uuid;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> denied = new HashSet<>();
	private boolean op, online = true;

	public Player(String name) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Player getPlayer() {
		return this;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return !denied.contains(node) && Bukkit.getServer().getPluginManager().hasPermission(this, node);
	}

	/** Takes the node from this player, as a permissions plug-in would. */
	public void deny(String node) {
		denied.add(node);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean value) {
		online = value;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * This does nothing, whereas Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public void setCompassTarget(Location loc) {
		// This prints the target instead of sending it to the client as Bukkit does.
		Bukkit.getServer().print("[compass of " + name + "] points at " + loc);
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public void setDead(boolean dead) {
		health = dead ? 0 : maxHealth;
	}

	@Override
	public String describe() {
		return name + " at " + location + (effects.isEmpty() ? "" : " effects=" + effects);
	}
}
