/*
 * Checks the home screen's start-up sync with StubServer. setUp stores an account at database
 * version 1, and startAndSync starts MainScreen and waits until the account's stored check time
 * passes a given value, the sign that a sync has run. The tests then check what that sync left
 * behind: the database version and new taxa, the check time that suppresses a second sync, the
 * server message shown once, and the language-change extra that forces a sync again.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TaxonomyUpdateTest {
	private Activity activity;
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		activity = Robolectric.setupActivity(Activity.class);
		db = TestDb.fresh(activity);
		MyAccount account = TestDb.account("jbirder", "secret");
		// Version 1 is below what the sync brings, so the first start replaces the taxonomy and
		// the version becomes 2.
		account.setDataBaseVersion(1);
		db.AddMyAccount(account);
	}

	private MyAccount account() {
		return db.GetMyAccountDetails(activity);
	}

	/** Starts the home screen and waits until its sync has stored a check time after the given one. */
	private MainScreen startAndSync(Intent intent, long checkedBefore) throws Exception {
		MainScreen home = Robolectric.buildActivity(MainScreen.class, intent).setup().get();
		// Polls through await because the sync runs on its own thread.
		TestDb.await(() -> account().getLastChecktime() > checkedBefore);
		return home;
	}

	@Test
	public void startWithOldVersionReplacesTaxonomy() throws Exception {
		assertTrue(db.getTaxanomyListForOffline("Snowy Owl").isEmpty());
		long before = System.currentTimeMillis();

		startAndSync(null, 0);

		MyAccount account = account();
		assertEquals(2, account.getDataBaseVersion());
		// The stored check time falls between the test's start and now, so the sync recorded a
		// current System.currentTimeMillis value.
		assertTrue(account.getLastChecktime() >= before && account.getLastChecktime() <= System.currentTimeMillis());
		ArrayList<TaxanomyList> owls = db.getTaxanomyListForOffline("Snowy Owl");
		assertEquals(1, owls.size());
		assertEquals("TC001700", owls.get(0).getTaxonID());
		assertEquals("snoowl", owls.get(0).getSpeciesCode());
		assertEquals("Owls", owls.get(0).getGroupName());
		// A taxon added by the update is not a default bird.
		assertFalse(owls.get(0).isDefaultBird);
	}

	@Test
	public void secondStartWithinTwelveHoursAsksNothing() throws Exception {
		startAndSync(null, 0);
		long checked = account().getLastChecktime();

		MainScreen again = Robolectric.buildActivity(MainScreen.class).setup().get();

		// sync stays null when the last check is within 12 hours, and the check time is not
		// rewritten.
		assertNull(again.sync);
		assertEquals(checked, (long) account().getLastChecktime());
	}

	@Test
	public void messageIsShownOnce() throws Exception {
		startAndSync(null, 0);
		TestDb.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Count weekend".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message.isShowing());
		assertEquals("The count runs from Friday to Monday. Submit each checklist once.", shadowOf(message).getMessage().toString());
		assertEquals("Got it", message.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Later", message.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The shown message's id, 2, is stored, so a later sync can skip that message.
		assertEquals(2, db.getLastMessageId());

		// Past the 12 hours the next start asks again, and the message is not shown a second time.
		SQLiteDatabase sqlite = new DataBaseHelper(activity, 1).getDataBase();
		// A check time of 1 lies far in the past, so the next start syncs again, and startAndSync
		// waits for a time above 1.
		sqlite.execSQL("update myaccount set last_check = ?", new Object[] { 1 });
		startAndSync(null, 1);
		assertNotEquals("Count weekend", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	@Test
	public void startAfterLanguageChangeDownloadsAgain() throws Exception {
		startAndSync(null, 0);
		long checked = account().getLastChecktime();
		// Sleeps 5 ms so the new check time, taken from the millisecond clock, can be strictly
		// greater than checked.
		Thread.sleep(5);

		MainScreen changed = startAndSync(new Intent(activity, MainScreen.class).putExtra("languageHasChanged", "YES"), checked);

		// The languageHasChanged extra starts a sync even though the last check is only
		// milliseconds old.
		assertNotNull(changed.sync);
		assertEquals(2, account().getDataBaseVersion());
	}
}
