/*
 * Replays a stored test run into the Esper engine as a series of metric events. run reads the run
 * number from IxroRioAdviceMain and builds ReportData for it. init then opens the run's message
 * file and fixes the sequence range 1..maxSeq. startEventDispatch walks that range, moving the
 * engine clock forward for each sample and sending one event per graph whose name begins with a
 * known monitor name. initialize must be called before run, since run and the dispatch use the
 * main object and the engine it stores.
 */
package com.ixrorio.advice;

import com.espertech.esper.client.EPServiceProvider;
import com.espertech.esper.client.time.CurrentTimeEvent;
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
import pac1.Bean.ReportData;
import pac1.Bean.Scenario;
import pac1.Bean.data;

public class OfflineDataGenerator implements DataGenerator{
	private ReportData rptData;
	private int numTestRun = -1;  
	/**
	 * Sequence bounds of the replay; they stay 0 when the message file cannot be opened.
	 */
	long startSeq = 0,endSeq = 0;

	private EPServiceProvider epService;

	IxroRioAdviceMain ixroRioAdvice;

	@Override
	public void initialize(IxroRioAdviceMain ixroRioAdvice){
		this.ixroRioAdvice = ixroRioAdvice;
		this.epService = this.ixroRioAdvice.getAdviceModule().getEpServiceProvider();
	}

	/**
	 * Opens the run's message file and records the sequence range in ReportData and TestDefaults;
	 * if the open fails it returns before setting anything.
	 */
	@SuppressWarnings({"deprecation"})
	private void init(){

		if ( !rptData.openRTGMsgFile() )
			return;

		startSeq = 1;	
		endSeq = rptData.maxSeq;

		rptData.setStartSeq(startSeq);
		rptData.setEndSeq(endSeq);
		// TestDefaults receives the sequence numbers 1 and maxSeq here, not clock times.
		TestDefaults.setStartTimeStamp(startSeq);
		TestDefaults.setEndTimeStamp(endSeq);
		System.out.println("Test Run Number = " + numTestRun);
		System.out.println("Target Completion Time = " + Scenario.getTargetCompTimeFromGlobalFile(numTestRun)); 
		System.out.println("Number of graphs = " + rptData.graphNames.getTotalNumOfGraphs());
		System.out.println("Start Seq = " + startSeq);
		System.out.println("Total Seq = " + endSeq);
	}

	/**
	 * Both arguments are ignored and run passes null for each, so all data comes from rptData,
	 * whose arrays hold one row per graph and one column per sample.
	 */
	@Override
	public void startEventDispatch(data rtgMsg, GraphNames graphNames) {
		List<String> events = TestMonitorEnum.asList();
		events = Collections.unmodifiableList(events);
		double data[][] =  rptData.getAvgDataFromRTGFile();
		
		double avgData[][] = rptData.getAvgDataFromRTGFile();
		
		// One pass per sample: with startSeq 1 and maxSeq 3 the loop runs for i = 0, 1 and 2.
		for(int i=0; i < (int)(endSeq-startSeq+1); i++){
			// Sets the engine time before that sample's events are sent, in steps of 10000 ms: i =
			// 0 gives 10000 and i = 2 gives 30000.
			epService.getEPRuntime().sendEvent(new CurrentTimeEvent((i+1)*10000));
			
			// Row into the data arrays; it counts every graph in group order, matched or not, and
			// restarts for each sample so it stays aligned with the arrays' rows.
			int index = 0;
			
			int[] groupIds = rptData.graphNames.getGroupIdArray();

			String[] graphName = null;
			for( int k = 0; k < groupIds.length; k++ ) {
				int j = groupIds[k];
				graphName = rptData.graphNames.getGroupInfoMap().get(j).getGraphNames();
				int numGraphs = graphName.length;
				for ( int l = 0; l < numGraphs; l++ ) { 
					// The part before the first hyphen must equal a monitor name exactly, and the
					// second part, if any, becomes the server name, so "Idle CPU (Pct)-srv1"
					// yields an idle CPU event for srv1.
					String[] nameParts = graphName[l].split("-");
						if ( events.contains(nameParts[0]) ) {
							IxroRioEvent evt = createEvent(nameParts[0]);
							if ( null != evt ) {
								evt.setValue(data[index][i]);
								evt.setAverageValue(avgData[index][i]);
								// With startSeq 1 and an interval of 10000, sample i = 2 gets
								// timestamp 30000.
								evt.setTimestamp((startSeq+i)*rptData.graphNames.getInterval());
								if(nameParts.length>1){
									evt.setServerName(nameParts[1]);
								}
								epService.getEPRuntime().sendEvent(evt);
							}
						}
						
					index = index+1;
				}
			}
		}
	}

	void fireEventsForAvgValues(){		    	
	}

	@Override
	public void run(){
		numTestRun = ixroRioAdvice.getNumTestRun();
		rptData = new ReportData(numTestRun);
	  
		init();
	    startEventDispatch(null,null);
	}
	
	/**
	 * Maps a monitor name to a new event of the matching type, or returns null when no name
	 * matches; the caller skips null.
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
}
