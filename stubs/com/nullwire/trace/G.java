package com.nullwire.trace;

/**
 * Stand-in for the crash reporter's settings (the outside library is not served): the values sent
 * with every crash report. ExceptionHandler.register fills any that are still null; the app may
 * overwrite them afterwards.
 */
public class G {
	public static String ANDROID_VERSION;
	public static String PHONE_MODEL;
	public static String APP_VERSION;
}
