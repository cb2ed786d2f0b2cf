/*
 * Event subclass that forwards server name, timestamp and value to IxroRioEvent and lists them,
 * with averageValue, in toString.
 */
package com.ixrorio.advice.event;

public class IOWaitForCPUEvent extends IxroRioEvent {
	public IOWaitForCPUEvent() {
		super();
	}

	public IOWaitForCPUEvent(String serverName, long timestamp, long value) {
		super(serverName, timestamp, value);
	}

	@Override
	public String toString() {
		return "IOWaitForCPUEvent [timestamp=" + timestamp + ", value="
				+ value + ", serverName=" + serverName + ", averageValue="
				+ averageValue + "]";
	}

}
