/*
 * Event without a server. Its two-argument constructor passes null as the server name, so toString
 * shows serverName=null.
 */
package com.ixrorio.advice.event;

public class ProcessStateEvent extends IxroRioEvent
{
	public ProcessStateEvent()
	{
		super();
	}
	
	public ProcessStateEvent(long timestamp, long value )
	{
		super(null, timestamp, value);
	}
	
	@Override
	public String toString() {
		return "ProcessStateEvent [timestamp=" + timestamp + ", value="
				+ value + ", serverName=" + serverName + ", averageValue="
				+ averageValue + "]";
	}
	
	
}
