/*
 * Event without a server. Its two-argument constructor passes null as the server name, so toString
 * shows serverName=null beside timestamp, value and averageValue.
 */
package com.ixrorio.advice.event;

public class AverageURLResponseTimeEvent extends IxroRioEvent
{
	public AverageURLResponseTimeEvent()
	{
		super();
	}
	
	public AverageURLResponseTimeEvent(	long	timestamp,
										long	value )
	{
		super(null, timestamp, value);
	}
	
	@Override
	public String toString() {
		return  "AverageURLResponseTimeEvent [timestamp=" + timestamp + ", value="
				+ value + ", serverName=" + serverName + ", averageValue="
				+ averageValue + "]";
	}
}
