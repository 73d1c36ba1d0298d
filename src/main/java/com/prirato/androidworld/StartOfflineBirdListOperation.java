/*
 * Loads the offline taxonomy list on a worker thread, storing it directly in
 * list.allBirdsTaxnoList. Then, on the UI thread, it builds the bird-list UI and fills the
 * date-and-location label.
 */
package com.prirato.androidworld;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

public class StartOfflineBirdListOperation extends AsyncTask<Void, String, String> {

	Context context;
	EnterBirdSightingsList list;

	StartOfflineBirdListOperation(Context context, EnterBirdSightingsList list) {
		this.context = context;
		this.list = list;
	}

	protected String doInBackground(Void... params) {
		DatabaseHandler _dbHandler = new DatabaseHandler(context,list.dbHelper);
		list.allBirdsTaxnoList = _dbHandler.getTaxanomyListForOffline("%");
		return null;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Runs only after doInBackground finishes, so allBirdsTaxnoList is already set when the UI
		// is built.
		list.SetupBirdListUI();

        TextView lblDateAndLocation = (TextView) list.findViewById(R.id.lblDateAndLocation);
        lblDateAndLocation.setText( list.GetMyShortLocationName());
	}

	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
