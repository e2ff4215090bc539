/*
 * Checks the DeathPoint plugin end to end by replaying console-style command lines through
 * StandInServer and asserting on the returned log and on the files the plugin leaves under
 * plugins/DeathPoint. Each test gets a fresh temporary server root, so a test may run the server
 * several times: later runs see the config and player files written by earlier runs or by write().
 * The file helpers locate those files, and read() and write() inspect or seed them. The tests
 * cover config creation and backup, player-file migration, the deathpoint command, death storage
 * per setting, player kills, respawn compasses, mob replacement and skull titles.
 */
package me.talvetor.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Runs one server session on v1_8_R3 and returns its whole log, with "> " lines echoing each
	 * input line before the output it caused.
	 */
	private String run(String... lines) throws Exception {
		return StandInServer.run("v1_8_R3", dir.getRoot(), lines);
	}

	/**
	 * Builds a path inside the plugin's data folder, so file("") is the folder itself.
	 */
	private File file(String path) {
		return new File(dir.getRoot(), "plugins/DeathPoint/" + path);
	}

	private File user(String name) {
		// Player files are named by a name-based UUID built from "OfflinePlayer:" plus the name,
		// which must equal the UUID the plugin uses for that player when it writes the file.
		return file("users/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml");
	}

	private String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private void write(File f, String text) throws Exception {
		// Creates the users folder when it does not exist yet, so a player file can be seeded
		// before the plugin has ever started.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void startCreatesLoadsOrBacksUpConfig() throws Exception {
		// The first run on an empty root must create the config and the users folder; a second run
		// finds the file and only loads it.
		String out = run();
		assertTrue(out, out.contains("[DP] Vault plugin detected, hook with SuperPerms system.\n[console] [DP] Support for Minecraft 1.8.4-1.8.9 is enabled!\n"
				+ "[console] [DP] Successfully Created Config File!\n"));
		assertTrue(file("users").isDirectory());
		assertTrue(run().contains("Successfully Loaded Config File!"));
		// A config whose version differs from the plugin's triggers a backup, and exactly one file
		// ending in -backup-config.yml may result.
		write(file("config.yml"), "version: '1.0'\n");
		out = run();
		assertTrue(out, out.contains("[DP] Backup of Config file has been created. Caused by: Version Differences!"));
		assertEquals(1, file("").list((d, n) -> n.endsWith("-backup-config.yml")).length);
		// Each pair maps a server version to the Minecraft range the plugin announces for it,
		// checked with no input lines.
		String[][] versions = { { "v1_8_R1", "1.8" }, { "v1_8_R2", "1.8.3" }, { "v1_9_R1", "1.9" } };
		for (String[] v : versions) {
			out = StandInServer.run(v[0], dir.getRoot());
			assertTrue(out, out.contains("[DP] Support for Minecraft " + v[1] + " is enabled!\n"));
		}
	}

	@Test
	public void joinWritesOrMigratesThePlayerFile() throws Exception {
		// Alex's file has no Version key and Eve's has Version 1.0, so each takes a different
		// migration path.
		write(user("Alex"), "Name: Alex\nWorld: world\nX: 1\nY: 2\nZ: 3\nLastKiller: UnKnown\nCountDeads: 2\n");
		write(user("Eve"), "Version: 1.0\nName: Eve\nDeathReason: ALL\n");
		run("join Steve", "join Alex", "join Eve");
		// A player with no file gets a complete one, written in this key order.
		assertEquals("Version: 1.01\nAdvanced: false\nName: Steve\nLastKiller: UnKnown\nCountDeads: 0\nCountKills: 0\nCoins: 0\n"
				+ "DeathReason: UnKnown\n", read(user("Steve")));
		// For the file without a Version key, the existing Name, LastKiller and CountDeads stay,
		// World, X, Y and Z are removed, and the new keys are appended after them.
		assertEquals("Name: Alex\nLastKiller: UnKnown\nCountDeads: 2\nVersion: 1.01\nAdvanced: false\nCoins: 0\nDeathReason: UnKnown\n",
				read(user("Alex")));
		// A file at version 1.0 only has its Version raised and DeathReason reset; no other keys
		// are added.
		assertEquals("Version: 1.01\nName: Eve\nDeathReason: UnKnown\n", read(user("Eve")));
	}

	@Test
	public void deathpointCommandAndReload() throws Exception {
		// The death happens in nether, so asking there shows 3,4,5, while asking in world, which
		// has no record, shows zeros. Reload and an unknown argument both print the usage line to
		// a non-op; after op, reload succeeds; after deathpoint.use is denied, the plain command
		// is refused.
		String out = run("join Steve", "tp Steve nether 3 4 5", "kill Steve", "cmd Steve deathpoint", "tp Steve world 1 1 1",
				"cmd Steve deathpoint", "cmd Steve deathpoint reload", "cmd Steve deathpoint x", "op Steve", "cmd Steve deathpoint reload",
				"deny Steve deathpoint.use", "cmd Steve deathpoint");
		assertTrue(out, out.contains("> cmd Steve deathpoint\n[to Steve] [DP] DeathPoint: X:3, Y:4, Z:5.\n> tp Steve world 1 1 1\n"
				+ "> cmd Steve deathpoint\n[to Steve] [DP] DeathPoint: X:0, Y:0, Z:0.\n> cmd Steve deathpoint reload\n"
				+ "[to Steve] [DP] You Don't have Permissions to Reload that Plugin!\n[to Steve] /deathpoint [reload]\n"
				+ "> cmd Steve deathpoint x\n[to Steve] /deathpoint [reload]\n"));
		assertTrue(out, out.contains("> cmd Steve deathpoint reload\n[to Steve] [DP] DeathPoint has been Reloaded!\n"));
		assertTrue(out, out.contains("> cmd Steve deathpoint\n[to Steve] [DP] You Don't have Permissions to use that Command!\n"));
		// With deathlocationsettings NONE, the command answers with the website line instead of a
		// point.
		write(file("config.yml"), "version: '1.1'\ndeathlocationsettings: NONE\n");
		out = run("join Steve", "cmd Steve deathpoint");
		assertTrue(out, out.contains("[to Steve] [DP] Check out WebSite: https://example.org/deathpoint\n"));
	}

	@Test
	public void deathIsStoredPerSetting() throws Exception {
		// With the default setting, every death is stored: DeathReason becomes ALL and the point
		// goes under Universe, keyed by world name.
		String out = run("join Steve", "tp Steve world 3 4 5", "kill Steve");
		assertTrue(out, out.contains("[to Steve] [DP] Type: /deathpoint to check your Death Location.\n[to Steve] [DP] DeathPoint: X:3, Y:4, Z:5.\n"
				+ "[console] Player Steve DeathPoint: X:3, Y:4, Z:5 In World: world\n"));
		assertTrue(read(user("Steve")).endsWith("LastKiller: Environment or Hostile Mob\nCountDeads: 0\nCountKills: 0\nCoins: 0\n"
				+ "DeathReason: ALL\nUniverse:\n  world:\n    World: world\n    X: 3\n    Y: 4\n    Z: 5\n"));
		// With KILL, the death by environment at 6,7,8 is neither announced nor stored, so the
		// file holds only the player kill at 9,9,9 and names Alex as LastKiller.
		write(file("config.yml"), "version: '1.1'\ndeathlocationsettings: KILL\n");
		out = run("join Steve", "join Alex", "tp Steve world 6 7 8", "kill Steve", "tp Steve world 9 9 9", "kill Steve Alex");
		assertFalse(out, out.contains("X:6"));
		assertTrue(read(user("Steve")).contains("LastKiller: Alex\nCountDeads: 1\nCountKills: 0\nCoins: 0\nDeathReason: KILL\n"
				+ "Universe:\n  world:\n    World: world\n    X: 9\n    Y: 9\n    Z: 9\n"));
		// With NONE, no death hint is sent and the file records DeathReason NONE.
		write(file("config.yml"), "version: '1.1'\ndeathlocationsettings: NONE\n");
		out = run("join Steve", "kill Steve");
		assertFalse(out, out.contains("Type: /deathpoint"));
		assertTrue(read(user("Steve")).contains("DeathReason: NONE\n"));
	}

	@Test
	public void deathByPlayer() throws Exception {
		// A player kill strikes lightning and spawns a zombie at the victim's spot, gives the
		// killer a regeneration effect, and gives the victim's head to the killer.
		String out = run("join Steve", "join Alex", "tp Steve world 3.5 4 5", "kill Steve Alex", "inv Alex", "entities");
		assertTrue(out, out.contains("[lightning] world 3.5 4.0 5.0\n[spawn] ZOMBIE at world 3.5 4.0 5.0 (CUSTOM)\n"
				+ "[to Alex] You Killed Steve and his spirit give you Regeneration II lvl, for 3 sec.\n"
				+ "[console] [DP] Player Steve was killed by Alex and turn in to ZOMBIE\n"));
		assertTrue(out, out.contains("[inv Alex] 0: SKULL_ITEM x1 damage=3 name=\"Steve\" owner=Steve\n"));
		// The zombie's effects take one of two forms, a normal zombie at 40 ticks and level 2 or a
		// baby at 80 ticks and level 4, so the regex accepts both. Its block position 3 4 5 comes
		// from the death at 3.5.
		assertTrue(out, out.matches("(?s).*\\[entity\\] ZOMBIE \"Steve\" \\(name shown\\) at 3 4 5 health=20.0/20.0 hand=\\[GOLD_\\w+ x1\\] "
				+ "helmet=\\[GOLD_HELMET x1\\] chestplate=\\[GOLD_CHESTPLATE x1\\] leggings=\\[GOLD_LEGGINGS x1\\] boots=\\[GOLD_BOOTS x1\\] "
				+ "effects=\\[(SLOW 40t x2, REGENERATION 40t x2, DAMAGE_RESISTANCE 40t x2\\]|SLOW 80t x4, REGENERATION 80t x4, DAMAGE_RESISTANCE 80t x4\\] baby)\n.*"));
		// The killer's regeneration is 60 ticks, matching the 3 seconds in the message.
		assertTrue(out, out.contains("[entity] Alex at world 0.5 64.0 0.5 effects=[REGENERATION 60t x2]"));
		// When the killer's inventory is full of stone, the head drops at the killer's position
		// instead.
		out = run("join Steve", "join Alex", "fill Alex stone", "kill Steve Alex");
		assertTrue(out, out.contains("[dropped] SKULL_ITEM x1 damage=3 name=\"Steve\" owner=Steve at world 0.5 64.0 0.5\n"));
	}

	@Test
	public void respawnAimsCompassAtMatchingDeathAndGivesOne() throws Exception {
		// Nothing is given for the first 39 ticks after respawn; on the 40th tick the compass is
		// aimed at the death point and a compass is added.
		String out = run("join Steve", "tp Steve world 3 4 5", "kill Steve", "respawn Steve", "tick 39", "inv Steve", "tick", "inv Steve");
		assertTrue(out, out.contains("> inv Steve\n[inv Steve] empty\n> tick\n[compass of Steve] points at world 3.0 4.0 5.0\n"
				+ "> inv Steve\n[inv Steve] 0: COMPASS x1\n"));
		write(file("config.yml"), "version: '1.1'\ndeathlocationsettings: KILL\n");
		// Under KILL, with no recorded kill, the compass is still handed out, dropped because the
		// inventory is full, but it is never aimed.
		out = run("join Steve", "fill Steve stone", "respawn Steve", "tick 40");
		assertTrue(out, out.contains("> tick 40\n[dropped] COMPASS x1 at world 0.5 64.0 0.5\n"));
		assertFalse(out, out.contains("[compass of"));
	}

	@Test
	public void naturalSpawnsAreReplaced() throws Exception {
		// Every spawn without "custom" is replaced by a named, equipped variant. The custom sheep
		// at 9 9 9 keeps the plain WHITE wool, which shows that custom spawns are left alone.
		String out = run("spawn zombie world 1 2 3", "spawn skeleton world 1 2 3", "spawn spider world 1 2 3",
				"spawn creeper world 1 2 3", "spawn horse world 1 2 3", "spawn sheep world 1 2 3", "spawn sheep world 9 9 9 custom", "entities");
		assertTrue(out, out.matches("(?s).*\\[entity\\] ZOMBIE \"Zombie!\" \\(name shown\\) at 1 2 3 health=20.0/20.0 hand=\\[GOLD_\\w+ x1\\] "
				+ "chestplate=\\[LEATHER_CHESTPLATE x1 color=#28AAB4\\].*"));
		assertTrue(out, out.contains("[entity] SKELETON \"Skeleton!\" (name shown) at 1 2 3 health=20.0/20.0 hand=[BOW x1] "));
		assertTrue(out, out.matches("(?s).*\\[entity\\] SPIDER \"Spider!\" \\(name shown\\) at 1 2 3 rider=(SKELETON|CREEPER|SILVERFISH) health=16.0/20.0\n.*"));
		assertTrue(out, out.contains("[entity] CREEPER \"Creeper!\" (name shown) at 1 2 3 health=20.0/20.0 powered\n"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] HORSE .*at 1 2 3 health=20.0/20.0 \\w+ (adult|baby)( tamed)?\n.*"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] SHEEP at 1 2 3 health=20.0/20.0 \\w+\n\\[entity\\] SHEEP at 9 9 9 health=20.0/20.0 WHITE\n.*"));
		// Turning showmobsnames off keeps the name but hides it.
		write(file("config.yml"), "version: '1.1'\nshowmobsnames: false\n");
		out = run("spawn creeper world 1 2 3", "entities");
		assertTrue(out, out.contains("[entity] CREEPER \"Creeper!\" (name hidden) at 1 2 3"));
	}

	@Test
	public void skullTitleOnEachKnownVersion() throws Exception {
		// One player head and one creeper head, clicked in turn, each send two title-times
		// packets, an empty title and a subtitle naming the head.
		String[] lines = { "join Steve", "skull world 1 1 1 player Alex", "skull world 1 1 2 creeper", "click Steve 1 1 1", "click Steve 1 1 2" };
		for (String v : new String[] { "v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1" }) {
			String out = StandInServer.run(v, dir.getRoot(), lines);
			assertTrue(v + out, out.contains("> click Steve 1 1 1\n[title times to Steve] 10 40 10\n[title times to Steve] 10 40 10\n"
					+ "[title to Steve]\n[subtitle to Steve] Alex`s Head!\n> click Steve 1 1 2\n[title times to Steve] 10 40 10\n"
					+ "[title times to Steve] 10 40 10\n[title to Steve]\n[subtitle to Steve] Creeper Head!\n"));
		}
		// On v1_7_R4 no subtitle is ever sent for the same clicks.
		assertFalse(StandInServer.run("v1_7_R4", dir.getRoot(), lines).contains("[subtitle"));
	}
}
