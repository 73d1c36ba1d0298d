/*
 * Registration screen that gathers username, password, email, first and last name and a news
 * opt-in, requires the first three, then saves them as the account in the background and opens
 * MainScreen. onCreate also registers remote error reporting, records a page view, opens a
 * DataBaseHelper that onDestroy closes, and, when the GPS provider is off, sets the shared
 * ReceiverPositioningAlarm flag and offers the location settings. A second button sends the typed
 * credentials to CheckForUserName for testing. Both paths report progress through the pd field.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.prirato.androidworld.geoservices.ReceiverPositioningAlarm;
import com.nullwire.trace.ExceptionHandler;

/**
 * This class is the first screen a user sees when entering the app.  It
 * allows user account info to be entered.
 */
public class FirstRunScreen extends Activity implements View.OnClickListener {

	Button _btnTestLogin;
	public Button frs_submit;
	CheckBox _chkReceiveNews;
	/**
	 * Progress dialog of whichever operation is running; after a save, SendInfo.onPostExecute
	 * dismisses it.
	 */
	ProgressDialog pd;
	public TextView _txtUsername;
	public TextView _txtPassword;
	public TextView _txtEmail;
	public TextView _first_name;
	public TextView _last_name;

	public DataBaseHelper dbHelper;
	private GoogleEventTracker _tracker;

	// Disable back button
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		// Releases the tracker and the database helper that onCreate opened.
		_tracker.stop();
		this.dbHelper.close();

		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {

		// All setup shares one try, so an exception is only printed and every later step, such as
		// the remaining view lookups and listeners, is skipped.
		try {
			super.onCreate(savedInstanceState);
			ExceptionHandler.register(this,
					"http://errorlog.example/log_error.php");
			_tracker = new GoogleEventTracker(this);
			_tracker.trackPageView("registration");
			_tracker.dispatch();
			// Kept in a field because SendInfo hands it to DatabaseHandler and onDestroy closes
			// it.
			dbHelper = new DataBaseHelper(this.getApplicationContext(), 0);
			setContentView(R.layout.firstrunscreen);
			// The window shrinks when the keyboard opens, so the lower form fields and buttons can
			// still be reached.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			// Making the link work
			TextView registrationLink = (TextView) findViewById(R.id.lnkRegistration);
			// Without this movement method, links in the text would show but not respond to taps.
			registrationLink.setMovementMethod(LinkMovementMethod.getInstance());

			// Assigning objects to textView of user form
			_txtUsername = (TextView) findViewById(R.id.txtUsername);
			_txtPassword = (TextView) findViewById(R.id.txtPassword);
			_txtEmail = (TextView) findViewById(R.id.txtEmail);
			_chkReceiveNews = (CheckBox) findViewById(R.id.fs_chkReveiceNews);
			_btnTestLogin = (Button) findViewById(R.id.testloginButton);
			_first_name = (TextView) findViewById(R.id.txtFirstName);
			_last_name = (TextView) findViewById(R.id.txtlastName);
			frs_submit = (Button) findViewById(R.id.frs_submit);
			// This activity is the listener of the test button only, so onClick below handles that
			// button alone.
			_btnTestLogin.setOnClickListener(this);

			LocationManager locationManager = (LocationManager) getApplicationContext()
					.getSystemService(Context.LOCATION_SERVICE);

			// Static flag that ReceiverPositioningAlarm also reads; true whenever the GPS provider
			// is disabled at startup.
			ReceiverPositioningAlarm.gpsDeviceNotFound = !locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			if (ReceiverPositioningAlarm.gpsDeviceNotFound) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setMessage("GPS services must be enabled for this application to work properly.  Please enable GPS services in your phone's settings");
				builder.setTitle("No GPS Services detected");
				builder.setNeutralButton("ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								Intent settingsIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								// The settings screen is started from the application context, not
								// an activity, and Android then requires a new task.
								settingsIntent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(
										settingsIntent);

							}

						});

				AlertDialog alert = builder.create();

				alert.show();
			}

			// button used to launch a browser with the faq
			View faqButton = findViewById(R.id.loginfaqButton);

			faqButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.appmaker.example/support/faqs-for-android-log"));
					startActivity(i);
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Save account
	public void btnSubmit_ClickEvent(View view) {
		try {
			boolean isValid = ValidateAccount();
			if (isValid) {
				if (pd != null)
					pd.dismiss();

				// Disabling submit stops a second save while one is running; SendInfo enables it
				// again when the save fails.
				frs_submit.setEnabled(false);
				// Indeterminate and not cancelable, so the user waits until SendInfo dismisses it.
				pd = ProgressDialog.show(this, "please wait",
						"Saving Account Data", true, false);
				SendInfo _sendInfo = new SendInfo(this);
				_sendInfo.execute("");
			}
		} catch (Exception e) {

			pd.dismiss();
			frs_submit.setEnabled(true);

			e.printStackTrace();
		}
	}

	// validate user detail
	private boolean ValidateAccount() {
		// The checks stop at the first empty field, so only one message shows; an empty username
		// and password yields just the username message. First and last name may be empty.
		boolean isValid = true;
		if (_txtUsername == null || _txtUsername.getText().toString().equals("")) {
			Toast.makeText(this, "Missing eBird Username", Toast.LENGTH_SHORT)
					.show();
			isValid = false;
		} else if (_txtPassword == null
				|| _txtPassword.getText().toString().equals("")) {
			Toast.makeText(this, "Missing eBird Password", Toast.LENGTH_SHORT)
					.show();
			isValid = false;
		} else if (_txtEmail == null
				|| _txtEmail.getText().toString().equals("")) {
			Toast.makeText(this, "Missing Email", Toast.LENGTH_SHORT).show();
			isValid = false;
		}

		return isValid;
	}

	/**
	 * Static, so the task holds the screen only through its field, and keeps it alive until the task
	 * completes.
	 */
	static class SendInfo extends AsyncTask<String, String, String> {

		/**
		 * The task reads the form and dialog and starts the next screen through this reference, so
		 * the screen stays reachable until the task ends.
		 */
		private FirstRunScreen screen;

		public SendInfo(FirstRunScreen screen) {
			this.screen = screen;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result == null)
				screen.frs_submit.setEnabled(true);

			else {
				if (screen.pd != null)
					screen.pd.dismiss();
				// "DONE" means the account row was stored; MainScreen gets two "yes" extras for
				// coming from the app and from first run, and finishing removes this screen from
				// the back stack.
				if (result.equals("DONE")) {
					Intent intent = new Intent(screen, MainScreen.class);
					intent.putExtra("fromAPP", "yes");
					intent.putExtra("fromFirstRun", "yes");
					screen.startActivity(intent);
					screen.finish();

				} else {
					screen.frs_submit.setEnabled(true);
					Toast.makeText(screen, "Error while saving your account detail",
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}

		}

		@Override
		protected String doInBackground(String... params) {

			// Builds the account from the form: a ticked box becomes receiveNews 1, otherwise 0;
			// send-copy-to-self is fixed at "N" and the first-run flag is set.
			MyAccount _myAccount = new MyAccount();
			_myAccount.setUserName(screen._txtUsername.getText().toString());
			_myAccount.setPassword(screen._txtPassword.getText().toString());
			_myAccount.setMyEmail(screen._txtEmail.getText().toString());
			_myAccount.setFirst_name(screen._first_name.getText().toString());
			_myAccount.setLast_name(screen._last_name.getText().toString());
			if (screen._chkReceiveNews != null && screen._chkReceiveNews.isChecked())
				_myAccount.setReceiveNews(1);
			else
				_myAccount.setReceiveNews(0);

			_myAccount.setSend_copy_self("N");
			_myAccount.setFirstRunScreen(true);
			DatabaseHandler _dbHandler = new DatabaseHandler(screen, screen.dbHelper);
			// AddMyAccount's boolean becomes the "DONE" or "ERROR" string that onPostExecute
			// tests.
			return _dbHandler.AddMyAccount(_myAccount) ? "DONE" : "ERROR";

		}

	}

	@Override
	public void onClick(View v) {

		// Unlike the save dialog, this one is cancelable; the task receives both the dialog and
		// the disabled button.
		_btnTestLogin.setEnabled(false);
		pd = ProgressDialog.show(this, "please wait",
				"Testing account please wait", true, true);

		// Username and password are passed as the task's two parameters, in that order.
		new CheckForUserName(getApplicationContext(), this, pd,
				_btnTestLogin).execute(_txtUsername.getText().toString(),
				_txtPassword.getText().toString());

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	


}
