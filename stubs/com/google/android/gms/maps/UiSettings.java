package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps v2 map controls settings (the library is not served).
 */
public final class UiSettings {
	private boolean myLocationButtonEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}
}
