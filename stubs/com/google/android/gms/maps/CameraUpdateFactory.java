package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the Google Maps v2 camera move factory (the library is not served).
 */
public final class CameraUpdateFactory {
	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate(new CameraUpdate.Move() {
			public CameraPosition apply(CameraPosition from) {
				return new CameraPosition(from.target, zoom);
			}
		});
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate(new CameraUpdate.Move() {
			public CameraPosition apply(CameraPosition from) {
				return position;
			}
		});
	}
}
