package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v2 map (the map service is not reachable): keeps the camera
 * (centre and zoom), the map type and the markers; camera moves finish at once. click(LatLng)
 * and click(Marker) hand a tap to the listeners the code set; a marker tap the listener does not
 * take centres the map on the marker.
 */
public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private int nextMarkerId;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void animateCamera(CameraUpdate update) {
		animateCamera(update, 0, null);
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		camera = update.apply(camera);
		if (callback != null)
			callback.onFinish();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + nextMarkerId++, options, markers);
		synchronized (markers) {
			markers.add(marker);
		}
		return marker;
	}

	/** The markers now on the map, oldest first. */
	public List<Marker> getMarkers() {
		synchronized (markers) {
			return new ArrayList<Marker>(markers);
		}
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void click(LatLng point) {
		if (mapClickListener != null)
			mapClickListener.onMapClick(point);
	}

	public void click(Marker marker) {
		if (markerClickListener == null || !markerClickListener.onMarkerClick(marker))
			camera = new CameraPosition(marker.getPosition(), camera.zoom);
	}
}
