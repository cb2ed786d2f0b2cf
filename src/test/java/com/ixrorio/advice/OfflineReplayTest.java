/*
 * Runs the offline job through SpringTestRunner.main, typing the test run number on a replaced
 * System.in, and collects standard output and standard error in one buffer. It checks the alert
 * file and printed summary for a run with the shared two-server samples, and the plain error
 * message for a run with no sample file.
 */
package com.ixrorio.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The offline job as a user starts it: SpringTestRunner.main with the test run number on standard
 * input.
 */
public class OfflineReplayTest {

	@Rule
	public TemporaryFolder work = new TemporaryFolder();

	/**
	 * The original streams are saved when the instance is built so restore can put them back even
	 * after a failed test.
	 */
	private InputStream stdin = System.in;
	private PrintStream stdout = System.out;
	private PrintStream stderr = System.err;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void setWorkPath() {
		System.setProperty("work.path", work.getRoot().getPath());
		System.setOut(new PrintStream(out, true));
		// Standard error goes into the same buffer so the missing-sample message the second test
		// looks for is caught.
		System.setErr(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setIn(stdin);
		System.setOut(stdout);
		System.setErr(stderr);
		System.clearProperty("work.path");
	}

	private void start(String input) throws Exception {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		SpringTestRunner.main(new String[0]);
	}

	@Test
	public void replayWritesOneRecordPerCrossing() throws Exception {
		TestRuns.writeSamples(work.getRoot(), 7, TestRuns.TWO_SERVERS);

		// The number followed by a newline, just as a user would type it.
		start("7\n");

		assertEquals(TestRuns.TWO_SERVERS_ALERTS,
				TestRuns.alerts(work.getRoot(), 7, "alert_history_scheduler.dat"));
		String printed = out.toString();
		assertTrue(printed, printed.contains("Test Run Number = 7"));
		assertTrue(printed, printed.contains("Target Completion Time = 00:01:40"));
		// 13 graphs: ten in group 1 plus three in group 2; 10 is the highest sequence in the file.
		assertTrue(printed, printed.contains("Number of graphs = 13"));
		assertTrue(printed, printed.contains("Total Seq = 10"));
		// the spike at 50 s: events of the minute after it are printed
		assertTrue(printed, printed.contains("eventClass = LoadAverageEvent : serverName = srv1 : timestamp = 60000 : value = 3.0"));
	}

	@Test
	public void testRunWithoutSamplesWritesNothing() throws Exception {
		start("8\n");

		// The file was never created, so alerts() returns an empty list.
		assertTrue(TestRuns.alerts(work.getRoot(), 8, "alert_history_scheduler.dat").isEmpty());
		String printed = out.toString();
		assertTrue(printed, printed.contains("No sample file for test run 8"));
		// No "\tat " line means no stack trace was printed: a missing sample file only logs a
		// message.
		assertFalse(printed, printed.contains("\tat "));
	}
}
