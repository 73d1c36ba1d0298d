/*
 * Screen that builds a sighting's subject and message from intent extras and shares them by email
 * chooser, Facebook wall post or Twitter status link. onCreate wires the views and binds the share
 * buttons, and fills both fields once a background lookup of the location name returns. Email
 * recipients come from rows added one at a time, and each new row opens the contact picker.
 * onActivityResult sends request 1 to getContactInfo, which writes into the newest row through
 * lastEdited, and request 999 to the Facebook post. The added counter and lastEdited are the state
 * these steps share.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.nullwire.trace.ExceptionHandler;

import net.iharder.Base64;

import java.security.MessageDigest;
import java.util.Date;

public class ShareSighting extends Activity implements Facebook.DialogListener {

	// message
	private EditText _txtMessage;

	// subject
	private EditText _txtSubject;

	/**
	 * Written by the lookup thread started in onCreate and read only inside the runOnUiThread
	 * block that thread posts, so the read comes after the write.
	 */
	private String locationName;

	// screen header
	private TextView lblHeader;

	/**
	 * Taken from the "isEditable" extra, true when absent; false locks both text fields.
	 */
	private boolean isEditable;

	// facebook button
	private Button sendtofacebook;

	// twitter button
	private Button sendtotwitter;

	// send email button
	private Button sharesighting;

	DataBaseHelper helper;

	// The Facebook graph object
	private Facebook fb;

	/**
	 * Set in onCreate from GlobalVariables, and it must be set before fb is built from it.
	 */
	private static String FACEBOOK_APPID;

	/**
	 * The only permission postMessage asks for when it authorizes.
	 */
	private static final String FACEBOOK_PERMISSION = "publish_stream";

	// Used to post the wall notification to the UI thread
	private final Handler mFacebookHandler = new Handler();

	/**
	 * Filled only by saveEmailData, which then hands it to the database.
	 */
	SharebirdSightdetails _SightingDetail = new SharebirdSightdetails();

	/**
	 * EditText of the most recently added recipient row; getContactInfo writes picked addresses
	 * here, so each pick lands in the row that opened it.
	 */
	private EditText lastEdited;

	// Need to pass this to the UI thread
	final Runnable mUpdateFacebookNotification = new Runnable() {
		public void run() {

			Toast.makeText(getBaseContext(), "Message Posted to Your wall !",
					Toast.LENGTH_LONG).show();

		}
	};

	/**
	 * Number of recipient rows on screen: raised for each added row, lowered for each removed one;
	 * Allcriteriasendmail refuses to send while it is below 1.
	 */
	int added = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			ExceptionHandler.register(this,
					"http://errors.example/log_error.php");

			// Tracking failures are swallowed so they cannot stop the screen from being set up.
			try {
				GoogleEventTracker eventTracker = new GoogleEventTracker(this);
				eventTracker.trackPageView("/ShareSighting");
			} catch (Exception ex) {
			}

			// Logs the Base64 SHA digest of each signing certificate; nothing on the screen
			// depends on it.
			PackageInfo info = getPackageManager().getPackageInfo(
					getApplicationContext().getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");

				md.update(signature.toByteArray());
				Log.d("Hash Key:", Base64.encodeBytes(md.digest()));
			}

			helper = new DataBaseHelper(getApplicationContext(), 0);

			setContentView(R.layout.sharesighting);

			FACEBOOK_APPID = GlobalVariables.FACEBOOK_CONNECT_API_KEY;

			// new facebook instance
			fb = new Facebook(FACEBOOK_APPID);

			lblHeader = (TextView) findViewById(R.id.lblScreenHeader);

			lblHeader.setText(getIntent().getStringExtra("SpeciesName"));

			isEditable = getIntent().getBooleanExtra("isEditable", true);

			View btn = findViewById(R.id.btnHome);
			btn.setVisibility(View.GONE);

			View btnCancel = findViewById(R.id.cancel_sighting);
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});

			_txtMessage = (EditText) findViewById(R.id.txtShareSightingMessage);
			_txtMessage.setScroller(new Scroller(getApplicationContext()));
			_txtMessage.setCursorVisible(true);

			_txtSubject = (EditText) findViewById(R.id.txtSubject);

			DatabaseHandler _dbHandler = new DatabaseHandler(
					getApplicationContext(), helper);

			MyAccount _myAccount = _dbHandler.GetMyAccountDetails(this);

			String username = _myAccount.getFirst_name();

			// Both coordinates are rounded to four decimals, longitude first: a longitude of
			// -0.127758 gives Math.round(-1277.58) = -1278, then -0.1278, so the text reads like
			// "-0.1278 x 51.5074". A missing or non-numeric extra throws here, and the catch below
			// skips the rest of setup.
			String coordinates = Math.round(Double
					.parseDouble(getIntent().getStringExtra("CurrentLongitude"))
					* 10000.0)
					/ 10000.0
					+ " x "
					+ Math
							.round(Double.parseDouble(getIntent().getStringExtra("CurrentLatitude")) * 10000.0) / 10000.0;

			// The location name of the sighting's coordinates is looked up off the UI thread; the
			// subject and message are filled in when it is back.
			new Thread() {
				public void run() {
					locationName = CommonFunctions.getCorrectLocationName(
							getIntent().getStringExtra("CurrentLatitude"),
							getIntent().getStringExtra("CurrentLongitude"),
							getApplicationContext());
					runOnUiThread(new Runnable() {
						public void run() {
							// A null location name shows as "Unknown location "; the optional
							// "MessageBody" extra goes last, or nothing when absent.
							_txtSubject.setText(getIntent().getStringExtra("SpeciesName")
									+ " at "
									+ (locationName == null ? "Unknown location " : locationName));

							_txtMessage.setText(getIntent().getStringExtra("SpeciesName")
									+ "\n"
									+ " observed at "
									+ (locationName == null ? "Unknown location " : locationName)
									+ "\n" + coordinates + "\n" + new Date() + "\n by "
									+ username + "\n "
									+ (getIntent().getStringExtra("MessageBody") == null ? ""
											: getIntent().getStringExtra("MessageBody")));

							// Puts the caret after the generated text so typing continues the
							// message.
							_txtMessage.setSelection(_txtMessage.getText().length());
							_txtMessage.setCursorVisible(true);
						}
					});
				}
			}.start();

			sharesighting = (Button) findViewById(R.id.btnsharesight);

			// bind the click
			sharesighting.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					sendmail();
				}
			});

			sendtofacebook = (Button) findViewById(R.id.btnsendtofacebook);

			// bind the click
			sendtofacebook.setOnClickListener(new View.OnClickListener() {

				// A Facebook post is attempted only when the message is non-empty; otherwise the
				// click does nothing.
				public void onClick(View v) {
					// send facebook
					if (!_txtMessage.getText().toString().equals(""))
						postMessage();
				}
			});

			sendtotwitter = (Button) findViewById(R.id.btnsendtotwitter);

			// bind the click
			sendtotwitter.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					btnShareOnTwitter_ClickEvent();
				}
			});

			// On focus the caret moves to the end and the Done button appears;
			// ShareSightingMessageDoneClickEvent reverses both.
			_txtMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {

					if (hasFocus == true) {
						_txtMessage.setSelection(_txtMessage.getText()
								.length());

						_txtMessage.setCursorVisible(true);

						View btnShareSightingMessageDone = findViewById(R.id.btnShareSightingMessageDone);
						btnShareSightingMessageDone.setVisibility(View.VISIBLE);
					}
				}
			});

			// TYPE_NULL keeps the soft keyboard from opening for the disabled fields.
			if (!isEditable) {
				_txtMessage.setEnabled(false);
				_txtSubject.setEnabled(false);
				_txtMessage.setInputType(InputType.TYPE_NULL);
				_txtSubject.setInputType(InputType.TYPE_NULL);
			}

		} catch (Exception ex) {

			// Any setup failure ends here: it is shown in an Alert and logged, and the steps after
			// the failing one never run, so later buttons may stay unbound.
			ex.printStackTrace();

			Alert _myAlert = new Alert();
			_myAlert.Message("ERROR", ex.getMessage());
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}
	}

	public void btnCloseClickEvent(View view) {
		try {

			finish();
		} catch (Exception ex) {
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}
	}

	/**
	 * Takes a View so it can serve as a click handler: it hides the keyboard, hides the Done
	 * button and takes focus off the message.
	 */
	public void ShareSightingMessageDoneClickEvent(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_txtMessage.getWindowToken(), 0);

			View btnShareSightingMessageDone = findViewById(R.id.btnShareSightingMessageDone);
			btnShareSightingMessageDone.setVisibility(View.GONE);

			_txtMessage.clearFocus();

		} catch (Exception ex) {

			Log.v("console_out", " ERROR : " + ex.getMessage());

		}
	}

	@Override
	protected void onDestroy() {
		// Closes the database helper opened in onCreate.
		helper.close();
		super.onDestroy();
	}

	private void sendmail() {

		// After a send the screen finishes right after the chooser is started.
		if (Allcriteriasendmail()) {

			// send EMail
			SendEmailwithData();

			// get back to the checklist
			finish();

		} else {

			Toast _myToast = Toast.makeText(getApplicationContext(),
					"Please add recipient's email address.", 5000);

			_myToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			_myToast.show();
		}
	}

	/**
	 * Copies the current subject and message into _SightingDetail and stores it through
	 * DatabaseHandler.AddSharesighting.
	 */
	private void saveEmailData() {

		DatabaseHandler _dbHandler = new DatabaseHandler(this, helper);

		// Database
		// set message
		_SightingDetail.setmessage(_txtMessage.getText().toString());

		// set subject
		_SightingDetail.setsubject(_txtSubject.getText().toString());
		_dbHandler.AddSharesighting(_SightingDetail);

	}

	/**
	 * True only when at least one recipient row exists and both message and subject are non-empty;
	 * what the rows hold is not checked.
	 */
	private boolean Allcriteriasendmail() {
		if (added < 1)
			return false;
		else {
			if (_txtMessage.getText().toString().equals(""))
				return false;

			if (_txtSubject.getText().toString().equals(""))
				return false;

			return true;
		}
	}

	private void SendEmailwithData() {

		// Builds a send intent that the user completes in a mail app chosen through a chooser.
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);

		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		emailIntent.setType("text/html");

		String _emailList = "";

		// get email adddress table
		final TableLayout _emailListTable = (TableLayout) findViewById(R.id.tblEmailAddressContainer);

		if (_emailListTable != null) {

			// get list of current **textedit boxes** containing email address
			// its rows not the textEdit
			int _currentRows = _emailListTable.getChildCount();

			// Walks every row and appends each non-empty address field with a leading ", "; a row
			// filled by getContactInfo may already hold several addresses joined by ", ", and the
			// split below separates those too.
			if (_currentRows > 0) {
				// get row information
				for (int _rowIndex = 0; _rowIndex < _currentRows; _rowIndex++) {

					TableRow _tblRow = (TableRow) _emailListTable
							.getChildAt(_rowIndex);

					if (_tblRow != null) {

						EditText _txtEmail = (EditText) _tblRow
								.findViewById(R.id.txtAnotherEMailAddress);

						if (_txtEmail != null
								&& !_txtEmail.getText().toString().equals("")) {
							_emailList = _emailList + ", "
									+ _txtEmail.getText().toString();
						}
					}
				}
			}
		}

		// Each address is prefixed with ", ". For example, rows a@x and b@y give ", a@x, b@y",
		// which, without its first ", ", splits into "a@x" and "b@y".
		String[] aEmailList = _emailList.replaceFirst(", ", "").trim().split("\\s*,\\s*");

		// If every row is blank the list is "" and the array holds one empty string.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);

		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				_txtSubject.getText().toString());

		// A fixed sign-off naming the app is added to the end of the body.
		String _myMessage =

		_txtMessage.getText() + " Sighting shared via BirdLog www.sightings.example";

		emailIntent.putExtra(Intent.EXTRA_TEXT, _myMessage);

		startActivity(Intent.createChooser(emailIntent, "Send your email in:"));

	}

	private void OpenImageGallery() {

		// Create the Intent for Image Gallery.
		Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);

		// Set Intent Type to Image.
		photoPickerIntent.setType("image/*");

		// Start new Activity for the Intent, Will start new Image Gallery,
		// this waits for the result to be returned.
		startActivityForResult(photoPickerIntent, 1);

	}

	/**
	 * For each contact in the picked result, queries that contact's email rows and writes the
	 * first non-empty address into lastEdited: set directly if the field is empty, otherwise
	 * appended after ", ". Any exception ends the lookup silently.
	 */
	public void getContactInfo(Intent data) {

		try {
			Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);

			while (cursor.moveToNext()) {

				String id = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				cursor.getString(cursor
						.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				if (cursor.getString(
						cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
						.equalsIgnoreCase("1")) {
				}
				
				// Query and loop for every email
				Cursor emails = getContentResolver().query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
						new String[] { id }, null);

				while (emails.moveToNext()) {
					String email = emails
							.getString(emails
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

					if (email.equals("")) {

						continue;
					}

					if (lastEdited.getText().toString().equals("")) {
						lastEdited.setText(email);

					} else {

						lastEdited.append(", " + email);
					}

					// Stops after the first usable address, so each contact adds at most one.
					break;

				}

				emails.close();
			}
			cursor.close();
		}

		catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 is the contact pick started by btnAddAnotherEmail_ClickEvent.
		if (requestCode == 1) {
			// Get the picked contact from data
			getContactInfo(data);

		}

		// Request 999 matches the code postMessage passes to authorize; the SDK gets the callback
		// first, then the wall post is sent with the message, and the subject as caption.
		if (requestCode == 999) {
			fb.authorizeCallback(requestCode, resultCode, data);

			final Bundle parameters = new Bundle();
			parameters.putString("message", _txtMessage.getText().toString());
			parameters.putString("caption", _txtSubject.getText().toString());

			// The post goes out off the UI thread; the toast is posted back to it.
			new Thread() {
				public void run() {
					try {
						String response = fb.request("me/feed", parameters, "POST");
						Log.d("Tests", "got response: " + response);

						// A null, empty or "false" response is only logged; any other response
						// posts the toast through mFacebookHandler, which was created on the UI
						// thread along with the activity.
						if (response == null || response.equals("")
								|| response.equals("false")) {
							Log.v("Error", "Blank response");
						} else {
							mFacebookHandler.post(mUpdateFacebookNotification);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		} else {
			if (resultCode == RESULT_OK) {
				data.getData();
			}

		}
	}

	@SuppressWarnings("deprecation")
	public void btnAddAnotherEmail_ClickEvent(View view) {
		try {

			// Raising the count first swaps the add button for the add-another button; the remove
			// handler lowers it and swaps them back once it reaches 0.
			added++;
			if (added >= 1) {
				findViewById(R.id.addEmailAdd).setVisibility(View.GONE);
				findViewById(R.id.anotherEmailAdd).setVisibility(View.VISIBLE);
			}

			final TableLayout _emailListTable = (TableLayout) findViewById(R.id.tblEmailAddressContainer);

			final TableRow trItem = (TableRow) getLayoutInflater().inflate(
					R.layout.sharesighting_email_table_row, null);

			View _removeMe = trItem.findViewById(R.id.btnRemoveMe);
			// The new row becomes the target of the contact pick started below.
			lastEdited = (EditText) trItem
					.findViewById(R.id.txtAnotherEMailAddress);

			_removeMe.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try {
						added--;
						if (added <= 0) {
							findViewById(R.id.addEmailAdd).setVisibility(
									View.VISIBLE);
							findViewById(R.id.anotherEmailAdd).setVisibility(
									View.GONE);
						}
						_emailListTable.removeView(trItem);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});

			_emailListTable.addView(trItem);

			// Request code 1 sends the picked contact to getContactInfo, which fills the row just
			// added.
			Intent intentContact = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intentContact, 1);

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

	/**
	 * Opens a Twitter status URL with the URL-encoded message as its status parameter; an empty
	 * message does nothing.
	 */
	public void btnShareOnTwitter_ClickEvent() {

		try {
			if (!_txtMessage.getText().toString().equals("")) {

				String url = "http://twitter.com/?status="
						+ Uri.encode(_txtMessage.getText().toString());

				 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setData(Uri.parse(url));
				 startActivity(i);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Starts Facebook authorization under request code 999; the post itself is made in
	 * onActivityResult.
	 */
	public void postMessage() {
		fb.authorize(this, new String[] { FACEBOOK_PERMISSION }, 999, this);
	}

	/**
	 * Show the posted-to-wall notification on the UI thread
	 */
	private void postMessageInThread() {
		// The thread only hands the toast runnable to the UI-thread handler.
		Thread t = new Thread() {
			public void run() {
				try {

					mFacebookHandler.post(mUpdateFacebookNotification);

				} catch (Exception ex) {
					Log.e("Error", "Error sending msg", ex);
				}
			}
		};
		t.start();
	}

	private void clearCredentials() {
	}

	private String getFacebookMsg() {
		return _txtMessage.getText().toString();
	}

	/**
	 * Callback from authorize; its values are not used.
	 */
	public void onComplete(Bundle values) {
		if (!values.containsKey("post_id")) {
		}
	}

	public void onFacebookError(FacebookError e) {
		Log.v("E", e.toString());
	}

	@Override
	public void onError(DialogError e) {
		Log.v("E", e.toString());
	}

	@Override
	public void onCancel() {

	}

}
