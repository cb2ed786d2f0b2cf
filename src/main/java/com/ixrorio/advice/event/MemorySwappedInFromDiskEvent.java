/*
 * Event subclass that hands server name, timestamp and value to the IxroRioEvent constructor. Its
 * toString prints those inherited fields plus averageValue.
 */
package com.ixrorio.advice.event;

public class MemorySwappedInFromDiskEvent extends IxroRioEvent {
	public MemorySwappedInFromDiskEvent() {
		super();
	}

	public MemorySwappedInFromDiskEvent(String serverName, long timestamp,
			long value) {
		super(serverName, timestamp, value);
	}

	@Override
	public String toString() {
		return "MemorySwappedInFromDiskEvent [timestamp=" + timestamp
				+ ", value=" + value + ", serverName=" + serverName
				+ ", averageValue=" + averageValue + "]";
	}

}
