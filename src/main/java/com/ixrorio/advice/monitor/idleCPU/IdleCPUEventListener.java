/*
 * Esper listener that turns idle CPU events into alert lines through the advice module. When a
 * result's underlying object is an IdleCPUEvent, it writes an alert. The first time that event's
 * server is seen, it also registers that server's copies of the StatementBean EPL. Any other
 * result is searched through the key properties, and each IdleCPUEvent value found writes an
 * alert.
 */
package com.ixrorio.advice.monitor.idleCPU;

import com.espertech.esper.client.EPStatement;
import com.espertech.esper.client.EventBean;
import com.ixrorio.advice.IxroRioUpdateListener;
import com.ixrorio.advice.StatementBean;
import com.ixrorio.advice.Utils;
import com.ixrorio.advice.event.IdleCPUEvent;

import java.util.HashSet;
import java.util.Set;

public class IdleCPUEventListener extends IxroRioUpdateListener {

	private String startTime;
	private String endTime;
	/**
	 * Servers whose statements are already registered. This set keeps setupEvents from creating
	 * duplicates for a repeat server.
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
				// Only the first new event is examined. A null newEvents array is skipped.
				EventBean newEvent = newEvents[0];

				Object underLying = newEvent.getUnderlying();
				if (underLying instanceof IdleCPUEvent) {

					IdleCPUEvent idleCPUEvent = (IdleCPUEvent) newEvent
							.getUnderlying();
					printMessage(idleCPUEvent);
					setupEvents(idleCPUEvent.getServerName());

				} else {
					// If no key properties are set, results that are not IdleCPUEvents produce
					// nothing.
					if (this.getKeyProperties().size() > 0) {
						for (String property : this.getKeyProperties()) {
							if (newEvents[0].get(property) != null) {

								Object propertyValue = newEvents[0]
										.get(property);

								if (propertyValue instanceof IdleCPUEvent) {
									IdleCPUEvent idleCPUEvent = (IdleCPUEvent) propertyValue;
									printMessage(idleCPUEvent);
								}
							}
						}
					}
				}
			}

		} catch (Throwable th) {
			// Any failure is printed as a stack trace and not rethrown.
			th.printStackTrace();
		}
	}

	private void printMessage(IdleCPUEvent idleCPUEvent) {
		// Builds a pipe-separated line in which the event time appears twice, once as start and
		// once as end.
		String alertDetails = "Idle CPU (Pct)|CPU remain Idle|"
				+ Utils.getTime(idleCPUEvent.getTimestamp()) + "|"
				+ Utils.getTime(idleCPUEvent.getTimestamp()) + "|"
				+ idleCPUEvent.getServerName() + "|NA";
		getAdviceModule().addEventToAnalysisAlertFile(
				Utils.getTime(idleCPUEvent.getTimestamp()), alertDetails);

	}

	// Registers the server-specific statements once per server
	private void setupEvents(String server)
	{
		if (!serverName.contains(server)) {
			for (StatementBean stmt : this.getStatementBeans()) {
				String pattern = stmt.getEPL();
				// Both placeholder forms become the server name. For server web1,
				// serverName='@servername@' becomes serverName='web1'.
				pattern = pattern.replaceAll("@servername@", server).replaceAll(
						"_servername_", server);

				System.out.println("Registering ==== > " + pattern);

				EPStatement aggregates = this.getAdviceModule()
						.getEpServiceProvider().getEPAdministrator()
						.createEPL(pattern);

				// Each new server overwrites the bean's statement, so the bean holds the one made
				// for the latest server.
				stmt.setEPStatement(aggregates);
			}
			// The server is added only after every statement has been created, so if createEPL
			// throws, that server is tried again on its next event.
			serverName.add(server);
		}
	}
}
