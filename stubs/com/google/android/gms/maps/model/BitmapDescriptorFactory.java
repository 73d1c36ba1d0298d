package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps v2 marker image factory (the library is not served).
 */
public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
