package com.ixrorio.advice.monitor.ioWaitForCPU;

import com.ixrorio.advice.IxrorioMonitor;

/**
 * Adds nothing to IxrorioMonitor; it exists only as the IO wait monitor type.
 */
public class IOWaitForCPUMonitor extends IxrorioMonitor {
}
