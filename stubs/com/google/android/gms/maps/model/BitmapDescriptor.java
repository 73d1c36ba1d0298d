package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps v2 marker image (the library is not served): the drawable
 * resource a marker is drawn with.
 */
public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
