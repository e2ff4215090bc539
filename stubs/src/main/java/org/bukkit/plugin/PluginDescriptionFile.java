// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> data;

	public PluginDescriptionFile(InputStream in) {
		// Nothing is checked here, where Bukkit throws InvalidDescriptionException when name,
		// version or main is missing.
		data = new Yaml().load(in);
	}

	public PluginDescriptionFile(String name, String version) {
		data = new java.util.HashMap<>();
		data.put("name", name);
		data.put("version", version);
	}

	public String getName() {
		return String.valueOf(data.get("name"));
	}

	public String getVersion() {
		return String.valueOf(data.get("version"));
	}

	public String getMain() {
		return String.valueOf(data.get("main"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = data.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Collections.emptyMap();
	}

	/** The declared default of a permission node (true, false, op, not op), or null when undeclared. */
	@SuppressWarnings("unchecked")
	public String getPermissionDefault(String node) {
		Object perms = data.get("permissions");
		Object perm = perms instanceof Map ? ((Map<String, Object>) perms).get(node) : null;
		return perm instanceof Map ? String.valueOf(((Map<String, Object>) perm).get("default")) : null;
	}
}
