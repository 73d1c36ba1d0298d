/*
 * Copies the observation count, completeness answer and share emails from the
 * EnterBirdSightingsList screen into its sighting detail. A new DatabaseHandler then updates the
 * sighting for a resubmission, or adds it otherwise, and calls deleteAccidentalSaving after a
 * successful write. doInBackground only publishes status strings. onProgressUpdate, on the UI
 * thread, turns each string into dialog text and sets _result, which onPostExecute reads instead
 * of its parameter.
 */
package com.prirato.androidworld;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Saves the checklist in the background. Progress strings set the dialog message and _result.
 * Afterwards the app opens MyBirdSightings, unless the save failed.
 */
public class StartSaveOperation extends AsyncTask<Void, String, String> {

	/**
	 * Stays "INPROCESS" until a status string sets "SUCCESS" or "ERROR". Only "ERROR" stops the
	 * move to MyBirdSightings.
	 */
	String _result = "INPROCESS";
	private EnterBirdSightingsList list ;

	StartSaveOperation(EnterBirdSightingsList list) {
		this.list = list;
	}

	protected String doInBackground(Void... params) {
		try {

			publishProgress("SAVING CHECKLIST");

			// A missing or empty count field becomes 0 before parseInt runs. Non-numeric text
			// throws and is caught below as an error in saving.
			String _numberofobservation = "0";
			if (list._txtNumberOfObservation != null)
			{
				_numberofobservation = list._txtNumberOfObservation.getText()
						.toString();
			}

			if (_numberofobservation.equals("")) {
				_numberofobservation = "0";
			}

			list._myBirdSightingDetail
					.setMyBirdSightingNumberOfObservation(Integer
							.parseInt(_numberofobservation));

			// Case-insensitive mapping: "Yes" is 1, "No" is 2, anything else is 0. For example,
			// "yes" gives 1.
			int _isCompleteList = 0;
			if (list._completeList.equalsIgnoreCase("Yes")) {
				_isCompleteList = 1;
			} else if (list._completeList.equalsIgnoreCase("No")) {
				_isCompleteList = 2;
			} else {
				_isCompleteList = 0;
			}

			list._myBirdSightingDetail
					.setMyBirdSightingCompleteList(_isCompleteList);

			ArrayList<String> _shareEmailList = list.GetShareCheckListViaEmailList();
			list._myBirdSightingDetail
					.setMyBirdSightingShareEmailListArray(_shareEmailList);

			DatabaseHandler _dbHandler = new DatabaseHandler(list.getApplicationContext(), list.dbHelper);

			// Both branches run deleteAccidentalSaving only after a successful write, and report
			// failure through the same error string.
			if (list._isMyBirdSightingReSubmit) {
				if (_dbHandler.UpdateBirdSighting(list._myBirdSightingDetail)) {
					_dbHandler.deleteAccidentalSaving();
					publishProgress("SAVING CHECKLIST SUCCESSFULL");
				} else {
					publishProgress("ERROR IN SAVING CHECKLIST");
				}
			} else {
				if (_dbHandler.AddBirdSighting(list._myBirdSightingDetail)) {
					_dbHandler.deleteAccidentalSaving();
					publishProgress("SAVING CHECKLIST SUCCESSFULL");
				} else {
					publishProgress("ERROR IN SAVING CHECKLIST");
				}
			}

		} catch (Exception e) {
			try {
				e.printStackTrace();
				publishProgress("ERROR IN SAVING CHECKLIST");
			} catch (Exception ex) {
				ex.printStackTrace();
				publishProgress("TIMEOUT");
			}
		}
		return _result;
	}

	/**
	 * Progress posted during doInBackground reaches the UI thread before this runs, so _result is
	 * already final here.
	 */
	protected void onPostExecute(String result) {

		// A failed save keeps the screen, its dialog showing the error, so that nothing entered is
		// lost. Otherwise deliberateExit is set before the activity finishes.
		if (_result.equals("ERROR")) {
			list.deliberateExit = false;
			return;
		}
		// On success or INPROCESS, MyBirdSightings starts and the entry screen finishes. The
		// progress dialog is then dismissed, and the activity reference is dropped.
		Intent intent = new Intent(list.getApplicationContext(), MyBirdSightings.class);
		list.deliberateExit = true;
		list.startActivity(intent);
		list.finish();

		ArrayList<String> _shareEmailList = list._myBirdSightingDetail
				.getMyBirdSightingShareEmailList();

		_shareEmailList.size();
		list.pdEnterBirdSighting.dismiss();
        list = null;
	}

	protected void onProgressUpdate(String... values) {

		try {
			// Strings match case-insensitively. An unknown string leaves both the message and
			// _result unchanged.
			if (values[0].equalsIgnoreCase("TIMEOUT")) {
				list.pdEnterBirdSighting
						.setMessage("Timeout in connecting to the server");
				_result = "ERROR";
			} else if (values[0].equalsIgnoreCase("SAVING CHECKLIST")) {
				list.pdEnterBirdSighting
						.setMessage("BirdLog is saving Checklist");
			} else if (values[0].equalsIgnoreCase("ERROR IN SAVING CHECKLIST")) {
				list.pdEnterBirdSighting
						.setMessage("Error while saving your checklist");
				_result = "ERROR";
			} else if (values[0]
					.equalsIgnoreCase("SAVING CHECKLIST SUCCESSFULL")) {
				list.pdEnterBirdSighting
						.setMessage("Checklist saved successfully");
				_result = "SUCCESS";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
