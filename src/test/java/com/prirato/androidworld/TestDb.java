package com.prirato.androidworld;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.MultiAutoCompleteTextView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh database for each test, copied from the asset by DataBaseHelper, with DB_PATH set the
 * way MainScreen sets it, and the app's static offline switch as a new process has it.
 */
class TestDb {
	static DatabaseHandler fresh(Context context) throws Exception {
		Field shared = DataBaseHelper.class.getDeclaredField("myDataBase");
		shared.setAccessible(true);
		shared.set(null, null);
		CommonFunctions.forceOffline = false;
		DataBaseHelper.DB_PATH = context.getDatabasePath("PriraToDB.sqlite").toString().replace("PriraToDB.sqlite", "");
		new java.io.File(DataBaseHelper.DB_PATH).mkdirs();
		return new DatabaseHandler(context, new DataBaseHelper(context, 1));
	}

	static MyAccount account(String user, String password) {
		MyAccount account = new MyAccount();
		account.setUserName(user);
		account.setPassword(password);
		account.setMyEmail(user + "@example.org");
		account.setFirst_name("First");
		account.setLast_name("Last");
		account.setSend_copy_self("N");
		return account;
	}

	/** Runs the main looper until the condition holds (background tasks run on their own threads). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Types into the checklist's quick entry and presses Done. */
	static void quickEntry(EnterBirdSightingsList screen, String text) {
		MultiAutoCompleteTextView entry = (MultiAutoCompleteTextView) screen.findViewById(R.id.txtQuickEntry);
		entry.setText(text);
		entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** The checklist's entry for a species. */
	static TaxanomyList taxon(EnterBirdSightingsList screen, String name) {
		for (TaxanomyList taxon : screen.allBirdsTaxnoList) {
			if (taxon.getEnglishName().equals(name)) {
				return taxon;
			}
		}
		throw new AssertionError(name);
	}

	/** A new checklist at Stewart Park as the location screens hand it over; a null start or location id is left out. */
	static Intent newChecklist(String startTime, String locId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterBirdSightingsList.class);
		if (startTime != null)
			intent.putExtra("_updatedStartTime", startTime);
		intent.putExtra("_updatedLatitude", "42.4613");
		intent.putExtra("_updatedLongitude", "-76.5059");
		intent.putExtra("_updatedLocationName", "Stewart Park");
		if (locId != null)
			intent.putExtra("LOC_ID", locId);
		intent.putExtra("FROM_MAP", "YES");
		return intent;
	}

	/** Starts the checklist screen, accepts the start shown in the date dialog and waits for the bird list. */
	static ActivityController<EnterBirdSightingsList> openChecklist(Intent intent) throws Exception {
		ActivityController<EnterBirdSightingsList> controller = Robolectric.buildActivity(EnterBirdSightingsList.class, intent).setup();
		EnterBirdSightingsList screen = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> screen._adapter != null);
		return controller;
	}

	/** The phone's contacts, for the address pickers: contact 7, Ann, with one address. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return SQLiteDatabase.create(null).rawQuery(uri.getPath().startsWith("/data")
					? "SELECT 'ann@example.org' AS data1" : "SELECT 7 AS _id, 'Ann' AS display_name, '0' AS has_phone_number", null);
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}
}
