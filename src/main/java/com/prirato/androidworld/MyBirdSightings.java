/*
 * Shows the user's saved bird sighting checklists in a searchable, sortable list, loaded from the
 * local database by a background task and carried across configuration changes. The task fills
 * _myList, then SetupBirdListUI turns it into MyBirdListData rows in _birddata, sorted by
 * descending ID, and binds them through CustomBirdListAdapter, which picks an icon and a text
 * color for each row's status. Typing in the search box rebuilds _birddata from _myList by date or
 * location, and header clicks map the visible rows back to _myList entries, sort them and rebind.
 * Tapping a row opens it on a worker thread, a long press deletes it after confirmation, and
 * refresh works by relaunching the activity.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * _myList holds the records read from the database, while _birddata holds only the rows currently
 * shown; list positions in the click listeners index into _birddata, so both must be rebuilt
 * together with the adapter.
 */
public class MyBirdSightings extends Activity {
	/**
	 * Shared progress dialog: shown in onCreate, replaced on a row tap, and dismissed by the load
	 * task, by the retained-list path or by OpenSighting's handler.
	 */
	ProgressDialog pdMyBirdSighting;

	private TextView lblHeader;
	private ListView lstMyBirdSightings;
	private ArrayList<ObjCheckList> _checkList = null;
	private LayoutInflater mInflater;
	public Vector<MyBirdListData> _birddata;
	/**
	 * Scratch holder for the row being built in the fill loops; it is reassigned on every pass.
	 */
	MyBirdListData _bd;
	EditText _txtSearch;
	DataBaseHelper dbHelper;

	/**
	 * Status groups read by the IsStatus checks, which choose each row's icon and text color.
	 */
	String[] _errorStatus = { "waiting", "error" };
	String[] _inProcessStatus = { "inprocess" };
	String[] _uploadingStatus = { "queued", "continue" };
	String[] _completeStatus = { "complete" };

	ArrayList<MyBirdSightingList> _myList = new ArrayList<MyBirdSightingList>();
	/**
	 * True from onPreExecute until onPostExecute of the load task;
	 * onRetainNonConfigurationInstance reads it to decide whether _myList is complete enough to
	 * keep.
	 */
	private boolean _isGettingListInProcess = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new DataBaseHelper(getApplicationContext(), 0);
		setContentView(R.layout.mybirdsightings);		
		
		// Indeterminate and cancelable; it must exist before GetMyBirdSightingList runs, because
		// both of that method's paths dismiss it.
		pdMyBirdSighting = ProgressDialog.show(MyBirdSightings.this, "",
				" Loading. Please wait ...", true, true);
		lblHeader = (TextView) findViewById(R.id.lblScreenHeader);
		lblHeader.setText(R.string.mybirdsightings_screen_header);
		View _btnRefresh = findViewById(R.id.btnRefresh);
		_btnRefresh.setVisibility(View.VISIBLE);
		lstMyBirdSightings = (ListView) findViewById(R.id.lstMyBirdSightings);

		lstMyBirdSightings.setLongClickable(true);

		lstMyBirdSightings
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int position, long arg3) {
						if (position >= 0) {
							// Only rows with a positive listing ID can be deleted; other long
							// presses are consumed without effect because the listener returns
							// true.
							if (_birddata.get(position).mMyBirdListingID > 0) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MyBirdSightings.this);
								builder.setMessage(
										"Do you want to delete this checklist? ")
										.setCancelable(false)
										.setPositiveButton(
												"Yes",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
														// Not cancelable, so the user cannot leave the
														// screen while DeleteCheckList, which receives this
														// dialog, runs.
														ProgressDialog pd = ProgressDialog.show(MyBirdSightings.this, "Deleting", "deleteing selected checklist", true, false);
														DeleteCheckList d = new DeleteCheckList(MyBirdSightings.this, _birddata.get(position).mMyBirdListingID,pd);
														d.execute("");
														
													}
												})
										.setNegativeButton(
												"No",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
													}
												});
								AlertDialog askAlert = builder.create();
								askAlert.show();
							}
						}
						return true;
					}

					
				});

		lstMyBirdSightings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				if (position >= 0) {
					if (_birddata.get(position).mMyBirdListingID > 0) {
						Thread tx;

						// Cancel the software keyboard for search
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								_txtSearch.getWindowToken(),
								InputMethodManager.HIDE_IMPLICIT_ONLY);
						// Also sets the window's soft input state to always hidden, so the
						// keyboard stays closed while the next screen opens.
						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						// This replaces the cancelable dialog from onCreate with one the user
						// cannot dismiss; OpenSighting's handler dismisses it.
						pdMyBirdSighting = ProgressDialog.show(
								MyBirdSightings.this, "",
								" Loading. Please wait ...", true, false);
						// The thread is constructed here on the UI thread, so the Handler in its
						// field initializer binds to the main looper and its dismiss and finish
						// run there.
						tx = new OpenSighting(MyBirdSightings.this, position);
						tx.start();

					} else {
						// Rows with an ID of zero or less cannot be opened; only a toast is shown.
						Toast.makeText(
								getApplicationContext(),
								"Functionality in process (API). Select My Bird Sighting which are stored in Local Database",
								Toast.LENGTH_LONG).show();
					}

				}
			}
		});

		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_txtSearch = (EditText) findViewById(R.id.txtSearch);
		_txtSearch.addTextChangedListener(filterTextWatcher);
		GetMyBirdSightingList();
	}

	/**
	 * Get MyBirdSightingList Detail from Local Database
	 */
	private void GetMyBirdSightingList() {
		try {
			Object temp = getLastNonConfigurationInstance();
			// A null value means no list was retained from a previous instance, so the database
			// must be queried again.
			if (temp == null) {
				new startGetMyBirdSightingListOperation(this).execute();
			} else {
				// The retained list skips the database load; the rows are rebuilt and the dialog
				// from onCreate is dismissed here, since no task will do it.
				_myList = (ArrayList<MyBirdSightingList>) temp;
				SetupBirdListUI(_myList);
				pdMyBirdSighting.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Worker thread that opens the tapped sighting by its listing ID, then closes this screen
	 * through a handler once the launch is requested.
	 */
	static class OpenSighting extends Thread {
		int position;

		public OpenSighting(MyBirdSightings screen, int pos) {
			mainScreen = screen;
			position = pos;
		}

		public MyBirdSightings mainScreen;
		private Handler handlerEnterBirdSightings = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mainScreen.pdMyBirdSighting.dismiss();
				mainScreen.finish();
			}
		};

		@Override
		public void run() {
			// The listing ID is passed as a string extra together with ISERROR set to true;
			// position must still be valid in _birddata when this runs.
			Intent inte = new Intent(mainScreen.getApplicationContext(),
					EnterBirdSightingsList.class);
			inte.putExtra("MyBirdSightingID",
					Integer.toString(mainScreen._birddata.get(position).mMyBirdListingID));
			inte.putExtra("ISERROR", true);
			mainScreen.startActivity(inte);
			// The message is sent after startActivity, so the dialog is dismissed and this screen
			// finished only once the new screen has been requested.
			handlerEnterBirdSightings.sendEmptyMessage(0);

		}

	}

	/**
	 * Worker thread that starts a new sighting in SightingLocationV2 with an ID of 0 and the
	 * current time, then dismisses the dialog and finishes this screen through its handler.
	 */
	static class ProgressThreadEnterBirdSightings extends Thread {
		public MyBirdSightings mainScreen;
		private Handler handlerEnterBirdSightings = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mainScreen.pdMyBirdSighting.dismiss();
				mainScreen.finish();
			}
		};

		public ProgressThreadEnterBirdSightings(MyBirdSightings screen) {
			mainScreen = screen;
		}

		@Override
		public void run() {
			Intent inte = new Intent(mainScreen.getApplicationContext(),
					SightingLocationV2.class);
			Bundle ib = new Bundle();
			ib.putInt("myBirdSightingID", 0);
			
			// The start time is formatted to the minute as year-month-day hour:minute.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			String _myBirdSightingStartDateTime = sdf.format(new Date());
			ib.putString("SightingDate", _myBirdSightingStartDateTime);
			
			ib.putString("lat", "0");
			ib.putString("lng", "0");
			ib.putString("CurrentLocation", "");
			ib.putBoolean("mapFirstOpen", true);
			// The shared last saved coordinates are reset to 0.0, matching the "0" latitude and
			// longitude passed in the bundle.
			CommonFunctions.LastSavedLat = 0.0;
			CommonFunctions.lastSavedLong = 0.0;
			// Replaces the empty CurrentLocation set above, since a Bundle keeps only the last
			// value put under a key.
			ib.putString("CurrentLocation", "Unknown");
			ib.putString("endtime", "");
			ib.putString("caneditdata", "Yes");
			inte.putExtra("ib", ib);
			mainScreen.startActivity(inte);
			handlerEnterBirdSightings.sendEmptyMessage(0);

		}

	}

	/********************************************************************************************
	 * Loads my bird sightings from the local database
	 *******************************************************************************************/
	private static class startGetMyBirdSightingListOperation extends
			AsyncTask<Void, String, String> {

		/**
		 * Stays INPROCESS unless the database query finishes without an exception, and
		 * onPostExecute only shows rows when it reads SUCCESS.
		 */
		String _result = "INPROCESS";
		private MyBirdSightings sightings;

		public startGetMyBirdSightingListOperation(MyBirdSightings s) {
			sightings = s;

		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				publishProgress("GETTING CHECKLIST");
				try {
					DatabaseHandler _dbHandler = new DatabaseHandler(
							sightings.getApplicationContext(),
							sightings.dbHelper);
					// Assigned on the background thread; onPostExecute reads it afterwards on the
					// UI thread.
					sightings._myList = _dbHandler
							.GetMyBirdSightingList(sightings);
					_result = "SUCCESS";
				} catch (Exception e) {

					e.printStackTrace();
				}

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {

					e1.printStackTrace();

					publishProgress("TIMEOUT");

				}
			}

			return _result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equalsIgnoreCase("SUCCESS")) {
				View _rl = sightings
						.findViewById(R.id.no_mybirdsighting);
				// A null list leaves both the rows and the empty-state view untouched; an empty
				// list shows the no_mybirdsighting view instead.
				if (sightings._myList != null) {
					if (sightings._myList.size() > 0) {
						if (_rl != null)
							_rl.setVisibility(View.GONE);
						sightings.SetupBirdListUI(sightings._myList);

					} else {
						if (_rl != null)
							_rl.setVisibility(View.VISIBLE);
					}
				}
			}
			// Runs for every result, so the loading dialog always closes and the retained-instance
			// flag is cleared.
			sightings.pdMyBirdSighting.dismiss();
			sightings._isGettingListInProcess = false;
		}

		@Override
		protected void onPreExecute() {
			sightings._isGettingListInProcess = true;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			try {

				// Maps each published keyword to a dialog message; the two error keywords also set
				// _result to ERROR.
				if (values[0].equalsIgnoreCase("TIMEOUT")) {
					sightings.pdMyBirdSighting
							.setMessage("Timeout in connecting to the server");
					_result = "ERROR";
				} else if (values[0].equalsIgnoreCase("GETTING CHECKLIST")) {
					sightings.pdMyBirdSighting
							.setMessage("Looking up your bird sightings.");
				} else if (values[0]
						.equalsIgnoreCase("ERROR IN GETTING CHECKLIST")) {
					sightings.pdMyBirdSighting
							.setMessage("Error while preparing your checklist");
					_result = "ERROR";
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Filters the list as the search text changes
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Each keystroke re-filters the full _myList, so deleting characters widens the results
		// again.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			FilterMyBirdList(s);
		}

	};

	/**
	 * Request garbage collection when the screen is no longer visible
	 */
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();		
	}

	/**
	 * When Back button is pressed, close the current screen
	 */
	@Override
	public void onBackPressed() {
		// The screen finishes before MainScreen is started, with fromAPP set to yes.
		this.finish();
		Intent i = new Intent(getApplicationContext(), MainScreen.class);	
		i.putExtra("fromAPP", "yes");
		startActivity(i);	
	}

	/**
	 * Set the Menu ;
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(getApplicationContext());
		inflater.inflate(R.menu.mybirdrefresh, menu);
		return true;
	}
	/**
	 * Action to make when clicking on menu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh starts a fresh instance of this screen and finishes the current one, so the list
		// reloads from the database in onCreate; every item returns true.
		switch (item.getItemId()) {
		case R.id.refreshItem:
			try {
				Intent refresh = new Intent(MyBirdSightings.this,MyBirdSightings.class);
				startActivity(refresh);
				finish();
			} catch (Exception ex) {

				Log.v("console_out", " Home Menu ERROR : "
						+ ex.getMessage());
			}
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// The database helper opened in onCreate is closed here, then listeners and view drawables
		// are released.
		dbHelper.close();
		super.onDestroy();
		_txtSearch.removeTextChangedListener(filterTextWatcher);
		lstMyBirdSightings.setOnItemClickListener(null);
		unbindDrawables(findViewById(R.id.MyBirdSightingsRootView));
		System.gc();
	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback before
	 * removing a group's children.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// AdapterView subclasses such as ListView throw UnsupportedOperationException from
			// removeAllViews, so the exception is swallowed and the walk continues.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Request garbage collection when the screen goes out of focus
	 */
	public void onPause() {
		super.onPause();

		System.gc();
	}

	/**
	 * This function is called when searching is done on listcontrol
	 */
	private void FilterMyBirdList(CharSequence s) {
		try {

			// A new vector is built on every call and bound through a new adapter below; the
			// previous adapter keeps its own vector.
			_birddata = new Vector<MyBirdListData>();

			// With no loaded list or no search box the result is empty, and an empty list is
			// bound.
			if (_myList != null && _myList.size() > 0 && _txtSearch != null) {
				String _searchText = s.toString().trim();
				for (int i = 0; i < _myList.size(); i++) {

					try {

						// Case-insensitive substring match on date or location after trimming, so
						// "lake" matches "Lake Park"; an empty search keeps every row.
						if ((_myList.get(i).getObservationDate().toLowerCase()
								.contains(_searchText.toLowerCase()))
								|| (_myList.get(i).getLocationName()
										.toLowerCase()
										.contains(_searchText.toLowerCase()))
								|| (_searchText.equals(""))) {
							_bd = new MyBirdListData(_myList.get(i).getStatus(),
									_myList.get(i).getObservationDate(),
									_myList.get(i).getLocationName(),
									_myList.get(i).getMyBirdSightingID());
							_birddata.add(_bd);
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			// The filtered rows follow _myList's order rather than a column sort, so the sort
			// images are cleared; of the three calls, only the Date header's background changes.
			SetSortingImage("Status", "");
			SetSortingImage("Date", "");
			SetSortingImage("Location", "");
			CustomBirdListAdapter _adapter = new CustomBirdListAdapter(
					getApplicationContext(), R.layout.mylist_item,
					R.id.cell_location, _birddata, this);
			lstMyBirdSightings.setAdapter(_adapter);

			// Setup the new filter
			lstMyBirdSightings.setTextFilterEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds MyBirdListData rows to mylist_item views, reading status helpers, the inflater and
	 * resources from the activity it holds.
	 */
	private static class CustomBirdListAdapter extends ArrayAdapter<MyBirdListData> {
		 MyBirdSightings s;
		public CustomBirdListAdapter(Context context, int resource,
				int textViewResourceId, List<MyBirdListData> objects, 
				MyBirdSightings s) {
			super(context, resource, textViewResourceId, objects);
			this.s = s;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			MyBirdListData _birdData = getItem(position);

			// A new row is inflated only when there is no recycled view; its ViewHolder is stored
			// as the view's tag for reuse.
			if (convertView == null) {
				// inflate the layout
				
				convertView =  s.mInflater.inflate(R.layout.mylist_item, null);

				final ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			TextView _sts = holder.getStatus();
			TextView _dt = holder.getDate();
			TextView _loc = holder.getLocation();
			Typeface typeface = Typeface.DEFAULT;
			int _textColor = Color.BLACK;
			// The checks run in the order uploading, error, complete, in process, and the first
			// match sets the icon; unmatched statuses clear the icon and keep black text.
			if (s.IsStatusUploading(_birdData.mStatus) == true) {
				typeface = Typeface.DEFAULT;
				Drawable img = s.getResources().getDrawable(
						R.drawable.hourglass_icon);
				_sts.setCompoundDrawablesWithIntrinsicBounds(img, null, null,
						null);
			} else if (s.IsStatusError(_birdData.mStatus) == true) {
				typeface = Typeface.DEFAULT;
				Drawable img = s.getResources().getDrawable(
						R.drawable.error_icon);
				_sts.setCompoundDrawablesWithIntrinsicBounds(img, null, null,
						null);
				_textColor = Color.RED;
			} else if (s.IsStatusComplete(_birdData.mStatus) == true) {
				typeface = Typeface.DEFAULT;
				Drawable img = s.getResources().getDrawable(
						R.drawable.success_icon);
				_sts.setCompoundDrawablesWithIntrinsicBounds(img, null, null,
						null);
				// Complete rows use dark green text, error rows red, and every other row black.
				_textColor = Color.parseColor("#336633");
			} else if (s.IsStatusInProcess(_birdData.mStatus) == true) {
				typeface = Typeface.DEFAULT_BOLD;

				Drawable img = s.getResources().getDrawable(
						R.drawable.inprogress_icon);
				_sts.setCompoundDrawablesWithIntrinsicBounds(img, null, null,
						null);
			} else {
				typeface = Typeface.DEFAULT;
				_sts.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
			}

			_dt.setText(_birdData.mDate);
			_dt.setTextColor(_textColor);
			// An empty location shows as "Unknown Location".
			_loc.setText(_birdData.mLocation.equals("") ? "Unknown Location"
					: _birdData.mLocation);
			_loc.setTextColor(_textColor);
			return convertView;
		}

		/**
		 * View holder pattern to improve the performance of the ListView
		 */

		private static class ViewHolder {

			/**
			 * Each cell is looked up once per row view on first use and cached, so recycled rows
			 * skip findViewById.
			 */
			private TextView status = null;
			private TextView obDate = null;
			private TextView location = null;
			private View mRow;

			public ViewHolder(View row) {
				mRow = row;
			}

			public TextView getStatus() {
				if (status == null) {
					status = (TextView) mRow.findViewById(R.id.cell_status);
				}
				return status;
			}

			public TextView getDate() {
				if (obDate == null) {
					obDate = (TextView) mRow.findViewById(R.id.cell_date);
				}
				return obDate;
			}

			public TextView getLocation() {
				if (location == null) {
					location = (TextView) mRow.findViewById(R.id.cell_location);
				}
				return location;
			}
		}
	}

	public void LongProcess() {

	}

	/**
	 * Get check list records through the checklist index parser
	 * 
	 * @param uploadStatusXmlHandler
	 * @param myDbHelper
	 */
	private void GetMyBirdList(String fmt, String locale, String rtype,
			String rcode, UploadStatusXmlHandler uploadStatusXmlHandler,
			DataBaseHelper myDbHelper) {
		// Parses the checklist index through CheckListIndexXmlParser; on success, rows are built
		// from the static CheckListIndexXmlHandler.checklistindex, otherwise the empty-state view
		// is shown.
		try {
			CheckListIndexXmlParser _xmlParserCheckListIndex = new CheckListIndexXmlParser(
					fmt, locale, getApplicationContext(), this);
			if (_xmlParserCheckListIndex.GetCheckListIndexDetail(
					uploadStatusXmlHandler, myDbHelper)) {
				if (CheckListIndexXmlHandler.checklistindex != null
						&& CheckListIndexXmlHandler.checklistindex
								.getCli_check_list() != null
						&& CheckListIndexXmlHandler.checklistindex
								.getCli_check_list().size() > 0) {
					SetupBirdListUI();
				} else {
					View _rl = findViewById(R.id.no_mybirdsighting);
					_rl.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			Log.v("console_out", " XML Pasing Excpetion = " + e);
		}
	}

	/**
	 * Used to load the material from DB to Screen
	 */
	private void SetupBirdListUI(
			ArrayList<MyBirdSightingList> _myBirdSightingList) {
		try {

			// Rows are rebuilt from the given list, which may be _myList or a sorted copy from a
			// header click.
			_birddata = new Vector<MyBirdListData>();
			if (_myBirdSightingList.size() > 0) {
				for (int i = 0; i < _myBirdSightingList.size(); i++) {
					try {

						_bd = new MyBirdListData(_myBirdSightingList.get(i)
								.getStatus(), _myBirdSightingList.get(i)
								.getObservationDate(),
								_myBirdSightingList.get(i).getLocationName(),
								_myBirdSightingList.get(i).getMyBirdSightingID());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					_birddata.add(_bd);
				}
			}
			// Applied to the stored list only, so it opens with the highest ID first and a
			// column sort keeps its order.
			if (_myBirdSightingList == _myList)
				Collections.sort(_birddata);
			CustomBirdListAdapter _adapter = new CustomBirdListAdapter(
					getApplicationContext(), R.layout.mylist_item,
					R.id.cell_location, _birddata, this);
			lstMyBirdSightings.setAdapter(_adapter);

			// Setup the new filter
			lstMyBirdSightings.setTextFilterEnabled(true);
			
			//check to see if the app is rated and if not rated then show the rating pop up
            //when the list holds 5, 15 or 20 sightings
            if ((_myList.size() == 5) ||(_myList.size() ==15) || (_myList.size() == 20)){
            	 // The size test reads _myList rather than the list passed in, so a header click
            	 // can also bring up this prompt.
            	 DatabaseHandler handler = new DatabaseHandler(this,dbHelper);
            	 boolean isAppRated = handler.isAppRated();
            	 //if not rated the ask again
            	 if (!(isAppRated)) {
            		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	        builder.setMessage("Please take a moment to post a rating. Thanks for your support!")
            	               .setTitle("Do you like BirdLog?")
            	               .setNeutralButton("Yes", new DialogInterface.OnClickListener() {
            	                   public void onClick(DialogInterface dialog, int which) {
                   					// Each of the three buttons calls insertAppRated; only this
                   					// one also opens the store page through an ACTION_VIEW intent.
                   					DatabaseHandler handler = new DatabaseHandler(MyBirdSightings.this,dbHelper);
                   					//update rated after user rate the app
                   					handler.insertAppRated();	 
                   					String region = getString(R.string.region);
                   			        if("WORLD".equalsIgnoreCase(region)){
                   					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                   						    Uri.parse("market://details?id=com.prirato.android"));
                   						   startActivity(browserIntent);
                   			        }
                   			        else{
                   			        	Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                   						    Uri.parse("market://details?id=com.prirato.android"));
                   						   startActivity(browserIntent);
                   			        }
                   				}                   				 
            	                   
            	               })
            	               .setPositiveButton("Remind me later", new DialogInterface.OnClickListener() {
            	                   public void onClick(DialogInterface dialog, int which) {
            	                	   DatabaseHandler handler = new DatabaseHandler(MyBirdSightings.this,dbHelper);
                   					handler.insertAppRated();  
            	                   }
            	               })
            	               .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            	                   public void onClick(DialogInterface dialog, int which) {
            	                	   DatabaseHandler handler = new DatabaseHandler(MyBirdSightings.this,dbHelper);
                      					handler.insertAppRated();
            	                   }
            	               });
            	        builder.create().show();
            	 }
            	       
            }

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void SetupBirdListUI() {
		try {

			// Builds rows from the static checklist index, using each entry's edit date as the
			// date column; no sort is applied.
			_birddata = new Vector<MyBirdListData>();
			if ((CheckListIndexXmlHandler.checklistindex != null)
					&& (CheckListIndexXmlHandler.checklistindex
							.getCli_check_list() != null)) {
				for (int i = 0; i < CheckListIndexXmlHandler.checklistindex
						.getCli_check_list().size(); i++) {
					try {

						_bd = new MyBirdListData(
								CheckListIndexXmlHandler.checklistindex
										.getCli_check_list().get(i).getStatus(),
								CheckListIndexXmlHandler.checklistindex
										.getCli_check_list().get(i)
										.getEditDt(),
								CheckListIndexXmlHandler.checklistindex
										.getCli_check_list().get(i)
										.getLocation(),
								CheckListIndexXmlHandler.checklistindex
										.getCli_check_list().get(i)
										.getMyBirdSightingID());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					_birddata.add(_bd);
				}
			}
			CustomBirdListAdapter _adapter = new CustomBirdListAdapter(
					getApplicationContext(), R.layout.mylist_item,
					R.id.cell_location, _birddata, this);
			lstMyBirdSightings.setAdapter(_adapter);

			// Setup the new filter
			lstMyBirdSightings.setTextFilterEnabled(true);

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * One displayed row: status, date, location and listing ID, ordered by descending listing ID.
	 */
	private static class MyBirdListData implements Comparable<MyBirdListData> {
		protected String mStatus;
		protected String mDate;
		protected String mLocation;
		protected int mMyBirdListingID = 0;

		MyBirdListData(String sts, String dt, String loc, int _mybirdlistingid) {
			mStatus = sts;
			mDate = dt;
			mLocation = loc;
			mMyBirdListingID = _mybirdlistingid;
		}

		/**
		 * ArrayAdapter's built-in text filter reads this text.
		 */
		public String toString() {
			return mStatus + " " + mDate + " " + mLocation;
		}

		@Override
		public int compareTo(MyBirdListData another) {
			if (another == null)
				return 0;
			// Higher IDs sort first: comparing 7 with 3 returns -1, so 7 comes before 3 in the
			// list.
			return mMyBirdListingID > another.mMyBirdListingID ? -1 : 1;

		}
	}

	/**
	 * Linear scan of _myList for a matching sighting ID, returning its index or -1 when absent.
	 */
	int findMyBirdSightingByID(int mybid) {
		for (MyBirdSightingList blist : _myList) {
			if (blist.getMyBirdSightingID() == mybid) {
				return _myList.indexOf(blist);
			}
		}
		return -1;
	}

	/**
	 * Get the Current Data Set
	 */

	ArrayList<MyBirdSightingList> GetCurrentMyBirdSightingList() {
		// Maps the visible rows back to their _myList records in display order; with visible IDs 7
		// then 3 it returns those two records in that order, and rows whose ID is not in _myList
		// are skipped.
		ArrayList<MyBirdSightingList> _tmpList = new ArrayList<MyBirdSightingList>();
		try {
			for (int ii = 0; ii < _birddata.size(); ii++) {

				int _index = findMyBirdSightingByID(_birddata.get(ii).mMyBirdListingID);
				if (_index >= 0) {
					_tmpList.add(_myList.get(_index));
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return _tmpList;

	}

	/**
	 * Status Sorting Event
	 * 
	 * @param view
	 */
	public void SortStatusClickEvent(View view) {
		// The toggle reads the sort order from an ObjCheckList created on this click; the sorted
		// copy is then bound, and because it is not _myList, SetupBirdListUI keeps this order.
		ObjCheckList _objCheckList = new ObjCheckList();
		ArrayList<MyBirdSightingList> tmpList = GetCurrentMyBirdSightingList();
		if (_objCheckList.getStatusSortOrder().equals("")
				|| _objCheckList.getStatusSortOrder().equals("d")) {
			Collections.sort(tmpList, new SortCheckListStatus());
			_objCheckList.setStatusSortOrder("a");
			SetSortingImage("Status", "a");
		} else if (_objCheckList.getStatusSortOrder().equals("a")) {
			Collections.sort(tmpList, new SortDescendingCheckListStatus());
			_objCheckList.setStatusSortOrder("d");
			SetSortingImage("Status", "d");
		}
		// Load the data
		SetupBirdListUI(tmpList);
	}

	/**
	 * Date Sorting Events
	 * 
	 * @param view
	 */
	public void SortDateClickEvent(View view) {
		// Sorts the visible rows by date, ascending or descending, and updates the Date header
		// image to match.
		ObjCheckList _objCheckList = new ObjCheckList();
		ArrayList<MyBirdSightingList> tmpList = GetCurrentMyBirdSightingList();
		if (_objCheckList.getDateSortOrder().equals("")
				|| _objCheckList.getDateSortOrder().equals("d")) {
			Collections.sort(tmpList, new SortCheckListDate());
			_objCheckList.setDateSortOrder("a");
			SetSortingImage("Date", "a");
		} else if (_objCheckList.getDateSortOrder().equals("a")) {
			Collections.sort(tmpList, new SortDescendingCheckListDate());
			_objCheckList.setDateSortOrder("d");
			SetSortingImage("Date", "d");
		}
		// Load the data
		SetupBirdListUI(tmpList);
	}

	/**
	 * Location Sorting Event
	 * 
	 * @param view
	 */
	public void SortLocationClickEvent(View view) {
		// Sorts the visible rows by location, then rebinds them in that order.
		ObjCheckList _objCheckList = new ObjCheckList();
		ArrayList<MyBirdSightingList> tmpList = GetCurrentMyBirdSightingList();
		if (_objCheckList.getLocationSortOrder().equals("")
				|| _objCheckList.getLocationSortOrder().equals("d")) {
			Collections.sort(tmpList, new SortCheckListLocation());
			_objCheckList.setLocationSortOrder("a");
			SetSortingImage("Location", "a");
		} else if (_objCheckList.getLocationSortOrder().equals("a")) {
			Collections.sort(tmpList, new SortDescendingCheckListLocation());
			_objCheckList.setLocationSortOrder("d");
			SetSortingImage("Location", "d");
		}
		// Load the data
		SetupBirdListUI(tmpList);
	}

	/**
	 * Event to generate when home button is clicked
	 * 
	 * @param v
	 */
	public void btnHomeClickEvent(View v) {
		// Opens MainScreen with fromAPP set to yes, then finishes this screen; errors are only
		// logged.
		try {

			Intent inte = new Intent(getApplicationContext(), MainScreen.class);
			inte.putExtra("fromAPP", "yes");
			startActivity(inte);
			finish();
		} catch (Exception ex) {

			Log.v("console_out", " Home Menu ERROR : "
					+ ex.getMessage());
		}
	}
	/**
	 * Same relaunch as the refresh menu item, used by the refresh button made visible in onCreate.
	 */
	public void btnrefresh_click(View v){
		try {
			Intent refresh = new Intent(this,MyBirdSightings.class);
			startActivity(refresh);
			finish();
	
		} catch (Exception ex) {

			Log.v("console_out", " Home Menu ERROR : "
					+ ex.getMessage());
		}
		
		
	}


	public void AddBirdSightingClickEvent(View v) {
		try {
			
			// A checklist is started only when CommonFunctions.isAppInValid returns false.
			if (!CommonFunctions.isAppInValid(this))
			{
			StartCheckList checklistStarter = new StartCheckList();
			DatabaseHandler hand = new DatabaseHandler(
					getApplicationContext(), dbHelper);
			checklistStarter.startCheckList(this, hand);
			}
		} catch (Exception ex) {

			Log.v("console_out", " ERROR : " + ex.getMessage());
		}
	}

	/**
	 * Set the sorting image after doing sorting event
	 * 
	 * @param _column
	 * @param _sortOrder
	 */
	public void SetSortingImage(String _column, String _sortOrder) {
		// The Date header background is cleared on every call, then set to date_asc for "a" or
		// date_desc for "d", matched case-insensitively.
		try {
			TextView _tvDate;
			_tvDate = (TextView) findViewById(R.id.dateColumnHeader);
			_tvDate.setBackgroundResource(0);
			if (_column.equalsIgnoreCase("Status")) {
				if (_sortOrder.equalsIgnoreCase("a")) {

				} else if (_sortOrder.equalsIgnoreCase("d")) {
				} else {
				}

			} else if (_column.equalsIgnoreCase("Date")) {
				if (_sortOrder.equalsIgnoreCase("a")) {
					_tvDate.setBackgroundResource(R.drawable.date_asc);

				} else if (_sortOrder.equalsIgnoreCase("d")) {
					_tvDate.setBackgroundResource(R.drawable.date_desc);
				} else {
					_tvDate.setBackgroundDrawable(null);
				}

			} else if (_column.equalsIgnoreCase("Location")) {
				if (_sortOrder.equalsIgnoreCase("a")) {

				} else if (_sortOrder.equalsIgnoreCase("d")) {
				} else {
				}
			}
		} catch (Exception ex) {

			Log.v("console_out", " ERROR : " + ex.getMessage());
		}
	}

	/**
	 * Tests whether a known status contains the given one, not the reverse: "wait" matches because
	 * "waiting".indexOf("wait") is 0.
	 */
	private boolean IsStatusError(String _status) {
		for (String _val : _errorStatus) {
			int i = _val.toLowerCase().indexOf(_status.toLowerCase());
			if (i >= 0)
				return true;
		}
		return false;
	}

	/**
	 * Matches queued or continue, including partial values such as "queue".
	 */
	private boolean IsStatusUploading(String _status) {
		for (String _val : _uploadingStatus) {
			int i = _val.toLowerCase().indexOf(_status.toLowerCase());
			if (i >= 0)
				return true;
		}
		return false;
	}

	/**
	 * Rows that match here get the in-progress icon, but only if none of the earlier checks in
	 * getView matched.
	 */
	private boolean IsStatusInProcess(String _status) {
		for (String _val : _inProcessStatus) {
			int i = _val.toLowerCase().indexOf(_status.toLowerCase());
			if (i >= 0)
				return true;
		}
		return false;
	}

	/**
	 * Matches complete or any part of it, giving the success icon and green text.
	 */
	private boolean IsStatusComplete(String _status) {

		for (String _val : _completeStatus) {
			int i = _val.toLowerCase().indexOf(_status.toLowerCase());
			if (i >= 0) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Keep the loaded list across configuration changes
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {

		// Handed back through getLastNonConfigurationInstance in GetMyBirdSightingList. A list
		// still loading is not kept, so the new instance loads it again.
		return _isGettingListInProcess ? null : _myList;
	}

	
}
