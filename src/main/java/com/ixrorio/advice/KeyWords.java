/*
 * Holds four '@'-delimited placeholder tokens for server name, start and end times, and event
 * class.
 */
package com.ixrorio.advice;

public class KeyWords {

    public static String SERVER_NAME = "@server@";
    public static String START_TIMESTAMP = "@starttime@";
    public static String END_TIMESTAMP = "@endtime@";
    public static String EVENT_CLASS = "@eventclass@";

}
