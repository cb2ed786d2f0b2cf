package com.ixrorio.advice.monitor.idleCPU;

import com.ixrorio.advice.IxrorioMonitor;

/**
 * Adds nothing to IxrorioMonitor; it exists only as the idle CPU monitor type.
 */
public class IdleCPUMonitor extends IxrorioMonitor 
{
}
