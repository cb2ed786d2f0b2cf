/*
 * Event subclass that forwards server name, timestamp and value to IxroRioEvent and lists them,
 * with averageValue, in toString.
 */
package com.ixrorio.advice.event;

public class LoadAverageEvent extends IxroRioEvent {
	public LoadAverageEvent() {
		super();
	}

	public LoadAverageEvent(String serverName, long timestamp, long value) {
		super(serverName, timestamp, value);
	}

	@Override
	public String toString() {
		return "LoadAverageEvent [timestamp=" + timestamp + ", value="
				+ value + ", serverName=" + serverName + ", averageValue="
				+ averageValue + "]";
	}
}
