/*
 * Event subclass that forwards server name, timestamp and value to IxroRioEvent and lists them,
 * with averageValue, in toString. IdleCPUEventListener uses it as the underlying event that
 * triggers its alerts and its per-server statement setup.
 */
package com.ixrorio.advice.event;

public class IdleCPUEvent extends IxroRioEvent {
	
	private final double TOTAL_CPU = 100;
	private final double CPU_MAJOR_LEVEL = 80;
	private final double CPU_CRITICAL_LEVEL = 90;
	
	public IdleCPUEvent() {
		super();
	}

	public IdleCPUEvent(String serverName, long timestamp, long value) {
		super(serverName, timestamp, value);
	}


	@Override
	public String toString() {
		return "IdleCPUEvent [timestamp=" + timestamp + ", value="
				+ value + ", serverName=" + serverName + ", averageValue="
				+ averageValue + "]";
	}

}
