/*
 * Runs after EnterBirdSightingsList. With no network, its worker thread loops until the shared
 * GlobalVariables flag reports the local bird list loaded. Back on the UI thread, it clears the
 * list's reset flag and dismisses its progress dialog.
 */
package com.prirato.androidworld;

import android.os.AsyncTask;

class StartGetLocalBirdListOperation extends AsyncTask<Void, String, String> {

	private EnterBirdSightingsList list;
	StartGetLocalBirdListOperation(EnterBirdSightingsList list) {
		this.list = list;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			// Without a network, wait until the local bird list has been loaded
			if (list._isNetworkAvailable == false) {
				// The loop body is empty; it only re-reads the shared flag.
				while (GlobalVariables._isBirdListLoaded == false) {
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
	}

	@Override
	protected void onPostExecute(String result) {

		try {
			// The reset flag is cleared only when the list is loaded and holds at least one item.
			if (GlobalVariables._isBirdListLoaded) {
				if (GlobalVariables._localBirdListItems.size() > 0) {
					if (list._isNeedToResetLocalBirdList) {
						list._isNeedToResetLocalBirdList = false;
					}
				}
			}
            // Dismissal is not tied to the checks above; it happens whenever the dialog exists.
            if (list.pdGetLocalBirdListForNoProvider != null) {
            	list.pdGetLocalBirdListForNoProvider.dismiss();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
