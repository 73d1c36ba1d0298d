package com.prirato.androidworld;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.MultiAutoCompleteTextView;

import java.lang.reflect.Field;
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
}
