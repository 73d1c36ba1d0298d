/*
 * Drives the first-run and My Account screens under Robolectric, with StubServer started and a
 * fresh database before each test. Each test clicks views, then polls with TestDb.await until the
 * background work shows its result. Results are checked in two places: the stored myaccount row,
 * and the last adduser or updateuser request the server recorded.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * First run and My Account (issue 6), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		db = TestDb.fresh(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstRunFromMainScreenStoresTheTestedAccount() throws Exception {
		Activity main = Robolectric.buildActivity(MainScreen.class).setup().get();
		// With no stored account, AccountSettings starts FirstRunScreen and finishes. The test
		// takes that started intent and builds the first-run screen from it.
		Activity settings = Robolectric.buildActivity(AccountSettings.class, started(main, AccountSettings.class)).setup().get();
		assertTrue(settings.isFinishing());
		Activity first = Robolectric.buildActivity(FirstRunScreen.class, started(settings, FirstRunScreen.class)).setup().get();
		type(first, R.id.txtUsername, "mfield");
		type(first, R.id.txtPassword, "warbler");
		type(first, R.id.txtEmail, "mfield@example.org");
		type(first, R.id.txtFirstName, "Mary");
		type(first, R.id.txtlastName, "Field");

		first.findViewById(R.id.testloginButton).performClick();
		// The credential test runs in the background, so submit is pressed only after the verified
		// alert appears.
		TestDb.await(() -> "Username & Password Verified".equals(alert()));
		first.findViewById(R.id.frs_submit).performClick();
		TestDb.await(() -> shadowOf(first).peekNextStartedActivity() != null);
		started(first, MainScreen.class);

		MyAccount stored = db.GetMyAccountDetails(first);
		assertEquals("mfield", stored.getUserName());
		assertEquals("warbler", stored.getPassword());
		assertEquals("Mary", stored.getFirst_name());
		assertEquals("Field", stored.getLast_name());
		Map<String, String> user = last(StubServer.recorded(StubServer.ADDUSER));
		assertEquals("mfield", user.get("ebirdusername"));
		assertEquals("mfield@example.org", user.get("email"));
	}

	@Test
	public void wrongPasswordIsReportedAsWrong() throws Exception {
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "secret")));
		Activity settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
		// The stored password is "secret". With "wrong" typed, the account test has to fail with
		// an alert that begins "Validation failed" and names the invalid credentials.
		type(settings, R.id.txtPassword, "wrong");

		button(settings, R.string.testbutton_text).performClick();
		TestDb.await(() -> alert() != null && alert().startsWith("Validation failed"));
		assertTrue(alert(), alert().contains("Invalid user name or password"));
	}

	@Test
	public void editIsStoredAndSentWithTheOldUserName() throws Exception {
		MyAccount account = TestDb.account("jbirder", "secret");
		account.setDistanceUnit("km");
		assertTrue(db.AddMyAccount(account));
		Activity settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
		// An account stored with "km" preselects the km box. Clicking miles then checks miles and
		// clears km through DistanceUnitClickEvent, so "miles" is saved.
		assertTrue(((CheckBox) settings.findViewById(R.id.chkKms)).isChecked());

		type(settings, R.id.txtUsername, "mfield");
		settings.findViewById(R.id.chkMiles).performClick();
		settings.findViewById(R.id.chkSendEmail).performClick();
		button(settings, R.string.myaccountsavebutton_text).performClick();
		TestDb.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
		// The locale was left unchanged, so the intent back to MainScreen carries no
		// languageHasChanged extra.
		assertNull(started(settings, MainScreen.class).getStringExtra("languageHasChanged"));

		MyAccount stored = db.GetMyAccountDetails(settings);
		assertEquals("mfield", stored.getUserName());
		assertEquals("miles", stored.getDistanceUnit());
		assertEquals("Y", stored.getSend_copy_self());
		Map<String, String> update = last(StubServer.recorded(StubServer.UPDATEUSER));
		assertEquals("mfield", update.get("newebirdusername"));
		// ebirdusername is the name loaded at start, taken from oldUserName; newebirdusername is
		// the edited name.
		assertEquals("jbirder", update.get("ebirdusername"));
	}

	@Test
	public void passwordChangesOnlyWhenConfirmed() throws Exception {
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "secret")));
		Activity settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
		settings.findViewById(R.id.chkChangePassword).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rowChangePassword).getVisibility());
		type(settings, R.id.txtNewPassword, "hoot");
		type(settings, R.id.txtConfirmPassword, "toot");

		// The mismatch shows a toast and leaves the stored password alone. Once both fields match,
		// the change is written straight away, without pressing save.
		button(settings, R.string.changebutton_text).performClick();
		assertEquals("New and confirm password do not match", ShadowToast.getTextOfLatestToast());
		assertEquals("secret", db.GetMyAccountDetails(settings).getPassword());

		type(settings, R.id.txtConfirmPassword, "hoot");
		button(settings, R.string.changebutton_text).performClick();
		assertEquals("hoot", db.GetMyAccountDetails(settings).getPassword());
	}

	/**
	 * Pops the next started intent, so each call consumes one, and fails when that intent targets
	 * a different screen.
	 */
	private static Intent started(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/**
	 * findViewsWithText also matches substrings regardless of case, so only an exact label match
	 * is returned; null when there is none.
	 */
	private static View button(Activity screen, int text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (((TextView) v).getText().toString().equals(screen.getString(text)))
				return v;
		return null;
	}

	/**
	 * Returns the newest alert dialog's message as text, or null while no dialog has been shown.
	 */
	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/**
	 * Returns the newest record. With an empty list, size() - 1 is -1, so get throws
	 * IndexOutOfBoundsException.
	 */
	private static Map<String, String> last(List<Map<String, String>> records) {
		return records.get(records.size() - 1);
	}
}
