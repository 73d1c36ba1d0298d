package com.google.android.maps;

/**
 * Stand-in for the Google Maps v1 overlay (the library is not served): something laid over a
 * MapView that may take a tap on the map (MapView.tap).
 */
public abstract class Overlay {
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
