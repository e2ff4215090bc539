// Stand-in for Bukkit's PluginCommand: a plugin.yml command whose executor defaults to its plug-in.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, JavaPlugin plugin) {
		super(name, usage);
		this.plugin = plugin;
		this.executor = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? plugin : executor;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/** Runs the executor; a false answer sends the usage with &lt;command&gt; as the typed label. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && getUsage() != null) {
			for (String line : getUsage().replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
	}
}
