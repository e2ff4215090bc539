// Stand-in for Bukkit's PluginManager: plug-ins, event handlers in priority order, and permission defaults.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Object[]> handlers = new ArrayList<>();

	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.add(plugin);
	}

	/**
	 * This registers even for a disabled plugin, where Bukkit throws IllegalPluginAccessException.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> methods = new LinkedHashSet<>();
		for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				methods.add(m);
			}
		}
		for (Method m : methods) {
			EventHandler annotation = m.getAnnotation(EventHandler.class);
			if (annotation != null && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Object[] { annotation.priority(), listener, m, plugin });
			}
		}
		handlers.sort((a, b) -> ((EventPriority) a[0]).compareTo((EventPriority) b[0]));
	}

	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[2];
			if (m.getParameterTypes()[0].isInstance(event) && ((Plugin) h[3]).isEnabled()) {
				try {
					m.invoke(Modifier.isStatic(m.getModifiers()) ? null : h[1], event);
				} catch (InvocationTargetException e) {
					Bukkit.getServer().print("[console] Could not pass event " + event.getEventName() + " to "
							+ ((Plugin) h[3]).getName() + ": " + e.getCause());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.setEnabled(false);
		}
		handlers.removeIf(h -> h[3] == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	/** A node declared in a plugin.yml follows its default; an undeclared node is for operators only. */
	public boolean hasPermission(Player player, String node) {
		for (JavaPlugin plugin : plugins) {
			String def = plugin.getDescription().getPermissionDefault(node);
			if (def != null) {
				return def.equals("true") || def.equals("op") && player.isOp() || def.equals("not op") && !player.isOp();
			}
		}
		return player.isOp();
	}
}
