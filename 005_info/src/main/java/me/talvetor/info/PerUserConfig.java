package me.talvetor.info;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps users/<uuid>.yml. Setters change memory only until savePlayerConfig is called.
 */
public class PerUserConfig {
	
	UUID u;
	File pData;
	FileConfiguration pDataConfig;

	/**
	 * A missing file loads as an empty config, so getters return 0 or null.
	 */
	public PerUserConfig(UUID u, Main plugin) {
		this.u = u;

		// Create the File (and it's name)
		this.pData = new File(Main.dataFolder + File.separator + "users" + File.separator + u + ".yml");

		// Assign the Config File to the File for Config
		this.pDataConfig = YamlConfiguration.loadConfiguration(this.pData);

	}

	public void createPlayerConfig() {
		// Create the Config File named after the player's UUID
		try {
			// Does nothing if the file already exists, keeping its contents.
			pData.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void createPlayerDefaults(String pname, String pworld) {

		// A missing file also has length 0. The defaults stay in memory until saved.
		if (pData.length() <= 0) {

			// Fill an empty player file with defaults: Name, World, X, Y, Z, LastKiller, CountDeads
			pDataConfig.set("Name", pname);
			pDataConfig.set("World", pworld);
			pDataConfig.set("X", 0);
			pDataConfig.set("Y", 0);
			pDataConfig.set("Z", 0);
			
			pDataConfig.set("LastKiller", "UnKnown");
			pDataConfig.set("CountDeads", 0);
			
		}
	}

	public FileConfiguration getPlayerConfig() {
		return pDataConfig;
	}

	public void savePlayerConfig() {
		try {
			getPlayerConfig().save(pData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getInt returns 0 when X is absent or not a number; Y and Z behave the same.
	 */
	public int getWorldX() {

		// return X from the player's file at section "X"
		return pDataConfig.getInt("X");
	}

	public void setWorldX(int lastx) {

		// set the location
		pDataConfig.set("X", lastx);
	}

	public int getWorldY() {

		// return Y from the player's file at section "Y"
		return pDataConfig.getInt("Y");
	}
	
	public void setWorldY(int lasty) {

		// set the location
		pDataConfig.set("Y", lasty);
	}

	public int getWorldZ() {

		// return Z from the player's file at section "Z"
		return pDataConfig.getInt("Z");
	}

	public void setWorldZ(int lastz) {

		// set the location
		pDataConfig.set("Z", lastz);
	}
	
	public int getDeads() {
		return pDataConfig.getInt("CountDeads");
	}
	
	public void setDeads(int amount) {
		pDataConfig.set("CountDeads", amount);
	}

	public String getKilled() {

		// Returns the stored Name entry, or null if absent.
		return pDataConfig.getString("Name");
	}
	
	public String getWorld() {

		// return the world name from section "World"
		return pDataConfig.getString("World");
	}
	
	/**
	 * Returned as Object, because the entry may hold any YAML type.
	 */
	public Object getKiller() {

		// return the last killer from section "LastKiller"
		return pDataConfig.get("LastKiller");
	}
	
	public void setKiller(String kname) {

		pDataConfig.set("LastKiller", kname);
	}
	
	/**
	 * No bounds are checked. With 3 stored, increaseDeads(1) stores 4, and a negative argument
	 * lowers the count.
	 */
	public void increaseDeads(int amount) {
		pDataConfig.set("CountDeads", getDeads() + amount);
	}
	
	public void decreaseDeads(int amount) {
		pDataConfig.set("CountDeads", getDeads() - amount);
	}
}
