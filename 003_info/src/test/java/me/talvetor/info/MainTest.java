/*
 * Checks the later DeathPoint behaviour end to end: language file, update checks, the dp command
 * and its aliases, tracking, distance, compass and paper items, and mob replacement. Each test
 * runs StandInServer sessions in a fresh temporary root and matches the log or the files under
 * plugins/DeathPoint. HTTP requests leave through a JVM-wide proxy setting that points at a local
 * UpdateApi server started once per class. updateCheck() swaps that port for one request file and
 * restores it afterwards, so the tests share global state and rely on that restore.
 */
package me.talvetor.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;
import standin.UpdateApi;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Shared by all tests, started before the first and stopped after the last.
	 */
	private static HttpServer api;

	// Every update check goes to the update API stand-in on this machine.
	@BeforeClass
	public static void startUpdateApi() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the proxy setting.
		api = UpdateApi.start(0, null);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(api.getAddress().getPort()));
	}

	@AfterClass
	public static void stopUpdateApi() {
		api.stop(0);
	}

	private String run(String... lines) throws Exception {
		return StandInServer.run("v1_8_R3", dir.getRoot(), lines);
	}

	private File file(String path) {
		return new File(dir.getRoot(), "plugins/DeathPoint/" + path);
	}

	private File user(String name) {
		return file("users/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml");
	}

	private String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Counts non-overlapping occurrences: a limit of -1 keeps trailing empty pieces, so "a,,b,"
	 * split on "," gives 4 pieces and 3 matches.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void startWritesConfigAndLanguageAndSchedulesTheUpdateCheck() throws Exception {
		// Ticks 19 plus 1 reach tick 20, where the first update check must appear. Another 35999
		// plus 1 reach 36000 ticks later, where the next one must appear.
		String out = run("tick 19", "tick", "tick 35999", "tick");
		assertTrue(out, out.contains("[DP] Vault plugin detected, hook with SuperPerms system.\n"
				+ "[console] [DP] Vault plugin is detected but not the economy plugin!\n[console] [DP] Support for Minecraft 1.8.4-1.8.9 is enabled!\n"
				+ "[console] [DP] Successfully Created Config File!\n[console] [DP] Successfully Loaded Config File!\n"
				+ "[console] [DP] Successfully Created english.yml File!\n[console] [DP] Successfully Loaded Language file: english.yml\n"));
		assertTrue(out, out.contains("> tick 19\n> tick\n[console] [DP] [Check for Update]"));
		assertTrue(out, out.contains("> tick 35999\n> tick\n[console] [DP] [Check for Update]"));
		assertTrue(read(file("english.yml")).contains("sd-number-error: '&4Please enter a number, not letter or symbol!'"));
		// A language file with only a prefix still yields the missing message text with the new
		// prefix shown without its colour code. The file is then left exactly as written.
		write(file("english.yml"), "prefix: '&4[Tod]'\n");
		out = run("join Steve", "cmd Steve dp sd x");
		assertTrue(out, out.contains("[to Steve] [Tod] Please enter a number, not letter or symbol!\n"));
		assertEquals("prefix: '&4[Tod]'\n", read(file("english.yml")));
	}

	@Test
	public void deathPointOfTheCurrentWorldUnderEachName() throws Exception {
		// dp, depo and deathpoint must print the same line, hence the count of 3; in nether, which
		// has no record, the line shows zeros.
		String out = run("join Steve", "tp Steve world 3 4 5", "kill Steve", "respawn Steve", "cmd Steve dp", "cmd Steve depo", "cmd Steve deathpoint",
				"tp Steve nether 1 1 1", "cmd Steve dp");
		assertEquals(3, count(out, "[to Steve] [DP]  DeathPoint: X:3, Y:4, Z:5, In World: world\n"));
		assertTrue(out, out.contains("[to Steve] [DP]  DeathPoint: X:0, Y:0, Z:0, In World: nether\n"));
		// With NONE, the command answers with the website line.
		write(file("config.yml"), "version: '1.3'\ndeathlocationsettings: NONE\n");
		assertTrue(run("join Steve", "cmd Steve dp").contains("[to Steve] [DP]  Check out WebSite: https://example.org/deathpoint\n"));
	}

	@Test
	public void helpPages() throws Exception {
		// The distance set with sd 30 appears in the distance help page as 30m.
		String out = run("join Steve", "cmd Steve dp sd 30", "cmd Steve dp help", "cmd Steve dp morehelp", "cmd Steve dp tracking", "cmd Steve dp distance");
		assertTrue(out, out.contains("[to Steve]  /DP setdistance/sd <VALUE> - Set your own Distance.\n[to Steve]  /DP reload - Reload the Config Files.\n"));
		assertTrue(out, out.contains("[to Steve]  /DP Tracking - Detailed information for Tracking feature.\n"
				+ "[to Steve]  /DP Distance - Detailed information for Distance\n"));
		assertTrue(out, out.contains("[to Steve] After you get close to your Death Point, in Distance 30m\n"));
		assertTrue(out, out.contains("[to Steve] Distance can be changed by command:\n[to Steve] /DP setdistance/sd <VALUE>\n"));
	}

	@Test
	public void reloadIsForOperators() throws Exception {
		// Without op, reload is refused; with op, it reloads the language file and confirms.
		String out = run("join Steve", "cmd Steve dp reload", "op Steve", "cmd Steve dp reload");
		assertTrue(out, out.contains("> cmd Steve dp reload\n[to Steve] [DP] You don't have Permissions to RELOAD that plugin!\n"));
		assertTrue(out, out.contains("> cmd Steve dp reload\n[console] [DP] Successfully Loaded Language file: english.yml\n"
				+ "[to Steve] [DP] Config File has been Reloaded!\n"));
	}

	@Test
	public void checkOnOffAndSetDistance() throws Exception {
		// The first check shows the defaults: tracking off, distance 50 and reach radius 5. After
		// on and sd 10, the check reflects both.
		String out = run("join Steve", "join Alex", "kill Steve Alex", "cmd Steve dp check", "cmd Steve dp on", "cmd Steve dp sd 10", "cmd Steve dp check",
				"cmd Steve dp sd ten", "cmd Steve dp sd 5", "cmd Steve dp setdistance 500", "cmd Steve dp sd");
		assertTrue(out, out.contains("> cmd Steve dp check\n[to Steve] [DP] Tracking status is: Disable\n[to Steve] [DP] Distance is: 50\n"
				+ "[to Steve] [DP] Reach radius is: 5\n[to Steve] [DP] Your last death was from: Environment or Hostile Mob\n"
				+ "> cmd Steve dp on\n[to Steve] [DP] Tracking has been Enable\n> cmd Steve dp sd 10\n[to Steve] [DP] Distance set to: 10m\n"
				+ "> cmd Steve dp check\n[to Steve] [DP] Tracking status is: Enable\n[to Steve] [DP] Distance is: 10\n"));
		// Distance must parse as a number and lie in 10-100, so "ten", 5 and 500 are rejected. sd
		// with no value gives the parameter error.
		assertTrue(out, out.contains("> cmd Steve dp sd ten\n[to Steve] [DP] Please enter a number, not letter or symbol!\n"
				+ "> cmd Steve dp sd 5\n[to Steve] [DP] Please enter a number between 10-100, not: 5\n[to Steve] /dp ["));
		assertTrue(out, out.contains("> cmd Steve dp setdistance 500\n[to Steve] [DP] Please enter a number between 10-100, not: 500\n"));
		assertTrue(out, out.contains("> cmd Steve dp sd\n[to Steve] [DP] Not enough or too many Parameters!\n"
				+ "[to Steve] [DP] /Deathpoint setdistance <10-100>\n"));
		// Turning tracking on writes IgnoreDistanceCheck false and the distance into the player
		// file.
		assertTrue(read(user("Steve")).contains("IgnoreDistanceCheck: false\n") && read(user("Steve")).contains("Distance: 10\n"));
		// Tracking switched on in one session is switched off in the next, and off reports
		// Disable.
		out = run("join Steve", "cmd Steve dp on", "stop");
		assertTrue(out, out.contains("[to Steve] [DP] Tracking has been Enable\n"));
		out = run("join Steve", "cmd Steve dp off");
		assertTrue(out, out.contains("[to Steve] [DP] Tracking has been Disable\n"));
	}

	/**
	 * Writes the versions text to a new file and serves it from a second UpdateApi. Only for this
	 * run, the proxy port points at that server; finally restores the shared server's port and
	 * stops the extra one, even when the run throws.
	 */
	private String updateCheck(String versions, String... lines) throws Exception {
		File data = dir.newFile();
		Files.write(data.toPath(), versions.getBytes(StandardCharsets.UTF_8));
		HttpServer other = UpdateApi.start(0, data.getPath());
		System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
		try {
			return run(lines);
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(api.getAddress().getPort()));
			other.stop(0);
		}
	}

	@Test
	public void checkForUpdate() throws Exception {
		// An op asking gets the result both in the console and in chat. The non-op's request
		// produces nothing before the server stops.
		String out = updateCheck("20248=1.3\n", "join Steve", "join Alex", "op Steve", "cmd Steve dp checkforupdate", "cmd Alex dp checkforupdate");
		assertTrue(out, out.contains("> cmd Steve dp checkforupdate\n[console] [DP] [Check for Update] You have the Lastest version of the Plugin.\n"
				+ "[to Steve] [DP] [Check for Update] You have the Lastest version of the Plugin.\n> cmd Alex dp checkforupdate\n[console] Stopping"));
		// A served version that differs from the plugin's is reported as newer, at tick 20, to the
		// console and to the online op.
		out = updateCheck("20248=v1.4\n", "join Steve", "op Steve", "tick 20");
		assertTrue(out, out.contains("[console] [DP] [Check for Update] There is a newer version of the Plugin available: v1.4\n"
				+ "[to Steve] [DP] [Check for Update] There is a newer version of the Plugin available: v1.4\n"));
		// With no entry for the expected key, the check reports failure.
		out = updateCheck("other=1.3\n", "tick 20");
		assertTrue(out, out.contains("[console] [DP] [Check for Update] Check for Update failed, most likely Spigot being down"));
	}

	@Test
	public void joinWritesOrMigratesFileAndGivesTheGuideOnce() throws Exception {
		// Alex's file is at 1.01 with a point in world, so it is migrated on join.
		write(user("Alex"), "Version: 1.01\nName: Alex\nDeathReason: KILL\nUniverse:\n  world:\n    X: 7\n    Y: 8\n    Z: 9\n");
		String out = StandInServer.run("v1_9_R1", dir.getRoot(), "op Alex", "join Steve", "join Alex", "inv Steve", "tick 40", "tick 60");
		assertTrue(out, out.contains("[inv Steve] 0: WRITTEN_BOOK x1 title=\"DeathPoint Guide\" author=DeathPoint pages=2\n"));
		// After 40 ticks, the new player's compass points at world 0,0,0 and Alex's at the
		// migrated point 7,8,9. The update check follows at tick 60.
		assertTrue(out, out.contains("[compass of Steve] points at world 0.0 0.0 0.0\n[compass of Alex] points at world 7.0 8.0 9.0\n> tick 60\n"
				+ "[console] [DP] [Check for Update]"));
		// Only the part after tick 60 is searched, and there the op sees the update result exactly
		// once.
		assertEquals(1, count(out.split("> tick 60")[1], "[to Alex] [DP] [Check for Update]"));
		// A new player's file at 1.02 holds tracking off, distance 50, SpecialiBook 0 and the last
		// world under Universe.
		assertEquals("IgnoreDistanceCheck: true\nVersion: 1.02\nAdvanced: false\nName: Steve\nSpecialiBook: 0\nLastKiller: UnKnown\nCountDeads: 0\n"
				+ "CountKills: 0\nCoins: 0\nDeathReason: ALL\nDistance: 50\nUniverse:\n  LastWorld: world\n", read(user("Steve")));
		assertTrue(read(user("Alex")).startsWith("Version: 1.02\nName: Alex\nDeathReason: ALL\nUniverse:\n  world:\n    X: 7\n"));
		// A second join with the same file gives no new guide book.
		out = StandInServer.run("v1_9_R1", dir.getRoot(), "join Steve", "inv Steve");
		assertTrue(out, out.contains("[inv Steve] empty"));
	}

	@Test
	public void quitAndWorldChangeTurnTrackingOff() throws Exception {
		// Tracking is enabled in world and then the player moves to nether. After 40 ticks the
		// respawn compass still points at the nether death, but check shows tracking off; enabling
		// again and quitting writes IgnoreDistanceCheck true.
		String out = run("join Steve", "tp Steve nether 3 4 5", "kill Steve", "respawn Steve", "tp Steve world 0 64 0", "cmd Steve dp on",
				"tp Steve nether 9 64 9", "tick 40", "cmd Steve dp check", "cmd Steve dp on", "quit Steve");
		assertTrue(out, out.contains("[compass of Steve] points at nether 3.0 4.0 5.0\n> cmd Steve dp check\n"));
		assertTrue(out, out.contains("> cmd Steve dp check\n[to Steve] [DP] Tracking status is: Disable\n"));
		assertTrue(read(user("Steve")).contains("IgnoreDistanceCheck: true\n"));
	}

	@Test
	public void deathIsStoredPerSettingUnlessTrackingKeepsTheOldPoint() throws Exception {
		// While tracking is on, a second death is not recorded: the file keeps X 3 and a death
		// count of 1, and the player is told tracking shut down.
		String out = run("join Steve", "tp Steve world 3 4 5", "kill Steve", "tick 15", "respawn Steve", "cmd Steve dp on", "tp Steve world 6 7 8",
				"kill Steve");
		assertTrue(out, out.contains("> kill Steve\n[console] Steve died\n[to Steve] [DP] Type: /deathpoint to check your Death Location.\n"
				+ "[to Steve] [DP] Death Point: X:3, Y:4, Z:5, In World: world\n[console] Player Steve Death Point: X:3, Y:4, Z:5 In World: world\n"));
		assertTrue(out, out.contains("[to Steve] [DP] Tracking system has shutdown!\n[to Steve] Your Death has not recorded!\n"));
		assertTrue(read(user("Steve")).contains("CountDeads: 1\n") && read(user("Steve")).contains("    X: 3\n"));
		write(file("config.yml"), "version: '1.3'\ndeathlocationsettings: KILL\n");
		// Both deaths are at 6,7,8, but under KILL only the player kill is announced, so the line
		// appears once. Both deaths still raise CountDeads from 1 to 3, and Alex gains a kill.
		out = run("join Steve", "join Alex", "tp Steve world 6 7 8", "kill Steve", "tick 15", "kill Steve Alex", "tick 15");
		assertEquals(1, count(out, "[to Steve] [DP] Death Point: X:6, Y:7, Z:8, In World: world\n"));
		assertTrue(read(user("Steve")), read(user("Steve")).contains("LastKiller: Alex\nCountDeads: 3\n") && read(user("Steve")).contains("DeathReason: KILL\n"));
		assertTrue(read(user("Alex")).contains("CountKills: 1\n"));
		// Under NONE, the reason is stored and no compass is aimed after respawn in another world.
		write(file("config.yml"), "version: '1.3'\ndeathlocationsettings: NONE\n");
		run("join Steve", "kill Steve");
		assertTrue(read(user("Steve")).contains("DeathReason: NONE\n"));
		assertFalse(run("join Steve", "tp Steve nether 1 1 1", "respawn Steve", "tick 40").contains("[compass of"));
	}

	@Test
	public void deathByPlayerGivesHeadAndSometimesAZombie() throws Exception {
		// Slots 2 to 61 alternate kill and respawn, so i runs 2, 4, up to 60: 30 kills, which must
		// stack into 30 heads.
		String[] lines = new String[64];
		lines[0] = "join Steve";
		lines[1] = "join Alex";
		lines[62] = "inv Alex";
		lines[63] = "entities";
		for (int i = 2; i < 62; i += 2) {
			lines[i] = "kill Steve Alex";
			lines[i + 1] = "respawn Steve";
		}
		String out = run(lines);
		assertTrue(out, out.contains("[inv Alex] 0: SKULL_ITEM x30 damage=3 name=\"Steve\" owner=Steve"));
		int zombies = count(out, "[spawn] ZOMBIE at world 0.5 64.0 0.5 (CUSTOM)\n");
		// The zombie is not spawned on every kill, but each zombie comes with one lightning strike
		// at the same spot.
		assertTrue(out, zombies > 0 && zombies == count(out, "[lightning] world 0.5 64.0 0.5\n"));
		assertTrue(out, out.matches("(?s).*\\[to Alex\\] You Killed Steve and his spirit give you Regeneration, for [34] sec\\.\n"
				+ "\\[console\\] \\[DP\\]  Player Steve was killed by Alex and turn in to ZOMBIE\n.*"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] ZOMBIE \"Steve\" \\(name hidden\\) at 0 64 0 health=20.0/20.0 hand=\\[\\w+ x1\\] "
				+ "helmet=\\[GOLD_HELMET x1\\] chestplate=\\[LEATHER_CHESTPLATE x1 color=#FFFF00\\].*"));
	}

	@Test
	public void respawnGivesCompassAndPaperOutsideTheReachRadius() throws Exception {
		// The death at 30 64 0 is outside the reach radius from the respawn point, so both a
		// compass and a paper describing the death are given.
		String out = run("join Steve", "tp Steve world 30 64 0", "kill Steve", "respawn Steve", "tick 40", "inv Steve");
		// The compass lore holds the minute it was made, so both this minute and the previous one
		// are accepted in case a minute boundary falls during the run.
		long minute = System.currentTimeMillis() / 60000;
		assertTrue(out, out.matches("(?s).*\\[inv Steve\\] 0: COMPASS x1 name=\"Compass v1.1\" lore=\\[Time before Compass disappear:, ("
				+ minute + "|" + (minute - 1) + ")\\] enchanted=\\{DURABILITY=1\\}\n\\[inv Steve\\] 1: PAPER x1 name=\"Last Death Point\" "
				+ "lore=\\[[0-9.]+ [0-9:]+, Steve, [-0-9a-f]+, world, X:  30, Y:  64, Z:  0\\] enchanted=\\{DURABILITY=1\\}\n.*"));
		// A death 2 blocks away gives only the paper, which is the last inventory line before the
		// server stops.
		out = run("join Steve", "tp Steve world 2 64 0", "kill Steve", "respawn Steve", "tick 40", "inv Steve");
		assertTrue(out, out.matches("(?s).*\\[inv Steve\\] 0: PAPER x1 [^\n]*\n\\[console\\] Stopping.*"));
	}

	@Test
	public void trackingLoopShowsTheColumnAndMarksThePointReached() throws Exception {
		// The death is at 100 64 100. On the first pass the player is far away; at 15 blocks,
		// within distance 50, a column is shown; at 2 blocks, within the reach radius, it stops.
		String out = run("join Steve", "tp Steve world 100 64 100", "kill Steve", "respawn Steve", "tick 20", "tp Steve world 100 64 115", "tick 20",
				"tick 20", "tp Steve world 100 64 102", "tick 20");
		String[] passes = out.split("> tick 20\n");
		assertFalse(passes[1], passes[1].contains("[particles"));
		// The column is 60 packets from y 64 to 123, one per block, so its top is 123. The "loot
		// is very close" message comes with the first column only.
		assertEquals(60, count(passes[2], "[particles to Steve] FIREWORKS_SPARK x1 at 100.5 "));
		assertTrue(passes[2], passes[2].contains("[particles to Steve] FIREWORKS_SPARK x1 at 100.5 123.0 100.5\n[to Steve] [DP] Your loot is very close, go get it!\n"));
		assertFalse(passes[3], passes[3].contains("loot"));
		assertEquals(60, count(passes[3], "[particles"));
		// Once the point is reached, no particles are sent, and the point is marked Reach and
		// ReachBelow3m in the file.
		assertFalse(passes[4], passes[4].contains("[particles"));
		assertTrue(read(user("Steve")).endsWith("    Reach: true\n    ReachBelow3m: true\n"));
	}

	@Test
	public void paperAimsTheCompassAndOn19LeavesATrail() throws Exception {
		// On v1_9_R1, using the paper held in slot 2 aims the compass at its point and uses the
		// paper up.
		String out = StandInServer.run("v1_9_R1", dir.getRoot(), "join Steve", "tp Steve world 30 64 30", "kill Steve", "respawn Steve", "tick 40",
				"hold Steve 2", "use Steve", "inv Steve", "join Alex", "tick 20", "tp Steve world 30 64 34", "tick 20", "tick 20");
		assertTrue(out, out.contains("> use Steve\n[compass of Steve] points at world 30.0 64.0 30.0\n> inv Steve\n[inv Steve] 0: WRITTEN_BOOK"));
		assertFalse(out, out.contains("[inv Steve] 2: PAPER"));
		String[] passes = out.split("> tick 20\n");
		// The trail goes only to its owner: 60 packets in each of the first two passes, then none
		// once the player is 4 blocks away.
		assertEquals(60, count(passes[1], "[particles to Steve] VILLAGER_HAPPY x2 at 30.5 "));
		assertEquals(60, count(passes[2], "VILLAGER_HAPPY"));
		assertEquals(0, count(passes[3], "VILLAGER_HAPPY"));
		// Using the paper in a world other than the one it names is refused.
		out = run("join Steve", "tp Steve world 30 64 30", "kill Steve", "respawn Steve", "tick 40", "hold Steve 1", "tp Steve nether 0 0 0", "use Steve");
		assertTrue(out, out.contains("> use Steve\n[to Steve] [DP] This paper is not belong from this World!\n"));
	}

	@Test
	public void oldCompassesAreTaken() throws Exception {
		long minute = System.currentTimeMillis() / 60000;
		String lore = "Compass v1.1|Time before Compass disappear:|";
		// Two compasses are made with the same name and lore, one from 2 minutes ago and one from
		// 45 minutes ago.
		String out = run("join Steve", "give Steve compass 1 " + lore + (minute - 2), "give Steve compass 1 " + lore + (minute - 45), "tick 300",
				"inv Steve", "tp Steve world 50 64 0", "kill Steve", "respawn Steve", "tick 300", "inv Steve");
		String[] invs = out.split("> inv Steve\n");
		// After 300 ticks, only the 2-minute-old compass remains in slot 0. After a later death,
		// the new compass and the paper follow it in slots 1 and 2.
		assertTrue(out, invs[1].startsWith("[inv Steve] 0: COMPASS x1 name=\"Compass v1.1\" lore=[Time before Compass disappear:, " + (minute - 2)
				+ "]\n> tp"));
		assertTrue(out, invs[2].matches("\\[inv Steve\\] 1: COMPASS x1 name=\"Compass v1.1\" lore=\\[Time before Compass disappear:, \\d+\\] "
				+ "enchanted=\\{DURABILITY=1\\}\n\\[inv Steve\\] 2: PAPER (?s).*"));
	}

	@Test
	public void skullTitleWhenShowingOwners() throws Exception {
		String out = run("join Steve", "skull world 1 1 1 player Alex", "skull world 1 1 2 wither", "click Steve 1 1 1", "click Steve 1 1 2");
		assertTrue(out, out.contains("[title to Steve]\n[subtitle to Steve] Alex`s Head!\n> click Steve 1 1 2\n[title times to Steve] 10 40 10\n"
				+ "[title times to Steve] 10 40 10\n[title to Steve]\n[subtitle to Steve] Wither Skeleton Skull!\n"));
		write(file("config.yml"), "version: '1.3'\nshowownerofplayerhead: false\n");
		// With showownerofplayerhead off, clicking any skull sends no subtitle.
		assertFalse(run("join Steve", "skull world 1 1 1 zombie", "click Steve 1 1 1").contains("[subtitle"));
	}

	@Test
	public void naturalSpawnsAreReplaced() throws Exception {
		// Every spawn without "custom" gets a type-specific change, and the custom zombie at 9 9 9
		// stays unequipped.
		String out = run("spawn zombie world 1 2 3", "spawn pig_zombie world 1 2 3", "spawn skeleton world 1 2 3", "spawn skeleton:wither world 1 2 3",
				"spawn spider world 1 2 3", "spawn creeper world 1 2 3", "spawn horse world 1 2 3", "spawn sheep world 1 2 3",
				"spawn zombie world 9 9 9 custom", "entities");
		assertTrue(out, out.matches("(?s).*\\[entity\\] ZOMBIE at 1 2 3 health=20.0/20.0 hand=\\[\\w+_(SWORD|AXE|PICKAXE) x1\\] "
				+ "chestplate=\\[LEATHER_CHESTPLATE x1 color=#28AAB4\\] .* despawns\n.*"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] PIG_ZOMBIE at 1 2 3 health=15.0/20.0 hand=\\[\\w+ x1\\] handDropChance=0.0 despawns\n.*"));
		assertTrue(out, out.contains("[entity] SKELETON at 1 2 3 health=20.0/20.0 hand=[BOW x1] chestplate=[LEATHER_CHESTPLATE x1 color=#DCDCDC]"));
		// The skeleton:wither spawn gets a skull helmet and invisibility lasting Integer.MAX_VALUE
		// ticks.
		assertTrue(out, out.matches("(?s).*\\[entity\\] SKELETON at 1 2 3 health=20.0/20.0 hand=\\[\\w+ x1\\] helmet=\\[SKULL_ITEM x1 damage=1\\] "
				+ "boots=\\[LEATHER_BOOTS x1 color=#3C3C3C\\] effects=\\[INVISIBILITY 2147483647t x1\\] despawns NORMAL\n.*"));
		assertTrue(out, out.matches("(?s).*(\\[entity\\] SPIDER at 1 2 3 (rider=(SKELETON|CREEPER) )?health=16.0/20.0 despawns\n).*"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] CREEPER at 1 2 3 health=20.0/20.0 despawns( powered)?\n.*"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] HORSE at 1 2 3 health=30.0/80.0 despawns \\w+ (adult|baby)( tamed)?\n.*"));
		assertTrue(out, out.matches("(?s).*\\[entity\\] SHEEP at 1 2 3 health=20.0/20.0 despawns \\w+\n.*"));
		assertTrue(out, out.contains("[entity] ZOMBIE at 9 9 9 health=20.0/20.0\n"));
		// On v1_9_R1, skeletons also get 16 arrows in the off hand.
		out = StandInServer.run("v1_9_R1", dir.getRoot(), "spawn skeleton world 1 2 3", "entities");
		assertTrue(out, out.contains("[entity] SKELETON at 1 2 3 health=20.0/20.0 hand=[BOW x1] offhand=[ARROW x16] "));
	}
}
