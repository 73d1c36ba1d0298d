package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Google Maps v2 marker (the map service is not reachable): a pin on a
 * GoogleMap with an id ("m0", "m1", ...), a position, an icon, a title and visibility. remove()
 * takes it off its map.
 */
public final class Marker {
	private final String id;
	private final LatLng position;
	private final BitmapDescriptor icon;
	private final List<Marker> onMap;
	private String title;
	private boolean visible = true;

	public Marker(String id, MarkerOptions options, List<Marker> onMap) {
		this.id = id;
		this.position = options.getPosition();
		this.icon = options.getIcon();
		this.title = options.getTitle();
		this.onMap = onMap;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void remove() {
		synchronized (onMap) {
			onMap.remove(this);
		}
	}
}
