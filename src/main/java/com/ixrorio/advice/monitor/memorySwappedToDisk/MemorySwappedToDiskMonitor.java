package com.ixrorio.advice.monitor.memorySwappedToDisk;

import com.ixrorio.advice.IxrorioMonitor;

/**
 * Has no members of its own. All behaviour comes from IxrorioMonitor.
 */
public class MemorySwappedToDiskMonitor extends IxrorioMonitor {

}
