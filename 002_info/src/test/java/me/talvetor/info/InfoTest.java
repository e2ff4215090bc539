/*
 * Checks the basic plugin messages by running short StandInServer sessions on v1_8_R3 in a fresh
 * temporary root and matching the log: enable and disable lines, the command before any death, and
 * the death announcement.
 */
package me.talvetor.info;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class InfoTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		return StandInServer.run("v1_8_R3", dir.getRoot(), lines);
	}

	@Test
	public void startAndStop() throws Exception {
		String out = run("stop");
		assertTrue(out, out.contains("[console] [DeathPoint] DeathPoint is Enabled!\n[console] [DeathPoint] DeathPoint is Created By"));
		assertTrue(out, out.endsWith("[console] [DeathPoint] DeathPoint has been Disabled!\n"));
	}

	@Test
	public void commandAsksToDieFirst() throws Exception {
		// The command is accepted as both DeathPoint and deathpoint, and a player with no death is
		// told to die first.
		String out = run("join Steve", "cmd Steve DeathPoint", "cmd Steve deathpoint");
		assertTrue(out, out.contains("> cmd Steve DeathPoint\n[to Steve] [DP] Steve if you want to see your DeathPoint, have to Die first.\n"
				+ "> cmd Steve deathpoint\n[to Steve] [DP] Steve if you want"));
	}

	@Test
	public void deathTellsFlooredPointAndStrikes() throws Exception {
		// Coordinates are floored, so 10.5 gives 10 and -3.2 gives -4, while the lightning strikes
		// the exact unfloored position.
		String out = run("join Steve", "tp Steve world 10.5 70 -3.2", "kill Steve");
		assertTrue(out, out.contains("[to Steve] [DP] DeathPoint: X:10, Y:70, Z:-4.\n"
				+ "[console] [DeathPoint] Player Steve DeathPoint: X:10, Y:70, Z:-4 In World: world\n[lightning] world 10.5 70.0 -3.2\n"));
	}
}
