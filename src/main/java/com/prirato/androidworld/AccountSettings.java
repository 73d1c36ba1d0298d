package com.prirato.androidworld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

/**
 * My Account: shows the stored account and saves changes to it. While no account is stored yet,
 * the first-run screen takes its place.
 */
public class AccountSettings extends Activity {

	// The locales the language spinner offers; the stored one is preselected.
	static final String[] LOCALES = { "en_US", "en_GB", "es", "fr" };

	ProgressDialog pd;
	TextView _txtUsername;
	TextView _txtPassword;
	TextView _txtEmail;
	CheckBox _chkChangePassword;
	CheckBox _chkSendEmail;
	CheckBox _chkReceiveNews;
	CheckBox _chkKms;
	CheckBox _chkMiles;
	Spinner _languageSpinner;
	View _rowChangePassword;

	// The account as loaded; its user name becomes the old user name sent with the update.
	MyAccount _myAccount;
	String _storedLocale;

	public DataBaseHelper dbHelper;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new DataBaseHelper(getApplicationContext(), 0);
		DatabaseHandler _dbHandler = new DatabaseHandler(this, dbHelper);

		if (_dbHandler.IsApplicationRunFirstTime() == 0) {
			startActivity(new Intent(this, FirstRunScreen.class));
			finish();
			return;
		}

		setContentView(R.layout.accountsettings);
		_txtUsername = (TextView) findViewById(R.id.txtUsername);
		_txtPassword = (TextView) findViewById(R.id.txtPassword);
		_txtEmail = (TextView) findViewById(R.id.txtEmail);
		_chkChangePassword = (CheckBox) findViewById(R.id.chkChangePassword);
		_chkSendEmail = (CheckBox) findViewById(R.id.chkSendEmail);
		_chkReceiveNews = (CheckBox) findViewById(R.id.chkReceiveNews);
		_chkKms = (CheckBox) findViewById(R.id.chkKms);
		_chkMiles = (CheckBox) findViewById(R.id.chkMiles);
		_languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
		_rowChangePassword = findViewById(R.id.rowChangePassword);

		_myAccount = _dbHandler.GetMyAccountDetails(this);
		_myAccount.setOldUserName(_myAccount.getUserName());
		_storedLocale = _myAccount.getLastSelectedLocale();

		_txtUsername.setText(_myAccount.getUserName());
		_txtPassword.setText(_myAccount.getPassword());
		_txtEmail.setText(_myAccount.getMyEmail());
		_chkSendEmail.setChecked("Y".equals(_myAccount.getSend_copy_self()));
		_chkReceiveNews.setChecked(_myAccount.getReceiveNews() == 1);
		// A null, empty or "miles" unit means miles; anything else kilometres.
		String unit = _myAccount.getDistanceUnit();
		_chkMiles.setChecked(unit == null || unit.equals("") || unit.equalsIgnoreCase("miles"));
		_chkKms.setChecked(!_chkMiles.isChecked());
		_languageSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, LOCALES));
		_languageSpinner.setSelection(Math.max(0, Arrays.asList(LOCALES).indexOf(_storedLocale)));
	}

	// chkChangePassword shows or hides the change-password row
	public void ShowChangePasswordClickEvent(View view) {
		_rowChangePassword.setVisibility(_chkChangePassword.isChecked() ? View.VISIBLE : View.GONE);
	}

	// chkKms and chkMiles: exactly one of them is checked
	public void DistanceUnitClickEvent(View view) {
		_chkKms.setChecked(view == _chkKms);
		_chkMiles.setChecked(view == _chkMiles);
	}

	public void TestAccountClickEvent(View view) {
		view.setEnabled(false);
		pd = ProgressDialog.show(this, "please wait",
				"Testing account please wait", true, true);
		new CheckForUserName(getApplicationContext(), this, pd, (Button) view)
				.execute(_txtUsername.getText().toString(), _txtPassword.getText().toString());
	}

	// Stores the new password at once, when it was typed the same twice.
	public void ChangePasswordClickEvent(View view) {
		String newPassword = ((TextView) findViewById(R.id.txtNewPassword)).getText().toString();
		String confirmPassword = ((TextView) findViewById(R.id.txtConfirmPassword)).getText().toString();
		if (newPassword.equals("") || !newPassword.equals(confirmPassword)) {
			Toast.makeText(this, "New and confirm password do not match", Toast.LENGTH_SHORT).show();
		} else if (new DatabaseHandler(this, dbHelper).UpdateMyAccountPassword(newPassword)) {
			_txtPassword.setText(newPassword);
			_chkChangePassword.setChecked(false);
			_rowChangePassword.setVisibility(View.GONE);
			Toast.makeText(this, "Password changed", Toast.LENGTH_SHORT).show();
		}
	}

	// Save account, then back to the home screen
	public void SaveAccountClickEvent(final View view) {
		if (_txtUsername.getText().toString().equals("") || _txtPassword.getText().toString().equals("")) {
			Toast.makeText(this, "Missing eBird Username or Password", Toast.LENGTH_SHORT).show();
			return;
		}
		_myAccount.setUserName(_txtUsername.getText().toString());
		_myAccount.setPassword(_txtPassword.getText().toString());
		_myAccount.setMyEmail(_txtEmail.getText().toString());
		_myAccount.setSend_copy_self(_chkSendEmail.isChecked() ? "Y" : "N");
		_myAccount.setReceiveNews(_chkReceiveNews.isChecked() ? 1 : 0);
		_myAccount.setDistanceUnit(_chkKms.isChecked() ? "km" : "miles");
		_myAccount.setLastSelectedLocale((String) _languageSpinner.getSelectedItem());

		// The save posts updateuser to the backend, so it runs off the UI thread.
		view.setEnabled(false);
		pd = ProgressDialog.show(this, "please wait", "Saving Account Data", true, false);
		new AsyncTask<MyAccount, String, Boolean>() {
			@Override
			protected Boolean doInBackground(MyAccount... params) {
				return new DatabaseHandler(AccountSettings.this, dbHelper).UpdateMyAccountDetails(params[0]);
			}

			@Override
			protected void onPostExecute(Boolean saved) {
				pd.dismiss();
				if (saved) {
					// A new language makes MainScreen download the whole taxonomy again.
					Intent intent = new Intent(AccountSettings.this, MainScreen.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (!_storedLocale.equals(_myAccount.getLastSelectedLocale()))
						intent.putExtra("languageHasChanged", "YES");
					startActivity(intent);
					finish();
				} else {
					view.setEnabled(true);
					Toast.makeText(AccountSettings.this, "Error while saving your account detail",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(_myAccount);
	}
}
