package com.prirato.androidworld;

import android.app.Activity;
import android.util.Log;

/**
 * The app's analytics wrapper. The analytics service is not rebuilt here: page views and events
 * are only logged (tag "EventTracker"); dispatch and stop have nothing to send or close.
 */
public class GoogleEventTracker {
	private final String screen;

	public GoogleEventTracker(Activity activity) {
		screen = activity.getClass().getSimpleName();
	}

	public void trackPageView(String page) {
		Log.i("EventTracker", screen + " page view " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i("EventTracker", screen + " event " + category + "/" + action + "/" + label + "=" + value);
	}

	public void dispatch() {
	}

	public void stop() {
	}
}
