package com.prirato.androidworld.geoservices;

/**
 * Positioning flags shared across the app: halt while the location screen is in front
 * (EnterBirdSightingsList), gpsDeviceNotFound when the GPS provider is off (FirstRunScreen).
 */
public class ReceiverPositioningAlarm {
	public static boolean halt;
	public static boolean gpsDeviceNotFound;
}
