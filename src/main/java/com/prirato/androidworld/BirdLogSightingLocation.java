/*
 * Lets the user pick and confirm a sighting location, date and start time on a satellite map. It
 * starts from values passed in the "ib" bundle extra or, in first-open mode, from live device
 * fixes. When online, afterStart creates a startGetSightingLocationDetailOperation: its
 * constructor adds the fixed pin overlays, its background run loads hotspot and personal
 * locations, and onPostExecute attaches the remaining pins. After loading, refreshMapPosition
 * polls the map centre every ADJUST_TIME milliseconds and starts a HotSpotDraw once the centre
 * settles more than 25 from lastHotSpotPoint. Saving checks the start time and passes the results
 * on through an Intent.
 */
package com.prirato.androidworld;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ZoomButtonsController;
import android.widget.ZoomControls;

import com.prirato.androidworld.geoservices.LocationResult;
import com.prirato.androidworld.geoservices.MyLocation;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.nullwire.trace.ExceptionHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BirdLogSightingLocation extends MapActivity implements
		View.OnClickListener, LocationResult {
	/**
	 * Holds the "caneditdata" extra. Only a case-insensitive "Yes" enables editing, saving, the
	 * date and time pickers, the detail loading and the map polling in refreshMapPosition.
	 * onDestroy sets it to null, which also makes refreshMapPosition return at once.
	 */
	public String _canEditData = "";

	public String _countryCode;

	public String _subNational1;

	public String _subNational2;

	/**
	 * Latitude of the chosen location as a decimal-degree string, taken from the extras, the last
	 * saved fix or a map fix. Several methods pass it to Double.parseDouble, so it must hold a
	 * number whenever they run.
	 */
	public String _lat;

	public String _long;

	private String _defaultEndTime = "";

	private Drawable hotSpotPin;

	public EditText _editlocation;

	public TextView _lblLocationName;

	public String _locationName = "CurrentLocation";

	private GeoPoint _startGP = null;

	private TextView _startTimeEdit;

	private String _startTimeString = "";

	private String _endTimeString = "";

	/**
	 * Delay in milliseconds between refreshMapPosition polls. Each poll reschedules the next
	 * through a RefreshingMap, so the map centre is sampled about every 0.8 seconds.
	 */
	private int ADJUST_TIME = 800;

	private Handler hand = new Handler();

	/**
	 * Location id sent as "LOC_ID" when first-open mode saves; onResume resets it to null at each
	 * visit.
	 */
	public String locID = null;

	/**
	 * Result of the personal-location download. Together with personalAllParser it caches the list
	 * until reset() clears both.
	 */
	boolean gotPersonalAll = false;

	/**
	 * Set by longFindPressed. afterStart copies "lat" and "lng" from the extras only while this is
	 * false.
	 */
	public boolean dataChanged = false;

	/**
	 * Result of the latest hotspot load; the UI runnable posted by redrawHotSpots reads it after
	 * the reader has been replaced.
	 */
	boolean gotHotSpot = false;

	private GeoPoint gp = null;

	private Handler timeoutHandler = new Handler();

	Handler handler = new Handler();

	/**
	 * Scratch coordinates that each drawing loop overwrites while turning parsed strings into
	 * GeoPoints; they carry no meaning between calls.
	 */
	private double lng = 0;

	private double lat = 0;

	/**
	 * True when the "mapFirstOpen" extra is set. The screen then starts from the last saved device
	 * fix, follows new fixes, and on save starts EnterBirdSightingsList instead of returning a
	 * result.
	 */
	boolean mapFirstOpen = false;

	private final Object mLock = new Object();

	private int myBirdSightingID = 0;

	PersonalAllXmlParser personalAllParser = null;

	public boolean placedPins = false;

	/**
	 * Lets only one HotSpotDraw do its work at a time. Its doInBackground sets it, and only the
	 * task that set it clears it in onPostExecute.
	 */
	private boolean running = false;

	/**
	 * Set when refreshMapPosition sees the centre change after an earlier sample. The next poll
	 * that finds the centre unchanged treats this as the end of a scroll and clears it.
	 */
	boolean scrollEndCall = false;

	/**
	 * Most recent device fix in microdegrees; the long_find button and the first-open startup
	 * centre the map on it.
	 */
	GeoPoint lastFix = null;

	private boolean zoomControlled = false;

	private boolean singleTaskCompleted = false;

	/**
	 * Cached personal locations. doDrawNearerPersonalLocation filters this list by distance each
	 * time the map settles instead of downloading again.
	 */
	ArrayList<PALocation> personalLocations = new ArrayList<PALocation>();

	/**
	 * Builds the layout and fills it from the "ib" bundle. "SightingDate" must parse as
	 * "yyyy-MM-dd HH:mm"; otherwise the outer catch ends setup at that point and the date label
	 * and map are never prepared.
	 */
	private void afterStart() {
		try {

			setContentView(R.layout.sightinglocation);

			hotSpotPin = getApplicationContext().getResources().getDrawable(
					R.drawable.sightloc_redpin);

			lblHeader = (TextView) findViewById(R.id.lblScreenHeader);

			// setting header screen for sighting Location Screen
			lblHeader.setText(R.string.sightinglocation_screen_header);

			// hiding home button from sighting location screen
			findViewById(R.id.btnHome).setVisibility(View.GONE);

			// showing cancel and save sightings button
			findViewById(R.id.cancel_sighting).setVisibility(View.VISIBLE);

			findViewById(R.id.save_sightings).setVisibility(View.VISIBLE);

			Button cancel = (Button) findViewById(R.id.cancel_sighting);

			Button save = (Button) findViewById(R.id.save_sightings);

			Button longContinue = (Button) findViewById(R.id.long_continue);

			Button longFind = (Button) findViewById(R.id.long_find);

			// adding cancel and save button event handler
			try {
				// An exception here is swallowed, so the buttons below are still wired even
				// without a usable map view.
				mapView = (MapView) findViewById(R.id.locationmapview);
				mapView.setSatellite(true);
			} catch (Exception e) {
			}

			cancel.setOnClickListener(this);
			save.setOnClickListener(this);
			longContinue.setOnClickListener(this);
			longFind.setOnClickListener(this);

			_editlocation = (EditText) findViewById(R.id.EditLocation);
			_editlocation.setTag(this);

			_startTimeEdit = (TextView) findViewById(R.id.date_dialog_time);

			Bundle extra = getIntent().getBundleExtra("ib");

			_canEditData = extra.getString("caneditdata");

			mapFirstOpen = extra.getBoolean("mapFirstOpen");

			// First-open mode starts from the static last saved fix and swaps the normal header
			// and the save/cancel buttons for the first-time header and the bottom navigation bar.
			if (mapFirstOpen) {
				_lat = String.valueOf(CommonFunctions.LastSavedLat);
				_long = String.valueOf(CommonFunctions.lastSavedLong);

				lblHeader.setVisibility(View.GONE);
				findViewById(R.id.cancel_sighting).setVisibility(View.GONE);
				findViewById(R.id.lblScreenHeader_first).setVisibility(
						View.VISIBLE);

				findViewById(R.id.save_sightings).setVisibility(View.GONE);
				findViewById(R.id.buttom_nav_buttons).setVisibility(
						View.VISIBLE);

				TextView textView = (TextView) findViewById(R.id.lblScreenHeader_first);
				textView.setText(Html
						.fromHtml("Identify the location where you<br/> made your Observations"));
			}

			// In read-only mode the name box is disabled and save is hidden. Otherwise, focusing
			// the box selects its text and the IME Done action clears focus.
			if (!_canEditData.equalsIgnoreCase("Yes")) {

				_editlocation.setEnabled(false);

				findViewById(R.id.save_sightings).setVisibility(View.GONE);

			} else {

				_editlocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if (hasFocus) {
							_editlocation.selectAll();
						}

					}
				});
				_editlocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						if (actionId == EditorInfo.IME_ACTION_DONE) {
							v.clearFocus();
						}

						// Returning false leaves the editor's default handling of the action in
						// place after the focus is cleared.
						return false;
					}
				});
			}

			myBirdSightingID = extra.getInt("myBirdSightingID");

			_startTimeString = extra.getString("SightingDate");

			SimpleDateFormat curFormater = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");

			// sightingDt is this same Date object. The pickers, IsValidTime and
			// BackButtonClickEvent all change it in place, so the shown date and time stay
			// combined in one value; for example, a time of 07:15 shows as "7:15 AM".
			Date dateObj = curFormater.parse(_startTimeString);

			Date tempDate = dateObj;
			sightingDt = dateObj;
			SimpleDateFormat postFormater = new SimpleDateFormat("h:mm a");

			String _sightingStartTime = postFormater.format(dateObj);

			_endTimeString = extra.getString("endtime");

			if (!mapFirstOpen)
				_editlocation
						.setText(extra.getString("CurrentLocation"));

			if (!mapFirstOpen && !dataChanged) {
				_lat = extra.getString("lat");
				_long = extra.getString("lng");
			}

			_startTimeEdit.setText(_sightingStartTime);

			// A missing or empty "endtime" extra sets _defaultEndTime to the current time in "h:mm
			// a" form.
			if (_endTimeString == null || _endTimeString.equals("")) {
				DateFormat df = new SimpleDateFormat("h:mm a");

				Date d = new Date();

				_defaultEndTime = df.format(d);

			}

			_lblDate = (TextView) findViewById(R.id.date_dialog_date);

			SimpleDateFormat curFormater1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");

			dateObj = curFormater1.parse(_startTimeString);

			SimpleDateFormat postFormater1 = new SimpleDateFormat(
					"MMM dd, yyyy");

			String _sightingDate = postFormater1.format(dateObj);

			_lblDate.setText(_sightingDate);

			// The date and time labels open dialogs 10 and 11 of onCreateDialog, and only in edit
			// mode.
			if (_canEditData.equalsIgnoreCase("Yes")) {

				_lblDate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Log.v("day", String.valueOf(tempDate
								.getYear()));

						Log.v("month", String.valueOf(tempDate
								.getMonth()));

						Log.v("year", String.valueOf(tempDate
								.getDay()));

						showDialog(10);

					}
				});

				_startTimeEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// open dialog to set start time

						showDialog(11);
					}
				});
			}

			if (mapFirstOpen) {
				_editlocation.setVisibility(View.INVISIBLE);

			}
			// Offline, the map is removed from its table row and replaced by a placeholder image,
			// and the find button and legend are hidden. This branch creates neither the detail
			// operation nor a map controller, so both stay null.
			if (!CommonFunctions.isNetworkAvailable(getApplicationContext())) {

				if (pdSightingLocation != null) {
					pdSightingLocation.dismiss();
				}

				Toast.makeText(getApplicationContext(),
						"No Internet Connection disabling map", Toast.LENGTH_LONG).show();

				mapView = (MapView) findViewById(R.id.locationmapview);

				mapView.setVisibility(View.INVISIBLE);

				mapView.setEnabled(false);

				_editlocation.setVisibility(View.VISIBLE);

				ImageView view = new ImageView(getApplicationContext());

				if (mapFirstOpen)
					view.setBackgroundResource(R.drawable.nonetconn);
				else
					view.setBackgroundResource(R.drawable.nonetconn_chklst);

				TableRow row = (TableRow) findViewById(R.id.mapHolder);
				row.setPadding(10, 40, 10, 10);
				row.removeViewInLayout(mapView);
				row.addView(view);

				findViewById(R.id.buttom_nav_buttons).setVisibility(
						View.VISIBLE);

				TextView textView = (TextView) findViewById(R.id.lblScreenHeader_first);
				textView.setText(Html
						.fromHtml("No Internet Connection<br/>"));

				findViewById(R.id.long_find).setVisibility(View.GONE);

				findViewById(R.id.mapLegends).setVisibility(View.GONE);

				if (!mapFirstOpen)
					findViewById(R.id.buttom_nav_buttons).setVisibility(
							View.GONE);

			} else

			{
				// start operation to get selected personal & hotspot , all
				// personal locations

				operation = new startGetSightingLocationDetailOperation(this);

				mapView = (MapView) findViewById(R.id.locationmapview);

				// Outside first-open mode loading starts at once. In first-open mode it waits
				// until singleTask runs after the first online fix, or until the 20 second timeout
				// in onCreate.
				if (!mapFirstOpen)
					personalAndHotSpotStarter();

				mapController = mapView.getController();

				// Zoom 8 is the wide starting view; onPostExecute later zooms to 15 once a
				// location is known.
				mapController.setZoom(8);

				manageZoomControl();
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Starts the detail operation with a cancellable progress dialog and arms a 30 second
	 * watchdog. Cancelling the dialog cancels the task and calls onPostExecute directly, because a
	 * cancelled AsyncTask gets onCancelled from the framework instead. It then marks
	 * placedHotSpots and starts polling with refreshMapPosition. Nothing happens when offline.
	 */
	public void personalAndHotSpotStarter() {

		if (CommonFunctions.isNetworkAvailable(this
				.getApplicationContext())) {

			// onPostExecute dismisses the progress dialog only once, so no new dialog is shown for a
			// task that is already running or finished.
			if (operation != null && operation.getStatus() == AsyncTask.Status.PENDING) {
				pdSightingLocation = ProgressDialog.show(this, "",
						" Please wait. Fetching location data...", true, true);

				pdSightingLocation
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								try {
									Log.v("CANCEL", "the operation was cancelled");
									operation.cancel(true);
								} catch (Exception e) {

								}

								try {
									operation.onPostExecute("");
								} catch (Exception ex) {

								}
								placedHotSpots = true;

								try {
									refreshMapPosition();
								} catch (Exception ex) {

								}
							}

						});

				// Only a task that has never run may be executed; calling execute on a running or
				// finished AsyncTask throws IllegalStateException.
				if (operation.getStatus() != AsyncTask.Status.RUNNING
						&& operation.getStatus() != AsyncTask.Status.FINISHED) {
					operation.execute();
				}

			}
			Handler hand = new Handler();
			// After 30 seconds, a task that is still running is cancelled, the user is told the
			// server could not be reached, and whatever was loaded is attached. Unless the task
			// was cancelled, polling then starts through refreshMapPosition.
			hand.postDelayed(new Runnable() {
				@Override
				public void run() {

					if (operation != null && !operation.isCancelled()) {

						if (operation.getStatus() == AsyncTask.Status.RUNNING) {

							if (pdSightingLocation != null) {
								pdSightingLocation.dismiss();
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(
									BirdLogSightingLocation.this);
							builder.setMessage("Sorry, unable to reach eBird server.  Check connection and try again");
							operation.cancel(true);
							builder.setNeutralButton("ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											placedHotSpots = true;
											dialog.dismiss();
										}
									});

							builder.create().show();

							// This direct call is needed because the cancel above stops the
							// framework from calling onPostExecute. placedHotSpots is set only
							// when the user dismisses the alert.
							operation.onPostExecute("sorry");
						}
						refreshMapPosition();

					}

				}

			}, 30000);

		}

	}

	/**
	 * Checks and passes on the edited values. Null codes and coordinates first become empty
	 * strings, so no extra carries null. A start time that cannot be parsed, or that is later than
	 * now, shows a toast and keeps the screen open.
	 */
	public void BackButtonClickEvent(View view) {
		try {
			if (_countryCode == null) {
				_countryCode = "";
			}

			if (_subNational1 == null) {
				_subNational1 = "";
			}

			if (_subNational2 == null) {
				_subNational2 = "";
			}

			if (_lat == null) {
				_lat = "";
			}

			if (_long == null) {
				_long = "";
			}

			// validate start time
			String stTime = _startTimeEdit.getText().toString();

			if (IsValidTime(stTime)) {
				Date changedDt = sightingDt;
				// IsValidTime has already written the typed hours and minutes into sightingDt;
				// this repeats it on the same object before the full value is formatted, so "3:05
				// PM" gives 15:05 in "yyyy-MM-dd HH:mm".
				SimpleDateFormat curFormater = new SimpleDateFormat("h:mm a");

				Date tmpDt = curFormater.parse(stTime);
				changedDt.setHours(tmpDt.getHours());

				changedDt.setMinutes(tmpDt.getMinutes());

				SimpleDateFormat curFormater1 = new SimpleDateFormat(

				"yyyy-MM-dd HH:mm");

				String stDt = curFormater1.format(changedDt);

				Intent resultIntent = new Intent();
				// In first-open mode the Intent becomes an explicit start of
				// EnterBirdSightingsList; otherwise it only carries a result for the caller.
				if (mapFirstOpen) {
					resultIntent = new Intent(getApplicationContext(),
							EnterBirdSightingsList.class);
				}

				resultIntent.putExtra("_updatedStartTime", stDt);

				resultIntent.putExtra("_updatedLatitude", _lat);

				resultIntent.putExtra("_updatedLongitude", _long);

				// Copies the point into the static LastSavedLatMap and lastSavedLongMap. An empty
				// _lat or _long makes parseDouble throw, and the outer catch then leaves the
				// screen open with nothing sent.
				CommonFunctions.LastSavedLatMap = Double.parseDouble(_lat);
				CommonFunctions.lastSavedLongMap = Double.parseDouble(_long);

				// A latitude of exactly 0 counts as no location chosen, but only while online;
				// offline the save goes ahead with 0.
				if (CommonFunctions.LastSavedLatMap == 0
						&& CommonFunctions.isNetworkAvailable(getApplicationContext()))
					Toast.makeText(getApplicationContext(), "Select a location",
							Toast.LENGTH_LONG).show();
				else {
					// The placeholder text "Location unavailable" set in onCreate is passed on as
					// "Unknown".
					if (_editlocation.getText().toString()
							.equalsIgnoreCase("Location unavailable"))
						_editlocation.setText("Unknown");

					resultIntent.putExtra("_updatedLocationName", _editlocation
							.getText().toString());

					if (!mapFirstOpen)
						setResult(RESULT_OK, resultIntent);

					if (mapOverlays != null) {
						mapOverlays.clear();
					}
					if (mapFirstOpen) {
						resultIntent.putExtra("FROM_MAP", "YES");

						// Location ids shorter than four characters after trimming are sent as
						// null.
						if (locID != null && locID.trim().length() < 4)
							locID = null;

						resultIntent.putExtra("LOC_ID", locID);

						Log.v("LOC_ID", "the current select loc Id=" + locID);

						startActivity(resultIntent);
					}

					finish();

				}

			}

			else {
				Toast.makeText(getApplicationContext(), "Invalid Start or End Time",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

	/**
	 * In edit mode, asks for confirmation before starting MainScreen; in read-only mode it goes
	 * straight there with "fromAPP" set to "yes". Both paths null three pin overlays before
	 * finish, which destroys those still held.
	 */
	public void btnHomeClickEvent(View view) {

		try {

			if (_canEditData.equalsIgnoreCase("Yes")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						"All unsaved data will be lost. Are you sure you want to exit?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										Intent intent = new Intent(
												getApplicationContext(),
												MainScreen.class);

										startActivity(intent);

										redhotspotOverLay = null;
										yellowPinHolder = null;
										personalBluePinHolder = null;
										finish();

									}

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}

								});

				AlertDialog alert = builder.create();
				alert.show();

			} else {
				Intent intent = new Intent(
						getApplicationContext(), MainScreen.class);

				intent.putExtra("fromAPP", "yes");

				startActivity(intent);

				redhotspotOverLay = null;
				yellowPinHolder = null;
				personalBluePinHolder = null;

				finish();
			}

		} catch (Exception ex) {

			Log.v("console_out", " Home Menu ERROR : " + ex.getMessage());

		}

	}

	/**
	 * Runs on the detail operation's background thread. Hotspots around _lat/_long are loaded only
	 * when no reader exists yet, so later calls reuse that result until reset() or redrawHotSpots
	 * replaces the reader. Items are added without populating, and the overlay is populated once
	 * at the end.
	 */
	public void doDrawHotSpot() {

		Drawable redPin = getApplicationContext().getResources()
				.getDrawable(R.drawable.sightloc_redpin);

		if (redhotspotOverLay == null) {
			redhotspotOverLay = new LocationMapOverLay(true, redPin,
					getApplicationContext(), this);
		}

		if (hotSpotReader == null) {
			hotSpotReader = new HotSpotCSVReader();

			gotHotSpot = hotSpotReader.getHotSpot(_lat, _long);
		}

		if (gotHotSpot) {

			for (int i = 0; i < hotSpotReader.getHotSpotData().get_id().size(); i++) {

				lng = Double.parseDouble(hotSpotReader.getHotSpotData().get_lng().get(i));

				lat = Double.parseDouble(hotSpotReader.getHotSpotData().get_lat().get(i));

				String subNationalCode1 = hotSpotReader.getHotSpotData().get_sub1()
						.get(i);


				String loc = hotSpotReader.getHotSpotData().get_loc().get(i);

				String country = hotSpotReader.getHotSpotData().get_country().get(i);

				// GeoPoint stores integer microdegrees, so 42.4534 becomes 42453400; the cast
				// drops anything past the sixth decimal place.
				GeoPoint point = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));


				OverLayItemWithId overlayItem;

				// The pin title uses the location name first, then the first subnational code,
				// then the country code.
				if (loc != null) {

					overlayItem = new OverLayItemWithId(point, loc, "Red");

				} else if (subNationalCode1 != null) {
					// loads subnational code
					overlayItem = new OverLayItemWithId(point,
							subNationalCode1, "Red");

				} else {

					overlayItem = new OverLayItemWithId(point, country, "Red");

				}

				overlayItem.setLocID(hotSpotReader.getHotSpotData().get_id().get(i));

				redhotspotOverLay.addOverlayNoPopulate(overlayItem);

			}

			redhotspotOverLay.doPopulate();

		}
	}

	/**
	 * Shows blue pins for cached personal locations at a distance of at most 25 from the given
	 * centre, as CommonFunctions.distance measures it with the 'N' argument. A location more than
	 * 10 degrees away in latitude or longitude is skipped before the distance call. One whose
	 * coordinates fail to parse is logged and skipped. Earlier blue pins are cleared first, so
	 * only the current neighbourhood shows.
	 */
	public void doDrawNearerPersonalLocation(double centerLat,
			double centerLng) {

		ArrayList<PALocation> toDraw = new ArrayList<PALocation>();
		for (PALocation single : personalLocations) {

			try {
				if (Math.abs(centerLat - Double.parseDouble(single.getLat())) > 10
						|| (Math.abs(centerLng - Double.parseDouble(single
								.getLng()))) > 10) {
					continue;
				} else {
					double miles = CommonFunctions
							.distance(centerLat,
									centerLng,
									Double.parseDouble(single.getLat()),
									Double.parseDouble(single.getLng()), 'N');

					Log.v("@miles", miles + " " + single.getLocName());

					if (Math.abs(miles) <= 25) {
						toDraw.add(single);

					}
				}
			} catch (Exception ex) {
				Log.v("@miles exception",
						ex.toString() + "single.getLat()" + "::"
								+ single.getLat() + "::LONG"
								+ single.getLng());

			}

		}

		try {

			// A null holder is tolerated here and in the loop below, where the catch for each item
			// prints the failure.
			personalBluePinHolder.clearNoPopulate();

			personalBluePinHolder.doPopulate();

		} catch (Exception ex) {

		}

		Iterator<PALocation> itr = toDraw.iterator();

		while (itr.hasNext()) {

			try {
				PALocation pal = itr.next();

				lng = Double.parseDouble(pal.getLng());

				lat = Double.parseDouble(pal.getLat());

				String locationName = pal.getLocName();

				String subNationalCode1 = pal.getSubnationalCode1();



				String country = pal.getCountryCode();

				gp = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));


				OverLayItemWithId overlayItem;

				if (locationName != null) {

					overlayItem = new OverLayItemWithId(gp, locationName,
							"Blue");

				} else if (subNationalCode1 != null) {
					// loads subnational code
					overlayItem = new OverLayItemWithId(gp, subNationalCode1,
							"Blue");

				} else {

					overlayItem = new OverLayItemWithId(gp, country, "Blue");

				}

				overlayItem.setLocID(pal.getLocId());

				Log.v("P_LOC_ID", pal.getLocId());

				Log.v("@milesKEPT",
						pal.getLocName() + " " + pal.getLocName());

				personalBluePinHolder.addOverlayNoPopulate(overlayItem);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		if (personalBluePinHolder != null)
			personalBluePinHolder.doPopulate();

	}

	// personal location is fetched here

	private boolean doDrawPersonalAllLocation() {

		// Nothing changes this value, so every call returns true; failures show only in the log
		// and in gotPersonalAll.
		boolean result = true;

		// place all personal locations
		try {

			// Creates the blue personal overlay, with true as its first argument, when it does not
			// exist yet; preparePins creates it with false if it runs first.
			if (personalBluePinHolder == null) {

				Drawable bluePin = getApplicationContext().getResources()
						.getDrawable(R.drawable.sightloc_bluepin);

				personalBluePinHolder = new LocationMapOverLay(true,
						bluePin, getApplicationContext(), this);
			}

			// The personal list is downloaded once and cached. reset() clears personalAllParser so the next
			// call downloads it again. If parsing fails, personalLocations keeps its previous contents.
			if (personalAllParser == null) {

				personalAllParser = new PersonalAllXmlParser(getApplicationContext(), this);

				Log.v("GET_LOCATION", "" + new Date());

				gotPersonalAll = personalAllParser.GetPersonalAllDetail(helper);

				Log.v("GOT_LOCATION", "" + new Date());

			}

			// On success the list comes from the static PersonalAllXmlHandler result. Its isError
			// flag and message separate a reported error from a failure with no message.
			if (gotPersonalAll) {

				personalLocations = PersonalAllXmlHandler.getPersonalAll().getPaLocation();

			} else if (PersonalAllXmlHandler.isError) {

				Log.v("Personal Location Error : ",
						PersonalAllXmlHandler.getErrorMessage());

			} else {
				Log.v("Result : failed - Exception generated : ", "");
			}

		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * Clears and destroys every pin overlay, then nulls handler before the activity finishes. With
	 * handler null, refreshMapPosition and onScrollEnd stop scheduling work, which ends the
	 * polling loop.
	 */
	@Override
	public void finish() {

		if (mapOverlays != null) {
			mapOverlays.clear();
		}
		if (redhotspotOverLay != null) {
			redhotspotOverLay.destroy();
		}

		if (yellowPinHolder != null) {
			yellowPinHolder.destroy();
		}
		if (personalBluePinHolder != null) {
			personalBluePinHolder.destroy();
		}
		if (bigBluePinHolder != null) {
			bigBluePinHolder.destroy();
		}
		if (bigRedPinHolder != null) {
			bigRedPinHolder.destroy();
		}
		redhotspotOverLay = null;
		yellowPinHolder = null;
		personalBluePinHolder = null;
		bigBluePinHolder = null;
		bigRedPinHolder = null;

		handler = null;
		mapController = null;
		mapView = null;
		super.finish();
	}

	/**
	 * Acts only in first-open mode. Online, each new fix updates the current-location pin through
	 * manageFirstPosition. Offline, only the first fix fills _lat, _long and the name box with its
	 * address, then sets acquiredCurrentLocation so later fixes are ignored.
	 */
	public void gotNewLocation(double lat, double lng) {

		try {

			if (mapFirstOpen) {
				lastFix = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));

				if (CommonFunctions.isNetworkAvailable(getApplicationContext()))
					manageFirstPosition();
				else if (!acquiredCurrentLocation) {

					// Dividing microdegrees by 1E6 gives decimal degrees, so 42453400 becomes
					// 42.4534.
					_lat = String.valueOf(lastFix.getLatitudeE6() / 1E6);
					_long = String.valueOf(lastFix.getLongitudeE6() / 1E6);

					String address = CommonFunctions
							.getCorrectAddress(_lat, _long,
									getApplicationContext());

					_editlocation.setText(address);

					acquiredCurrentLocation = true;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	MapView mapView;

	/**
	 * Blue pins for nearby personal locations; doDrawNearerPersonalLocation rebuilds them for each
	 * new centre.
	 */
	public LocationMapOverLay personalBluePinHolder;

	public LocationMapOverLay yellowPinHolder;

	MyLocation myLocation;

	public LocationMapOverLay redhotspotOverLay;

	public LocationMapOverLay bigRedPinHolder;

	public LocationMapOverLay bigBluePinHolder;

	/**
	 * Holds the single current-location pin, which manageFirstPosition replaces on each online
	 * fix.
	 */
	public LocationMapOverLay currentLocationHolder;

	/**
	 * Green pin marking the location passed in by the caller, placed by the detail operation's
	 * constructor.
	 */
	public LocationMapOverLay lastSelectLocation;

	private DirectionPathOverlay directionPath;

	public TextView _lblDate;

	private EditText editBox;

	/**
	 * Set once the first fix has been handled. The 11 and 20 second runnables in onCreate check it
	 * before showing their messages.
	 */
	public boolean acquiredCurrentLocation;

	public AsyncTask<String, String, String> locationNameUpdater;

	private DataBaseHelper helper;

	/**
	 * Hotspot loader; while it is non-null, doDrawHotSpot treats the hotspots as already loaded.
	 */
	public HotSpotCSVReader hotSpotReader;

	public List<Overlay> mapOverlays;

	public MapController mapController;

	public ProgressDialog pdSightingLocation;

	/**
	 * Set by doInBackground, by the progress dialog's cancel listener and by dismissing the
	 * timeout alert.
	 */
	public boolean placedHotSpots;

	private TextView lblHeader;

	GeoPoint oldMapCenter;

	startGetSightingLocationDetailOperation operation;

	private Runnable singleTask;

	/**
	 * Runs for each online fix in first-open mode. The current-location pin is replaced and titled
	 * with the rounded coordinates. The first fix also zooms to 15, sets acquiredCurrentLocation
	 * and posts singleTask, which centres on the fix, fades the name box in, loads hotspots around
	 * the last saved fix and starts the detail operation.
	 */
	private void manageFirstPosition() {

		// Setup the MapView and related overlays
		mapView = (MapView) findViewById(R.id.locationmapview);

		mapView.getZoomButtonsController().setVisible(true);

		if (mapView != null) {

			if (mapFirstOpen) {
				mapController = mapView.getController();

				// The title is rounded to four decimal places: 42.453449 times 10000 is 424534.49,
				// which rounds to 424534 and divides back to 42.4534.
				OverlayItem currentPin = new OverlayItem(
						lastFix,
						Math.round((lastFix.getLatitudeE6() / 1E6) * 10000.0) / 10000.0
								+ " x "
								+ Math.round((lastFix.getLongitudeE6() / 1E6) * 10000.0) / 10000.0, "CURRENT");


				// Clearing before adding keeps exactly one current-location pin.
				currentLocationHolder.clearNoPopulate();

				currentLocationHolder.addOverlay(currentPin);

				if (!acquiredCurrentLocation) {

					if (mapView != null) {
						mapController.setZoom(15);

						acquiredCurrentLocation = true;

						singleTask = new Runnable() {

							@Override
							public void run() {

								longFindPressed();

								waitingToast.cancel();

								acquiredCurrentLocation = true;

								_editlocation.setVisibility(View.VISIBLE);

								_editlocation.clearAnimation();

								Animation anim = AnimationUtils
										.loadAnimation(
												getApplicationContext(),
												R.anim.sightlocation_fade);
								_editlocation.setAnimation(anim);

								lastHotSpotPoint = lastFix;

								// gotLocation has already stored this fix in the static last saved
								// coordinates before gotNewLocation runs, so this centre matches
								// lastFix.
								redrawHotSpots(String.valueOf(CommonFunctions.LastSavedLat),
										String.valueOf(CommonFunctions.lastSavedLong));
								personalAndHotSpotStarter();
							}

						};

						Handler hand = new Handler();
						// Posting runs singleTask on a later pass of the main loop instead of
						// inside this call.
						hand.post(singleTask);

					} else {
						acquiredCurrentLocation = true;
					}

				}
			}
		} else {
			if (!acquiredCurrentLocation) {
				acquiredCurrentLocation = true;

				if (Math.abs(CommonFunctions.LastSavedLat) > 0) {
					String address = CommonFunctions
							.getCorrectAddress(
									String.valueOf(CommonFunctions.LastSavedLat),
									String.valueOf(CommonFunctions.lastSavedLong),
									getApplicationContext());

					_editlocation.setText(address);

					_lat = String
							.valueOf(lastFix.getLatitudeE6() / 1E6);
					_long = String
							.valueOf(lastFix.getLongitudeE6() / 1E6);

				}
			}
		}

	}

	/**
	 * Centres the map on lastFix and makes it the chosen location. The box shows "lat x lng"
	 * until, with a non-zero saved latitude, the address from CommonFunctions.getCorrectAddress
	 * replaces it. Callers must make sure lastFix and mapView are set.
	 */
	public void longFindPressed() {
		mapController = mapView.getController();

		mapController.animateTo(lastFix);

		_editlocation.setEnabled(true);
		dataChanged = true;
		_editlocation
				.setText(Math.round((lastFix.getLatitudeE6() / 1E6) * 10000.0) / 10000.0
						+ " x "
						+ Math.round((lastFix.getLongitudeE6() / 1E6) * 10000.0) / 10000.0);

		_lat = String.valueOf(lastFix.getLatitudeE6() / 1E6);
		_long = String.valueOf(lastFix.getLongitudeE6() / 1E6);

		if (Math.abs(CommonFunctions.LastSavedLat) > 0) {
			String address = CommonFunctions.getCorrectAddress(
					_lat, _long, getApplicationContext());

			_editlocation.setText(address);

		}
	}

	/**
	 * This map shows no route, which a MapActivity must report.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Parses "h:mm a" text and writes its hours and minutes into sightingDt itself, because
	 * changedDt is the same object. Returns true only if the result is not later than now; for a
	 * sighting today at "11:30 PM" while it is 3 PM it returns false. A parse failure also returns
	 * false.
	 */
	private boolean IsValidTime(String _time) {
		try {
			Date changedDt = sightingDt;
			SimpleDateFormat curFormater = new SimpleDateFormat("h:mm a");

			Date tmpDt = curFormater.parse(_time);
			changedDt.setHours(tmpDt.getHours());

			changedDt.setMinutes(tmpDt.getMinutes());

			Date _currentDate = new Date(System.currentTimeMillis());

			if (changedDt.before(_currentDate)
					|| changedDt.equals(_currentDate))
				return true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * In first-open mode, back ends the screen with result code 999 and clears
	 * CommonFunctions.forceOffline. Otherwise the normal back behaviour returns RESULT_CANCELED to
	 * the caller.
	 */
	@Override
	public void onBackPressed() {

		try {

			if (mapFirstOpen == false) {
				super.onBackPressed();
			} else
			{
				setResult(999);
				finish();
				CommonFunctions.forceOffline = false;
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}

	@Override
	public void onClick(View v) {

		// Every click clears dataChanged; long_find sets it again through longFindPressed.
		dataChanged = false;

		if (v.getId() == R.id.cancel_sighting) {
			// cancel button click

			setResult(RESULT_CANCELED);
			finish();
		} else if (v.getId() == R.id.save_sightings) {
			// Save and continue share BackButtonClickEvent, whose mapFirstOpen check decides
			// between returning a result and starting the next screen.
			BackButtonClickEvent(v);
		} else if (v.getId() == R.id.long_find) {

			if (lastFix != null && mapController != null)

				longFindPressed();

		}

		else if (v.getId() == R.id.long_continue) {
			BackButtonClickEvent(v);
		}
	}

	private GeoPoint lastHotSpotPoint;

	/**
	 * Registers the exception handler with a reporting URL, opens the database helper used by the
	 * personal-location download, and builds the screen. In first-open mode two timers run. At 11
	 * seconds with no fix, the waiting toast says data is loading and CommonFunctions.goForNetWork
	 * is set. At 20 seconds with no fix, the name box is shown with a failure toast and loading
	 * starts anyway.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			acquiredCurrentLocation = false;

			ExceptionHandler.register(this,
					"http://errors.example/log_error.php");

			helper = new DataBaseHelper(getApplicationContext(), 0);

			afterStart();

			if (mapFirstOpen) {
				_editlocation.setText("Location unavailable");

				waitingToast = Toast.makeText(getApplicationContext(),
						"Searching for  location ....", Toast.LENGTH_LONG);

				waitingToast.setGravity(Gravity.CENTER, 0, 120);

				timeoutHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						try {
							if (!acquiredCurrentLocation) {
								waitingToast
										.setText("Loading Location data....");

								CommonFunctions.goForNetWork = true;
								waitingToast.show();
							}
						} catch (Exception exp) {

						}
					}

				}, 11000);

				// timeout
				timeoutHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						try {
							if (!acquiredCurrentLocation) {

								// The placeholder goes back only when the box has been emptied;
								// any other text is kept.
								if (_editlocation.getText().toString().trim().isEmpty()) {
									_editlocation.setText("Location unavailable");
								}

								_editlocation.setVisibility(View.VISIBLE);

								waitingToast
										.setText("Could not aquire location.");

								waitingToast.show();

								personalAndHotSpotStarter();

							}
						} catch (Exception e) {

						}
					}

				}, 20000);

			}

		} catch (Exception ex) {

			ex.printStackTrace();

			Log.v("console_out", " ERROR : " + ex.getMessage());

			Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();

		}

	}

	Toast waitingToast;

	private Date sightingDt;

	/**
	 * Builds dialog 10 (date) and dialog 11 (time) for showDialog. The Activity keeps each built
	 * dialog and reuses it, so each picker starts from sightingDt as it was when that dialog was
	 * first opened. Date stores a year Y as Y minus 1900, and its months are zero-based like
	 * DatePicker's.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case 10:
			return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					try {

						sightingDt.setYear(year - 1900);
						sightingDt.setMonth(monthOfYear);
						sightingDt.setDate(dayOfMonth);

						SimpleDateFormat curFormater = new SimpleDateFormat(
								"MMM dd, yyyy");

						_lblDate.setText(curFormater.format(sightingDt));
					} catch (Exception e) {

						e.printStackTrace();
						Log.e("error", e.getMessage());
					}
				}
			}, sightingDt.getYear() + 1900, sightingDt.getMonth(), sightingDt
					.getDate());

		case 11:

			// update the time edit view

			return new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {

							// Only hours and minutes change; the date part of sightingDt is kept.
							// The false argument selects the 12-hour picker, matching the "h:mm a"
							// label.
							sightingDt.setHours(hourOfDay);
							sightingDt.setMinutes(minute);

							SimpleDateFormat postFormater = new SimpleDateFormat(
									"h:mm a");

							String _sightingStartTime = postFormater
									.format(sightingDt);

							_startTimeEdit.setText(_sightingStartTime);

						}

					}, sightingDt.getHours(), sightingDt.getMinutes(), false);
		}

		return super.onCreateDialog(id);
	}

	/**
	 * Closes the database, detaches drawables from the view tree, nulls fields, and cancels the
	 * detail operation if it is still running. With _canEditData null, any queued RefreshingMap
	 * finds refreshMapPosition returning at once.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		helper.close();

		unbindDrawables(findViewById(R.id.SightingLocationRootView));

		_canEditData = null;
		_countryCode = null;
		_subNational1 = null;
		_subNational2 = null;
		_lat = null;
		_long = null;
		_defaultEndTime = "";
		hotSpotPin = null;
		_editlocation = null;
		_lblLocationName = null;
		_lblDate = null;
		_locationName = null;
		_startGP = null;
		_startTimeEdit = null;
		_startTimeString = null;
		_endTimeString = null;
		hand = null;
		personalBluePinHolder = null;
		yellowPinHolder = null;
		bigRedPinHolder = null;

		bigBluePinHolder = null;
		currentLocationHolder = null;
		lastSelectLocation = null;

		directionPath = null;
		editBox = null;

		timeoutHandler = null;
		helper = null;

		hotSpotReader = null;

		locationNameUpdater = null;
		mapController = null;
		mapOverlays = null;
		mapView = null;

		myBirdSightingID = 0;

		oldMapCenter = null;

		personalAllParser = null;

		pdSightingLocation = null;

		redhotspotOverLay = null;
		lastFix = null;

		waitingToast = null;

		if (operation != null)
			if (operation.getStatus() == AsyncTask.Status.RUNNING) {
				try {
					operation.cancel(true);
				} catch (Exception e) {

				}
			}

		operation = null;

		System.gc();

	}

	/**
	 * Stops location updates and forgets last_obtained, so the first fix after onResume always
	 * reaches gotNewLocation. The null myLocation also stops gotLocation from requesting another
	 * fix.
	 */
	@Override
	public void onPause() {

		super.onPause();

		if (myLocation != null) {
			try {

				myLocation.stopAll();
				myLocation = null;
				last_obtained = null;
			} catch (Exception e) {
			}
		}
		CommonFunctions.updater = null;

	}

	/**
	 * Clears per-visit state and requests location again. After 300 ms the waiting toast is shown;
	 * it exists only in first-open mode.
	 */
	@Override
	public void onResume() {

		locID = null;

		zoomControlled = false;

		singleTask = null;

		singleTaskCompleted = false;

		super.onResume();

		myLocation = new MyLocation();
		myLocation.getLocation(this.getApplicationContext(), this);

		hand.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (waitingToast != null)
					waitingToast.show();
			}
		}, 300);

	}

	/**
	 * Starts a HotSpotDraw for the settled centre and schedules the next poll, so the loop keeps
	 * running while the background reload works.
	 */
	private void onScrollEnd(GeoPoint currentMapCenter) {

		if (handler != null) {

			HotSpotDraw draw = new HotSpotDraw(currentMapCenter, this);

			draw.execute(this);

			handler.postDelayed(new RefreshingMap(this), ADJUST_TIME);

		}
	}

	/**
	 * Adds the blue, big blue, red and big red overlays after the yellow, current and green ones
	 * from the operation constructor. The map draws overlays in list order, so later ones appear
	 * on top. The big holders are created fresh on each call; postExecuted in onPostExecute limits
	 * this to one call per operation.
	 */
	public void preparePins() {

		if (personalBluePinHolder == null) {
			Drawable bluePin = getApplicationContext().getResources()
					.getDrawable(R.drawable.sightloc_bluepin);

			personalBluePinHolder = new LocationMapOverLay(false, bluePin,
					getApplicationContext(), this);
		}

		mapOverlays.add(personalBluePinHolder);

		Drawable bigPinBlue = getApplicationContext().getResources()
				.getDrawable(R.drawable.sightloc_bluepin_lg);

		bigBluePinHolder = new LocationMapOverLay(false, bigPinBlue,
				getApplicationContext(), this);

		mapOverlays.add(bigBluePinHolder);

		if (redhotspotOverLay == null) {

			Drawable redPin = getApplicationContext().getResources()
					.getDrawable(R.drawable.sightloc_redpin);

			redhotspotOverLay = new LocationMapOverLay(true, redPin,
					getApplicationContext(), this);

		}
		mapOverlays.add(redhotspotOverLay);

		Drawable bigPinRed = getApplicationContext().getResources()
				.getDrawable(R.drawable.sightloc_redpin_lg);

		bigRedPinHolder = new LocationMapOverLay(false, bigPinRed,
				getApplicationContext(), this);

		mapOverlays.add(bigRedPinHolder);

	}

	/**
	 * Replaces the red hotspot pins with those around the given centre. It is called from
	 * HotSpotDraw's background thread and from singleTask on the main thread. The toast and the
	 * overlay filling go through runOnUiThread, while the load itself runs on the calling thread.
	 * A new reader is built every time, so no cached hotspots are reused.
	 */
	public void redrawHotSpots(String latitude, String longitude) {

		if (redhotspotOverLay != null) {
			redhotspotOverLay.clearNoPopulate();

			if (bigBluePinHolder != null)
				bigBluePinHolder.clearOverlays();

			if (bigRedPinHolder != null)
				bigRedPinHolder.clearOverlays();

		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "Getting hotspots....",
						Toast.LENGTH_SHORT).show();

			}
		});

		hotSpotReader = null;

		if (hotSpotReader == null) {
			hotSpotReader = new HotSpotCSVReader();

			gotHotSpot = hotSpotReader.getHotSpot(latitude, longitude);
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {

					if (gotHotSpot) {

						Drawable redPin = getApplicationContext()
								.getResources().getDrawable(
										R.drawable.sightloc_redpin);

						if (redhotspotOverLay == null) {
							redhotspotOverLay = new LocationMapOverLay(true,
									redPin, getApplicationContext(),
									BirdLogSightingLocation.this);

							// A red overlay created here must be added to the map's overlay list
							// here, or its pins would not be drawn.
							mapOverlays.add(redhotspotOverLay);

						}

						HotSpotData datum = hotSpotReader.getHotSpotData();
						for (int i = 0; i < datum.get_id().size(); i++) {

							lng = Double.parseDouble(datum.get_lng().get(i));

							lat = Double.parseDouble(datum.get_lat().get(i));

							String subNationalCode1 = datum.get_sub1().get(i);


							String loc = datum.get_loc().get(i);

							String country = datum.get_country().get(i);

							GeoPoint point = new GeoPoint((int) (lat * 1E6),
									(int) (lng * 1E6));


							OverLayItemWithId overlayItem;

							if (loc != null) {

								overlayItem = new OverLayItemWithId(point, loc,
										"Red");

							} else if (subNationalCode1 != null) {
								// loads subnational code
								overlayItem = new OverLayItemWithId(point,
										subNationalCode1, "Red");

							} else {

								overlayItem = new OverLayItemWithId(point,
										country, "Red");

							}

							if (overlayItem != null) {
								overlayItem.setLocID(datum.get_id().get(i));

								redhotspotOverLay
										.addOverlayNoPopulate(overlayItem);

								Log.v("PIN", "PLACED RED PIN");
							}

						}

						redhotspotOverLay.doPopulate();

						// Invalidating redraws the map so the new pins appear without waiting for
						// a gesture.
						mapView.invalidate();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	Location last_obtained = null;

	/**
	 * Makes one poll of the map centre and reschedules the next through RefreshingMap, in edit
	 * mode only. When the map is dragged from A to B, poll 1 sees B differ from A and sets
	 * scrollEndCall. Poll 2 sees B again and measures, say, 30 to lastHotSpotPoint, so it calls
	 * onScrollEnd and makes B the new reference. Nearer centres just reschedule.
	 */
	private void refreshMapPosition() {

		if (_canEditData == null)
			return;

		if (!_canEditData.equalsIgnoreCase("yes"))
			return;

		try {
			if (handler != null) {
				mapView.invalidate();

				GeoPoint currentMapCenter = mapView.getMapCenter();

				if (oldMapCenter != null && oldMapCenter.equals(currentMapCenter)) {

					if (scrollEndCall) {

						double miles = 0;

						if (lastHotSpotPoint != null) {
							miles = CommonFunctions
									.distance(
											currentMapCenter.getLatitudeE6() / 1E6,
											currentMapCenter.getLongitudeE6() / 1E6,
											lastHotSpotPoint.getLatitudeE6() / 1E6,
											lastHotSpotPoint.getLongitudeE6() / 1E6,
											'N');

							Log.v("DIFF_MILES", "the difference is " + miles);

						} else {

							// With no reference yet, the centre becomes the reference and hotspots
							// load at once; miles stays 0, so the else below also schedules a
							// poll.
							lastHotSpotPoint = currentMapCenter;

							onScrollEnd(currentMapCenter);

						}

						if (miles > 25) {

							onScrollEnd(currentMapCenter);

							lastHotSpotPoint = currentMapCenter;

						} else {

							handler.postDelayed(new RefreshingMap(this),
									ADJUST_TIME);

						}

						scrollEndCall = false;

					} else
						handler.postDelayed(new RefreshingMap(this),
								ADJUST_TIME);

				} else {

					// The very first sample only records the centre; a change counts only against
					// an earlier sample.
					if (oldMapCenter != null)
						scrollEndCall = true;

					oldMapCenter = currentMapCenter;

					handler.postDelayed(new RefreshingMap(this), ADJUST_TIME);

				}
			}
		} catch (Exception ex) {
			// Any exception, such as a null mapView after onDestroy, ends the loop because no
			// further poll gets scheduled.
			Log.v("currentMapCenter",
					String.valueOf(ex.getMessage()));

		}

	}

	/**
	 * Drops both caches so the next doDrawHotSpot and doDrawPersonalAllLocation download again.
	 */
	public void reset() {
		hotSpotReader = null;

		gotHotSpot = false;
		personalAllParser = null;

		gotPersonalAll = false;

	}

	/**
	 * Reloads hotspots and redraws nearby personal pins for one map centre off the main thread.
	 * The activity's running flag blocks overlapping runs. A refused run returns "ERR" and leaves
	 * the flag to the task that holds it.
	 */
	static class HotSpotDraw extends AsyncTask<BirdLogSightingLocation, String, String> {

		BirdLogSightingLocation loc;

		GeoPoint currentMapCenter;

		public HotSpotDraw(GeoPoint curr, BirdLogSightingLocation loc) {

			this.currentMapCenter = curr;

			this.loc = loc;

		}

		@Override
		protected String doInBackground(BirdLogSightingLocation... params) {

			String result;

			if (!loc.running) {
				loc.running = true;

				loc.reset();

				// Microdegrees become decimal strings for the reader, so 42453400 becomes
				// "42.4534".
				final String centerLat = String
						.valueOf(currentMapCenter.getLatitudeE6() / 1E6);

				final String centerLng = String
						.valueOf(currentMapCenter.getLongitudeE6() / 1E6);

				loc.redrawHotSpots(centerLat, centerLng);

				// Personal pins change on the main thread and use the cached personalLocations, so
				// no download happens here.
				loc.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loc.doDrawNearerPersonalLocation(
								Double.parseDouble(centerLat),
								Double.parseDouble(centerLng));
					}
				});

				result = "done";
			} else {
				result = "ERR";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result == "done")
				loc.running = false;

			// Dropping the reference lets the activity be collected even while the finished task
			// object is still referenced.
			loc = null;
		}

	}

	/**
	 * Static, so a queued poll holds only the explicit loc reference. Any exception from
	 * refreshMapPosition is swallowed, which ends the loop.
	 */
	private static class RefreshingMap implements Runnable {
		BirdLogSightingLocation loc;

		public RefreshingMap(BirdLogSightingLocation loc) {
			this.loc = loc;
		}

		@Override
		public void run() {

			try {

				loc.refreshMapPosition();

			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Loads the map data for the screen once. The constructor, run on the main thread from
	 * afterStart, adds the yellow, current and green overlays and centres the map. doInBackground
	 * loads hotspots and personal locations; onPostExecute attaches the remaining pins and
	 * dismisses the progress dialog.
	 */
	private static class startGetSightingLocationDetailOperation extends
			AsyncTask<Void, String, String> {

		private BirdLogSightingLocation loc;

		private boolean postExecuted = false;

		startGetSightingLocationDetailOperation(BirdLogSightingLocation loc) {
			this.loc = loc;

			this.loc.mapView = (MapView) this.loc.findViewById(R.id.locationmapview);
			this.loc.mapOverlays = this.loc.mapView.getOverlays();

			Drawable yellowPin = this.loc.getApplicationContext().getResources()
					.getDrawable(R.drawable.sightloc_yellowpin);
			this.loc.yellowPinHolder = new LocationMapOverLay(true, yellowPin,
					this.loc.getApplicationContext(), this.loc);

			// currentLocation

			Drawable currentPin = this.loc.getApplicationContext().getResources()
					.getDrawable(R.drawable.sightloc_currentloc);
			this.loc.currentLocationHolder = new LocationMapOverLay(true,
					currentPin, this.loc.getApplicationContext(), this.loc, false);

			// lastSelect

			Drawable selected = this.loc.getApplicationContext().getResources()
					.getDrawable(R.drawable.sightloc_greenpin);

			this.loc.lastSelectLocation = new LocationMapOverLay(false, selected,
					this.loc.getApplicationContext(), this.loc);

			this.loc.mapOverlays = this.loc.mapView.getOverlays();

			this.loc.mapOverlays.add(this.loc.yellowPinHolder);
			this.loc.mapOverlays.add(this.loc.currentLocationHolder);


			this.loc.mapOverlays.add(this.loc.lastSelectLocation);

			// _lat and _long must parse here. A null or non-numeric value throws out of the
			// constructor, and afterStart's catch then skips its remaining map setup.
			this.loc._startGP = new GeoPoint((int) (Double
					.parseDouble(this.loc._lat) * 1E6), (int) (Double
					.parseDouble(this.loc._long) * 1E6));

			OverlayItem lastPin = new OverlayItem(
					this.loc._startGP,
					Math.round((this.loc._startGP.getLatitudeE6() / 1E6) * 10000.0) / 10000.0
							+ " x "
							+ Math.round((this.loc._startGP.getLongitudeE6() / 1E6) * 10000.0) / 10000.0, "Yellow");

			GeoPoint lastSavedPoint = new GeoPoint(
					(int) (CommonFunctions.LastSavedLat * 1E6), (int) (CommonFunctions.lastSavedLong * 1E6));

			if (!this.loc.mapFirstOpen)
			{
				// A latitude of exactly 0 counts as no saved location, so no green pin is placed
				// and the map is not moved.
				if (Math.abs(Double.parseDouble(this.loc._lat)) > 0) {

					this.loc.lastSelectLocation.addOverlay(lastPin);

					this.loc.lastHotSpotPoint = this.loc._startGP;

					if (this.loc.mapView == null)

						this.loc.mapView = (MapView) this.loc.mapView.findViewById(R.id.locationmapview);

					this.loc.mapView.getController().animateTo(this.loc._startGP);

				}
			} else if (CommonFunctions.LastSavedLat != 0) {

				// In first-open mode with a saved fix, the name box shows that fix's address and
				// the map centres on it.
				String address = CommonFunctions
						.getCorrectAddress(
								String.valueOf(CommonFunctions.LastSavedLat),
								String.valueOf(CommonFunctions.lastSavedLong),
								this.loc.getApplicationContext());

				this.loc._editlocation.setText(address);

				this.loc.mapView.getController().animateTo(lastSavedPoint);

				this.loc.lastHotSpotPoint = lastSavedPoint;

			}

			this.loc.yellowPinHolder.processEvent = true;

		}

		/**
		 * Works only in edit mode. Outside first-open mode the hotspots around _lat/_long are
		 * drawn. The personal list is then downloaded if not cached, placedHotSpots is set, and
		 * blue pins within 25 of _lat/_long are drawn. Progress messages are published only when
		 * the matching cache is empty. Errors are printed and the task still returns null
		 * normally.
		 */
		@Override
		protected String doInBackground(Void... params) {

			try {
				try {

					if (this.loc._canEditData.equalsIgnoreCase("Yes")) {
						if (!loc.mapFirstOpen) {

							if (this.loc.hotSpotReader == null) {
								publishProgress("GETTING HOTSPOT LOCATIONS");
							}

							this.loc.doDrawHotSpot();

						}

						if (this.loc.personalAllParser == null) {
							publishProgress("GETTING PERSONAL LOCATIONS");
						}

						this.loc.doDrawPersonalAllLocation();

						this.loc.placedHotSpots = true;

						if (!loc.mapFirstOpen) {
							this.loc.doDrawNearerPersonalLocation(
									Double.parseDouble(this.loc._lat),
									Double.parseDouble(this.loc._long));
						} else {
							this.loc.doDrawNearerPersonalLocation(
									Double.parseDouble(this.loc._lat),
									Double.parseDouble(this.loc._long));

						}

					}

				} catch (Exception ex) {

					ex.printStackTrace();

				}
			} catch (Exception ex) {
				ex.printStackTrace();

				publishProgress("TIMEOUT");
			}
			return null;
		}

		/**
		 * Public so that the cancel listener and the 30 second watchdog can call it; postExecuted
		 * lets only the first call act, whoever makes it. Zoom 8 is kept in first-open mode
		 * without a saved fix, and zoom 15 is used otherwise. A location text of "unknown" leaves
		 * the zoom as it is.
		 */
		@Override
		public void onPostExecute(String result) {

			if (!postExecuted) {
				postExecuted = true;

				try {

					// zoom in on default position

					loc.preparePins();

					if (this.loc._editlocation.getText() != null) {

						Log.v("console_out", " " + this.loc._editlocation.getText());

						if (!this.loc._editlocation.getText().toString()
								.equalsIgnoreCase("unknown"))
							if (CommonFunctions.LastSavedLat == 0
									&& this.loc.mapFirstOpen)
								this.loc.mapController.setZoom(8);
							else {
								this.loc.mapController.setZoom(15);
								CommonFunctions.getCorrectAddress(this.loc._lat,
										this.loc._long,
										this.loc.getApplicationContext());
							}

					}

					loc.mapView.invalidate();

					if (this.loc.pdSightingLocation != null) {
						this.loc.pdSightingLocation.dismiss();
					}

				} catch (Exception ex) {
				}

			}

		}

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Turns published keys into progress dialog messages on the main thread; a null dialog
		 * throws, and the exception is printed.
		 */
		@Override
		protected void onProgressUpdate(String... values) {
			try {
				if (values[0].equalsIgnoreCase("TIMEOUT")) {
					Toast.makeText(this.loc.getApplicationContext(),
							"Timeout in connecting to the server", Toast.LENGTH_LONG)
							.show();

				} else if (values[0]
						.equalsIgnoreCase("GETTING PERSONAL LOCATIONS")) {
					this.loc.pdSightingLocation.setMessage("BirdLog is getting personal locations");
				} else if (values[0]
						.equalsIgnoreCase("GETTING HOTSPOT LOCATIONS")) {
					this.loc.pdSightingLocation.setMessage("BirdLog is getting hotspot locations");
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Receives fixes from MyLocation and stores them at once in the static last saved coordinates.
	 * While myLocation is set, the main thread passes a fix to gotNewLocation only when it is the
	 * first one or its coordinates differ from last_obtained. It then requests another fix with a
	 * new MyLocation, so updates repeat until onPause.
	 */
	@Override
	public void gotLocation(final Location location) {

		if (location != null) {
			CommonFunctions.LastSavedLat = location.getLatitude();

			CommonFunctions.lastSavedLong = location.getLongitude();

		}

		if (myLocation != null) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (location != null) {
						if (last_obtained == null) {
							gotNewLocation(location.getLatitude(),
									location.getLongitude());
							last_obtained = location;
						} else {
							if (last_obtained.getLatitude() != location
									.getLatitude()
									|| last_obtained.getLongitude() != location
											.getLongitude()) {
								gotNewLocation(location.getLatitude(),
										location.getLongitude());
								last_obtained = location;
							}

						}

					}

					if (myLocation != null) {
						Handler hand = new Handler();
						hand.post(new Runnable() {

							@Override
							public void run() {

								// This check skips the new request when onPause has run since this
								// runnable was posted.
								if (myLocation != null) {
									myLocation = new MyLocation();
									myLocation.getLocation(
											getApplicationContext(),
											BirdLogSightingLocation.this);

								}

							}
						});
					}

				}
			});
		}

	}

	/**
	 * Shows the built-in zoom buttons permanently. The controller's container is pinned to the top
	 * of its window, and the first ZoomControls child found is placed at the bottom right.
	 */
	public void manageZoomControl() {
		zoomControlled = true;
		mapView = (MapView) findViewById(R.id.locationmapview);

		mapView.setBuiltInZoomControls(true);
		mapView.setSatellite(true);

		mapView.getZoomButtonsController().setAutoDismissed(false);

		ZoomButtonsController zbc = mapView.getZoomButtonsController();

		zbc.setVisible(true);

		// get the parent of the zoom buttons and pin it to the top
		ViewGroup container = zbc.getContainer();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) container
				.getLayoutParams();
		lp.gravity = Gravity.TOP;

		// now get the zoom controls, and move them to the bottom right
		ZoomControls zoomControls = null;
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if ((child != null) && (child instanceof ZoomControls)) {
				zoomControls = (ZoomControls) child;
				break;
			}
		}
		if (zoomControls != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zoomControls
					.getLayoutParams();
			layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

			zoomControls.requestLayout();
		}
		mapView.invalidate();

	}

	/**
	 * Walks the view tree depth first, clearing each background's callback and then removing each
	 * group's children. removeAllViews has its own catch because some ViewGroups, such as
	 * AdapterView, throw on it.
	 */
	private void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				try {
					((ViewGroup) view).removeAllViews();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
