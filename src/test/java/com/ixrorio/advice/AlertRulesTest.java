/*
 * Starts the Spring context of applicationContext-advice.xml, sends events straight into its
 * AdviceBean's engine, and checks the records in test run 3's alert_history_scheduler.dat, the
 * number of registered statements and what goes to standard output. Every test gets a fresh
 * temporary work folder and a fresh context. A record reads monitor|rule|start|end|server|NA, with
 * millisecond timestamps shown as hh:mm:ss, so 20000 becomes 00:00:20.
 */
package com.ixrorio.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.espertech.esper.client.EPAdministrator;
import com.ixrorio.advice.event.AverageURLResponseTimeEvent;
import com.ixrorio.advice.event.IOWaitForCPUEvent;
import com.ixrorio.advice.event.IdleCPUEvent;
import com.ixrorio.advice.event.IxroRioEvent;
import com.ixrorio.advice.event.LoadAverageEvent;
import com.ixrorio.advice.event.MemorySwappedInFromDiskEvent;
import com.ixrorio.advice.event.MemorySwappedToDiskEvent;
import com.ixrorio.advice.event.ProcessStateEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The rules of applicationContext-advice.xml, fed event by event into the engine that the
 * AdviceBean starts.
 */
public class AlertRulesTest {

	/**
	 * The run number picks folder TR3 for the alert file and is also what afterPropertiesSet
	 * receives, so both must stay the same.
	 */
	private static final int TEST_RUN = 3;

	@Rule
	public TemporaryFolder work = new TemporaryFolder();

	private ClassPathXmlApplicationContext context;
	private AdviceBean advice;

	@Before
	public void startEngine() throws Exception {
		// Set before the context is created and cleared only after it closes, so everything
		// written during a test lands in that test's temporary folder.
		System.setProperty("work.path", work.getRoot().getPath());
		// No sample file is written in these tests, so the TR3 folder that would hold the alert
		// file is created here.
		TestRuns.folder(work.getRoot(), TEST_RUN).mkdirs();
		context = new ClassPathXmlApplicationContext("applicationContext-advice.xml");
		advice = (AdviceBean) context.getBean("adviceModule");
		// With these arguments the records go to alert_history_scheduler.dat in TR3, which is the
		// file alerts() reads.
		advice.afterPropertiesSet(TEST_RUN, true);
	}

	@After
	public void stopEngine() {
		// The alert file streams are closed before the context so nothing is left open when the
		// temporary folder is removed.
		advice.closeFileStreams();
		context.close();
		System.clearProperty("work.path");
	}

	/**
	 * Events go to the runtime one at a time in argument order, and the expected records depend on
	 * that order.
	 */
	private void send(IxroRioEvent... events) {
		for (IxroRioEvent event : events) {
			advice.getEpServiceProvider().getEPRuntime().sendEvent(event);
		}
	}

	private List<String> alerts() throws Exception {
		return TestRuns.alerts(work.getRoot(), TEST_RUN, "alert_history_scheduler.dat");
	}

	@Test
	public void serverRulesAlertAboveTheirThresholdsOnly() throws Exception {
		// Each rule gets one sample at its threshold and one above it: 80, 30 and 100 give no
		// record, while 81, 31 and 101 each give one, so every rule fires only strictly above its
		// threshold.
		send(new IdleCPUEvent("srv1", 10000, 80), new IdleCPUEvent("srv1", 20000, 81),
				new IOWaitForCPUEvent("srv1", 10000, 30), new IOWaitForCPUEvent("srv2", 30000, 31),
				new MemorySwappedInFromDiskEvent("srv1", 10000, 100), new MemorySwappedInFromDiskEvent("srv1", 40000, 101),
				new MemorySwappedToDiskEvent("srv2", 10000, 100), new MemorySwappedToDiskEvent("srv2", 50000, 101));

		// For these rules start and end are both the time of the crossing sample, e.g. 81 at 20000
		// ms gives 00:00:20|00:00:20.
		assertEquals(Arrays.asList(
				"Idle CPU (Pct)|CPU remain Idle|00:00:20|00:00:20|srv1|NA",
				"IOWait CPU (Pct)|IO Wait For CPU|00:00:30|00:00:30|srv2|NA",
				"Memory Swapped In From Disk/Sec (KB)|Memory Swapped In From Disk|00:00:40|00:00:40|srv1|NA",
				"Memory Swapped To Disk/Sec (KB)|Memory Swapped To Disk|00:00:50|00:00:50|srv2|NA"), alerts());
	}

	/**
	 * This constructor takes no server name, so it is set afterwards; the per-server pattern needs
	 * it.
	 */
	private ProcessStateEvent elapsed(String server, long timestamp, long value) {
		ProcessStateEvent event = new ProcessStateEvent(timestamp, value);
		event.setServerName(server);
		return event;
	}

	@Test
	public void processDiedOncePerDropOfItsOwnServer() throws Exception {
		EPAdministrator admin = advice.getEpServiceProvider().getEPAdministrator();
		int statements = admin.getStatementNames().length;

		// The first sample of a server registers its pattern, later ones do not.
		send(elapsed("srv1", 10000, 10), elapsed("srv1", 20000, 20));
		assertEquals(statements + 1, admin.getStatementNames().length);
		// srv1 goes 20, 5, 3, 8: the drops at 30 s and 40 s each give one Process Died and the
		// rise to 8 gives none; srv2 only rises from 100 to 110, so it gives none.
		send(elapsed("srv2", 10000, 100), elapsed("srv1", 30000, 5), elapsed("srv1", 40000, 3),
				elapsed("srv1", 50000, 8), elapsed("srv2", 60000, 110));
		// The first srv2 sample registers that server's own pattern, one more statement.
		assertEquals(statements + 2, admin.getStatementNames().length);

		assertEquals(Arrays.asList(
				"Elapsed time(Sec)|Process Died|00:00:30|00:00:30|srv1|NA",
				"Elapsed time(Sec)|Process Died|00:00:40|00:00:40|srv1|NA"), alerts());
	}

	@Test
	public void urlSpikeAlertsAndPrintsTheMinuteAfterIt() throws Exception {
		// Standard output is captured because the events of the minute after a spike are printed
		// rather than written to a file.
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// 1.2 is not above 1.2 times the average of 1.0, 1.0 and 1.2; 2.0 is.
			send(new AverageURLResponseTimeEvent(10000, 1), new AverageURLResponseTimeEvent(20000, 1));
			// Built with setters because the long constructor cannot carry 1.2.
			AverageURLResponseTimeEvent notASpike = new AverageURLResponseTimeEvent();
			notASpike.setTimestamp(30000);
			notASpike.setValue(1.2);
			// The spike at 40 s opens a minute ending at 100 s: the LoadAverage at 70 s falls
			// inside it and is printed, while the IdleCPU at 110 s falls after it; its value 20 is
			// also below the Idle CPU threshold, so it writes no record.
			send(notASpike, new AverageURLResponseTimeEvent(40000, 2),
					new LoadAverageEvent("srv1", 70000, 4), new IdleCPUEvent("srv2", 110000, 20));
		} finally {
			// Restored in finally so a failing send cannot leave System.out captured for later
			// tests.
			System.setOut(stdout);
		}

		// A spike record runs from the spike to one minute later, 00:00:40 to 00:01:40, and has NA
		// as its server because these events carry none.
		assertEquals(Arrays.asList(
				"Average Response Time (Secs)|URL Response time spike|00:00:40|00:01:40|NA|NA"), alerts());
		String printed = out.toString();
		assertTrue(printed, printed.contains("eventClass = LoadAverageEvent : serverName = srv1 : timestamp = 70000 : value = 4.0"));
		assertFalse(printed, printed.contains("IdleCPUEvent"));
	}

	@Test
	public void laterSpikeReplacesTheStatementsOfTheLastOne() throws Exception {
		EPAdministrator admin = advice.getEpServiceProvider().getEPAdministrator();
		// 1 followed by 2 already counts as a spike, so the statement count taken next includes
		// the statements made for it.
		send(new AverageURLResponseTimeEvent(10000, 1), new AverageURLResponseTimeEvent(20000, 2));
		int statements = admin.getStatementNames().length;
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			send(new AverageURLResponseTimeEvent(30000, 4), new LoadAverageEvent("srv1", 40000, 4));
		} finally {
			System.setOut(stdout);
		}

		// One record for each spike, at 20 s and at 30 s.
		assertEquals(2, alerts().size());
		// An unchanged count shows the second spike removed the first spike's statements before
		// creating its own.
		assertEquals(statements, admin.getStatementNames().length);
		String printed = out.toString();
		// The first and last index are equal only if the LoadAverage at 40 s was printed once, so
		// the first spike's statements no longer report it.
		assertEquals(printed, printed.indexOf("timestamp = 40000"), printed.lastIndexOf("timestamp = 40000"));
	}
}
