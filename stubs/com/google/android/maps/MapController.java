package com.google.android.maps;

/**
 * Stand-in for the Google Maps v1 controller (the library is not served): moves and zooms its
 * MapView at once.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}
}
