/*
 * Robolectric tests that drive the checklist entry screen offline through saving, reopening,
 * failed saves, keypad quantities, location fixes in bird comments, recovery after an interrupted
 * session, read-only reopening, CSV sharing by email and picking a contact's address. Each test
 * starts from a fresh database holding one account, with the stub server running and the offline
 * flag set, and settle() waits for queued background work both before and after each test. Screens
 * are opened through TestDb and reopened by saved checklist id. The private helpers open a bird's
 * detail dialog and its keypad, scroll to the footer and read view text, and several tests idle
 * the main looper after a click so posted work completes before they assert.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChecklistSaveTest {
	/**
	 * Handler over the fresh database built in setUp; tests read saved ids and stored rows back
	 * through it.
	 */
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		// Waiting here too drains any background task still queued from the previous test before
		// the new database is created.
		settle();
		CommonFunctions.forceOffline = true;
		// A bare Activity serves only as the context for building the fresh database.
		db = TestDb.fresh(Robolectric.setupActivity(Activity.class));
		db.dbUpdates();
		db.AddMyAccount(TestDb.account("jbirder", "secret"));
	}

	/** Background saves still running would write into the next test's database. */
	@After
	public void settle() throws Exception {
		// AsyncTask.execute() queues on a serial executor, so this empty task runs only after the
		// tasks execute() queued before it. get() then blocks until it is done, and a
		// TimeoutException after 20 seconds fails the test instead of leaving it hanging.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute().get(20, TimeUnit.SECONDS);
	}

	/**
	 * Full round trip: two quick entries (2 Blue Jays, 5 American Robins), a bird comment, footer
	 * values and a checklist comment are saved, the screen hands over to MyBirdSightings and
	 * finishes, and reopening the saved id must bring every value back, with the save button still
	 * shown for this unsubmitted checklist.
	 */
	@Test
	public void savedChecklistReopensWithBirdsCommentAndFooter() throws Exception {
		EnterBirdSightingsList screen = openOffline().get();
		TestDb.quickEntry(screen, "2 blja");
		TestDb.quickEntry(screen, "5 amro");
		// Blue Jay's detail dialog also shows its scientific name and its quick-entry codes.
		BirdSightingDetailDialogs detail = comment(screen, "Blue Jay", "Two at the feeder");
		assertEquals("Cyanocitta cristata", text(detail, R.id.scientific_name));
		assertEquals("BLJA, CYACRI, blujay", text(detail, R.id.quick_name));

		View footer = footer(screen);
		((EditText) footer.findViewById(R.id.txtDistanceArea)).setText("1.5");
		((EditText) footer.findViewById(R.id.txtDuration)).setText("45");
		((EditText) footer.findViewById(R.id.txtNumberOfObservation)).setText("2");
		((EditText) footer.findViewById(R.id.txtShareChecklistEmail)).setText("friend@example.org");
		// Marks the list complete; the reopened screen reports this as _completeList "Yes".
		footer.findViewById(R.id.btnCompleteCheckListYes).performClick();
		footer.findViewById(R.id.btnComments).performClick();
		// The notes dialog is the latest alert dialog; its positive button stores the text, and
		// idling the main looper runs whatever that click posted before the save starts.
		AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) notes.findViewById(R.id.checklistcomment)).setText("Sunny, light wind");
		notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		footer.findViewById(R.id.btnSaveBirdSighting).performClick();
		// The save runs off the main thread, so the test polls until the screen has started its
		// next activity.
		TestDb.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(MyBirdSightings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// getLastSavedId gives the id of the checklist just written, which reopen passes as
		// MyBirdSightingID.
		EnterBirdSightingsList again = reopen(db.getLastSavedId());
		assertEquals(2, TestDb.taxon(again, "Blue Jay").getQuantity());
		assertEquals(5, TestDb.taxon(again, "American Robin").getQuantity());
		assertEquals("Two at the feeder", TestDb.taxon(again, "Blue Jay").getMyBirdSightingBirdDetail().getComment());
		// The location label comes from the checklist TestDb created, not from anything typed in
		// this test.
		assertEquals("Stewart Park", text(again, R.id.lblDateAndLocation));
		assertEquals("Sunny, light wind", again._myBirdSightingDetail.get_mycomments());
		footer = footer(again);
		// The protocol was never changed, so the first entry, position 0, comes back.
		assertEquals(0, ((Spinner) footer.findViewById(R.id.cmbProtocol)).getSelectedItemPosition());
		assertEquals("1.5", text(footer, R.id.txtDistanceArea));
		assertEquals("45", text(footer, R.id.txtDuration));
		assertEquals("2", text(footer, R.id.txtNumberOfObservation));
		assertEquals("friend@example.org", text(footer, R.id.txtShareChecklistEmail));
		assertEquals("Yes", again._completeList);
		assertTrue(footer.findViewById(R.id.btnSaveBirdSighting).isShown());
	}

	/**
	 * Two failures. A distance of "." is refused on the click itself with an "Error: " toast. With
	 * a valid distance, an eleven-digit observation count makes the background save fail, so the
	 * progress dialog reports the error, no activity starts and the screen stays open.
	 */
	@Test
	public void failedSaveKeepsTheChecklistOnScreen() throws Exception {
		ActivityController<EnterBirdSightingsList> controller = openOffline();
		EnterBirdSightingsList screen = controller.get();
		TestDb.quickEntry(screen, "2 blja");
		View footer = footer(screen);
		((EditText) footer.findViewById(R.id.txtDistanceArea)).setText(".");
		((EditText) footer.findViewById(R.id.txtDuration)).setText("45");
		footer.findViewById(R.id.btnSaveBirdSighting).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
		assertFalse(screen.deliberateExit); // leaving now is still an accidental exit

		((EditText) footer.findViewById(R.id.txtDistanceArea)).setText("1.5");
		// The number field takes any run of digits; eleven do not fit the stored count.
		((EditText) footer.findViewById(R.id.txtNumberOfObservation)).setText("12345678901");
		footer.findViewById(R.id.btnSaveBirdSighting).performClick();
		// settle() waits for the background save to end, and idle() then runs its result on the
		// main thread, where the progress dialog's message is set.
		settle();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Error while saving your checklist", shadowOf(screen.pdEnterBirdSighting).getMessage());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		interrupt(controller); // leaving now still keeps the checklist
	}

	/**
	 * SaveFooterData keeps the footer's values and SetFooterData writes them back: the test
	 * selects position 2, saves, moves to 0 and restores, and the spinner must land on 2 again.
	 */
	@Test
	public void footerDataPutBackKeepsTheThirdProtocol() throws Exception {
		EnterBirdSightingsList screen = openOffline().get();
		Spinner protocol = (Spinner) footer(screen).findViewById(R.id.cmbProtocol);
		protocol.setSelection(2);
		screen.SaveFooterData();
		protocol.setSelection(0);
		screen.SetFooterData();
		assertEquals(2, protocol.getSelectedItemPosition());
	}

	/**
	 * Two comments written in turn for the same bird-list row 7 must leave one row in
	 * birdsightingdetail holding the later text, so AddSharesighting replaces the earlier comment
	 * rather than adding a second one.
	 */
	@Test
	public void birdCommentSavedAgainReplacesTheOldOne() throws Exception {
		for (String text : new String[] { "Two", "Two at the feeder" }) {
			SharebirdSightdetails comment = new SharebirdSightdetails();
			comment.setbirdsightdetailsid(7); // the bird-list row the comment belongs to
			comment.setComment(text);
			db.AddSharesighting(comment);
		}
		assertEquals("Two at the feeder", db.GetBirdSightingDetail(7).getComment());
		// Counts the rows directly in the database through a separate helper, bypassing the
		// handler.
		assertEquals(1, DatabaseUtils.queryNumEntries(new DataBaseHelper(RuntimeEnvironment.getApplication(), 0).getDataBase(), "birdsightingdetail"));
	}

	/**
	 * The detail dialog opens with quantity 1 and the keypad over it; pressing 1, 2 and DONE
	 * writes "12", and saving stores 12. The X key marks the bird present without a count: the
	 * field shows "X" and the stored quantity is -1.
	 */
	@Test
	public void keypadSetsTwelveThenPresent() throws Exception {
		EnterBirdSightingsList screen = openOffline().get();
		BirdSightingDetailDialogs detail = openDetail(screen, "Blue Jay");
		assertEquals("1", text(detail, R.id.QtyField));
		Dialog keypad = keypad();
		keypad.findViewById(R.id.button_1).performClick();
		keypad.findViewById(R.id.button_2).performClick();
		keypad.findViewById(R.id.button_DONE).performClick();
		assertEquals("12", text(detail, R.id.QtyField));
		detail.findViewById(R.id.save_sightings_detail).performClick();
		assertEquals(12, TestDb.taxon(screen, "Blue Jay").getQuantity());

		detail = openDetail(screen, "Blue Jay");
		keypad = keypad();
		keypad.findViewById(R.id.button_X).performClick();
		keypad.findViewById(R.id.button_DONE).performClick();
		assertEquals("X", text(detail, R.id.QtyField));
		detail.findViewById(R.id.save_sightings_detail).performClick();
		assertEquals(-1, TestDb.taxon(screen, "Blue Jay").getQuantity());
	}

	/**
	 * Ten presses of 9 give the ten-digit 9999999999, which DONE refuses. The keypad stays open
	 * with the digits kept for correction, and Blue Jay's quantity stays 0 because nothing was
	 * passed on.
	 */
	@Test
	public void keypadKeepsACountTooLargeForCorrection() throws Exception {
		EnterBirdSightingsList screen = openOffline().get();
		openDetail(screen, "Blue Jay");
		Dialog keypad = keypad();
		for (int i = 0; i < 10; i++)
			keypad.findViewById(R.id.button_9).performClick();
		keypad.findViewById(R.id.button_DONE).performClick();
		assertTrue(keypad.isShowing());
		assertEquals("9999999999", text(keypad, R.id._display));
		assertEquals(0, TestDb.taxon(screen, "Blue Jay").getQuantity());
	}

	/**
	 * With GPS enabled in the shadow location manager, the add-location button takes the next fix.
	 * The simulated fix 42.46131, -76.50588 is appended to the typed comment rounded to four
	 * places, 42.4613 and -76.5059, with a space before and after it, and the saved comment keeps
	 * that exact text.
	 */
	@Test
	public void currentLocationIsAppendedToTheComment() throws Exception {
		EnterBirdSightingsList screen = openOffline().get();
		ShadowLocationManager locations = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		BirdSightingDetailDialogs detail = openDetail(screen, "Blue Jay");
		// The keypad opens over the detail dialog, so it is cancelled first to reach the comment
		// field.
		keypad().findViewById(R.id._cancel).performClick();
		((EditText) detail.findViewById(R.id.txtBirdSightingComment)).setText("Seen at the pond");
		detail.findViewById(R.id.btnAddCurrentLocation).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(42.46131);
		fix.setLongitude(-76.50588);
		locations.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Seen at the pond 42.4613, -76.5059 ", text(detail, R.id.txtBirdSightingComment));
		detail.findViewById(R.id.save_sightings_detail).performClick();
		assertEquals("Seen at the pond 42.4613, -76.5059 ", TestDb.taxon(screen, "Blue Jay").getMyBirdSightingBirdDetail().getComment());
	}

	/**
	 * After an interruption leaves an accidental save, building MainScreen must restart the
	 * checklist screen with that saved id as a string extra and finish itself; the reopened
	 * checklist shows the 3 Northern Cardinals entered before.
	 */
	@Test
	public void interruptedChecklistIsReopenedByTheHomeScreen() throws Exception {
		ActivityController<EnterBirdSightingsList> controller = openOffline();
		TestDb.quickEntry(controller.get(), "3 noca");
		interrupt(controller);
		CommonFunctions.forceOffline = true; // no taxonomy check on the way

		MainScreen home = Robolectric.buildActivity(MainScreen.class).setup().get();
		Intent reopened = shadowOf(home).getNextStartedActivity();
		assertEquals(EnterBirdSightingsList.class.getName(), reopened.getComponent().getClassName());
		assertEquals(Integer.toString(db.getLastSavedId()), reopened.getStringExtra("MyBirdSightingID"));
		assertTrue(home.isFinishing());
		EnterBirdSightingsList again = reopen(db.getLastSavedId());
		assertEquals(3, TestDb.taxon(again, "Northern Cardinal").getQuantity());
	}

	/**
	 * A checklist marked "complete" directly in the mybirdsighting table reopens with the save
	 * button and the complete-list row gone and the protocol and distance fields disabled.
	 */
	@Test
	public void submittedChecklistReopensReadOnly() throws Exception {
		ActivityController<EnterBirdSightingsList> controller = openOffline();
		TestDb.quickEntry(controller.get(), "3 noca");
		interrupt(controller);
		// The status is changed with raw SQL after interrupt() has saved the checklist, and the
		// row is found by getLastSavedId.
		new DataBaseHelper(controller.get(), 0).getDataBase().execSQL(
				"update mybirdsighting set myBirdSightingStatus = ? where myBirdSightingID = ?", new Object[] { "complete", db.getLastSavedId() });

		EnterBirdSightingsList again = reopen(db.getLastSavedId());
		assertEquals("", text(again, R.id.txtQuickEntry)); // no error message from DisableScreen
		assertEquals(View.GONE, again.footer.findViewById(R.id.btnSaveBirdSighting).getVisibility());
		assertEquals(View.GONE, again.footer.findViewById(R.id.rowCompleteListConfirmation).getVisibility());
		assertFalse(again.footer.findViewById(R.id.cmbProtocol).isEnabled());
		assertFalse(again.footer.findViewById(R.id.txtDistanceArea).isEnabled());
	}

	/**
	 * Sharing goes through a confirmation dialog and then a chooser wrapping an
	 * ACTION_SEND_MULTIPLE email. The subject writes the date without zero padding, while the file
	 * name writes it padded as month, day and year. The attachment is a content Uri with read
	 * permission granted, and the CSV it names begins with the location line and holds a quoted
	 * Blue Jay row with its scientific name and count 2.
	 */
	@Test
	public void checklistIsSharedByEmailWithTheCsvAttached() throws Exception {
		EnterBirdSightingsList screen = openOffline().get();
		TestDb.quickEntry(screen, "2 blja");
		footer(screen).findViewById(R.id.abs_share_checklist).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
		assertEquals("BirdsEye-Stewart Park-2013-2-16", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Blue Jay"));
		ArrayList<Uri> files = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// The mail app reads it through the FileProvider: the app's files directory, shared as "checklists".
		Uri file = files.get(0);
		assertTrue(file.toString(), file.toString().matches("content://com\\.prirato\\.androidanz\\.fileprovider/checklists/\\w+_BirdLog_export_02162013\\.csv"));
		assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The Uri's last path segment is the file name, read straight from getFilesDir(), the
		// directory the "checklists" share maps to.
		BufferedReader csv = new BufferedReader(new FileReader(new File(screen.getFilesDir(), file.getLastPathSegment())));
		assertEquals(",,\"Stewart Park\"", csv.readLine());
		String line;
		while ((line = csv.readLine()) != null && !line.startsWith("\"Blue Jay\""));
		assertEquals("\"Blue Jay\",\"Cyanocitta cristata\",\"2\"|  ", line);
		csv.close();
	}

	/**
	 * A stub contacts provider is registered under the contacts authority. Returning contact 7
	 * from the picker must fill the share field with that contact's address, and every cursor the
	 * screen manages must still be open afterwards.
	 */
	@Test
	public void pickedContactsAddressIsAddedWithNoClosedCursorLeftManaged() throws Exception {
		Robolectric.setupContentProvider(TestDb.Contacts.class, ContactsContract.AUTHORITY);
		EnterBirdSightingsList screen = openOffline().get();
		footer(screen).findViewById(R.id.btnAddAnotherEmail).performClick();
		// The add-email button starts the picker for a result, and receiveResult delivers the
		// chosen contact's Uri back to the screen.
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("ann@example.org", text(screen.footer, R.id.txtShareChecklistEmail));
		// A phone requeries the cursors a screen manages when it comes back; a closed one throws.
		for (Cursor managed : shadowOf(screen).getManagedCursors())
			assertFalse(managed.isClosed());
	}

	/**
	 * Creates a checklist starting 2013-02-16 08:30 with no location id and builds its screen;
	 * callers keep the controller so they can pause the screen later.
	 */
	private static ActivityController<EnterBirdSightingsList> openOffline() throws Exception {
		return TestDb.openChecklist(TestDb.newChecklist("2013-02-16 08:30", null));
	}

	/** The screen is left without a deliberate exit (the app is then killed): its saves are done. */
	private void interrupt(ActivityController<EnterBirdSightingsList> controller) throws Exception {
		// Pausing without a deliberate exit starts the screen's save; idling the looper and
		// settle() let it finish before the test checks that an accidental save is recorded.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		settle();
		assertTrue(db.hasAccidentalSaving());
	}

	private static EnterBirdSightingsList reopen(int id) throws Exception {
		// MyBirdSightingID goes in as a string, the same form the home screen's intent carries.
		Intent intent = new Intent(Robolectric.setupActivity(Activity.class), EnterBirdSightingsList.class);
		intent.putExtra("MyBirdSightingID", Integer.toString(id));
		intent.putExtra("ISERROR", true);
		EnterBirdSightingsList screen = Robolectric.buildActivity(EnterBirdSightingsList.class, intent).setup().get();
		// The bird list loads in the background; once the adapter is set, the list is ready.
		TestDb.await(() -> screen._adapter != null);
		return screen;
	}

	/** Taps the bird's name: the detail dialog opens with the keypad over it. */
	private static BirdSightingDetailDialogs openDetail(EnterBirdSightingsList screen, String name) {
		// Each row view is built fresh from the adapter and its species-name cell is clicked. If
		// the name matches but no detail dialog is showing, the search continues through later
		// rows and finally fails with an AssertionError naming the bird.
		for (int i = 0; i < screen._adapter.getCount(); i++) {
			if (screen._adapter.getItem(i).mBirdName.equals(name)) {
				screen._adapter.getView(i, null, screen._lstBirdList).findViewById(R.id.cell_speciesname).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog instanceof BirdSightingDetailDialogs && dialog.isShowing()) {
						return (BirdSightingDetailDialogs) dialog;
					}
				}
			}
		}
		throw new AssertionError(name);
	}

	/** Writes a bird's comment in its detail dialog (the keypad put aside) and saves it. */
	private static BirdSightingDetailDialogs comment(EnterBirdSightingsList screen, String name, String comment) {
		BirdSightingDetailDialogs detail = openDetail(screen, name);
		keypad().findViewById(R.id._cancel).performClick();
		((EditText) detail.findViewById(R.id.txtBirdSightingComment)).setText(comment);
		detail.findViewById(R.id.save_sightings_detail).performClick();
		return detail;
	}

	private static Dialog keypad() {
		// The keypad is the most recently shown dialog, so this must be called right after the
		// detail dialog opens.
		Dialog keypad = ShadowDialog.getLatestDialog();
		assertTrue(keypad instanceof CustomKeyBoardDialog);
		return keypad;
	}

	/** Scrolls the list to its last row, the footer, so that it is laid out as the user sees it. */
	private static View footer(EnterBirdSightingsList screen) {
		// The footer is the list's last item, at position count - 1.
		screen._lstBirdList.setSelection(screen._lstBirdList.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		return screen.footer;
	}

	private static String text(Object holder, int id) {
		// Looks the id up in a Dialog, an Activity or otherwise a View; the view found must be a
		// TextView, or the cast fails.
		View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id)
				: holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
