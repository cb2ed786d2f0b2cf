/*
 * Holds process-wide static values: a start and end mark, which the offline replay sets to its
 * first and last sequence numbers, and a set of server names. The getter returns the live set, so
 * changes made through it are seen by every caller, and setServerName replaces it for all of them.
 */
package com.ixrorio.advice;

import java.util.HashSet;
import java.util.Set;

public class TestDefaults {

	private static long startTimeStamp;
	private static long endTimeStamp;
	
	private static Set<String> serverName = new HashSet<String>();
	

	public static long getStartTimeStamp() {
		return startTimeStamp;
	}

	public static void setStartTimeStamp(long startTimeStamp) {
		TestDefaults.startTimeStamp = startTimeStamp;
	}

	public static long getEndTimeStamp() {
		return endTimeStamp;
	}

	public static void setEndTimeStamp(long endTimeStamp) {
		TestDefaults.endTimeStamp = endTimeStamp;
	}

	public static Set<String> getServerName() {
		return serverName;
	}

	public static void setServerName(Set<String> serverName) {
		TestDefaults.serverName = serverName;
	}
}
