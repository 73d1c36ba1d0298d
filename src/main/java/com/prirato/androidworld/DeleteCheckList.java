/*
 * Deletes one saved checklist on a background thread through a DatabaseHandler built on the
 * activity's own dbHelper, then, back on the UI thread, closes the waiting dialog. doInBackground
 * reports "DONE" or "ERROR", which onPostExecute compares case-insensitively. Only "DONE" restarts
 * MyBirdSightings; on "ERROR" just the dialog is closed and the screen stays as it was.
 */
package com.prirato.androidworld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

/**
 * DeleteChecklist class implements an AsyncTask to delete a checklist from
 * internal memory
 */
class DeleteCheckList extends AsyncTask<String, String, String>{

	int checkListID;
	MyBirdSightings sightings;
	ProgressDialog pd;
	/**
	 * Constructor
	 * @param sightings
	 * @param checkListID
	 * @param pDialog
	 */
	public DeleteCheckList(MyBirdSightings sightings, int checkListID, ProgressDialog pDialog) {
		super();
		this.sightings = sightings;
		this.checkListID = checkListID;
		this.pd = pDialog;
	}

	@Override
	protected String doInBackground(String... params) {
		// Reuses the activity's dbHelper field, so the activity must have created it before this
		// task runs.
		DatabaseHandler hand = new DatabaseHandler(sightings.getApplicationContext(), sightings.dbHelper);
		try{
			hand.deleteSavedCheckList(checkListID);
			return "DONE";
		}catch (Exception e) {
			e.printStackTrace();
			Log.v("ERR", e + "");
		}
		
		// Any exception from the delete is logged and ends up here, which onPostExecute treats as
		// no change.
		return "ERROR";
	}

	@Override
	protected void onPostExecute(String result) {
		//Close the waiting dialog
		if( pd != null){
			pd.dismiss();
		}
		super.onPostExecute(result);
		if(result.equalsIgnoreCase("DONE")){
			//Refresh the list
			try
			{
				// The list is rebuilt by starting a fresh copy of the screen and finishing the
				// current one, rather than by editing the shown list.
				Intent refresh = new Intent(sightings, MyBirdSightings.class);
				sightings.startActivity(refresh);
				sightings.finish();
			} 
			catch(Exception ex)
			{
				Log.v("console_out", " Home Menu ERROR : " + ex.getMessage());
			}
			
		}
		
	}


}
