/*
 * Replays a stored test run into an Esper engine. The constructor loads the run's report data and
 * fixes the sequence range. startEventDispatch then walks every sequence and every graph of every
 * group, turning graphs whose base name is a known monitor into events. Values are looked up by a
 * running graph position across all groups, so group and graph order must match the rows of the
 * data arrays.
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
import java.util.HashMap;
import java.util.List;

import pac1.Bean.GraphName.GroupInfoBean;
import pac1.Bean.ReportData;
import pac1.Bean.Scenario;

public class EventTestDataGenerator {
    private ReportData rptData;
    private int numTestRun = -1;
    
    /**
     * Both stay 0 if the message file cannot be opened, and dispatch then makes one pass over
     * sequence index 0.
     */
    long startSeq = 0;
    long endSeq = 0;
    
    public EventTestDataGenerator(int numOfTestRun)
    {
        this.numTestRun = numOfTestRun;
        rptData = new ReportData( this.numTestRun );
        init();
    }
    
    /**
     * On success this covers sequences 1 to maxSeq, shares that range through TestDefaults and
     * prints a run summary; on failure it returns early.
     */
    private void init() {
        
        if(!rptData.openRTGMsgFile())
            return;
        startSeq=1;
        endSeq=rptData.maxSeq;
        rptData.setStartSeq(startSeq);
        rptData.setEndSeq(endSeq);
        TestDefaults.setStartTimeStamp(startSeq);
        TestDefaults.setEndTimeStamp(endSeq);
        System.out.println("Test Run Number = " + numTestRun);
        System.out.println("Target Completion Time = " + Scenario.getTargetCompTimeFromGlobalFile(numTestRun));
        System.out.println("Number of graphs = " + rptData.graphNames.getTotalNumOfGraphs() );
        System.out.println("Total Seq = " + endSeq);

    }

    public void startEventDispatch(EPServiceProvider epSP) {

        // Rows are graph positions and columns are sequence indexes; dpDup is a second read of the
        // same call and feeds the average field.
        double dp[][] = rptData.getAvgDataFromRTGFile(),
                dpDup[][] = null;

        List<String> listMonitor = Collections.unmodifiableList(
                TestMonitorEnum.asList());

        dpDup = rptData.getAvgDataFromRTGFile();
        int startCounter = 0;

        // With startSeq 1 and endSeq 360 this makes 360 passes, with i indexing columns 0 to 359.
        for (int i = 0; i < (int) (endSeq - startSeq + 1); i++) {
            // Restart the row count for each sequence.
            startCounter = 0;
            int grpIndeces[] = rptData.graphNames.getGroupIdArray();
            HashMap<Integer, GroupInfoBean> mapGroupInfo = rptData.graphNames.getGroupInfoMap();
            for (int indexOfGrp = 0; indexOfGrp < grpIndeces.length; indexOfGrp++) {
                GroupInfoBean grpBean = mapGroupInfo.get(grpIndeces[indexOfGrp]);
                String[] graphNameWithoutVer = grpBean.getGraphNames();
                int numOfgraphs = graphNameWithoutVer.length;
                for (int graphCtr = 0; graphCtr < numOfgraphs; graphCtr++) {

                    //split graph names with "-"

                    String nameParts[] = graphNameWithoutVer[graphCtr].split("-");
                    // A graph named 'M-srv1' gives monitor name 'M' and server 'srv1'; only names
                    // in TestMonitorEnum's list produce events.
                    if (listMonitor.contains(nameParts[0])) {

                        IxroRioEvent event = createEvent(nameParts[0]);
                        if (null != event) {
                            event.setValue(dp[startCounter][i]);
                            event.setAverageValue(dpDup[startCounter][i]);
                            // Sequence 1 is stamped 10 and sequence 3 is stamped 30.
                            event.setTimestamp((startSeq + i) * 10);// as each seq is of 10 sec.
                            //set the server name only for Server wide monitors.
                            if (nameParts.length > 1) {
                                event.setServerName(nameParts[1]);
                            }
                            epSP.getEPRuntime().sendEvent(event);
                        }
                    }
                    // Counted for every graph, matched or not, so the row index stays aligned with
                    // the data.
                    startCounter++;
                }
            }
        }
    }

    /**
     * Maps a monitor name to a new event of one of eight types; any other name gives null, which
     * the caller skips.
     */
    private IxroRioEvent createEvent(String graphName) {

        IxroRioEvent ixroRioEvent = null;
        //create the event matching the graph name.
        if (TestMonitorEnum.AVERAGE_GC.getMonitorName().equals(graphName)) {
            ixroRioEvent = new AverageTimePerGCEvent();
        } else if (TestMonitorEnum.IDLECPU.getMonitorName().equals(graphName)) {
            ixroRioEvent = new IdleCPUEvent();
        } else if (TestMonitorEnum.IOWAIT.getMonitorName().equals(graphName)) {
            ixroRioEvent = new IOWaitForCPUEvent();
        } else if (TestMonitorEnum.LOAD_AVERAGE.getMonitorName().equals(graphName)) {
            ixroRioEvent = new LoadAverageEvent();
        } else if (TestMonitorEnum.MEMORY_SWAPPED_IN.getMonitorName().equals(graphName)) {
            ixroRioEvent = new MemorySwappedInFromDiskEvent();
        } else if (TestMonitorEnum.MEMORY_SWAPPED_OUT.getMonitorName().equals(graphName)) {
            ixroRioEvent = new MemorySwappedToDiskEvent();
        } else if (TestMonitorEnum.URL_RESPONSE.getMonitorName().equals(graphName)) {
            ixroRioEvent = new AverageURLResponseTimeEvent();
        } else if (TestMonitorEnum.PROCESS_ELAPSED_TIME.getMonitorName().equals(graphName)) {
            ixroRioEvent = new ProcessStateEvent();
        }
        return ixroRioEvent;
    }
}
