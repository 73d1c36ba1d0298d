package com.prirato.androidworld;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * Names the checklist's coordinates after the map returns without a place name (only a
 * "lat x lng" pair or nothing), then shows the name, or the one kept, in the date and location label.
 */
public class GetLocationNameOpeartion extends AsyncTask<Void, String, String> {

	private EnterBirdSightingsList list;

	GetLocationNameOpeartion(EnterBirdSightingsList list) {
		this.list = list;
	}

	protected void onPreExecute() {
		if (!list.gotNameFromLocation) {
			list.getLocationPage = ProgressDialog.show(list, "", " Getting location name ...", true, true);
		}
	}

	protected String doInBackground(Void... params) {
		// A name that came back from the map is kept.
		if (list.gotNameFromLocation) {
			return list._myCurrentLocationName;
		}
		return CommonFunctions.getCorrectAddress(String.valueOf(list._myCurrentLatitude), String.valueOf(list._myCurrentLongitude), list.getApplicationContext());
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (list.getLocationPage != null) {
			list.getLocationPage.dismiss();
			list.getLocationPage = null;
		}
		if (result != null) {
			list._myCurrentLocationName = result;
			TextView lblDateAndLocation = (TextView) list.findViewById(R.id.lblDateAndLocation);
			lblDateAndLocation.setText(list.GetMyShortLocationName());
		}
	}

}
