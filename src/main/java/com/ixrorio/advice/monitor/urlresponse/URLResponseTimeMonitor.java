package com.ixrorio.advice.monitor.urlresponse;

import com.ixrorio.advice.IxrorioMonitor;

/**
 * Has no members of its own. All behaviour comes from IxrorioMonitor.
 */
public class URLResponseTimeMonitor extends IxrorioMonitor {

}
