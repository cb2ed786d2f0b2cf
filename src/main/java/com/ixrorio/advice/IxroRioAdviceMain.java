/*
 * Starts the advice pipeline. It picks the offline or online data generator from a map keyed by
 * mode and builds the engine through the advice bean with the test run number. It then initializes
 * the generator and runs it on the calling thread. The setters for the bean, run number and
 * generator map must be called before init.
 */
package com.ixrorio.advice;

import java.util.Map;

import pac1.Bean.Log;

public class IxroRioAdviceMain {

    public AdviceBean adviceModule;
    public DataGenerator eventGen = null;
    public Map<String, DataGenerator> eventGeneratorTypes;
    private static final String className = "IxroRioAdviceMain";
    private int numTestRun;
    private boolean offlineMode;
    
    /**
     * Any exception, including one caused by a missing generator for the mode, is logged and
     * swallowed, so callers cannot tell that init failed.
     */
    public void init(boolean offlineMode) {
        Log.debugLog(className, "init", "", "", "Method Called");

        try {
            this.offlineMode = offlineMode;
            //load according to flag data
            setEventGenerator();
            // numTestRun must be set first, since it names the run's alert file path.
            adviceModule.afterPropertiesSet(numTestRun, this.offlineMode);
            eventGen.initialize(this);
            eventGen.run();

        } catch (Exception ex) {
            Log.stackTraceLog(className, "init", "", "", "Exception - ", ex);
        }
    }

    public AdviceBean getAdviceModule() {
        return adviceModule;
    }

    public void setAdviceModule(AdviceBean adviceModule) {
        this.adviceModule = adviceModule;
    }

    public int getNumTestRun() {
        return numTestRun;
    }

    public void setNumTestRun(int numTestRun) {
        this.numTestRun = numTestRun;
    }

    public Map<String, DataGenerator> getEventGeneratorTypes() {
        return eventGeneratorTypes;
    }

    public void setEventGeneratorTypes(Map<String, DataGenerator> eventGeneratorTypes) {
        this.eventGeneratorTypes = eventGeneratorTypes;
    }

    private final static String OFFLINE_MODE = "offline";
    private final static String ONLINE_MODE = "online";

    public void setEventGenerator() {

        if (offlineMode) {
            System.out.println("***************************** Using offline mode");
            eventGen = eventGeneratorTypes.get(OFFLINE_MODE);
        } else {
            System.out.println("***************************** Using online mode");
            eventGen = eventGeneratorTypes.get(ONLINE_MODE);
        }
    }
}
