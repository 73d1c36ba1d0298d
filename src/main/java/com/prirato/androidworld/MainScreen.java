/*
 * Runs the home screen activity. On creation it points DataBaseHelper at the app's database
 * directory, opens one shared helper, applies schema updates and wires the menu buttons to
 * onClick. On each start it either sends a first-time user to AccountSettings or, at most every
 * twelve hours and when online, runs MessageDownLoader and DownLoadSync, which replaces the bird
 * list from a taxonomy download inside one transaction. The fields pd, sync and dbHelper link the
 * lifecycle methods, click handlers, helper threads and background tasks: click handlers show pd
 * and helper threads dismiss it, while onClick and onCancel flag the import task reached through
 * sync. Other methods copy the database into the cache to send it by email, and show server
 * messages in dialogs.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nullwire.trace.ExceptionHandler;
import com.nullwire.trace.G;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainScreen extends Activity implements View.OnClickListener,
		DialogInterface.OnCancelListener {

	/**
	 * Created in onCreate and stopped in onDestroy, so it is used between those two calls.
	 */
	public GoogleEventTracker _eventTracker;

	private LayoutInflater mInflater;
	/**
	 * Rows for the menu list built in onCreate; each RowData id indexes GlobalVariables.title
	 * there and GlobalVariables.imgid in getView.
	 */
	private Vector<RowData> data;
	private Button button_aboutez;
	private Button button_ebs;
	private Button button_mbs;
	private Button button_tbs;
	private Button button_myaccount;

	public ScrollView _svCSVProcessing;
	public TextView _tvProcessing;
	public Button _btnHideProcessScreen;
	/**
	 * Startup switches read once in onCreate: _synceBirdListOnLoad calls DownloadBirdList and
	 * _loadLocalBirdListOnLoad starts startGetLocalBirdListOperation.
	 */
	private boolean _synceBirdListOnLoad = false;
	private boolean _useOldFileIfExistsOnDevice = true;
	/**
	 * Set to true by onCancel when a dialog that uses this activity as its cancel listener is
	 * cancelled.
	 */
	public boolean importCanceled =false;
	/**
	 * While false, the last entry of GlobalVariables.title gets no row in the menu built in
	 * onCreate.
	 */
	@Deprecated
	private boolean _allowDownloadBirdList = false;
	private boolean _importBirdListFromCSVOnLoad = false;
	boolean _loadLocalBirdListOnLoad = false;
	/**
	 * One helper shared by every DatabaseHandler this activity creates and by DownLoadSync;
	 * onDestroy closes it.
	 */
	public  DataBaseHelper dbHelper;

	private LocationManager mlocManager;

	/**
	 * Copies the file at dbPath byte for byte into the app cache directory under fileName. It
	 * reads 1024-byte chunks until read returns -1 and writes only the count actually read, so the
	 * last short chunk is not padded. An existing file of that name is overwritten because
	 * FileOutputStream truncates it, and open, read or write errors propagate as IOException.
	 */
	public void createCachedFile(Context context, String fileName, String dbPath)
			throws IOException {
		File newFile = new File(context.getCacheDir() + File.separator
				+ fileName);
		newFile.createNewFile();
		FileOutputStream outputStream = new FileOutputStream(newFile);
		FileInputStream inputStream = new FileInputStream(dbPath);
		// copy file content stream
		int count = -1;
		while (true) {
			byte[] buffer = new byte[1024];
			count = inputStream.read(buffer, 0, buffer.length);
			// -1 for end of processing
			if (count == -1)
				break;
			outputStream.write(buffer, 0, count);
		}
		inputStream.close();
		outputStream.close();

	}

	public void emailDataBase() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Database attahement");
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("test"));
		String attachmentFileName = DataBaseHelper.getDBPath();
		try {
			createCachedFile(this, "temp.db", attachmentFileName);
			attachmentFileName = "temp.db";
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (attachmentFileName != null && attachmentFileName != "") {
			// Replaces the text/html type set above once an attachment name is present.
			emailIntent.setType("message/rfc822");
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(Uri
					.parse("content://com.prirato.androidworld.provider/"
							+ attachmentFileName));
			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		}
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Shows a dialog that cannot be dismissed with the back key. The positive button closes it
	 * and, when SubmitButtonUrl is neither null nor blank after trimming, opens that URL with
	 * ACTION_VIEW. The negative button only closes it.
	 */
	public void showInfoMessage(final MessageInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(info.Title);
		builder.setMessage(info.Body)
				.setCancelable(false)
				.setPositiveButton(info.SubmitButtonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								if (info.SubmitButtonUrl != null
										&& !info.SubmitButtonUrl.trim().equals("")) {
									Uri uri = Uri.parse(info.SubmitButtonUrl);
									startActivity(new Intent(
											Intent.ACTION_VIEW, uri));
								}
							}
						})
				.setNegativeButton(info.CancelButtonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.cancel();
							}
						});
		AlertDialog askAlert = builder.create();
		askAlert.show();

	}

	/**
	 * The message is returned only if its id is above the stored last id, and that id is saved at
	 * once, so each message is shown once. Any exception yields null.
	 */
	public MessageInfo getMessageInfoAfterDb() {
		MessageInfo info = null;
		try {
			info = getLatestMessage();
			if (info == null) {
				info = null;
			} else {
				DatabaseHandler _dbHandler = new DatabaseHandler(
						getApplicationContext(),dbHelper);

				// Worked example: with stored id 5 and server id 7, the check 7 > 5 holds, so 7 is
				// saved and the message returned. A later call that gets id 7 again finds 7 > 7
				// false and returns null. Equal or lower ids never overwrite the stored value.
				int lastMessageID = _dbHandler.getLastMessageId();
				if (info.MessageId > lastMessageID)
					_dbHandler.updateMessageId(info.MessageId);
				else
					info = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			info = null;
		}

		return info;
	}

	private MessageInfo getLatestMessage() {
		return getLatestMessageLast();
	}

	/**
	 * Posts a multipart form holding only the apikey field to GlobalVariables.getMessageURL and
	 * blocks until the reply is read. The reply must be one JSON object with Body,
	 * CancelButtonText, SubmitButtonText, MessageId, Timestamp and Title. A missing key, a
	 * non-JSON body or a network error is caught and gives null, so callers see null both for a
	 * failure and for no message. SubmitButtonUrl is not filled here.
	 */
	@Deprecated
	private MessageInfo getLatestMessageLast() {
		DatabaseHandler _dbHandler = new DatabaseHandler(getApplicationContext(), dbHelper);
		_dbHandler.GetMyAccountDetails(this);

		HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(
				GlobalVariables.getMessageURL);
		MultipartEntity entity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		MessageInfo info;
		try {
			entity.addPart("apikey", new StringBody(
					GlobalVariables.UNIQUE_ACCOUNT_MANAGEMENT_SERVER_API_KEY));
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost, localContext);
			String responseText = EntityUtils.toString(response.getEntity());
			Log.v("CONSOLE_OUT", responseText);

			JSONObject object = new JSONObject(responseText);

			info = new MessageInfo();
			info.Body = object.getString("Body");
			info.CancelButtonText = object.getString("CancelButtonText");
			info.SubmitButtonText = object.getString("SubmitButtonText");

			info.MessageId = object.getInt("MessageId");
			info.Timestamp = object.getString("Timestamp");
			info.Title = object.getString("Title");

		} catch (Exception ex) {
			Log.v("NO_MESSAGE", "NO_NESAGE");
			info = null;
		}

		return info;
	}

	/**
	 * Every setup step runs inside one try block, so an exception is only logged and each step
	 * after it is skipped. For example, a failure in setContentView leaves dbHelper set but the
	 * buttons and processing views null.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		try{
		super.onCreate(savedInstanceState);
		

		// DB_PATH is the database directory with the file name stripped. For example,
		// ".../databases/PriraToDB.sqlite" becomes ".../databases/". It must be set before
		// DataBaseHelper is built below.
		DataBaseHelper.DB_PATH =getApplication().getDatabasePath("PriraToDB.sqlite").toString().replace("PriraToDB.sqlite","");
        Log.v("DataBaseHelper.DB_PATH ",DataBaseHelper.DB_PATH);
       
        _eventTracker = new GoogleEventTracker(this);
 		_eventTracker.trackPageView("home");
 		
		ExceptionHandler.register(this, "http://errorlog.example/log_error.php");
		_eventTracker.dispatch();
		// Built after DB_PATH is set and before dbUpdates, which reaches the database through this
		// helper.
		dbHelper=new DataBaseHelper(getApplicationContext(),0);

			setContentView(R.layout.mainscreen);

			TextView nameView = (TextView) findViewById(R.id.nameView1);
			// Loaded from the APK assets; if the asset is missing, createFromAsset throws and the
			// outer catch logs it.
			Typeface font = Typeface.createFromAsset(getAssets(),
					"fonts/DroidSans-Bold.ttf");
			nameView.setTypeface(font);

			button_aboutez = (Button) findViewById(R.id.button_aboutez);
			button_ebs = (Button) findViewById(R.id.button_ebs);
			button_mbs = (Button) findViewById(R.id.button_mbs);
			button_myaccount = (Button) findViewById(R.id.button_myaccount);

			// Each button routes to onClick, which compares the clicked view with these fields to
			// pick the handler.
			button_aboutez.setOnClickListener(this);
			button_ebs.setOnClickListener(this);
			button_mbs.setOnClickListener(this);
			button_myaccount.setOnClickListener(this);

			// Runs before the local bird list task below, which reads from the same database.
			dbUpdates();

			if (_loadLocalBirdListOnLoad == true) {
				new startGetLocalBirdListOperation(this)
						.execute(new Void[] {});
			}

			_svCSVProcessing = (ScrollView) findViewById(R.id.svCSVProcessing);
			_tvProcessing = (TextView) findViewById(R.id.lblProcessingText);
			_btnHideProcessScreen = (Button) findViewById(R.id.btnHideProcessScreen);

			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			data = new Vector<RowData>();
			// With _allowDownloadBirdList false, the last title is skipped. For five titles,
			// indices 0 to 3 become rows, and index 4, which onListItemClick maps to
			// DownloadBirdList, gets no row.
			for (int i = 0; i < GlobalVariables.title.length; i++) {
				if (_allowDownloadBirdList
						|| i < GlobalVariables.title.length - 1) {
					try {
						rd = new RowData(i, GlobalVariables.title[i]);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					data.add(rd);
				}
			}

			CustomAdapter adapter = new CustomAdapter(getApplicationContext(),
					R.layout.list, R.id.title, data);
			if (_synceBirdListOnLoad == true) {
				DownloadBirdList();
			}
		
			
			
		}
		catch(Exception ex){
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}
		

	}

	

	/**
	 * Delegates to DatabaseHandler.dbUpdates with the shared helper; any exception is printed and
	 * startup continues.
	 */
	private void dbUpdates() {
		try {
			DatabaseHandler dbHandler = new DatabaseHandler(getApplicationContext(), dbHelper);
			dbHandler.dbUpdates();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	public void onStart() {
		super.onStart();

		try {
			// Fills the G fields: ANDROID_VERSION gets the release string, PHONE_MODEL gets the
			// manufacturer, and APP_VERSION gets the account user name plus a fixed suffix. Any
			// exception here is ignored, so the checks below still run.
			G.ANDROID_VERSION = Build.VERSION.RELEASE;
			G.PHONE_MODEL = Build.MANUFACTURER;

			DatabaseHandler _dbHandler = new DatabaseHandler(getApplicationContext(), dbHelper);
			MyAccount _myAccount = _dbHandler.GetMyAccountDetails(this);
			String ebirdusername = _myAccount.getUserName();
			G.APP_VERSION = ebirdusername + " from droid when online";
		} catch (Exception ex) {
		}

		try {
			DatabaseHandler _dbHandler = new DatabaseHandler(
					getApplicationContext(), dbHelper);
			 
			// A result of 0 sends the user to AccountSettings and finishes this screen, so none of
			// the update logic below runs on that start.
			if (_dbHandler.IsApplicationRunFirstTime() == 0) {
				Intent intent = new Intent(getApplicationContext(),
						AccountSettings.class);
				startActivity(intent);
				finish();
			} else {
				
				boolean shouldDownloadCheckList=false;
				// Replaced by the stored version when an account is found, and forced back to 1
				// after a language change.
				int selfDataBaseVersion = 1;
				
				Intent selfIntent = getIntent();
				if (selfIntent != null) {
					Bundle selfBundle = selfIntent.getExtras();
					if (selfBundle != null) {
						String languageHasChanged = selfBundle
								.getString("languageHasChanged");
						// A languageHasChanged extra of YES, in any letter case, forces version 1
						// and lastUpdateTime 0 below, so the download runs whatever the time since
						// the last check.
						if ("YES".equalsIgnoreCase(languageHasChanged)) {
							shouldDownloadCheckList=true;
							  
						}
					}
				}
				
				DatabaseHandler handler = new DatabaseHandler(getApplicationContext(), dbHelper);
				MyAccount acc = handler.GetMyAccountDetails(this);
				Long lastUpdateTime = acc.getLastChecktime();
				

				if (acc != null) {
					selfDataBaseVersion = acc.getDataBaseVersion();
					 
					if (shouldDownloadCheckList==true) {
						selfDataBaseVersion = 1;
						lastUpdateTime = 0L;
						 
					}
					 
				}
				 
				// When hasAccidentalSaving reports a saved sighting, EnterBirdSightingsList is
				// opened with the last saved id as a string and ISERROR true, and this screen
				// finishes. An id of 0 or less opens nothing. The method does not return here, so
				// the update check below still runs.
				if (handler.hasAccidentalSaving() == true) {

					Intent intent = new Intent(getApplicationContext(),
							EnterBirdSightingsList.class);
					int lastSavedId = new DatabaseHandler(getApplicationContext(), dbHelper)
							.getLastSavedId();
					if (lastSavedId > 0) {
						intent.putExtra("MyBirdSightingID", Integer.toString(lastSavedId));
						intent.putExtra("ISERROR", true);
						startActivity(intent);
						finish();
					}
				}
				// 60 * 60 * 12 * 1000 is 43,200,000 ms. With lastUpdateTime reset to 0, the
				// difference is the whole current epoch time, so the check passes. With a check
				// three hours ago, the difference is about 10,800,000, so nothing is downloaded.
				Date dateNow = new Date();
				// check for a new checklist at most every 12 hours
				if (dateNow.getTime() - lastUpdateTime > 60 * 60 * 12 * 1000) {
					if (CommonFunctions
							.isNetworkAvailable(getApplicationContext())) {
						try {
							// The dialog is not cancelable. It is stored in pd so DownLoadSync can
							// change its text and dismiss it when the sync ends or fails.
							pd = ProgressDialog.show(this, "updating..",
									"Checking database version", true, false);
							MessageDownLoader downLoader = new MessageDownLoader(
									this);
							downLoader.execute("");
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						// Kept in a field so onClick, onCancel and onDestroy can reach its CSV
						// import task.
						sync = new DownLoadSync(this, selfDataBaseVersion, acc.getLastSelectedLocale(), dbHelper);
						sync.execute("");
					} else {
						// Offline, no download starts, and any dialog still held in pd is
						// dismissed.
						if (pd != null)
							pd.dismiss();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * While CommonFunctions.isAppInValid reports true, each resume shows a dialog that cannot be
	 * dismissed with the back key. One button opens the sightings list through
	 * MybirdsightingsClickEvent; the other closes the dialog and opens a store page with
	 * ACTION_VIEW.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		 if(CommonFunctions.isAppInValid(this)){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("BirdLog GBBC");
		builder.setMessage("Thank you for helping with the GBBC!   The 2014 count period is now over.  "
				+ "Your participation helps scientists track bird populations. \r\n\r\nTo continue reporting birds, please download BirdLog. As "
				+ "a special thank you to GBBC participants, BirdLog will be available at a 50% discount until March 15th.  BirdLog makes it easy "
				+ "to track your bird sightings all year.  Your purchase helps improve BirdLog and support our bird science and conservation efforts.")
				.setCancelable(false)
				.setPositiveButton("My Sightings",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								MybirdsightingsClickEvent(null);
							}
						})
				.setNegativeButton("Get BirdLog!",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.prirato.android"));
								  startActivity(browserIntent);

							}
						});
		AlertDialog askAlert = builder.create();
		askAlert.show(); 
		 }
	}

	/**
	 * Requests a garbage collection each time the screen leaves the foreground; the VM may ignore
	 * the request.
	 */
	public void onPause() {
		super.onPause();
		System.gc();
	}

	/**
	 * The tracker is stopped and the shared helper closed before super.onDestroy. This activity
	 * then clears its references to sync and its import task, and drawables are unbound after
	 * super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		_eventTracker.stop();
		dbHelper.close();
		if(sync!=null){
			if(sync._importCSVDataToDatabase!=null){
				sync._importCSVDataToDatabase=null;
			}
			sync = null;
		}
		 
		super.onDestroy();
		unbindDrawables(findViewById(R.id.MainScreenRootView));

		System.gc();
	}

	/**
	 * Back sends the whole task to the background instead of finishing, so this activity and its
	 * state stay alive.
	 */
	@Override
	public void onBackPressed() {
		 
		moveTaskToBack(true);
	}

	/**
	 * Walks the view tree depth first. Each background drawable loses its callback so it no longer
	 * refers to the view, and children are handled before their parent group is emptied.
	 * removeAllViews is wrapped because adapter views such as ListView throw
	 * UnsupportedOperationException for it.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			try {
				((ViewGroup) view).removeAllViews();
			} catch (Exception ex) {

			}
		}
	}

	public void DownloadBirdList() {
	}

	/**
	 * When GlobalVariables._localBirdList is empty, fills it from the database on a worker thread.
	 * Then, on the UI thread, appends each English name to _localBirdListItems and sets
	 * _isBirdListLoaded. Declared static and given the screen explicitly, so the task holds only
	 * that reference.
	 */
	private static class startGetLocalBirdListOperation extends
			AsyncTask<Void, String, String> {

		private MainScreen screen;

		public startGetLocalBirdListOperation(MainScreen screen) {
			this.screen = screen;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				if (GlobalVariables._localBirdList.size() <= 0) {
					DatabaseHandler _dbHandler = new DatabaseHandler(
							screen.getApplicationContext(), screen.dbHelper);
					GlobalVariables._localBirdList = _dbHandler
							.GetAllBirdList();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				for (int i = 0; i < GlobalVariables._localBirdList.size(); i++) {
					GlobalVariables._localBirdListItems
							.add(GlobalVariables._localBirdList.get(i)
									.getEnglishName());
				}

				GlobalVariables._isBirdListLoaded = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Inflates a row from R.layout.list only when no recycled view is passed in. The new row's
	 * ViewHolder is stored as its tag, so recycled rows reuse the same holder.
	 */
	private class CustomAdapter extends ArrayAdapter<RowData> {
		public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowData> objects) {
			super(context, resource, textViewResourceId, objects);
		}

		/**
		 * Looks up the title and image views on first use and caches them, so later binds of the
		 * same row skip findViewById.
		 */
		private class ViewHolder {
			private View mRow;
			private TextView title = null;
			private ImageView image = null;

			public ViewHolder(View row) {
				mRow = row;
			}

			public TextView gettitle() {
				if (null == title) {
					title = (TextView) mRow.findViewById(R.id.title);
				}
				return title;
			}

			public ImageView getImage() {
				if (null == image) {
					image = (ImageView) mRow.findViewById(R.id.img);
				}
				return image;
			}
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			RowData rowData = getItem(position);
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.list, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			TextView title = holder.gettitle();
			title.setText(rowData.mTitle);
			ImageView image = holder.getImage();
			// rowData.mId picks the icon: row 2 uses GlobalVariables.imgid[2], so imgid needs an
			// entry for every id produced in onCreate.
			image.setImageResource(GlobalVariables.imgid[rowData.mId]);

			return convertView;
		}
	}

	/**
	 * mId is the index of the title in GlobalVariables.title, and getView also uses it to choose
	 * the icon.
	 */
	private class RowData {
		protected int mId;
		protected String mTitle;

		RowData(int id, String title) {
			mId = id;
			mTitle = title;
		}

		@Override
		public String toString() {
			return mId + " " + mTitle;
		}
	}

	/**
	 * Positions map to screens: 0 sightings list, 1 entry list, 2 account settings, 3 about
	 * screen, 4 DownloadBirdList. Other positions do nothing.
	 */
	public void onListItemClick(ListView parent, View v, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(getApplicationContext(),
					MyBirdSightings.class);
			startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(getApplicationContext(),
					EnterBirdSightingsList.class);
			startActivity(intent);
		} else if (position == 2) {
			Intent intent = new Intent(getApplicationContext(),
					AccountSettings.class);
			startActivity(intent);
		} else if (position == 3) {
			Intent intent = new Intent(getApplicationContext(), AboutPriraTo.class);
			startActivity(intent);
		} else if (position == 4) {
			DownloadBirdList();
		}

	}

	public void TripSummaryClickEvent(View v) {
		try {
			Intent intent = new Intent(getApplicationContext(), MyTripSummary.class);
			startActivity(intent);
		} catch (Exception ex) {
			Log.v("console_out", " ERROR :" + ex.getMessage());
		}
	}

	/**
	 * Starts MyBirdSightings and then a ProgressThreadMyBirdSightings whose message reaches a
	 * handler that does nothing; no dialog is involved on this path.
	 */
	public void MybirdsightingsClickEvent(View v) {
		try {
			Intent intent = new Intent(getApplicationContext(),
					MyBirdSightings.class);
			startActivity(intent);
			new ProgressThreadMyBirdSightings().start();
		} catch (Exception ex) {
			Log.v("console_out", " ERROR :" + ex.getMessage());
		}
	}

	/**
	 * Acts only when CommonFunctions.isAppInValid is false. StartCheckList then receives this
	 * activity and a DatabaseHandler on the shared helper.
	 */
	public void EnterBirdSightingsClickEvent(View view) {

		try {
			if(!CommonFunctions.isAppInValid(this)){
			DatabaseHandler dbHandler = new DatabaseHandler(getApplicationContext(),dbHelper);
			StartCheckList checkListStarter = new StartCheckList();
			checkListStarter.startCheckList(this, dbHandler);
			}
		} catch (Exception ex) {
			Log.v("console_out", " ERROR :" + ex.getMessage());
		}
	}
	
	/**
	 * Its Handler is created when the thread object is built, on the calling thread, so the
	 * message sent from run is handled on that thread's looper.
	 */
	static class ProgressThreadMyBirdSightings extends Thread {
		
		// Handler
		private Handler handlerMyBirdSightings = new Handler() {
			@Override
			public void handleMessage(Message msg) {

			}
		};

		@Override
		public void run() {
			handlerMyBirdSightings.sendEmptyMessage(0);
		}
	}

	/**
	 * Created from AboutPriraToClickEvent on the UI thread, so its Handler is bound to the main
	 * looper. run starts AboutPriraTo and then posts the message whose handling dismisses the
	 * shared pd.
	 */
	private class ProgressThreadAboutPriraTo extends Thread {
		// Handler
		private Handler handlerAboutPriraTo = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				pd.dismiss();
			}
		};

		ProgressThreadAboutPriraTo() {

		}

		@Override
		public void run() {

			Intent intent = new Intent(getApplicationContext(), AboutPriraTo.class);
			startActivity(intent);
			handlerAboutPriraTo.sendEmptyMessage(0);
		}
	}

	/**
	 * Static, so it holds its screen explicitly. The handler dismisses that screen's pd, so pd
	 * must be set before the message is handled.
	 */
	static class ProgressThreadEnterBirdSightings extends Thread {
		public MainScreen mainScreen;

		// Handler
		private Handler handlerEnterBirdSightings = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				mainScreen.pd.dismiss();
			}
		};

		public ProgressThreadEnterBirdSightings(MainScreen screen) {
			mainScreen = screen;
		}

		@Override
		public void run() {
			handlerEnterBirdSightings.sendEmptyMessage(0);
		}

	}

	/**
	 * Shows a non-cancelable indeterminate dialog in pd, then starts
	 * ProgressThreadMyAccountSettings, which opens AccountSettings and has its handler dismiss pd.
	 */
	public void MyAccountSettingsClickEvent(View view) {

		try {

			pd = ProgressDialog.show(this, "",
					" Loading. Please wait ...", true, false);
			new ProgressThreadMyAccountSettings().start();
		} catch (Exception ex) {
			Log.v("console_out", " ERROR :" + ex.getMessage());
		}
	}

	private class ProgressThreadMyAccountSettings extends Thread {
		// Handler
		private Handler handlerMyAccountSettings = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				pd.dismiss();
			}
		};

		ProgressThreadMyAccountSettings() {

		}

		@Override
		public void run() {

			Intent intent = new Intent(getApplicationContext(),
					AccountSettings.class);
			startActivity(intent);
			handlerMyAccountSettings.sendEmptyMessage(0);
		}
	}

	/**
	 * Same pattern as MyAccountSettingsClickEvent, with AboutPriraTo as the target screen.
	 */
	public void AboutPriraToClickEvent(View view) {
		try {

			pd = ProgressDialog.show(this, "",
					" Loading. Please wait ...", true, false);
			new ProgressThreadAboutPriraTo().start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * blur_screen is shown with VISIBLE, and HideProcessingScreen hides it with GONE, which also
	 * removes its space from the layout.
	 */
	private void ShowProcessingScreen() {
		View blurScreen = findViewById(R.id.blur_screen);
		blurScreen.setVisibility(View.VISIBLE);
	}

	private void HideProcessingScreen() {
		View blurScreen = findViewById(R.id.blur_screen);
		blurScreen.setVisibility(View.GONE);
	}

	/**
	 * Has the public void (View) shape that android:onClick handlers need; it only hides the blur
	 * screen.
	 */
	public void HideProcessingScreen_Click(View view) {

		HideProcessingScreen();

	}

	/**
	 * Shared progress dialog. Each show assigns a new dialog here, and the helper threads,
	 * DownLoadSync and onStart dismiss whichever dialog it holds at that moment.
	 */
	ProgressDialog pd;

	/**
	 * Last RowData built in onCreate's loop; each row is added to data from this field.
	 */
	RowData rd;

	/**
	 * Last taxonomy sync started in onStart; onDestroy sets it to null.
	 */
	DownLoadSync sync;

	// Downloads the taxonomy update and replaces the bird list in one transaction
	private static class DownLoadSync extends AsyncTask<String, String, String> {

		/**
		 * Sent as the ?v= query value, and stored again when the server does not answer 200.
		 */
		private  int databaseVersion = 1;
		private String selectedLocale = null;
		private   MainScreen screen;
		DataBaseHelper myDbHelper;
		/**
		 * Taken from the shared helper. It stays null when getDataBase throws in the constructor,
		 * which then returns with the version and locale defaults.
		 */
		private SQLiteDatabase db;
		private SQLiteStatement birdListStmt;
		/**
		 * CSV import task that onClick, onCancel and onDestroy reach through this sync.
		 */
		ImportCSVDataToDatabase _importCSVDataToDatabase;

		public DownLoadSync(MainScreen screen,int databaseVersion, String selectedLocale, DataBaseHelper dbHelper ) {
			this.screen = screen;
			this.myDbHelper =dbHelper;
			try {
			db = myDbHelper.getDataBase();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			this.databaseVersion = databaseVersion;
			this.selectedLocale = selectedLocale;
		}

		/**
		 * Runs on the UI thread for each publishProgress call and only changes the text of the
		 * dialog held in screen.pd, if any.
		 */
		protected void onProgressUpdate(String... values) {

			if (screen.pd != null)
				screen.pd.setMessage("Loading. Please wait ... updating Data");
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Log.v("DOWNLOAD", "info is  not null");

				HttpClient httpClient = GlobalVariables
						.getSSLEnabledHttpClient();
				HttpContext localContext = new BasicHttpContext();
				// For version 3, the request URL is the BITH_API_TAXONOMY_UPDATE_URL string
				// followed by ?v=3.
				HttpGet httpGet = new HttpGet(
						screen.getString(R.string.BITH_API_TAXONOMY_UPDATE_URL)
								+ "?v=" + databaseVersion);
				try {
					// The User-Agent header carries the text getApiHeader builds from the screen
					// and the selected locale.
					httpGet.setHeader("User-Agent", CommonFunctions
							.getApiHeader(screen, selectedLocale));
					HttpResponse response = httpClient.execute(httpGet,
							localContext);

					// Only status 200 rebuilds the list; any other status stores the same
					// databaseVersion again in the else branch.
					if (response.getStatusLine().getStatusCode() == 200) {

						String responseString = EntityUtils.toString(response
								.getEntity());

						boolean DROP_TABLE_BEFORE_INSERT = true;
						// The temp table is dropped and recreated inside the transaction opened
						// here. Everything up to setTransactionSuccessful then commits together,
						// or rolls back and leaves the old bird list intact.
						db.beginTransaction();

						if (DROP_TABLE_BEFORE_INSERT) {
							birdListStmt = db
									.compileStatement(GlobalVariables.BIRD_LIST_TEMP_DROP_STATEMENT);
							birdListStmt.execute();
							birdListStmt.close();
							birdListStmt = db
									.compileStatement(GlobalVariables.BIRD_LIST_TEMP_CREATE_STATEMENT);
							birdListStmt.execute();
							birdListStmt.close();
						}
						// Expects an object with an int version, a birds array and a groups array.
						// A missing key throws, and the transaction then rolls back through the
						// finally block.
						JSONObject object = new JSONObject(responseString);

						int newVersion = object.getInt("version");
						JSONArray array = object.getJSONArray("birds");
						JSONArray categoryArray = object.getJSONArray("groups");

						// Maps group ids to names, so each bird's groupid resolves with one lookup
						// instead of a scan of groups.
						HashMap<Integer, String> allCategory = new HashMap<Integer, String>();
						int counter = 0;
						for (counter = 0; counter < categoryArray.length(); counter++) {

							JSONObject group = categoryArray.getJSONObject(counter);
							int categoryId = group.getInt("id");
							String name = group.getString("name");
							allCategory.put(categoryId, name);
						}

						for (counter = 0; counter < array.length(); counter++) {
							JSONObject singleBird = array.getJSONObject(counter);
							String taxonid = singleBird.getString("taxonid");
							int order = singleBird.getInt("order");
							String comname = singleBird.getString("comname");
							String sciname = singleBird.getString("sciname");
							JSONArray codes = singleBird.getJSONArray("codes");
							// A groupid missing from "groups" gives a null category.
							// String.valueOf then binds the text "null" to columns 4 and 7.
							String category = allCategory.get(singleBird.getInt("groupid"));
							String rare = singleBird.getString("rare");

							List<String> codeList = new ArrayList<String>();

							for (int codeCounter = 0; codeCounter < codes.length(); codeCounter++) {
								codeList.add(codes.getString(codeCounter));
							}
							birdListStmt = db
									.compileStatement(GlobalVariables.BIRD_LIST_TEMP_INSERT_STATEMENT);
							// padLeft is given width 6 and fill character 0, and TC is then put in
							// front of the result.
							taxonid = CommonFunctions.padLeft(taxonid, 6, "0");
							taxonid = "TC" + taxonid;
							birdListStmt.bindString(1, taxonid);

							// Column 2 takes the third code when present, so it matches column 10.
							birdListStmt.bindString(2, codeList.size() > 2 ? codeList.get(2) : "");

							birdListStmt.bindDouble(3, order);

							birdListStmt.bindString(4, String.valueOf(category));
							birdListStmt.bindString(5, sciname);
							birdListStmt.bindString(6, comname);

							birdListStmt.bindString(7, String.valueOf(category));
							// codes
							if (codeList.size() > 0)
								birdListStmt.bindString(8, codeList.get(0));
							else
								birdListStmt.bindString(8, "");

							// With column 8 above, columns 9 and 10 take the first three codes in
							// order, with an empty string for each missing one; codes after the
							// third are not stored. For codes [a, b], column 8 gets a, 9 gets b
							// and 10 gets an empty string.
							if (codeList.size() > 1)
								birdListStmt.bindString(9, codeList.get(1));
							else
								birdListStmt.bindString(9, "");
							if (codeList.size() > 2)
								birdListStmt.bindString(10, codeList.get(2));
							else
								birdListStmt.bindString(10, "");

							// Column 11 is 0 when rare equals true in any letter case, and 1 for
							// every other value, including false.
							birdListStmt
									.bindString(
											11,
											rare.equalsIgnoreCase("true") ? "0"
													: "1");

							birdListStmt
									.executeInsert();
							birdListStmt.close();
						}
						// The main list is emptied and refilled from the temp table only after
						// every insert has run, still inside the same transaction.
						birdListStmt = db
								.compileStatement(GlobalVariables.BIRD_LIST_DELETE);
						birdListStmt.execute();
						birdListStmt.close();

						birdListStmt = db
								.compileStatement(GlobalVariables.BIRD_LIST_COPY_FROM_TEMP);
						birdListStmt.execute();
						birdListStmt.close();
						
						DatabaseHandler dbHandler = new DatabaseHandler(screen, myDbHelper);
						 
						// The new version is written through the same db while the transaction is
						// open, so it commits or rolls back together with the list.
						dbHandler.updateDatabaseVersion(newVersion, db);
						
						// Marks the transaction for commit. endTransaction in finally commits only
						// when this line has run, so an exception anywhere above rolls back.
						db.setTransactionSuccessful();
					} else {

						// No transaction is open on this path, so the empty catch around
						// endTransaction below absorbs what that call throws here.
						DatabaseHandler dbHandler = new DatabaseHandler(screen, myDbHelper);
						 
						dbHandler.updateDatabaseVersion(databaseVersion, db);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Rethrown so the outer catch dismisses the dialog and the task returns an
					// empty string; finally still ends the transaction first.
					throw ex;
				} finally {
					try {
						db.endTransaction();
					} catch (Exception ex) {

					}
					// The connection is the shared one, so it stays open for the other tasks.
				}

				if (screen.pd != null)
					screen.pd.dismiss();

			} catch (Exception ex) {
				ex.printStackTrace();
				if (screen.pd != null)
					screen.pd.dismiss();

			}
			return "";
		}
	}

	/**
	 * Any click first sets isForceTerminated on the import task held by sync, so a running import
	 * is asked to stop before navigation. The view checks are separate ifs using equals, so a view
	 * matching none of the fields does nothing more.
	 */
	@Override
	public void onClick(View v) {
		if (sync != null)
			if (sync._importCSVDataToDatabase != null)
				sync._importCSVDataToDatabase.isForceTerminated = true;
		if (v.equals(button_aboutez))
			AboutPriraToClickEvent(v);
		if (v.equals(button_ebs))
			EnterBirdSightingsClickEvent(v);
		if (v.equals(button_mbs))
			MybirdsightingsClickEvent(v);
		if (v.equals(button_tbs))
			TripSummaryClickEvent(v);
		if (v.equals(button_myaccount))
			MyAccountSettingsClickEvent(v);

	}

	/**
	 * Marks the import as cancelled. isForceTerminated is set on the import task only when its
	 * status is RUNNING, so a pending or finished task is left alone.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		importCanceled = true;
		if (sync != null)
			if (sync._importCSVDataToDatabase != null)
				if (sync._importCSVDataToDatabase.getStatus() == AsyncTask.Status.RUNNING) {
					sync._importCSVDataToDatabase.isForceTerminated = true;
				}
	}
}
