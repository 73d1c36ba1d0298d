package com.prirato.androidworld;

/**
 * Told of each new location fix while a screen waits for one (CommonFunctions.updater).
 */
public interface LocationUpdater {
	void gotNewLocation(double latitude, double longitude);
}
