/*
 * Event subclass that hands server name, timestamp and value to the IxroRioEvent constructor. Its
 * toString prints those inherited fields plus averageValue.
 */
package com.ixrorio.advice.event;

public class MemorySwappedToDiskEvent extends IxroRioEvent {
	public MemorySwappedToDiskEvent() {
		super();
	}

	public MemorySwappedToDiskEvent(String serverName, long timestamp,
			long value) {
		super(serverName, timestamp, value);
	}

	@Override
	public String toString() {
		return "MemorySwappedToDiskEvent [timestamp=" + timestamp + ", value="
				+ value + ", serverName=" + serverName + ", averageValue="
				+ averageValue + "]";
	}

}
