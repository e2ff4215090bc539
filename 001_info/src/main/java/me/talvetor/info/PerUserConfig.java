/*
 * Wraps one player's YAML file, users/<uuid>.yml under the plugin data folder. The file holds
 * death and kill counts, coins, last killer, death reason and one death location per world. The
 * constructor loads the file once into memory, and setters change only that copy until
 * savePlayerConfig writes it back. Main.dataFolder must be set before construction, because the
 * path is built from it. createPlayerDefaults acts only on an empty or missing file, and
 * checkPUCVersion only on a file with content.
 */
package me.talvetor.info;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PerUserConfig
{
    UUID u;

    File pData;

    FileConfiguration pDataConfig;

    public PerUserConfig(UUID u, Main m)
    {
        this.u = u;
        this.pData = new File(Main.dataFolder + File.separator + "users" + File.separator + u + ".yml");
        // A file that does not exist yet loads as an empty configuration, so the getters then
        // return 0 or null.
        this.pDataConfig = YamlConfiguration.loadConfiguration(this.pData);
    }

    public void createPlayerConfig()
    {
        try
        {
            this.pData.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void createPlayerDefaults(String playername, String worldname)
    {
        // length() is 0 for both a missing file and an empty one, so defaults go only to a new
        // player. They stay in memory until savePlayerConfig runs.
        if (this.pData.length() <= 0L)
        {
            pDataConfig.set("Version", 1.01);
            pDataConfig.set("Advanced", false);
            pDataConfig.set("Name", playername);
            pDataConfig.set("LastKiller", "UnKnown");
            pDataConfig.set("CountDeads", 0);
            pDataConfig.set("CountKills", 0);
            pDataConfig.set("Coins", 0);
            pDataConfig.set("DeathReason", "UnKnown");
        }
    }

    public FileConfiguration getPlayerConfig()
    {
        return this.pDataConfig;
    }

    public void savePlayerConfig()
    {
        try
        {
            getPlayerConfig().save(this.pData);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public int getCoins()
    {
        return pDataConfig.getInt("Coins");
    }

    public void setCoins(int amount)
    {
        pDataConfig.set("Coins", amount);
    }

    public int getDeads()
    {
        return pDataConfig.getInt("CountDeads");
    }

    public void setDeads(int amount)
    {
        pDataConfig.set("CountDeads", amount);
    }

    /**
     * Returns the player's own stored name, not a killer's.
     */
    public String getKilled()
    {
        return pDataConfig.getString("Name");
    }

    public String getKiller()
    {
        return pDataConfig.getString("LastKiller");
    }

    public void setKiller(String string)
    {
        pDataConfig.set("LastKiller", string);
    }

    public void setDeathReason(String string)
    {
        pDataConfig.set("DeathReason", string);
    }

    public String getDeathReason()
    {
        return pDataConfig.getString("DeathReason");
    }

    public void increaseDeads(int amount)
    {
        // Reads and writes the in-memory copy only; the decrease methods can take a count below
        // zero.
        pDataConfig.set("CountDeads", getDeads() + amount);
    }

    public void decreaseDeads(int amount)
    {
        pDataConfig.set("CountDeads", getDeads() - amount);
    }

    public void increaseCoints(int amount)
    {
        pDataConfig.set("Coins", getCoins() + amount);
    }

    public void decreaseCoints(int amount)
    {
        pDataConfig.set("Coins", getCoins() - amount);
    }

    /**
     * Entries live under Universe.<world>, and both branches end with the same World, X, Y and Z
     * keys, replacing any earlier death in that world. Because the dot is the path separator, a
     * world name containing a dot nests one level deeper.
     */
    public void setWorlds(String worldname, int setX, int setY, int setZ)
    {
        if(!pDataConfig.contains("Universe." + worldname))
        {
            this.pDataConfig.set("Universe." + worldname, worldname);
            this.pDataConfig.set("Universe." + worldname + ".World", worldname);
            this.pDataConfig.set("Universe." + worldname + ".X", setX);
            this.pDataConfig.set("Universe." + worldname + ".Y", setY);
            this.pDataConfig.set("Universe." + worldname + ".Z", setZ);
        }
        else
        {
            this.pDataConfig.set("Universe." + worldname + ".World", worldname);
            this.pDataConfig.set("Universe." + worldname + ".X", setX);
            this.pDataConfig.set("Universe." + worldname + ".Y", setY);
            this.pDataConfig.set("Universe." + worldname + ".Z", setZ);
        }
    }

    // Migrates player files written without a version or with version 1.0
    public void checkPUCVersion()
    {
        // Only files that already have content are migrated; a new file gets its values from
        // createPlayerDefaults.
        if (this.pData.length() > 0L)
        {
            if (!pDataConfig.contains("Version"))
            {
                pDataConfig.set("Version", 1.01);
                pDataConfig.set("Advanced", false);
                // Setting a key to null removes it, so the top-level World, X, Y and Z keys are
                // dropped; locations are kept per world under Universe instead.
                pDataConfig.set("World", null);
                pDataConfig.set("X", null);
                pDataConfig.set("Y", null);
                pDataConfig.set("Z", null);
                pDataConfig.set("Coins", 0);
                pDataConfig.set("DeathReason", "UnKnown");
            }
            // A file just given 1.01 above skips this step. A file with Version 1.0 is raised to
            // 1.01 and given a DeathReason, and its other keys are kept.
            if (getVersionPUC() == 1.00D)
            {
                pDataConfig.set("Version", 1.01);
                pDataConfig.set("DeathReason", "UnKnown");
            }
        }
    }

    public int getWorldX(String worldname)
    {
        // Returns 0 when the player has no death stored for that world.
        return pDataConfig.getInt("Universe." + worldname + ".X");
    }

    public int getWorldY(String worldname)
    {
        return pDataConfig.getInt("Universe." + worldname + ".Y");
    }

    public int getWorldZ(String worldname)
    {
        return pDataConfig.getInt("Universe." + worldname + ".Z");
    }

    public double getVersionPUC()
    {
        // Returns 0.0 when the Version key is missing.
        return pDataConfig.getDouble("Version");
    }
}
