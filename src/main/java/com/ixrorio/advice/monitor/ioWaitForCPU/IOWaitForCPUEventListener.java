/*
 * Esper listener that writes an alert line through the advice module for each IO wait event it
 * finds. When a result's underlying object is an IOWaitForCPUEvent, it writes an alert and, on
 * that server's first appearance, registers the server's copies of every StatementBean EPL. Other
 * results are searched through the key properties, and each value that is an IOWaitForCPUEvent
 * writes an alert.
 */
package com.ixrorio.advice.monitor.ioWaitForCPU;

import com.espertech.esper.client.EPStatement;
import com.espertech.esper.client.EventBean;
import com.ixrorio.advice.IxroRioUpdateListener;
import com.ixrorio.advice.StatementBean;
import com.ixrorio.advice.Utils;
import com.ixrorio.advice.event.IOWaitForCPUEvent;

import java.util.HashSet;
import java.util.Set;

public class IOWaitForCPUEventListener extends IxroRioUpdateListener {

	private String startTime;
	private String endTime;
	/**
	 * Records servers already given their statements, so a repeated server does not register them
	 * again.
	 */
	private Set<String> serverName = new HashSet<String>();
	private Set<String> keyProperties = new HashSet<String>();

	private static final String groupId = "";
	private static final String graphId = "";

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Set<String> getKeyProperties() {
		return keyProperties;
	}

	public void setKeyProperties(Set<String> keyProperties) {
		this.keyProperties = keyProperties;
	}

	@Override
	public void update(EventBean[] newEvents, EventBean[] oldEvents) {
		try {
			if (newEvents != null) {
				// Only the first of the new events is handled. A null array does nothing.
				EventBean newEvent = newEvents[0];

				Object underLying = newEvent.getUnderlying();
				if (underLying instanceof IOWaitForCPUEvent) {

					IOWaitForCPUEvent ioWaitCPUEvent = (IOWaitForCPUEvent) newEvent
							.getUnderlying();
					printMessage(ioWaitCPUEvent);
					setupEvents(ioWaitCPUEvent.getServerName());

				} else {
					// An empty key property set makes results that are not IOWaitForCPUEvents a
					// no-op.
					if (this.getKeyProperties().size() > 0) {
						for (String property : this.getKeyProperties()) {
							if (newEvents[0].get(property) != null) {

								Object propertyValue = newEvents[0]
										.get(property);

								if (propertyValue instanceof IOWaitForCPUEvent) {
									IOWaitForCPUEvent ioWaitCPUEvent = (IOWaitForCPUEvent) propertyValue;
									printMessage(ioWaitCPUEvent);

								}
							}
						}
					}
				}
			}

		} catch (Throwable th) {
			// Failures are printed as a stack trace and not rethrown.
			th.printStackTrace();
		}
	}

	private void printMessage(IOWaitForCPUEvent ioWaitCPUEvent) {
		// The pipe-separated line carries the event time twice, as both start and end, followed by
		// the server name.
		String alertDetails = "IOWait CPU (Pct)|IO Wait For CPU|"
				+ Utils.getTime(ioWaitCPUEvent.getTimestamp()) + "|"
				+ Utils.getTime(ioWaitCPUEvent.getTimestamp()) + "|"
				+ ioWaitCPUEvent.getServerName() + "|NA";
		getAdviceModule().addEventToAnalysisAlertFile(
				Utils.getTime(ioWaitCPUEvent.getTimestamp()), alertDetails);

	}

	// Registers the server-specific statements once per server
	private void setupEvents(String server)
	{
		if (!serverName.contains(server)) {
			for (StatementBean stmt : this.getStatementBeans()) {
				String pattern = stmt.getEPL();
				// Replaces both placeholder spellings. For server db2, host='_servername_' becomes
				// host='db2'.
				pattern = pattern.replaceAll("@servername@", server).replaceAll(
						"_servername_", server);

				System.out.println("Registering ==== > " + pattern);

				EPStatement aggregates = this.getAdviceModule()
						.getEpServiceProvider().getEPAdministrator()
						.createEPL(pattern);

				// Each newly registered server replaces the bean's statement, so the bean keeps
				// the latest one.
				stmt.setEPStatement(aggregates);
			}
			// The server is recorded only once all of its statements are created. If createEPL
			// throws, that server's next event tries again.
			serverName.add(server);
		}
	}
}
