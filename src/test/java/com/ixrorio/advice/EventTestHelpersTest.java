/*
 * Builds a separate Esper engine under the name eventTest with the eight event classes registered,
 * collects every event of one chosen type through a select-all statement, and checks what
 * EventTestDataGenerator, EventTestDataGeneratorDynamic and EventTestMonitor send into it or
 * print. Each helper is handed this engine instead of the one the Spring module starts.
 */
package com.ixrorio.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.EPServiceProvider;
import com.espertech.esper.client.EPServiceProviderManager;
import com.espertech.esper.client.EventBean;
import com.espertech.esper.client.UpdateListener;
import com.ixrorio.advice.event.AverageTimePerGCEvent;
import com.ixrorio.advice.event.AverageURLResponseTimeEvent;
import com.ixrorio.advice.event.IOWaitForCPUEvent;
import com.ixrorio.advice.event.IdleCPUEvent;
import com.ixrorio.advice.event.IxroRioEvent;
import com.ixrorio.advice.event.LoadAverageEvent;
import com.ixrorio.advice.event.MemorySwappedInFromDiskEvent;
import com.ixrorio.advice.event.MemorySwappedToDiskEvent;
import com.ixrorio.advice.event.ProcessStateEvent;
import com.ixrorio.advice.monitor.EventTestMonitor;
import com.ixrorio.advice.monitor.EventTestResultListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GroupInfoBean;
import pac1.Bean.data;

/**
 * The event-test helpers, each sending into an engine of the caller's.
 */
public class EventTestHelpersTest {

	@Rule
	public TemporaryFolder work = new TemporaryFolder();

	private EPServiceProvider engine;
	/**
	 * Filled by the collector in arrival order; JUnit makes a new instance per test, so it starts
	 * empty every time.
	 */
	private List<IxroRioEvent> received = new ArrayList<IxroRioEvent>();

	@Before
	public void startEngine() {
		Configuration configuration = new Configuration();
		for (IxroRioEvent event : new IxroRioEvent[] { new AverageTimePerGCEvent(), new AverageURLResponseTimeEvent(),
				new IdleCPUEvent(), new IOWaitForCPUEvent(), new LoadAverageEvent(), new MemorySwappedInFromDiskEvent(),
				new MemorySwappedToDiskEvent(), new ProcessStateEvent() }) {
			// Each type is registered under its simple name, matching getEventName, with its fully
			// qualified class name.
			configuration.addEventType(event.getEventName(), event.getClass().getName());
		}
		// Esper caches providers by name, so the destroy in stopEngine is what gives the next test
		// a fresh engine with no statements left from this one.
		engine = EPServiceProviderManager.getProvider("eventTest", configuration);
		engine.initialize();
	}

	@After
	public void stopEngine() {
		engine.destroy();
		// Only the first test sets work.path; clearing it in every test does no harm.
		System.clearProperty("work.path");
	}

	private void collect(String eventName) {
		// A select-all statement with no window delivers each matching event on its own, so only
		// newEvents[0] is read.
		engine.getEPAdministrator().createEPL("select * from " + eventName).addListener(new UpdateListener() {
			public void update(EventBean[] newEvents, EventBean[] oldEvents) {
				// getUnderlying returns the sent event object, so its getters can be checked
				// directly.
				received.add((IxroRioEvent) newEvents[0].getUnderlying());
			}
		});
	}

	@Test
	public void dataGeneratorSendsEveryGraphOfEverySequence() throws Exception {
		System.setProperty("work.path", work.getRoot().getPath());
		TestRuns.writeSamples(work.getRoot(), 9, TestRuns.TWO_SERVERS);
		collect("IdleCPUEvent");

		new EventTestDataGenerator(9).startEventDispatch(engine);

		// 20 = 10 sequences × the two Idle CPU graphs, srv1 and srv2.
		assertEquals(20, received.size());
		// Events alternate srv1, srv2 within each sequence, so index 4 is srv1 in sequence 3,
		// whose Idle CPU sample in TWO_SERVERS is 90; its timestamp 30 is sequence 3 times the 10
		// s interval, counted in seconds.
		IxroRioEvent thirdOfSrv1 = received.get(4);
		assertEquals("srv1", thirdOfSrv1.getServerName());
		assertEquals(30, thirdOfSrv1.getTimestamp());
		assertEquals(90.0, thirdOfSrv1.getValue(), 0);
	}

	@Test
	public void dynamicGeneratorSendsOneMessageByGraphDataIndex() {
		collect("IOWaitForCPUEvent");
		// Graphs are counted across groups in order: the two names of group 1 get indexes 0 and 1
		// and the IOWait graph of group 2 gets index 2, so it takes values[2] = 70.
		GraphNames graphNames = new GraphNames(10000, Arrays.asList(
				new GroupInfoBean(1, new String[] { "Idle CPU (Pct)-srv1", "Not a monitor-srv1" }),
				new GroupInfoBean(2, new String[] { "IOWait CPU (Pct)-srv2" })));
		double[] values = { 50, 60, 70 };

		// Sequence 4 with interval 10000 gives timestamp 40000, in milliseconds, unlike the
		// seconds of the file generator above.
		new EventTestDataGeneratorDynamic(engine).startEventDispatch(new data(4, 10000, values, values), graphNames);

		// Only one event is collected: Idle CPU goes to a type nobody listens to here, and the
		// unknown monitor name produces no event at all.
		assertEquals(1, received.size());
		assertEquals("srv2", received.get(0).getServerName());
		assertEquals(40000, received.get(0).getTimestamp());
		assertEquals(70.0, received.get(0).getValue(), 0);
	}

	@Test
	public void monitorPrintsSpikesAndTheEventsAroundThem() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			new EventTestMonitor(new EventTestResultListener(), engine);
			new EventTestMonitor(new AverageURLResponseTimeEvent(), new EventTestResultListener());
			engine.getEPRuntime().sendEvent(new IdleCPUEvent("srv1", 10, 10));
			engine.getEPRuntime().sendEvent(new IdleCPUEvent("srv1", 20, 10));
			// 1 followed by 2 is the spike behind the first assertion.
			engine.getEPRuntime().sendEvent(new AverageURLResponseTimeEvent(20, 1));
			engine.getEPRuntime().sendEvent(new AverageURLResponseTimeEvent(30, 2));
			engine.getEPRuntime().sendEvent(new IdleCPUEvent("srv1", 30, 50));
		} finally {
			System.setOut(stdout);
		}

		String printed = out.toString();
		assertTrue(printed, printed.contains("AverageURLResponseTimeEvent [timestamp=30, value=2.0"));
		// The expected text has no space between the server name and "at", so it must stay exactly
		// as the monitor prints it.
		assertTrue(printed, printed.contains("Received Event for server => srv1at time= 30 of type AvgIdleCPUEventOverTimePeriod"));
	}
}
