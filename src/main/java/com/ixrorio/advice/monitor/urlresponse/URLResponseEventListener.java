/*
 * Reacts to each URL response-time spike the Esper engine reports. It reads the spike window from
 * the first new event, writes an alert line, and rebuilds every configured statement with that
 * window substituted in. startTime and endTime hold property names used to read the window's
 * bounds from the event.
 */
package com.ixrorio.advice.monitor.urlresponse;

import com.espertech.esper.client.EventBean;
import com.ixrorio.advice.KeyWords;
import com.ixrorio.advice.IxroRioUpdateListener;
import com.ixrorio.advice.StatementBean;
import com.ixrorio.advice.Utils;

public class URLResponseEventListener extends IxroRioUpdateListener {

	private String startTime;
	private String endTime;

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

	@Override
	public void update(EventBean[] newEvents, EventBean[] oldEvents) {
		try {

			// The values are cast to Long, and a null or empty batch throws here and is caught
			// below, so nothing is written.
			Long start = (Long) newEvents[0].get(startTime);
			Long end = (Long) newEvents[0].get(endTime);

			String message = "Average Response Time (Secs)|URL Response time spike|" + Utils.getTime(start) + "|" + Utils.getTime(end) + "|" + "NA" + "|" + "NA";

			getAdviceModule().addEventToAnalysisAlertFile(Utils.getTime(start), message);

			// Each spike replaces the statements of the one before it.
			setupEvents(start, end);

		} catch (Throwable e) {

			e.printStackTrace();

		}
	}

	private static final String groupId = "3";
	private static final String graphId = "3";

	private void setupEvents(Long start, Long end) {

		for (StatementBean statementBean : getStatementBeans()) {

			// Every event still to come that the last spike's statement would print, the new one
			// prints as well, so the last one is destroyed.
			if (statementBean.getEPStatement() != null) {
				statementBean.getEPStatement().destroy();
			}

			// For example, start 1000 and end 2000 put 1000 and 2000 in place of the timestamp
			// keywords, and the event class keyword becomes the bean's event name.
			String newEpl = statementBean.getEPL()
					.replaceAll(KeyWords.START_TIMESTAMP, Long.toString(start))
					.replaceAll(KeyWords.END_TIMESTAMP, Long.toString(end))
					.replaceAll(KeyWords.EVENT_CLASS, statementBean.getEventClass().getEventName());

			statementBean.setEPStatement(getAdviceModule().getEpServiceProvider().getEPAdministrator().createEPL(newEpl));

		}

	}
}
