/*
 * Keeps the Spring context in a static field for bean lookups by package code, and formats
 * millisecond durations as clock text.
 */
package com.ixrorio.advice;

import org.springframework.context.ApplicationContext;

public class Utils {
	
	static ApplicationContext appContext;
	
	/**
	 * Drops leftover milliseconds and pads each part to two digits: 3725000 ms gives 3725 s and 62
	 * min, then 1 h 2 min 5 s, so "01:02:05"; 100 or more hours print in full.
	 */
	public static String getTime(long timeInMillis){
		long seconds = 0;	
		String hrs = "";
		String mins = "";
		String secs = "";
		int totalSeconds = (int)(timeInMillis/1000);
		int minutes = totalSeconds/60;
		seconds = totalSeconds%60;
		int hours = minutes/60;
		minutes = minutes%60;
		
		if(seconds < 10)
			secs = "0"+seconds;
		else
			secs = ""+seconds;
		if(minutes < 10)
			mins = "0"+minutes;
		else
			mins = ""+minutes;
		if(hours < 10)
			hrs = "0"+hours;
		else
			hrs = ""+hours;
		return hrs+":"+mins+":"+secs;
	}
	/**
	 * setAppContext must have run first, since the field starts as null.
	 */
	static Object getBean(String beanId){
		return appContext.getBean(beanId);
	}


	/**
	 * @return the appContext
	 */
	public static ApplicationContext getAppContext() {
		return appContext;
	}


	/**
	 * @param appContext the appContext to set
	 */
	public static void setAppContext(ApplicationContext appContext) {
		Utils.appContext = appContext;
	}
}
