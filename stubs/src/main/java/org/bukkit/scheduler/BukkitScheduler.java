// Stand-in for Bukkit's scheduler: tasks run when the stand-in server is told to tick, sync and
// "asynchronous" ones alike, in the order they fall due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		int id;
		Plugin plugin;
		Runnable runnable;
		long next, period;
		boolean cancelled;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.id = nextId++;
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = currentTick + Math.max(1, delay);
		task.period = period;
		tasks.add(task);
		return task.id;
	}

	public int runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0);
	}

	public int runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	public void cancelTask(int id) {
		for (Task task : tasks) {
			if (task.id == id) {
				task.cancelled = true;
			}
		}
	}

	public void cancelTasks(Plugin plugin) {
		for (Task task : tasks) {
			if (task.plugin == plugin) {
				task.cancelled = true;
			}
		}
	}

	/** Advances one tick and runs every task due by then. */
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<>();
		for (Task task : tasks) {
			if (!task.cancelled && task.next <= currentTick) {
				due.add(task);
			}
		}
		due.sort(Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id));
		for (Task task : due) {
			if (task.cancelled) {
				continue;
			}
			try {
				task.runnable.run();
			} catch (Throwable e) {
				Bukkit.getServer().print("[console] Task #" + task.id + " for " + task.plugin.getName() + " generated an exception: " + e);
				e.printStackTrace();
			}
			if (task.period > 0) {
				task.next = currentTick + task.period;
			} else {
				task.cancelled = true;
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
