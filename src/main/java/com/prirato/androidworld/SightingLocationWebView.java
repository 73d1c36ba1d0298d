/*
 * Map screen for choosing where a sighting happened, drawn by a local HTML page in a WebView and
 * driven through JavaScript calls. Without a network connection a different local page loads
 * instead and no JavaScript bridge is installed. The "mapFirstOpen" extra chooses between a
 * first-run layout with continue and find buttons and an edit layout with cancel and save. While
 * resumed, the activity is CommonFunctions.updater, so location fixes reach gotNewLocation, and
 * placedYellowPin shows the place name for a pin and centres the map on it.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SightingLocationWebView extends Activity implements
		View.OnClickListener, LocationUpdater {
	private Button button_cancel;
	private Button button_continue;
	private Button button_saveButton;
	private EditText text_location;
	private Button button_findCurrentLocation;
	private boolean hasInternetConnection;
	private WebView mapView;
	private boolean mapFirstOpen;

	/**
	 * Separates the first location fix, which fills in the place name, from later fixes that only
	 * move the marker.
	 */
	private boolean initialLocationReceived = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialLocationReceived = false;

		setContentView(R.layout.sightinglocationwebview);

		Bundle extras = getIntent().getExtras();
		// With no extras at all the lookup throws and first-run mode is used; with extras that
		// lack the key, getBoolean gives false.
		try {
			mapFirstOpen = extras.getBoolean("mapFirstOpen");
		} catch (Exception e) {
			mapFirstOpen = true;
		}

		hasInternetConnection = CommonFunctions
				.isNetworkAvailable(getApplicationContext());

		TextView lblHeader = (TextView) findViewById(R.id.lblScreenHeader);
		lblHeader.setText(R.string.sightinglocation_screen_header);

		findViewById(R.id.btnHome).setVisibility(View.GONE);

		findViewById(R.id.cancel_sighting).setVisibility(View.VISIBLE);
		findViewById(R.id.save_sightings).setVisibility(View.VISIBLE);

		button_cancel = (Button) findViewById(R.id.cancel_sighting);
		button_saveButton = (Button) findViewById(R.id.save_sightings);
		button_continue = (Button) findViewById(R.id.long_continue);
		button_findCurrentLocation = (Button) findViewById(R.id.long_find);
		mapView = (WebView) findViewById(R.id.locationmapview_web);
		text_location = (EditText) findViewById(R.id.EditLocation);

		if (mapFirstOpen) {
			button_continue.setVisibility(View.VISIBLE);
			button_findCurrentLocation.setVisibility(View.VISIBLE);
			button_cancel.setVisibility(View.GONE);
			button_saveButton.setVisibility(View.GONE);
			findViewById(R.id.lblScreenHeader_first).setVisibility(
					View.VISIBLE);
			findViewById(R.id.buttom_nav_buttons).setVisibility(View.VISIBLE);

			TextView textView = (TextView) findViewById(R.id.lblScreenHeader_first);
			textView.setText(Html
					.fromHtml("Identify the location where you<br/> made your Observations"));
			lblHeader.setVisibility(View.GONE);
		} else {
			button_continue.setVisibility(View.GONE);
			button_findCurrentLocation.setVisibility(View.GONE);
			button_cancel.setVisibility(View.VISIBLE);
			button_saveButton.setVisibility(View.VISIBLE);
		}

		mapView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		if (hasInternetConnection) {
			mapView.getSettings().setJavaScriptEnabled(true);
			mapView.setWebViewClient(new EzWebClientView(this));

			// The bridge is exposed to the page's JavaScript under the name "android".
			MapBridge bridge = new MapBridge();
			bridge.setView(this);
			mapView.addJavascriptInterface(bridge, "android");

			mapView.loadUrl("file:///android_asset/mapscreen.html");

			if (mapFirstOpen) {
				// In first-run mode the location text stays hidden until the first fix reveals it.
				text_location.setVisibility(View.INVISIBLE);
			}
		} else
			mapView.loadUrl("file:///android_asset/aboutus.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while in the foreground; onPause clears it so fixes stop arriving.
		CommonFunctions.updater = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonFunctions.updater = null;
	}

	public void gotNewLocation(double lat, double lng) {
		// Fixes are ignored outside first-run mode.
		if (mapFirstOpen) {
			if (initialLocationReceived == false) {
				String placeName = CommonFunctions.getCorrectLocationName(lat
						+ "", lng + "", getApplicationContext());

				text_location.setText(placeName);

				mapView.loadUrl("javascript:showCurrentLocation(" + lat + ","
						+ lng + ")");
				text_location.setVisibility(View.VISIBLE);
				text_location.clearAnimation();

				final Animation anim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.sightlocation_fade);
				text_location.setAnimation(anim);
				initialLocationReceived = true;
			} else {
				mapView.loadUrl("javascript:moveCurrentMarker(" + lat + ","
						+ lng + ")");
			}
		}
	}

	public void onClick(View v) {
	}

	public void placedYellowPin(final String lat, final String lng) {
		// Moves to the UI thread before touching the views and the WebView; lat and lng go into
		// the JavaScript call exactly as given.
		runOnUiThread(new Runnable() {

			public void run() {
				String placeName = CommonFunctions.getCorrectLocationName(lat
						+ "", lng + "", getApplicationContext());

				text_location.setText(placeName);

				mapView.loadUrl("javascript:centerAt(" + lat + "," + lng + ")");
			}
		});
	}
}
