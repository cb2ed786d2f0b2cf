/*
 * Watches process-state events from the Esper engine. A raw event only registers server-specific
 * statements, once per server, and writes no alert. A row carrying the event under a keyProperties
 * name writes a Process Died alert line. Only the first bean of each batch is examined, and the
 * serverName set, kept across calls, stops a server's statements being created again.
 */
package com.ixrorio.advice.monitor.processState;

import com.espertech.esper.client.EventBean;
import com.ixrorio.advice.IxroRioUpdateListener;
import com.ixrorio.advice.StatementBean;
import com.ixrorio.advice.Utils;
import com.ixrorio.advice.event.ProcessStateEvent;

import java.util.HashSet;
import java.util.Set;

public class ProcessStateEventListener extends IxroRioUpdateListener {

	private String startTime;
	private String endTime;
	private Set<String> serverName = new HashSet<String>();
	private Set<String> keyProperties = new HashSet<String>();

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

			if (newEvents == null) {
				return;
			}

			EventBean event = newEvents[0];

			// Unlike the memory listeners, this branch writes no alert and only sets up statements
			// for the event's server.
			if (event.getUnderlying() instanceof ProcessStateEvent) {
				ProcessStateEvent processStateEvent = (ProcessStateEvent) event.getUnderlying();
				setupEvents(processStateEvent.getServerName());
				return;
			}

			if (getKeyProperties().size() > 0) {
				for (String key : getKeyProperties()) {
					// A key whose value is null or not a ProcessStateEvent is skipped.
					if (newEvents[0].get(key) != null) {
						Object obj = newEvents[0].get(key);
						if (obj instanceof ProcessStateEvent) {
							ProcessStateEvent processStateEvent = (ProcessStateEvent) obj;
							printMessage(processStateEvent);
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static final String groupId = "";
	private static final String graphId = "";

	private void printMessage(ProcessStateEvent processStateEvent) {
		// The same time is written as both the start and end fields, followed by the server name
		// and NA.
		String message = "Elapsed time(Sec)|Process Died|" + Utils.getTime(processStateEvent.getTimestamp()) + "|" + Utils.getTime(processStateEvent.getTimestamp())
				+ "|" + processStateEvent.getServerName() + "|NA";

		getAdviceModule().addEventToAnalysisAlertFile(Utils.getTime(processStateEvent.getTimestamp()), message);

	}

	private void setupEvents(String serverName) {
		if (this.serverName.contains(serverName)) {
			return;
		}
		for (StatementBean statementBean : getStatementBeans()) {
			// For example, server web1 turns @servername@ and _servername_ in every template into
			// web1.
			String newEpl = statementBean.getEPL().replaceAll("@servername@", serverName);
			newEpl = newEpl.replaceAll("_servername_", serverName);
			
			System.out.println("Registering ==== > " + newEpl);
			statementBean.setEPStatement(getAdviceModule().getEpServiceProvider().getEPAdministrator().createEPL(newEpl));
		}
		this.serverName.add(serverName);
	}

}
