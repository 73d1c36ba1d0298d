/*
 * Shows an alert, built on the list activity reached through the outer task object, saying the
 * checklist server could not be reached, with the exception message appended. Its ok button goes
 * to UnableToReachEbirdOkListener, which returns to MainScreen. Since it builds a dialog, this
 * runnable must run on the UI thread.
 */
package com.prirato.androidworld;

import android.app.AlertDialog;

/**
 * A runnable class that pops up a dialog saying it is unable to reach ebird
 *
 */
class UnableToReachEbirdRunnable implements Runnable {
    final private Exception exception;
    final EnterBirdSightingsList.setBirdAfterLocationData outer;
    
	UnableToReachEbirdRunnable(EnterBirdSightingsList.setBirdAfterLocationData setBirdAfterLocationData, Exception ex)
	{
		this.outer = setBirdAfterLocationData;
		this.exception = ex;
	}
	
	public void run()
	{

	   	    	AlertDialog.Builder builder =new AlertDialog.Builder(outer.list);
       	
	    		builder.setMessage("Sorry, unable to reach eBird server.  Check connection and try again" + exception.getMessage());
	    		builder.setTitle("Unable to get Checklist from ebird");
	    		// The listener receives this runnable so it can reach outer.list and close that
	    		// activity.
	    		builder.setNeutralButton("ok", new UnableToReachEbirdOkListener(this));
	    		
	    		AlertDialog alert = builder.create();
	    		
	    		alert.show();
		
	}

}
