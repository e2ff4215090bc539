// Stand-in for the Vault plug-in: registers a Permission provider that answers from the player's own
// permissions, and no Economy provider.
package net.milkbowl.vault;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Permission.class, new Permission() {
			@Override
			public String getName() {
				return "SuperPerms";
			}
		}, this);
	}
}
