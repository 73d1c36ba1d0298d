/*
 * Runs the credential check off the UI thread and then shows the outcome in an alert. The caller
 * passes a progress dialog that stays open until the alert's ok button is pressed, and a test
 * button that is re-enabled when the result arrives.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

/**
 * Checks credentials by fetching the personal details in the background. The result is "OK", the
 * service's error or the exception message.
 */
class CheckForUserName extends AsyncTask<String, String, String>{
	Context context;
	Activity screen;
	ProgressDialog pd;
	Button testButton;
	
	public CheckForUserName(Context context, Activity screen, ProgressDialog pd, Button testButton) {
		this.context = context;
		this.screen = screen;
		this.pd= pd;
		this.testButton= testButton;
	}

	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		
		screen.runOnUiThread(new Runnable() {
			public void run() {
				testButton.setEnabled(true);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(screen);
					
				// A null result, such as from an exception without a message, is shown as
				// "Response: null".
				if("OK".equalsIgnoreCase(result)) {
					builder.setMessage("Username & Password Verified");
				} else {
					builder.setMessage("Validation failed. Response: " + result);
				}
					
					builder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							pd.dismiss();
						}
					});
					
					AlertDialog alert = builder.create();
					alert.show();
			}
		});
		
	}

	@Override
	protected String doInBackground(String... params) {
		String username = params[0];
		String password = params[1];
		String result= null;
		
		try {
			PersonalAllXmlParser parser = new PersonalAllXmlParser(context, null);
			Log.v("APITEST", "calling GetPersonalAllDetail");
			// A true result from the parser becomes "OK"; false takes the handler's combined error
			// code and message.
			result = parser.GetPersonalAllDetail(username, password) ? "OK" : PersonalAllXmlHandler.getErrorMessage();
		} catch (Exception e) {
			Log.v("APITEST", "FAIL: " + e.getStackTrace());
			Log.v("APITEST", "FAIL: " + e.getMessage());
			
			result=e.getMessage();
		}
		
		return result;
	}
}
