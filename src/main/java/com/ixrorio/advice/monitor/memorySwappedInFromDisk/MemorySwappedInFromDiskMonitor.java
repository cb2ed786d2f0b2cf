package com.ixrorio.advice.monitor.memorySwappedInFromDisk;

import com.ixrorio.advice.IxrorioMonitor;

/**
 * Has no members of its own. All behaviour comes from IxrorioMonitor.
 */
public class MemorySwappedInFromDiskMonitor extends IxrorioMonitor {

}
