package com.prirato.androidworld;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

/**
 * Looks up the address of a tapped map point in the background and puts it in the location box.
 */
public class LocationNameUpdaterv2 extends AsyncTask<String, String, String> {

	private SightingLocationV2 loc;
	private LatLng point;

	LocationNameUpdaterv2(SightingLocationV2 loc, LatLng point) {
		this.loc = loc;
		this.point = point;
	}

	protected String doInBackground(String... params) {
		return CommonFunctions.getCorrectAddress(String.valueOf(point.latitude), String.valueOf(point.longitude), loc.getApplicationContext());
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		loc._editlocation.setText(result);
	}

}
