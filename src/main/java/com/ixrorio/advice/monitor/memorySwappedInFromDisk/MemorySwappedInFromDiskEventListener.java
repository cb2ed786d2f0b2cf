/*
 * Converts memory-swapped-in events from the Esper engine into alert-file lines and registers
 * per-server statements the first time a server appears. Only the first bean of each delivered
 * batch is examined. A bean wrapping the event directly writes an alert and calls setupEvents,
 * while a bean carrying it under a keyProperties name only writes an alert. The serverName set
 * persists across calls, so each server's statements are created once.
 */
package com.ixrorio.advice.monitor.memorySwappedInFromDisk;

import com.espertech.esper.client.EventBean;
import com.ixrorio.advice.IxroRioUpdateListener;
import com.ixrorio.advice.StatementBean;
import com.ixrorio.advice.Utils;
import com.ixrorio.advice.event.MemorySwappedInFromDiskEvent;

import java.util.HashSet;
import java.util.Set;

public class MemorySwappedInFromDiskEventListener extends IxroRioUpdateListener {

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

			// An empty batch throws here and ends in the catch below, and any beans after the
			// first are ignored.
			EventBean event = newEvents[0];

			if (event.getUnderlying() instanceof MemorySwappedInFromDiskEvent) {
				MemorySwappedInFromDiskEvent memoryEvent = (MemorySwappedInFromDiskEvent) event.getUnderlying();
				printMessage(memoryEvent);
				setupEvents(memoryEvent.getServerName());
				return;
			}

			// Each configured property holding a swap event adds its own line, so two matching
			// keys write two lines.
			if (getKeyProperties().size() > 0) {
				for (String key : getKeyProperties()) {
					if (newEvents[0].get(key) != null) {
						Object obj = newEvents[0].get(key);
						if (obj instanceof MemorySwappedInFromDiskEvent) {
							MemorySwappedInFromDiskEvent memoryEvent = (MemorySwappedInFromDiskEvent) obj;
							printMessage(memoryEvent);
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


	private void printMessage(MemorySwappedInFromDiskEvent memoryEvent) {
		// The fields are pipe-separated: metric label, title, the event time twice as start and
		// end, the server name, and NA.
		String message = "Memory Swapped In From Disk/Sec (KB)|Memory Swapped In From Disk|" + Utils.getTime(memoryEvent.getTimestamp()) + "|" + Utils.getTime(memoryEvent.getTimestamp()) + "|"
				+ memoryEvent.getServerName() + "|NA";

		getAdviceModule().addEventToAnalysisAlertFile(Utils.getTime(memoryEvent.getTimestamp()), message);
	}


	private void setupEvents(String serverName) {
		if (this.serverName.contains(serverName)) {
			return;
		}
		for (StatementBean statementBean : getStatementBeans()) {
			String newEpl = statementBean.getEPL().replaceAll("@servername@", serverName);
			newEpl = newEpl.replaceAll("_servername_", serverName);
			
			System.out.println("Registering ==== > " + newEpl);
			statementBean.setEPStatement(getAdviceModule().getEpServiceProvider().getEPAdministrator().createEPL(newEpl));
		}
		// The name is added only after every statement is created, so if createEPL throws, the
		// next event from that server retries the whole loop.
		this.serverName.add(serverName);
	}
}
