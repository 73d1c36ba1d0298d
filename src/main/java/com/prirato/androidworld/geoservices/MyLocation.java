package com.prirato.androidworld.geoservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks the LocationManager for one fix, from the GPS or the network provider, whichever answers
 * first, and hands it to the LocationResult on the main thread. One fix per instance: the
 * updates stop once it is handed on, or on stopAll.
 */
public class MyLocation {
	private LocationManager locationManager;
	private LocationResult locationResult;

	private final LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			LocationResult result = locationResult;
			stopAll();
			if (result != null)
				result.gotLocation(location);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * Returns false when no provider is enabled (or location is not permitted); the result then
	 * never hears back.
	 */
	public boolean getLocation(Context context, LocationResult result) {
		locationResult = result;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean asked = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				if (locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
					asked = true;
				}
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
				// no such provider on this device
			}
		}
		return asked;
	}

	public void stopAll() {
		locationResult = null;
		if (locationManager != null)
			locationManager.removeUpdates(listener);
	}
}
