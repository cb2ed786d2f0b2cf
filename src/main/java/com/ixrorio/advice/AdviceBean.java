/*
 * Hosts an Esper engine: it registers the configured event types, switches the engine to an
 * application-driven clock and has each monitor compile its statements into it. Event sources then
 * send events through the exposed runtime, and destroy tears the engine down. It also appends
 * alert records, one per line, to a per-run file chosen by online or offline mode, keeping the
 * stream open across calls until closeFileStreams. A map of '|'-separated records lets later
 * events with the same key add their counts to the record's last field.
 */
package com.ixrorio.advice;

import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.EPRuntime;
import com.espertech.esper.client.EPServiceProvider;
import com.espertech.esper.client.EPServiceProviderManager;
import com.espertech.esper.client.time.TimerControlEvent;
import com.ixrorio.advice.event.IxroRioEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.BeanNameAware;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class AdviceBean implements BeanNameAware {

    private String className = "AdviceBean";

    private EPServiceProvider epServiceProvider;
    private EPRuntime epRuntime;
    private String name;
    /**
     * Insertion-ordered, so monitors register in the order they were added.
     */
    private Set<IxrorioMonitor> monitors = new LinkedHashSet<IxrorioMonitor>();
    /**
     * Each element is a sample event whose runtime class is registered under its event name; this
     * must be set before afterPropertiesSet.
     */
    private Set<IxroRioEvent> eventTypes = new LinkedHashSet<IxroRioEvent>();
    private FileOutputStream fout = null;
    private PrintStream printStream = null;
    /**
     * Until afterPropertiesSet sets it, the alert path would use TR-1.
     */
    private int numTestRun = -1;
    private boolean offlineMode = true;
    private static final int SUCCESS = 0;
    private static final int ERROR_OCCUR = 1;
    private static final int KEY_NOT_FOUND = 2;

    private static final String ANALYSIS_ALERT_ONLINE_FILE_NAME = "analysis_alert_online.dat";
    private static final String ANALYSIS_ALERT_OFFLINE_FILE_NAME = "alert_history_scheduler.dat";
    
    private HashMap<String, String> hashMapUniqueEvent = new HashMap<String, String>();

    public void setMonitors(IxrorioMonitor... monitors) {
        for (IxrorioMonitor monitor : monitors) {
            addMonitor(monitor);
        }
    }

    public void addMonitor(IxrorioMonitor monitor) {
        this.monitors.add(monitor);
    }

    public void setBeanName(String name) {
        this.name = name;
    }

    /**
     * Needs setBeanName and setEventTypes first: the provider is looked up by bean name and built
     * from a configuration holding the event types.
     */
    public void afterPropertiesSet(int numTestRun, boolean offlineMode) throws Exception {
        this.numTestRun = numTestRun;
        this.offlineMode = offlineMode;
        
        Configuration configuration = new Configuration();
        // With the internal timer off, engine time moves only when the application advances it,
        // not with the wall clock.
        configuration.getEngineDefaults().getThreading().setInternalTimerEnabled(false);

        // Other configuration steps can take place here
        for (IxroRioEvent eventClass : this.eventTypes) {
            configuration.addEventType(eventClass.getEventName(), eventClass.getClass().getName());
        }
        epServiceProvider = EPServiceProviderManager.getProvider(this.name, configuration);
        epRuntime = epServiceProvider.getEPRuntime();
        // Initializing resets the engine, so the clock switch and statement creation must follow
        // it.
        this.epServiceProvider.initialize();
        epRuntime.sendEvent(new TimerControlEvent(TimerControlEvent.ClockType.CLOCK_EXTERNAL));

        for (IxrorioMonitor monitor : this.monitors) {
            // A monitor whose EPL fails throws out of here, leaving later monitors unregistered.
            monitor.register(epServiceProvider);
        }

    }

    public void destroy() throws Exception {
        epServiceProvider.destroy();
    }

    public EPServiceProvider getEpServiceProvider() {
        return epServiceProvider;
    }

    public void setEpServiceProvider(EPServiceProvider epServiceProvider) {
        this.epServiceProvider = epServiceProvider;
    }

    public EPRuntime getEpRuntime() {
        return epRuntime;
    }

    public void setEpRuntime(EPRuntime epRuntime) {
        this.epRuntime = epRuntime;
    }

    public String getBeanName() {
        return name;
    }

    public Set<IxroRioEvent> getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(Set<IxroRioEvent> eventTypes) {
        this.eventTypes = eventTypes;
    }

    /**
     * Merges a new event's count into a stored record. Example: stored 'a|b|NA' with new
     * '5|x|y|z|NA' becomes 'a|b|5'; a further '7|x|y|z|s1' then makes it 'a|b|5,7 - s1'. A new
     * record with fewer than five fields throws, which is logged and yields ERROR_OCCUR with the
     * map unchanged.
     */
    private int createUniqueData(String key, String eventData) {
        try {

            if (!hashMapUniqueEvent.containsKey(key)) {
                return KEY_NOT_FOUND;
            }

            String oldEventData = hashMapUniqueEvent.get(key);
            String[] eventList = rptUtilsBean.strToArrayData(oldEventData, "|");

            String[] newEventList = rptUtilsBean.strToArrayData(eventData, "|");

            String newCount = newEventList[0];
            // append the fifth field as extra info when present
            if (!newEventList[4].equals("NA")) {
                newCount = newCount + " - " + newEventList[4];
            }
            
            int idxOfLastData = (eventList.length) - 1;

            // append the new count to the last field, then rebuild the record
            if (eventList[idxOfLastData].equals("NA")) {
                eventList[idxOfLastData] = newCount;
            } else {
                eventList[idxOfLastData] = eventList[idxOfLastData] + "," + newCount;
            }

            // Rejoins the fields with '|', keeping the field count.
            String updatedEventData = "";
            for (int i = 0; i < eventList.length; i++) {
                if (i == 0) {
                    updatedEventData = eventList[i];
                } else {
                    updatedEventData = updatedEventData + "|" + eventList[i];
                }
            }

            Log.debugLogAlways(className, "createUniqueData", "", "",
                    "Adding data to Map, key = " + key + ", updatedEventData = " + updatedEventData);
            hashMapUniqueEvent.put(key, updatedEventData);
            return SUCCESS;
        } catch (Exception ex) {
            Log.stackTraceLog(className, "createUniqueData", "", "", "Exception", ex);
        }
        return ERROR_OCCUR;

    }

    /**
     * Appends eventData as one line to <work path>/webapps/logs/TR<numTestRun>/ plus the offline
     * or online file name. The stream opened on the first call is reused, so that call's path
     * holds afterwards. Errors are logged rather than thrown, and an exception while writing
     * closes the streams.
     */
    public void addEventToAnalysisAlertFile(String eventName, String eventData) {
        Log.debugLog(className, "addEventToAnalysisAlertFile", "", "", "Method Called");
        try {

            String fileToOpen = Config.getWorkPath() + "/webapps/logs/TR" + numTestRun + "/";
            if (this.offlineMode) {
                fileToOpen = fileToOpen + ANALYSIS_ALERT_OFFLINE_FILE_NAME;
            } else {
                fileToOpen = fileToOpen + ANALYSIS_ALERT_ONLINE_FILE_NAME;
            }


            // When not yet open, opening creates the file anew and empty.
            if ((printStream == null) || (fout == null)) {
                if (!openFileStreams(fileToOpen)) {
                    Log.errorLog(className, "addEventToAnalysisAlertFile", "", "", "Error in opening file streams = " + fileToOpen);
                    return;
                }
            }
            Log.debugLogAlways(className, "addEventToAnalysisAlertFile", "", "", "Adding data to file "+fileToOpen+", data = "+ eventData);
            printStream.println(eventData);
        } catch (Exception ex) {
            Log.stackTraceLog(className, "addEventToAnalysisAlertFile", "", "", "Exception occur file adding event data to file.", ex);
            closeFileStreams();
        }
    }

    /**
     * Deletes any existing file and opens a fresh one for appending, so earlier contents are lost.
     * A failed createNewFile is only logged; false comes back only when an exception is thrown.
     */
    private boolean openFileStreams(String fullPath) {
        Log.debugLog(className, "openFileStreams", "", "", "Method Called, file = " + fullPath);
        try {
            File f1 = new File(fullPath);
            if (f1.exists()) {
                f1.delete();
            }
            if (!f1.createNewFile()) {
                Log.errorLog(className, "openFileStreams", "", "", "Error in creating file = " + fullPath);
            }
            fout = new FileOutputStream(f1, true);
            printStream = new PrintStream(fout);
        } catch (Exception ex) {
            Log.stackTraceLog(className, "openFileStreams", "", "", "Exception - ", ex);
            return false;
        }
        return true;
    }

    /**
     * Closes the print stream before the file stream under it; returns false if closing throws.
     */
    public boolean closeFileStreams() {
        Log.debugLog(className, "closeFileStreams", "", "", "Method Called");
        try {
            if (printStream != null) {
                printStream.close();
            }
            if (fout != null) {
                fout.close();
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "closeFileStreams", "", "", "Exception - ", ex);
            return false;
        }
        return true;
    }
}
