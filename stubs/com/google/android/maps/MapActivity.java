package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the Google Maps v1 activity base (the library is not served): an Activity that
 * hosts a MapView.
 */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
