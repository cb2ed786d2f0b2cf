/*
 * Defines the fixed monitor names that graph names are matched against, as public static instances
 * of an ordinary class. asList collects these names into one shared static list. Both data
 * generators check that list with exact string comparison, so a graph name's prefix must match a
 * name here character for character, including spaces and units.
 */
package com.ixrorio.advice;

import java.util.ArrayList;
import java.util.List;

public class TestMonitorEnum {

	public static TestMonitorEnum AVERAGE_GC = 
			new TestMonitorEnum("Average time per GC (Sec)");
	
	public static TestMonitorEnum MEMORY_SWAPPED_IN = 
			new TestMonitorEnum("Memory Swapped In From Disk/Sec (KB)");
	
	public static TestMonitorEnum MEMORY_SWAPPED_OUT = 
			new TestMonitorEnum("Memory Swapped To Disk/Sec (KB)");
	
	public static TestMonitorEnum IOWAIT = 
			new TestMonitorEnum("IOWait CPU (Pct)");
	
	public static TestMonitorEnum IDLECPU = 
			new TestMonitorEnum("Idle CPU (Pct)");
	
	public static TestMonitorEnum LOAD_AVERAGE = 
			new TestMonitorEnum("Processes Waiting For Run Time");
	
	public static TestMonitorEnum URL_RESPONSE = 
			new TestMonitorEnum("Average Response Time (Secs)");
	
	public static TestMonitorEnum PROCESS_ELAPSED_TIME = 
			new TestMonitorEnum("Elapsed time(Sec)");
	
	/**
	 * Shared by every caller of asList; it stays empty until the first call.
	 */
	public static List<String> monitorNames = new ArrayList<String>();
	
	private String monitorName;

	/**
	 * Package-private, so only code in this package can create monitors.
	 */
	TestMonitorEnum(String monitorName) {
		setMonitorName(monitorName);
	}

	public String getMonitorName() {
		return monitorName;
	}

	/**
	 * Renaming after asList has run leaves the list holding the old string.
	 */
	public void setMonitorName(String monitorName) {
		this.monitorName = monitorName;
	}
	
	/**
	 * If monitorNames is ever emptied, the next call refills it in declaration order.
	 */
	public static List<String> asList() {
		// fill the shared list only once so repeated calls do not keep appending
		if (monitorNames.isEmpty()) {
			monitorNames.add(AVERAGE_GC.getMonitorName());
			monitorNames.add(MEMORY_SWAPPED_IN.getMonitorName());
			monitorNames.add(MEMORY_SWAPPED_OUT.getMonitorName());
			monitorNames.add(IOWAIT.getMonitorName());
			monitorNames.add(IDLECPU.getMonitorName());
			monitorNames.add(LOAD_AVERAGE.getMonitorName());
			monitorNames.add(URL_RESPONSE.getMonitorName());
			monitorNames.add(PROCESS_ELAPSED_TIME.getMonitorName());
		}
		return monitorNames;
	}
}
