package com.ixrorio.advice.monitor.processState;

import com.ixrorio.advice.IxrorioMonitor;

/**
 * Has no members of its own. All behaviour comes from IxrorioMonitor.
 */
public class ProcessStateMonitor extends IxrorioMonitor {

}
