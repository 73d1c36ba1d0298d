/*
 * Shows a "Create a new checklist" dialog offering a recent location, a map or an offline
 * checklist, each with a help button, and routes the user to the next screen. startCheckList must
 * run before any click, because it stores the activity and handler and binds the button fields
 * that onClick(View) compares ids against. Help buttons open a message box. The map and offline
 * choices launch SightingLocationV2 with the same starting bundle, and the offline choice also
 * sets the shared CommonFunctions.forceOffline flag. The recent choice lists locations from the
 * handler, and Select opens EnterBirdSightingsList. One object listens to both the dialog's Cancel
 * button and the button clicks.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;

public class StartCheckList implements DialogInterface.OnClickListener, View.OnClickListener {

	/**
	 * Buttons are found in the inflated layout. onClick(View) tells them apart only by view id, so
	 * the first branch whose id matches wins.
	 */
	private Button chooseRecent;
	private Button chooseRecent_help;
	private Button chooseMap;
	private Button chooseMap_help;
	private Button chooseOffline;
	private Button chooseOffline_help;
	/**
	 * The checklist dialog. Cancel, the map and offline choices, and a confirmed recent location
	 * all dismiss it.
	 */
	AlertDialog dialog;

	/**
	 * Source of the recent locations read when the recent button is pressed.
	 */
	DatabaseHandler handler;
	/**
	 * Row checked in the recent-location list. The single-choice listener writes it, and Select
	 * reads it as an index into the location key set.
	 */
	int selectedIndex = 0;

	private Context context;
	Activity activity;
	
	/**
	 * The dialog is shown before the buttons are looked up. Lookups use the inflated content view,
	 * which already holds them.
	 */
	public void startCheckList(Activity act,DatabaseHandler handler) {
		this.handler = handler;
		this.activity = act;
		context = activity.getApplicationContext();

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle("Create a new checklist");

		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflated without a parent, because the AlertDialog hosts the view through setView.
		View content = inflater.inflate(R.layout.startchecklist, null);
		alertBuilder.setView(content);
		alertBuilder.setCancelable(true);

		alertBuilder.setNegativeButton("Cancel", this);
		dialog = alertBuilder.create();
		dialog.show();

		chooseRecent = (Button) content.findViewById(R.id.chooserecent);
		chooseRecent_help = (Button) content.findViewById(R.id.chooserecent_help);
		chooseMap = (Button) content.findViewById(R.id.choosemap);
		chooseMap_help = (Button) content.findViewById(R.id.choosemap_help);
		chooseOffline = (Button) content.findViewById(R.id.chooseoffline);
		chooseOffline_help = (Button) content.findViewById(R.id.chooseoffline_help);

		chooseRecent.setOnClickListener(this);
		chooseRecent_help.setOnClickListener(this);
		chooseMap.setOnClickListener(this);
		chooseMap_help.setOnClickListener(this);
		chooseOffline.setOnClickListener(this);
		chooseOffline_help.setOnClickListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}

	@Override
	public void onClick(View v) {

		// Help buttons are checked first. A view matching none of the six ids does nothing.
		if (v.getId() == chooseMap_help.getId()
				|| v.getId() == chooseOffline_help.getId()
				|| v.getId() == chooseRecent_help.getId()) {
			String title ;
			String message;
			// The outer test guarantees a help button was pressed, so the final else here means
			// the map help button.
			if (v.getId() == chooseRecent_help.getId()) {
				title = "Choose a Recent Location";
				message = "Allows you to choose one of your 50 most recent locations.";
			} else if (v.getId() == chooseOffline_help.getId()) {
				title = "Create offline checklist";
				message = "Allows you to create a checklist when there is spotty, limited or no network connectivity. It first attempts to find your current location using GPS. You can provide a name for the location, which is a good idea if you will be creating multiple checklists.\r\n" +
						"Create offline checklist uses a default checklists, which is a list of all of the birds in North America. Because the default checklist is so long, you will probably find Quick Entry to be the easiest way to enter your sightings. Remember that Quick Entry allows you to add counts incrementally as you bird.\r\n" +
						"After you have created a checklist offline, you can submit it when you get back to an area that has network coverage. You will be prompted to confirm any sightings that require confirmation, and check your location when you submit. You can edit your location or choose a Hotspot or Personal Location.";
			} else {
				title = "Choose a Location from a Map";
				message = "Allows you to create a new personal location, or choose nearby hotspots and personal locations. This option requires a network connection to provide all of these features.\r\n" +
						"If you are in an area with spotty, limited or no network connection, this option can be slow or quirky. In this case, please use the \"Create offline checklist\" option.";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			// OK simply cancels this help box and leaves the checklist dialog open.
			builder.setMessage(new SpannableString(message))
					.setCancelable(true)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog askAlert = builder.create();
			askAlert.show();
		} else if (v.getId() == chooseMap.getId()) {

			Intent intent = new Intent(activity,SightingLocationV2.class);

			Bundle ib = new Bundle();

			// ID 0 and the current device time in "yyyy-MM-dd HH:mm" form start a fresh checklist.
			ib.putInt("myBirdSightingID", 0);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String _myBirdSightingStartDateTime = sdf.format(new Date());

			ib.putString("SightingDate", _myBirdSightingStartDateTime);
			// The coordinates start as the string "0", and the shared last-saved coordinates are
			// reset to 0 before the next screen opens.
			ib.putString("lat", "0");
			ib.putString("lng", "0");
			ib.putString("CurrentLocation", "");
			ib.putBoolean("mapFirstOpen", true);
			CommonFunctions.LastSavedLat = 0;
			CommonFunctions.lastSavedLong = 0;
			// Bundle.putString replaces the earlier empty CurrentLocation, so the next screen
			// receives "Unknown".
			ib.putString("CurrentLocation", "Unknown");
			ib.putString("endtime", "");
			ib.putString("caneditdata", "Yes");
			intent.putExtra("ib", ib);

			// The chooser is dismissed before the new activity starts, so it is not left open
			// behind it.
			dialog.dismiss();
			activity.startActivity(intent);

		} else if (v.getId() == chooseOffline.getId()) {

			// This bundle matches the map branch; the only difference is setting forceOffline
			// below.
			Intent intent = new Intent(activity, SightingLocationV2.class);

			Bundle ib = new Bundle();

			ib.putInt("myBirdSightingID", 0);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String _myBirdSightingStartDateTime = sdf.format(new Date());
			
			ib.putString("SightingDate", _myBirdSightingStartDateTime);

			ib.putString("lat", "0");
			ib.putString("lng", "0");
			ib.putString("CurrentLocation", "");
			ib.putBoolean("mapFirstOpen", true);
			CommonFunctions.forceOffline = true;

			CommonFunctions.LastSavedLat = 0;
			CommonFunctions.lastSavedLong = 0;

			ib.putString("CurrentLocation", "Unknown");
			ib.putString("endtime", "");
			ib.putString("caneditdata", "Yes");
			intent.putExtra("ib", ib);

			
			dialog.dismiss();
			activity.startActivity(intent);
		} else if (v.getId() == chooseRecent.getId()) {

			// Element 0 must be a map from display key to LocDetail, and element 1 an ordered set
			// of the same keys. The unchecked casts rely on that shape.
			Object[] answer = handler.getRecentLocations();
			final Map<String, LocDetail> details = (Map<String, LocDetail>) answer[0];
			final LinkedHashSet<String> alllist = (LinkedHashSet<String>) answer[1];

			// An empty map shows a toast and opens no list.
			if (details.size() < 1) {
				Toast.makeText(activity, "No Recent Locations", Toast.LENGTH_LONG).show();
			} else {

				// The array keeps the LinkedHashSet's iteration order, so row i matches element i
				// when Select converts the set again.
				String[] allKeysArray = alllist.toArray(new String[alllist
						.size()]);

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Choose A location");
				builder.setCancelable(true);

				// The listener is empty, and the AlertDialog closes itself when a button is
				// pressed. The checklist dialog stays open.
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				builder.setPositiveButton("Select",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Example: keys [A, B, C] with row 1 tapped gives selectedIndex 1,
								// so the map lookup uses "B".
								LocDetail selected = details
										.get(alllist.toArray()[selectedIndex]);

								Intent resultIntent = new Intent(activity,
										EnterBirdSightingsList.class);

								resultIntent.putExtra("_updatedLatitude",
										selected.getLatitude());
								resultIntent.putExtra("_updatedLongitude",
										selected.getLongitude());
								resultIntent.putExtra("LOC_ID",
										selected.getLocId());

								// Latitude and longitude text that cannot be parsed, or is null,
								// makes the parse throw, and the shared map coordinate falls back
								// to 0.
								try {
									CommonFunctions.LastSavedLatMap = Double.parseDouble(selected
											.getLatitude());
								} catch (Exception e) {
									CommonFunctions.LastSavedLatMap = 0;
								}

								try {

									CommonFunctions.lastSavedLongMap = Double
											.parseDouble(selected.getLongitude());

								} catch (Exception e) {
									CommonFunctions.lastSavedLongMap = 0;
								}

								resultIntent.putExtra("_updatedLocationName",
										selected.getLocationName());
								// FROM_MAP "YES" goes to EnterBirdSightingsList together with the
								// chosen location's coordinates, ID and name.
								resultIntent.putExtra("FROM_MAP", "YES");
								activity.startActivity(resultIntent);
								// The qualifier is needed because this listener's dialog parameter
								// hides the field. The chooser is closed after the new screen
								// starts.
								StartCheckList.this.dialog.dismiss();
							}
						});
				// Item 0 starts checked, so selectedIndex starts at 0 each time the list is built.
				selectedIndex = 0;
				// Item 0 is pre-checked to match the reset selectedIndex.
				builder.setSingleChoiceItems(allKeysArray, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the tapped row's index in allKeysArray.
								selectedIndex = which;

							}
						});

				AlertDialog alert = builder.create();
				alert.show();

			}
		} 
	}
}
