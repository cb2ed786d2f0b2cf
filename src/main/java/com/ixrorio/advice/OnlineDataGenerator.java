/*
 * Turns one live message into metric events and sends them to the Esper engine. For each graph
 * listed in graphNames, the first hyphen-separated part of its name is matched against the monitor
 * names. A matching event receives the graph's current and average values and the message's time,
 * and is sent at once. The engine must be set, by the constructor or by initialize, before
 * startEventDispatch is called; run does nothing, so events flow only when a caller passes in
 * messages.
 */
package com.ixrorio.advice;

import com.espertech.esper.client.EPServiceProvider;
import com.ixrorio.advice.event.AverageTimePerGCEvent;
import com.ixrorio.advice.event.AverageURLResponseTimeEvent;
import com.ixrorio.advice.event.IOWaitForCPUEvent;
import com.ixrorio.advice.event.IdleCPUEvent;
import com.ixrorio.advice.event.LoadAverageEvent;
import com.ixrorio.advice.event.MemorySwappedInFromDiskEvent;
import com.ixrorio.advice.event.MemorySwappedToDiskEvent;
import com.ixrorio.advice.event.IxroRioEvent;
import com.ixrorio.advice.event.ProcessStateEvent;

import java.util.Collections;
import java.util.List;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.TestRunData;
import pac1.Bean.data;

public class OnlineDataGenerator implements DataGenerator {
	data msgData;
	data prevMsgData;
	TestRunData testRunData;
	int id = 0;
	String className = "OnlineDataGenerator";
	long interval = 10000; //10 seconds default
	long prevTimeStamp = 0;
	long curTimeStamp;
	public int opcode = -1;
	
	private EPServiceProvider epService = null;
	
	public OnlineDataGenerator(){
		
	}
	
	/**
	 * Sets the engine directly; a later initialize call replaces it with the main module's engine.
	 */
	public OnlineDataGenerator(EPServiceProvider epService) {
		this.epService = epService;
	}
	
	/**
	 * Same mapping as the offline replay: a new event for an exact monitor-name match, otherwise
	 * null.
	 */
	private IxroRioEvent createEvent(String eventName) {
		
		IxroRioEvent evt = null;
		
		//Check for Average Time For GC event
		if ( TestMonitorEnum.AVERAGE_GC.getMonitorName().equals(eventName) ) {
			evt =  new AverageTimePerGCEvent();
		} 
		//Check for idle CPU
		else if ( TestMonitorEnum.IDLECPU.getMonitorName().equals(eventName) ) {
			evt = new IdleCPUEvent();
		}
		
		//Check for IO Wait For CPU
		else if( TestMonitorEnum.IOWAIT.getMonitorName().equals(eventName)) {
			evt = new IOWaitForCPUEvent();
		}
		//Load Average
		else if( TestMonitorEnum.LOAD_AVERAGE.getMonitorName().equals(eventName)) {
			evt = new LoadAverageEvent();
		}
		//Memory Swapped In
		else if ( TestMonitorEnum.MEMORY_SWAPPED_IN.getMonitorName().equals(eventName)) {
			evt = new MemorySwappedInFromDiskEvent();
		}
		//Memory Swapped Out
		else if ( TestMonitorEnum.MEMORY_SWAPPED_OUT.getMonitorName().equals(eventName) ) {
			evt = new MemorySwappedToDiskEvent();
		}
		//Average Response Time Per URL
		else if ( TestMonitorEnum.URL_RESPONSE.getMonitorName().equals(eventName) ) {
			evt = new AverageURLResponseTimeEvent();
		}
		//Process Elapsed Time
		else if ( TestMonitorEnum.PROCESS_ELAPSED_TIME.getMonitorName().equals(eventName) ) {
			evt = new ProcessStateEvent();
		}
		
		return evt;
		
		
	}
	
	@Override
	public void startEventDispatch(data rtgMsg, GraphNames graphNames) {
		
		List<String> events = TestMonitorEnum.asList();
		events = Collections.unmodifiableList(events);
		
		double data[] = rtgMsg.getGraphData();
		double avgData[] = rtgMsg.getAvgData();
		int numOfGraphs = graphNames.getTotalNumOfGraphs();
		GraphUniqueKeyDTO[] gUniqueKeys = graphNames.getGraphUniqueKeyDTO();
		
		//Iterate over all the graphs and load the desired data in to EPEvents
		for ( int i = 0; i < numOfGraphs; i++ ) {
			GraphUniqueKeyDTO uniqueKey = gUniqueKeys[i];
			String graphName = graphNames.getGraphNameByGraphUniqueKeyDTO(uniqueKey, true);
			String[] nameParts = graphName.split("-");
				if ( events.contains(nameParts[0]) ) {
					IxroRioEvent evt = createEvent(nameParts[0]);
					if ( null != evt ) {
						// The value slot is looked up from the graph's unique key, so the order of
						// graphs and the order of the arrays need not agree.
						evt.setValue(data[graphNames.getGraphDataIndexByGraphUniqueKeyDTO(uniqueKey)]);
						evt.setAverageValue(avgData[graphNames.getGraphDataIndexByGraphUniqueKeyDTO(uniqueKey)]);
						// Sequence number times interval: sequence 5 at interval 10000 gives
						// 50000.
						evt.setTimestamp(rtgMsg.getSeqNum()*rtgMsg.getInterval());
						if(nameParts.length>1){
							evt.setServerName(nameParts[1]);
						}
						epService.getEPRuntime().sendEvent(evt);
					}
			    }
			}
	}

	@Override
	public void run() {
		
	}

	@Override
	public void initialize(IxroRioAdviceMain main) {
		this.epService = main.getAdviceModule().getEpServiceProvider();
		this.msgData = new data();
		this.prevMsgData = new data();
		this.testRunData = new TestRunData();
	}

}
