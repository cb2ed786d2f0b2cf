package com.ixrorio.advice;

import org.springframework.context.ApplicationContext;

public class Utils {
	
	static ApplicationContext appContext;
	
	/**
	 * Formats milliseconds as HH:MM:SS, e.g. 3725000 gives "01:02:05". Hours do not wrap at 24, so
	 * 90000000 gives "25:00:00".
	 */
	public static String getTime(long timeInMillis){
		long tmpint6 = 0;	
		String hrs = "";
		String mins = "";
		String secs = "";
		int tmint3 = (int)(timeInMillis/1000);
		int tmint4 = tmint3/60;
		tmpint6 = tmint3%60;
		int tmint5 = tmint4/60;
		tmint4 = tmint4%60;
		
		if(tmpint6 < 10)
			secs = "0"+tmpint6;
		else
			secs = ""+tmpint6;
		if(tmint4 < 10)
			mins = "0"+tmint4;
		else
			mins = ""+tmint4;
		if(tmint5 < 10)
			hrs = "0"+tmint5;
		else
			hrs = ""+tmint5;
		return hrs+":"+mins+":"+secs;
	}
	/**
	 * setAppContext must have been called first. appContext is used without a null guard.
	 */
	static Object getBean(String beanId){
		if(appContext==null){
		}		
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
