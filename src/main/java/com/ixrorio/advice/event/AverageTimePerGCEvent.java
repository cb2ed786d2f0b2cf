/*
 * Event subclass that hands server name, timestamp and value to the IxroRioEvent constructor. Its
 * toString prints those inherited fields together with averageValue.
 */
package com.ixrorio.advice.event;

public class AverageTimePerGCEvent extends IxroRioEvent
{
	public AverageTimePerGCEvent()
	{
		super();
	}
	
	public AverageTimePerGCEvent(	String	serverName,
									long	timestamp,
									long	value )
	{
		super(serverName, timestamp, value);
	}

	@Override
	public String toString() {
		return "AverageTimePerGCEvent [timestamp=" + timestamp + ", value="
				+ value + ", serverName=" + serverName + ", averageValue="
				+ averageValue + "]";
	}
	
	
}
