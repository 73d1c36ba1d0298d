package com.prirato.androidworld;

import android.util.Log;

/**
 * Reports a message where there is no Context to show a dialog with: it is logged.
 */
public class Alert {
	public void Message(String title, String message) {
		Log.e("Alert", title + ": " + message);
	}
}
