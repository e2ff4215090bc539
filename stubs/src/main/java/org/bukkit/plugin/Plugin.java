// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	boolean isEnabled();

	FileConfiguration getConfig();

	void reloadConfig();

	PluginDescriptionFile getDescription();
}
