// Stand-in for Bukkit's FileConfiguration: nested sections addressed by dotted paths, with defaults and
// Bukkit's fall-backs for missing or mistyped values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	private Object find(String path) {
		Object node = root;
		for (String key : path.split("\\.", -1)) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	private Object getDefault(String path) {
		return defaults == null ? null : defaults.get(path);
	}

	public Object get(String path) {
		return get(path, getDefault(path));
	}

	public Object get(String path, Object def) {
		Object value = find(path);
		return value != null ? value : def;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Sets a value; a null value removes the path, and a plain value on the way becomes a section. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object def = getDefault(path);
		return getString(path, def != null ? def.toString() : null);
	}

	public String getString(String path, String def) {
		Object value = get(path, def);
		return value != null ? value.toString() : def;
	}

	public int getInt(String path) {
		Object def = getDefault(path);
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).intValue() : def instanceof Number ? ((Number) def).intValue() : 0;
	}

	public double getDouble(String path) {
		Object def = getDefault(path);
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).doubleValue() : def instanceof Number ? ((Number) def).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object def = getDefault(path);
		Object value = get(path, def);
		return value instanceof Boolean ? (Boolean) value : def instanceof Boolean && (Boolean) def;
	}

	public abstract void save(File file) throws IOException;
}
