/*
 * Writes an alert line for each memory-swapped-to-disk event the Esper engine delivers and, once
 * per server, creates that server's statements from the listener's EPL templates. update reads
 * only the first bean of the batch. A raw event writes an alert and then calls setupEvents, while
 * a row holding the event under a keyProperties name writes an alert only. Server names already
 * handled are kept in the serverName set for the listener's lifetime.
 */
package com.ixrorio.advice.monitor.memorySwappedToDisk;

import com.espertech.esper.client.EventBean;
import com.ixrorio.advice.IxroRioUpdateListener;
import com.ixrorio.advice.StatementBean;
import com.ixrorio.advice.Utils;
import com.ixrorio.advice.event.MemorySwappedToDiskEvent;

import java.util.HashSet;
import java.util.Set;

public class MemorySwappedToDiskEventListener extends IxroRioUpdateListener {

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

			// A null batch returns quietly, whereas an empty one fails at the index below and is
			// caught.
			if (newEvents == null) {
				return;
			}

			EventBean event = newEvents[0];

			if (event.getUnderlying() instanceof MemorySwappedToDiskEvent) {
				MemorySwappedToDiskEvent memoryEvent = (MemorySwappedToDiskEvent) event.getUnderlying();
				printMessage(memoryEvent);
				setupEvents(memoryEvent.getServerName());
				return;
			}



			if (getKeyProperties().size() > 0) {
				for (String key : getKeyProperties()) {
					if (newEvents[0].get(key) != null) {
						Object obj = newEvents[0].get(key);
						if (obj instanceof MemorySwappedToDiskEvent) {
							MemorySwappedToDiskEvent memoryEvent = (MemorySwappedToDiskEvent) obj;
							printMessage(memoryEvent);
						}
					}
				}
			}

		} catch (Throwable e) {

			// Failures, including those from createEPL, are printed and not rethrown.
			e.printStackTrace();

		}
	}

	private static final String groupId = "";
	private static final String graphId = "";


	private void printMessage(MemorySwappedToDiskEvent memoryEvent) {
		String message = "Memory Swapped To Disk/Sec (KB)|Memory Swapped To Disk|" + Utils.getTime(memoryEvent.getTimestamp()) + "|" + Utils.getTime(memoryEvent.getTimestamp()) + "|"
				+ memoryEvent.getServerName() + "|NA";

		getAdviceModule().addEventToAnalysisAlertFile(Utils.getTime(memoryEvent.getTimestamp()), message);
	}


	private void setupEvents(String serverName) {
		if (this.serverName.contains(serverName)) {
			return;
		}
		for (StatementBean statementBean : getStatementBeans()) {
			// The stored template is never rewritten, so each new server substitutes into the
			// original placeholders.
			String newEpl = statementBean.getEPL().replaceAll("@servername@", serverName);
			newEpl = newEpl.replaceAll("_servername_", serverName);
			
			System.out.println("Registering ==== > " + newEpl);
			// This replaces the bean's statement reference with the new server's statement; the
			// earlier statement is not destroyed here.
			statementBean.setEPStatement(getAdviceModule().getEpServiceProvider().getEPAdministrator().createEPL(newEpl));
		}
		this.serverName.add(serverName);
	}

}
