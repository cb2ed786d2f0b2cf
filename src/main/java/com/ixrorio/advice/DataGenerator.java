/*
 * Contract for runnable event sources that are initialized with the main instance and dispatch
 * report data.
 */
package com.ixrorio.advice;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.data;

public interface DataGenerator extends Runnable {
    
    void startEventDispatch(data reportData, GraphNames graphNames);
    void initialize(IxroRioAdviceMain adviceMainInstance);

}
