/*
 * An Activity base whose home-button handler opens MainScreen with a fromAPP extra of "yes"; a
 * failure to start it is only logged.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

public class TopNavigation extends Activity 
{
	public void btnHomeClickEvent(View view) 
	{
		try
		{
			Intent intent = new Intent(this, MainScreen.class);
			intent.putExtra("fromAPP", "yes");
			startActivity(intent);
		}
		catch(Exception ex)
		{
			Log.v("console_out", " Home Menu ERROR : " + ex.getMessage());
		}
	}
}
