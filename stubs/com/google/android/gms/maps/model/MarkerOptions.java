package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps v2 marker options (the library is not served): where a new marker
 * goes and how it looks.
 */
public final class MarkerOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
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
}
