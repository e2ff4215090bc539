/*
 * Exercises the DeathPoint plugin at startup, on join, death and respawn, on mob spawns and on
 * skull clicks. It scripts a v1_8_R3 server through StandInServer.run and searches the returned
 * transcript. All runs inside one test share that test's TemporaryFolder, so config can choose
 * settings before a run and user can read back what earlier runs saved under plugins/DeathPoint.
 * Player files are located by the name-based UUID of "OfflinePlayer:" plus the name.
 */
package me.talvetor.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		return StandInServer.run("v1_8_R3", dir.getRoot(), lines);
	}

	private File file(String path) {
		return new File(dir.getRoot(), "plugins/DeathPoint/" + path);
	}

	/**
	 * Returns the file's text rather than a File, so a file that was never written surfaces as an
	 * exception from Files.readAllBytes.
	 */
	private String user(String name) throws Exception {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		return new String(Files.readAllBytes(file("users/" + id + ".yml").toPath()), StandardCharsets.UTF_8);
	}

	private void config(String yaml) throws Exception {
		// file("") is the plugin folder itself. It is created first because a config may be seeded
		// before the plugin has ever run.
		file("").mkdirs();
		Files.write(file("config.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void startCreatesThenLoadsConfigAndHooksVault() throws Exception {
		// The first run on an empty folder creates the config and the users folder, and the second
		// run only loads that config.
		String first = run();
		assertTrue(first, first.contains("[DP] Vault plugin detected, hook with SuperPerms system.\n[console] [DP] Successfully Created Config File!"));
		assertTrue(file("users").isDirectory());
		String second = run();
		assertTrue(second, second.contains("Successfully Loaded Config File!") && !second.contains("Created Config File"));
	}

	@Test
	public void startBacksUpConfigOfAnotherVersion() throws Exception {
		// A config marked version 0.9 brings the warning, a backup and a freshly written config
		// marked 1.0.
		config("version: '0.9'\n");
		String out = run();
		assertTrue(out, out.contains("[DP] [********** !!!    WARNING    !!! **********]\n"
				+ "[console] [DP] Backup of Config file has been created. Caused by: Version Differences!"));
		// The backup's name is six two-digit groups followed by -backup-config.yml. Exactly one
		// must exist, and it must hold the old text unchanged.
		File[] backups = file("").listFiles((d, n) -> n.matches("\\d\\d\\.\\d\\d\\.\\d\\d \\d\\d \\d\\d \\d\\d-backup-config\\.yml"));
		assertEquals(1, backups.length);
		assertEquals("version: '0.9'\n", new String(Files.readAllBytes(backups[0].toPath()), StandardCharsets.UTF_8));
		assertTrue(new String(Files.readAllBytes(file("config.yml").toPath()), StandardCharsets.UTF_8).contains("version: '1.0'"));
	}

	@Test
	public void joinWritesDefaultsAndKeepsAnExistingFile() throws Exception {
		// A death by the environment stores the point with LastKiller set to Environment or
		// Hostile Mob.
		run("join Steve", "tp Steve world 3 4 5", "kill Steve");
		assertEquals("Name: Steve\nWorld: world\nX: 3\nY: 4\nZ: 5\nLastKiller: Environment or Hostile Mob\nCountDeads: 0\n", user("Steve"));
		run("join Steve");
		assertTrue(user("Steve").contains("X: 3\nY: 4\nZ: 5\n"));
	}

	@Test
	public void deathpointCommandAndReload() throws Exception {
		String out = run("join Steve", "tp Steve world 3 4 5", "kill Steve", "cmd Steve deathpoint", "cmd Steve deathpoint reload",
				"cmd Steve deathpoint other", "op Steve", "cmd Steve deathpoint reload");
		// Coordinates are shown as whole numbers, and both a denied reload and an unknown argument
		// end with the usage line.
		assertTrue(out, out.contains("> cmd Steve deathpoint\n[to Steve] [DP] DeathPoint: X:3, Y:4, Z:5.\n"
				+ "> cmd Steve deathpoint reload\n[to Steve] [DP] You Don't have Permissions to Reload that Plugin!\n[to Steve] /deathpoint [reload]\n"
				+ "> cmd Steve deathpoint other\n[to Steve] /deathpoint [reload]\n"));
		assertTrue(out, out.endsWith("> cmd Steve deathpoint reload\n[to Steve] [DP] DeathPoint has been Reloaded!\n"
				+ "[console] Stopping the server\n[console] [DP] DeathPoint has been Disabled!\n"));
	}

	@Test
	public void respawnGivesCompassAimedAtTheStoredPoint() throws Exception {
		// The compass arrives on the 40th tick after respawn: the inventory is still empty after
		// 39 ticks, and one more tick aims and gives it.
		String out = run("join Steve", "tp Steve world 3 4 5", "kill Steve", "respawn Steve", "tick 39", "inv Steve", "tick", "inv Steve");
		assertTrue(out, out.contains("> tick 39\n> inv Steve\n[inv Steve] empty\n> tick\n[compass of Steve] points at world 3.0 4.0 5.0\n"
				+ "> inv Steve\n[inv Steve] 0: COMPASS x1\n"));
		// With Steve's inventory filled, the compass is dropped at nether 0.5, 64, 0.5 instead.
		out = run("join Steve", "tp Steve nether 3 4 5", "fill Steve stone", "respawn Steve", "tick 40");
		assertTrue(out, out.contains("> tick 40\n[dropped] COMPASS x1 at nether 0.5 64.0 0.5\n"));
	}

	@Test
	public void onlyKillsAreStoredWhenNotAddingAllDeaths() throws Exception {
		// With addplayerdeathlocations false, the environmental death at 3, 4, 5 is skipped, and
		// only Alex's kill at 7, 8, 9 is saved and counted.
		config("version: '1.0'\naddplayerdeathlocations: false\n");
		run("join Steve", "join Alex", "tp Steve world 3 4 5", "kill Steve", "tp Steve world 7 8 9", "kill Steve Alex");
		assertEquals("Name: Steve\nWorld: world\nX: 7\nY: 8\nZ: 9\nLastKiller: Alex\nCountDeads: 1\n", user("Steve"));
	}

	@Test
	public void deathByPlayer() throws Exception {
		// An X of 3.5 is shown as 3. The kill brings lightning and a zombie at the exact spot, a
		// head for Alex and a 3-second regeneration.
		String out = run("join Steve", "join Alex", "tp Steve world 3.5 4 5", "kill Steve Alex", "inv Alex", "entities");
		assertTrue(out, out.contains("[to Steve] [DP] Type: /deathpoint to check your Death Location.\n"
				+ "[to Steve] [DP] DeathPoint: X:3, Y:4, Z:5.\n[console] Player Steve DeathPoint: X:3, Y:4, Z:5 In World: world\n"
				+ "[lightning] world 3.5 4.0 5.0\n[spawn] ZOMBIE at world 3.5 4.0 5.0 (CUSTOM)\n"
				+ "[to Alex] You Killed Steve and his spirit give you Regeneration II lvl, for 3 sec.\n"
				+ "[to Steve] [DP] Player Steve was killed by Alex and turn in to ZOMBIE\n[to Alex] [DP] Player Steve was killed by Alex"));
		assertTrue(out, out.contains("[inv Alex] 0: SKULL_ITEM x1 damage=3 name=\"Steve\" owner=Steve\n"));
		// The zombie has either 40-tick effects marked x2, or it is a baby with 80-tick effects
		// marked x4.
		assertTrue(out, out.matches("(?s).*\\[entity\\] ZOMBIE \"Steve\" \\(name shown\\) at 3 4 5 health=20.0/20.0 hand=\\[GOLD_(SWORD|AXE) x1\\] "
				+ "helmet=\\[GOLD_HELMET x1\\] chestplate=\\[GOLD_CHESTPLATE x1\\] leggings=\\[GOLD_LEGGINGS x1\\] boots=\\[GOLD_BOOTS x1\\] "
				+ "effects=\\[(SLOW 40t x2, REGENERATION 40t x2, DAMAGE_RESISTANCE 40t x2\\]|SLOW 80t x4, REGENERATION 80t x4, DAMAGE_RESISTANCE 80t x4\\] baby)\n.*"));
		assertTrue(out, out.contains("[entity] Alex at world 0.5 64.0 0.5 effects=[REGENERATION 60t x2]"));
		// With Alex's inventory full, the head drops at his position instead.
		out = run("join Steve", "join Alex", "fill Alex stone", "kill Steve Alex");
		assertTrue(out, out.contains("[dropped] SKULL_ITEM x1 damage=3 name=\"Steve\" owner=Steve at world 0.5 64.0 0.5\n"));
		// About one death in six turns into the holy zombie, a baby with the stronger effects.
		List<String> lines = new ArrayList<>(Arrays.asList("join Steve", "join Alex"));
		// With 60 kills, the chance of seeing no baby at one in six is (5/6)^60, roughly 0.002
		// percent.
		for (int i = 0; i < 60; i++) {
			lines.add("kill Steve Alex");
			lines.add("respawn Steve");
		}
		lines.add("entities");
		out = run(lines.toArray(new String[0]));
		assertTrue(out, out.contains(" effects=[SLOW 80t x4, REGENERATION 80t x4, DAMAGE_RESISTANCE 80t x4] baby\n"));
	}

	@Test
	public void naturalSpawnsAreReplaced() throws Exception {
		// Naturally spawned mobs are expected with names and gear, while the zombie spawned at 9,
		// 9, 9 with the custom reason stays plain.
		String out = run("spawn zombie world 1 2 3", "spawn skeleton world 1 2 3",
				"spawn spider world 1 2 3", "spawn creeper world 1 2 3", "spawn sheep world 1 2 3", "spawn zombie world 9 9 9 custom", "entities");
		assertTrue(out, out.matches("(?s).*\\[entity\\] ZOMBIE \"Zombie!\" \\(name shown\\) at 1 2 3 health=20.0/20.0 hand=\\[GOLD_\\w+ x1\\] "
				+ "chestplate=\\[LEATHER_CHESTPLATE x1 color=#28AAB4\\] leggings=\\[LEATHER_LEGGINGS x1 color=#312E99\\] "
				+ "boots=\\[LEATHER_BOOTS x1 color=#312E99\\]\n.*"));
		assertTrue(out, out.contains("[entity] SKELETON \"Skeleton!\" (name shown) at 1 2 3 health=20.0/20.0 hand=[BOW x1] "
				+ "chestplate=[LEATHER_CHESTPLATE x1 color=#DCDCDC] leggings=[LEATHER_LEGGINGS x1 color=#DCDCDC] "
				+ "boots=[LEATHER_BOOTS x1 color=#DCDCDC] NORMAL\n"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] SPIDER \"Spider!\" \\(name shown\\) at 1 2 3 rider=(SKELETON|CREEPER|SILVERFISH) health=16.0/20.0\n.*"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] CREEPER \"Creeper!\" \\(name shown\\) at 1 2 3 health=20.0/20.0 powered\n.*"));
		// The backreference \1 requires the colour word in the sheep's name to match its wool
		// colour. An unnamed white sheep at the same spot is expected right after it.
		assertTrue(out, out.matches("(?s).*\\[entity\\] SHEEP \"(\\w+) Sheep!\" \\(name shown\\) at 1 2 3 health=20.0/20.0 \\1\n"
				+ "\\[entity\\] SHEEP at 1 2 3 health=20.0/20.0 WHITE\n.*"));
		assertTrue(out, out.contains("[entity] ZOMBIE at 9 9 9 health=20.0/20.0\n"));
	}

	@Test
	public void skullClickShowsItsKind() throws Exception {
		// Skulls of six kinds are placed from 1, 1, 1 to 1, 1, 6, and 1, 1, 7 is left without one.
		String out = run("join Steve", "skull world 1 1 1 player Alex", "skull world 1 1 2 skeleton", "skull world 1 1 3 wither",
				"skull world 1 1 4 zombie", "skull world 1 1 5 player", "skull world 1 1 6 creeper", "click Steve 1 1 1", "click Steve 1 1 2",
				"click Steve 1 1 3", "click Steve 1 1 4", "click Steve 1 1 5", "click Steve 1 1 6", "click Steve 1 1 7");
		for (String s : new String[] { "Alex`s Head!", "Skeleton Skull!", "Wither Skeleton Skull!", "Zombie Head!", "Human Head!", "Creeper Head!" }) {
			assertTrue(out, out.contains("[title to Steve]\n[subtitle to Steve] " + s + "\n"));
		}
		// Clicking a block with no skull shows no title.
		assertFalse(out, out.contains("> click Steve 1 1 7\n[title"));
	}
}
