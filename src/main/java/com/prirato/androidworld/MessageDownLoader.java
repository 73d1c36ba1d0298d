package com.prirato.androidworld;

import android.os.AsyncTask;

/**
 * Fetches the newest backend message in the background and shows it on the home screen.
 */
public class MessageDownLoader extends AsyncTask<String, String, MessageInfo> {

	private MainScreen screen;

	MessageDownLoader(MainScreen screen) {
		this.screen = screen;
	}

	protected MessageInfo doInBackground(String... params) {
		// Null when there is no message or it was already shown.
		return screen.getMessageInfoAfterDb();
	}

	protected void onPostExecute(MessageInfo info) {
		super.onPostExecute(info);
		if (info != null) {
			screen.showInfoMessage(info);
		}
	}

}
