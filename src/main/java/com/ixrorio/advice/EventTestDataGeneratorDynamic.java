/*
 * Turns one sample of report data into events on the Esper engine given at construction. Each
 * graph whose base name is a known monitor becomes an event carrying the graph's current and
 * average values, stamped from the sample's sequence number and interval. Values are found through
 * each graph's data index, so graphNames must describe the same graphs as the sample.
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
import pac1.Bean.data;

public class EventTestDataGeneratorDynamic {

    int id = 0;
    String className = "EventTestDataGeneratorDynamic";
    private EPServiceProvider epService = null;

    public EventTestDataGeneratorDynamic(EPServiceProvider epService) {
        this.epService = epService;
    }

    /**
     * Same mapping as EventTestDataGenerator: eight monitor names map to event types, and any
     * other name maps to null.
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

    /**
     * Handles a single sample per call; one event is sent per graph whose base name is listed in
     * TestMonitorEnum.
     */
    public void startEventDispatch(data rptData, GraphNames graphNames) {
        List<String> listMonitor = Collections.unmodifiableList(
                TestMonitorEnum.asList());

        // Both arrays are indexed by graph data index; dpDup feeds the average field.
        double dp[] = rptData.getGraphData();
        double dpDup[] = rptData.getAvgData();

        int numOfGraphs = graphNames.getTotalNumOfGraphs();
        GraphUniqueKeyDTO graphUniqueKeyDTO = null;
        for (int i = 0; i < numOfGraphs; i++) {
            graphUniqueKeyDTO = graphNames.getGraphUniqueKeyDTO()[i];
            String graphName = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, true);

            // 'M-srv1' gives monitor 'M' and server 'srv1'; a name without '-' leaves the server
            // unset.
            String nameParts[] = graphName.split("-");
            if (listMonitor.contains(nameParts[0])) {
                IxroRioEvent event = createEvent(nameParts[0]);
                if (null != event) {
                    // The data index, not the loop counter, picks the slot, so graphs need not sit
                    // in loop order within the sample arrays.
                    event.setValue(dp[graphNames.getGraphDataIndexByGraphUniqueKeyDTO(graphUniqueKeyDTO)]);
                    event.setAverageValue(dpDup[graphNames.getGraphDataIndexByGraphUniqueKeyDTO(graphUniqueKeyDTO)]);
                    // Sequence 12 with interval 10 gives timestamp 120.
                    event.setTimestamp(rptData.getSeqNum() * rptData.getInterval());
                    //set the server name only for Server wide monitors.
                    if (nameParts.length > 1) {
                        event.setServerName(nameParts[1]);
                    }
                    epService.getEPRuntime().sendEvent(event);
                }

            }
        }
    }
}
