package com.prirato.androidworld.geoservices;

import android.location.Location;

/**
 * Receives the one fix that MyLocation.getLocation asked for.
 */
public interface LocationResult {
	void gotLocation(Location location);
}
