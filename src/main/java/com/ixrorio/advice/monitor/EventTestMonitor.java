/*
 * Builds Esper statements that relate other metric streams to slow URL responses. The constructor
 * that takes a listener and a provider stores the provider in a static field. It also registers a
 * statement that feeds AverageURLResponseTimeEventOverTimePeriod. The trigger-event constructor
 * goes through setupPatterns to setupEvents, which joins each other event type with that stream
 * and reads the static provider, so a provider must have been stored first. Matches from both
 * kinds of statement are only printed to standard output.
 */
package com.ixrorio.advice.monitor;

import com.espertech.esper.client.EPServiceProvider;
import com.espertech.esper.client.EPStatement;
import com.espertech.esper.client.EventBean;
import com.espertech.esper.client.UpdateListener;
import com.ixrorio.advice.event.AverageTimePerGCEvent;
import com.ixrorio.advice.event.AverageURLResponseTimeEvent;
import com.ixrorio.advice.event.IOWaitForCPUEvent;
import com.ixrorio.advice.event.IdleCPUEvent;
import com.ixrorio.advice.event.IxroRioEvent;
import com.ixrorio.advice.event.LoadAverageEvent;
import com.ixrorio.advice.event.MemorySwappedInFromDiskEvent;
import com.ixrorio.advice.event.MemorySwappedToDiskEvent;
import com.ixrorio.advice.event.ProcessStateEvent;

public class EventTestMonitor 
{
	public static final double PROXIMITY_RANGE = 10;
	private static EPServiceProvider epService;
	private EPStatement locateGCEvent;
	private EPStatement locateIdleCPUEvent;
	private EPStatement locateIOWaitForCPUEvent;
	private EPStatement locateMemorySwappedFromDiskCPUEvent;
	private EPStatement locateLoadAverageEvent;
	private EventTestResultListener eventTestListener;
	public EventTestMonitor( EventTestResultListener eventTestListener, EPServiceProvider epService )
	{
		// Over a one-minute time window, an event passes when its value exceeds 1.2 times the
		// window's average. With an average of 50, only values above 60 are inserted.
		String avg_urltime = "insert into AverageURLResponseTimeEventOverTimePeriod "
    			+ "select *  FROM  AverageURLResponseTimeEvent.win:time(1 min) as urltime  HAVING  urltime.value > avg(urltime.value)*1.20";
				
		System.out.println(avg_urltime);
    	this.eventTestListener = eventTestListener;
    	
    	// The field is static, so every instance shares it and the latest one built replaces it.
    	// setupEvents reads it.
    	EventTestMonitor.epService = epService;
		
		EPStatement aggregates = epService.getEPAdministrator().createEPL(avg_urltime);
		
		aggregates.addListener(new UpdateListener() 
		{
			public void update(EventBean[] newEvents, EventBean[] oldEvents) 
			{
				try
				{
					// Only the first new event is printed. Any failure, such as a failed cast, is
					// printed as a stack trace and not rethrown.
					AverageURLResponseTimeEvent averageURLResponseTimeEvent = (AverageURLResponseTimeEvent)newEvents[0].getUnderlying();
	    			System.out.println(averageURLResponseTimeEvent.toString());

				}catch(Throwable th)
				{
					th.printStackTrace();
				}
		    }		    	
		});
	}
	
	private String getTime(long seconds)
	{
		// Whole minutes only, with leftover seconds dropped. For example, 59 gives 0mins, and 3725
		// gives 1hrs2mins because 3725/3600 = 1 and 125/60 = 2.
		if(seconds < 3600)
		{
			long mins = seconds/60;
			return mins + "mins";
		}else
		{
			long hrs = seconds/3600;
			long mins = (seconds%3600)/60;
			return hrs+ "hrs" + mins + "mins";
		}
	}
	
	public EventTestMonitor( AverageURLResponseTimeEvent triggerEvent, EventTestResultListener listener)
    {                          
		setupPatterns(triggerEvent, listener);
	}
	
	private void setupPatterns( AverageURLResponseTimeEvent triggerEvent, EventTestResultListener listener)
	{
		// The event classes that the generators send; each one but the trigger's own is set up.
		IxroRioEvent[] eventTypes = { new AverageTimePerGCEvent(), new AverageURLResponseTimeEvent(), new IdleCPUEvent(),
				new IOWaitForCPUEvent(), new LoadAverageEvent(), new MemorySwappedInFromDiskEvent(),
				new MemorySwappedToDiskEvent(), new ProcessStateEvent() };
		for (IxroRioEvent eventType : eventTypes)
		{
			// Types are matched by getEventName, so the trigger's own type gets no statement.
			// Every call here passes false, so the greater-than operand is used.
			if (!eventType.getEventName().equals(triggerEvent.getEventName()))
			{
				setupEvents(eventType.getEventName(), false);
			}
		}
	}
	
	private void setupEvents(String eventName, boolean isOpposite)
	{
		String operand = "urltime.value > avg(urltime.value)*1.20";
		
		if(isOpposite)
		{
			operand = "urltime.value < avg(urltime.value)*1.20";
		}
        
    	// Joins the last six events of the given type with the last six slow-response events, and
    	// renames serverName to servername for the listener below. PROXIMITY_RANGE is written into
    	// the EPL as 10.0, so against a response at timestamp 1000, only timestamps strictly
    	// between 990.0 and 1010.0 pass.
    	String avg_aggregates = "insert into Avg"  + eventName + "OverTimePeriod select urltime.timestamp as timestamp, urltime.value as value, urltime.serverName as servername " +
    			" FROM " + eventName 
    			+ ".win:length(6) as urltime,  AverageURLResponseTimeEventOverTimePeriod.win:length(6) as responseTime " 
    			+ " HAVING " + operand + " AND " 
    					+ " urltime.timestamp > ( responseTime.timestamp - " + PROXIMITY_RANGE + ") AND " 
    			        + " urltime.timestamp < ( responseTime.timestamp + " + PROXIMITY_RANGE + ")";
            
		System.out.println("Registering ==== > " + avg_aggregates);
        EPStatement aggregates = epService.getEPAdministrator().createEPL(avg_aggregates);
        aggregates.addListener(new UpdateListener() 
        {
		    	public void update(EventBean[] newEvents, EventBean[] oldEvents) 
		    	{
	    			try
	    			{
	    				System.out.println("Received Event for server => " + newEvents[0].get("servername") + "at time= " + newEvents[0].get("timestamp") + " of type " + newEvents[0].getEventType().getName());
	    			}catch(Throwable th)
	    			{
	    				th.printStackTrace();
	    			}
		    }		    	
		});
	}

}
