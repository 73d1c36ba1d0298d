package com.prirato.androidworld;

import android.webkit.JavascriptInterface;

/**
 * The object the map page (assets/mapscreen.html) reaches as "android": a pin the user placed on
 * the page is handed to the SightingLocationWebView screen.
 */
public class MapBridge {
	private SightingLocationWebView view;

	public void setView(SightingLocationWebView view) {
		this.view = view;
	}

	@JavascriptInterface
	public void placedYellowPin(String lat, String lng) {
		if (view != null)
			view.placedYellowPin(lat, lng);
	}
}
