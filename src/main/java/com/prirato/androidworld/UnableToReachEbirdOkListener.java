package com.prirato.androidworld;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * A button listener class that handles a button event for a failed eBird server attempt
 */
class UnableToReachEbirdOkListener implements DialogInterface.OnClickListener {
    /**
     * outer.outer.list is the screen being left, so that chain must be non-null when the button is
     * pressed.
     */
    UnableToReachEbirdRunnable outer;
	UnableToReachEbirdOkListener(UnableToReachEbirdRunnable outer)
	{
		this.outer = outer;
	}
	
	public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         // deliberateExit is set before startActivity and finish, so it is already true when the
         // list screen is left.
         outer.outer.list.deliberateExit = true;
 		//create an Intent to physically visit the main screen
       	Intent intent = new Intent(outer.outer.list.getApplicationContext(), MainScreen.class);
       	//start the main activity
       	outer.outer.list.startActivity(intent);
       	//end this activity
       	outer.outer.list.finish();  
     }
 
}
