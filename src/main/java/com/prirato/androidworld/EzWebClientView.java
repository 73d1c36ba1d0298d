package com.prirato.androidworld;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of SightingLocationWebView: with it set, the map page and the links it
 * follows stay inside that screen's WebView.
 */
public class EzWebClientView extends WebViewClient {
	public EzWebClientView(SightingLocationWebView screen) {
	}
}
