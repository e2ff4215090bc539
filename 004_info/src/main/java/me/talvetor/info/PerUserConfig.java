/*
 * Keeps one player's statistics and per-world settings in a YAML file named after the player's
 * UUID, inside a users folder under the plugin's data folder. The constructor loads that file into
 * an in-memory configuration. Every getter and setter reads or changes only that in-memory copy,
 * and nothing reaches disk until savePlayerConfig writes it back. createPlayerDefaults fills in
 * values only while the file is still empty, so it fits between createPlayerConfig and a save.
 * checkPUCVersion rewrites files from older layouts. Per-world data sits under Universe.<world>,
 * with X/Y/Z coordinates and the two flags Reach and ReachBelow3m.
 */
package me.talvetor.info;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PerUserConfig {

	UUID uuid;
	File playerDataFile;
	FileConfiguration playerDataConfig;

	/**
	 * Layout version that is written into new files and into migrated files. checkPUCVersion
	 * compares the stored Version against 1.0 and 1.01 to decide which upgrade to run.
	 */
	private final double version = 1.02;

	public PerUserConfig(UUID uuid, Main plugin) {
		this.uuid = uuid;
		// The path is built from the UUID, so each player always maps to the same file across
		// restarts.
		this.playerDataFile = new File(Main.dataFolder + File.separator
				+ "users" + File.separator + uuid + ".yml");
		this.playerDataConfig = YamlConfiguration
				.loadConfiguration(this.playerDataFile);
	}

	public void createPlayerConfig() {
		try {
			// createNewFile leaves an existing file untouched, so calling this for a known player
			// keeps their data.
			this.playerDataFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void createPlayerDefaults(String playername, String worldname) {
		// An absent file also has length 0. Defaults are written only into memory, so a
		// savePlayerConfig call is needed to keep them.
		if (this.playerDataFile.length() <= 0) {

			this.playerDataConfig.set("Version", this.version);

			this.playerDataConfig.set("Advanced", false);
			this.playerDataConfig.set("Name", playername);

			this.playerDataConfig.set("SpecialiBook", 1);

			this.playerDataConfig.set("LastKiller", "UnKnown");

			this.playerDataConfig.set("CountDeads", 0);
			this.playerDataConfig.set("CountKills", 0);
			this.playerDataConfig.set("Coins", 0);
			// The death reason starts as the current value of the global deathlocationsettings,
			// turned into text.
			this.playerDataConfig.set("DeathReason",
					Configuration.deathlocationsettings.toString());

			this.playerDataConfig.set("IgnoreDistanceCheck", true);
			this.playerDataConfig.set("Distance", 50);

			this.playerDataConfig.set("Universe.LastWorld", worldname);
		}
	}

	public FileConfiguration getPlayerConfig() {
		return playerDataConfig;
	}

	public void savePlayerConfig() {
		try {
			// Writes the whole in-memory configuration over the file. Any I/O failure is only
			// printed, so unsaved changes stay in memory only.
			getPlayerConfig().save(this.playerDataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getCoins() {
		// Bukkit's getInt returns 0 when the key is missing, so a file without Coins reads as zero
		// coins.
		return this.playerDataConfig.getInt("Coins");
	}

	public void setCoins(int amount) {
		this.playerDataConfig.set("Coins", amount);
	}

	public int getDeads() {
		return this.playerDataConfig.getInt("CountDeads");
	}

	public void setDeads(int amount) {
		this.playerDataConfig.set("CountDeads", amount);
	}

	public String getKilled() {
		// Returns the stored player name, which is the name of the player who was killed.
		return this.playerDataConfig.getString("Name");
	}

	public String getKiller() {
		return this.playerDataConfig.getString("LastKiller");
	}

	public void setKiller(String killer) {
		this.playerDataConfig.set("LastKiller", killer);
	}

	public void setDeathReason(String reason) {
		this.playerDataConfig.set("DeathReason", reason);
	}

	public String getDeathReason() {
		return this.playerDataConfig.getString("DeathReason");
	}

	public void increaseKills(int amount) {
		// Reads the current value and writes back the sum, with no bounds check. If the key is
		// missing it counts from 0.
		this.playerDataConfig.set("CountKills",
				this.playerDataConfig.getInt("CountKills")
						+ amount);
	}

	public void decreaseKills(int amount) {
		// No lower bound is enforced: 3 kills minus 5 stores -2.
		this.playerDataConfig.set("CountKills",
				this.playerDataConfig.getInt("CountKills")
						- amount);
	}

	public void increaseDeads(int amount) {
		this.playerDataConfig.set("CountDeads", this.getDeads()
				+ amount);
	}

	public void decreaseDeads(int amount) {
		this.playerDataConfig.set("CountDeads", this.getDeads()
				- amount);
	}

	public void increaseCoints(int amount) {
		this.playerDataConfig.set("Coins", this.getCoins()
				+ amount);
	}

	public void decreaseCoints(int amount) {
		// Coins can go negative the same way: 10 minus 15 stores -5.
		this.playerDataConfig.set("Coins", this.getCoins()
				- amount);
	}

	public int getWorldX(String worldname) {
		// A world that is not stored reads as coordinate 0.
		return this.playerDataConfig.getInt("Universe." + worldname + ".X");
	}

	public int getWorldY(String worldname) {
		return this.playerDataConfig.getInt("Universe." + worldname + ".Y");
	}

	public int getWorldZ(String worldname) {
		return this.playerDataConfig.getInt("Universe." + worldname + ".Z");
	}

	public boolean getIDC() {
		return this.playerDataConfig.getBoolean("IgnoreDistanceCheck");
	}

	public void setIDC(Boolean value) {
		// The value is unboxed, so it must not be null.
		this.playerDataConfig.set("IgnoreDistanceCheck", value.booleanValue());
	}

	public int getDistance() {
		return this.playerDataConfig.getInt("Distance");
	}

	public void setDistance(int amount) {
		this.playerDataConfig.set("Distance", amount);
	}

	public void setLastWorld(String worldname) {
		this.playerDataConfig.set("Universe.LastWorld", worldname);
	}

	public String getLastWorld() {
		return this.playerDataConfig.getString("Universe.LastWorld");
	}

	public int getSiB() {
		return this.playerDataConfig.getInt("SpecialiBook");
	}

	public void setZeroSiB() {
		this.playerDataConfig.set("SpecialiBook", 0);
	}

	public Boolean onContainsWorld(String worldname) {
		// Checks only whether the Universe.<world> path exists. It does not check which subkeys
		// are present.
		return this.playerDataConfig.contains("Universe." + worldname);
	}

	// zum Umstellen von Reach in der Welt; unbekannte Welten werden nur
	// angelegt
	public void setWorldReach(String worldname, Boolean value) {
		// For an unknown world this call only creates the entry, with coordinates 0 and no Reach
		// key, so the passed value is dropped. A second call then finds the entry and stores it.
		// Until then getWorldReach returns false, because getBoolean defaults a missing key to
		// false.
		if (this.playerDataConfig.contains("Universe." + worldname)) {
			this.playerDataConfig.set("Universe." + worldname + ".Reach",
					value.booleanValue());
		} else {
			this.playerDataConfig
					.set("Universe." + worldname + ".World", worldname);
			this.playerDataConfig.set("Universe." + worldname + ".X", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Y", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Z", 0);
		}
	}

	// aktuellen Status von Reach in der Welt abfragen; unbekannte Welten
	// werden angelegt
	public boolean getWorldReach(String worldname) {
		// A first query on a world creates a full entry at 0/0/0 with both flags off, and returns
		// false to match it.
		if (this.playerDataConfig.contains("Universe." + worldname)) {
			return this.playerDataConfig.getBoolean("Universe." + worldname
					+ ".Reach");
		} else {
			this.playerDataConfig
					.set("Universe." + worldname + ".World", worldname);
			this.playerDataConfig.set("Universe." + worldname + ".X", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Y", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Z", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Reach", false);
			this.playerDataConfig.set("Universe." + worldname
					+ ".ReachBelow3m", false);
			return false;
		}
	}

	// zum Umstellen von ReachBelow3m in der Welt; unbekannte Welten werden
	// nur angelegt
	public void setWorldReachBelow3m(String worldname, Boolean value) {
		// Behaves like setWorldReach: for a new world the first call only creates the entry and
		// does not store the value.
		if (this.playerDataConfig.contains("Universe." + worldname)) {
			this.playerDataConfig.set("Universe." + worldname
					+ ".ReachBelow3m", value.booleanValue());
		} else {
			this.playerDataConfig
					.set("Universe." + worldname + ".World", worldname);
			this.playerDataConfig.set("Universe." + worldname + ".X", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Y", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Z", 0);
		}
	}

	// aktuellen Status von ReachBelow3m in der Welt abfragen; unbekannte
	// Welten werden angelegt
	public boolean getWorldReachBelow3m(String worldname) {
		// Builds the same default entry as getWorldReach, so either getter leaves the world in an
		// identical state.
		if (this.playerDataConfig.contains("Universe." + worldname)) {
			return this.playerDataConfig.getBoolean("Universe." + worldname
					+ ".ReachBelow3m");
		} else {
			this.playerDataConfig
					.set("Universe." + worldname + ".World", worldname);
			this.playerDataConfig.set("Universe." + worldname + ".X", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Y", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Z", 0);
			this.playerDataConfig.set("Universe." + worldname + ".Reach", false);
			this.playerDataConfig.set("Universe." + worldname
					+ ".ReachBelow3m", false);
			return false;
		}
	}

	/**
	 * Both branches record this world as the last world, store the given coordinates and reset
	 * both reach flags to false. A player who had Reach enabled in this world loses it whenever
	 * the position is updated here.
	 */
	public void setWorlds(String worldname, int setX, int setY, int setZ) {
		if (!this.playerDataConfig.contains("Universe." + worldname)) {
			this.playerDataConfig.set("Universe.LastWorld", worldname);
			this.playerDataConfig.set("Universe." + worldname, worldname);
			this.playerDataConfig
					.set("Universe." + worldname + ".World", worldname);
			this.playerDataConfig.set("Universe." + worldname + ".X", setX);
			this.playerDataConfig.set("Universe." + worldname + ".Y", setY);
			this.playerDataConfig.set("Universe." + worldname + ".Z", setZ);
			this.playerDataConfig
					.set("Universe." + worldname + ".Reach", false);
			this.playerDataConfig.set("Universe." + worldname
					+ ".ReachBelow3m", false);
		} else {
			this.playerDataConfig.set("Universe.LastWorld", worldname);
			this.playerDataConfig
					.set("Universe." + worldname + ".World", worldname);
			this.playerDataConfig.set("Universe." + worldname + ".X", setX);
			this.playerDataConfig.set("Universe." + worldname + ".Y", setY);
			this.playerDataConfig.set("Universe." + worldname + ".Z", setZ);
			this.playerDataConfig
					.set("Universe." + worldname + ".Reach", false);
			this.playerDataConfig.set("Universe." + worldname
					+ ".ReachBelow3m", false);
		}
	}

	public double getVersionPUC() {
		// Returns 0.0 when Version is missing, which matches neither upgrade case below.
		return this.playerDataConfig.getDouble("Version");
	}

	public void checkPUCVersion() {

		// Migration runs only on files that already hold data. Empty files are left for
		// createPlayerDefaults.
		if (this.playerDataFile.length() > 0) {

			// Files with no Version get the current layout: the top-level World and X/Y/Z keys are
			// removed by setting them to null, and the newer settings are added. Because Version
			// becomes 1.02 here, the two checks that follow do not match again.
			if (!this.playerDataConfig.contains("Version")) {

				this.playerDataConfig.set("Version", this.version);
				this.playerDataConfig.set("Advanced", false);
				this.playerDataConfig.set("World", null);
				this.playerDataConfig.set("X", null);
				this.playerDataConfig.set("Y", null);
				this.playerDataConfig.set("Z", null);
				this.playerDataConfig.set("Coins", 0);
				this.playerDataConfig.set("DeathReason",
						Configuration.deathlocationsettings.toString());

				this.playerDataConfig.set("IgnoreDistanceCheck", true);
				this.playerDataConfig.set("Distance", 50);

				this.playerDataConfig.set("SpecialiBook", 1);
			}

			// Upgrades 1.0 straight to 1.02. This block runs before the 1.01 check, and after it
			// the stored version is 1.02, so that check no longer matches. Files already at 1.02,
			// or at any other value, are left unchanged.
			if (this.getVersionPUC() == 1D) {
				this.playerDataConfig.set("Version", this.version);

				this.playerDataConfig.set("DeathReason",
						Configuration.deathlocationsettings.toString());

				this.playerDataConfig.set("IgnoreDistanceCheck", true);
				this.playerDataConfig.set("Distance", 50);

				this.playerDataConfig.set("SpecialiBook", 1);
			}

			// Upgrades 1.01 to 1.02. It resets DeathReason, the distance settings and SpecialiBook
			// to their defaults, the same as the 1.0 upgrade.
			if (this.getVersionPUC() == 1.01D) {
				this.playerDataConfig.set("Version", this.version);

				this.playerDataConfig.set("DeathReason",
						Configuration.deathlocationsettings.toString());

				this.playerDataConfig.set("IgnoreDistanceCheck", true);
				this.playerDataConfig.set("Distance", 50);

				this.playerDataConfig.set("SpecialiBook", 1);
			}
		}

	}

}
