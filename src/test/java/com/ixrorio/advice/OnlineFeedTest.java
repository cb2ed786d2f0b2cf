/*
 * Writes the two-server samples for run 12 and starts the online job with LiveTestController.main.
 * It expects exactly the offline records, but in analysis_alert_online.dat.
 */
package com.ixrorio.advice;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pac1.Bean.LiveTestController;

/**
 * The online job: the live test controller's stand-in starts the module and hands it each sample.
 */
public class OnlineFeedTest {

	@Rule
	public TemporaryFolder work = new TemporaryFolder();

	@After
	public void clearWorkPath() {
		System.clearProperty("work.path");
	}

	@Test
	public void liveSamplesWriteTheOnlineAlertFile() throws Exception {
		System.setProperty("work.path", work.getRoot().getPath());
		TestRuns.writeSamples(work.getRoot(), 12, TestRuns.TWO_SERVERS);

		LiveTestController.main(new String[] {"12"});

		assertEquals(TestRuns.TWO_SERVERS_ALERTS, TestRuns.alerts(work.getRoot(), 12, "analysis_alert_online.dat"));
		// alerts() also returns an empty list for a file that was never written, so this passes
		// whether the scheduler file is absent or empty.
		assertEquals(0, TestRuns.alerts(work.getRoot(), 12, "alert_history_scheduler.dat").size());
	}
}
