/*
 * Event subclass that hands server name, timestamp and value to the IxroRioEvent constructor. Its
 * toString prints those inherited fields plus averageValue.
 */
package com.ixrorio.advice.event;

public class MemorySwappedFromDiskEvent extends IxroRioEvent {
	public MemorySwappedFromDiskEvent() {
		super();
	}

	public MemorySwappedFromDiskEvent(String serverName, long timestamp,
			long value) {
		super(serverName, timestamp, value);
	}

	@Override
	public String toString() {
		return "MemorySwappedFromDiskEvent [timestamp=" + timestamp
				+ ", value=" + value + ", serverName=" + serverName
				+ ", averageValue=" + averageValue + "]";
	}

}
