/*
 * Drives the checklist screen EnterBirdSightingsList under Robolectric against StubServer. Each
 * test stores an account (or, in one case, none), opens a new or stored checklist, enters or
 * confirms birds and presses Submit, then waits on the background work with TestDb.await. Results
 * are read back from the mybirdsighting row through stored, from the requests StubServer recorded
 * through recorded, and from the toasts or dialogs the screen shows. submit and reopen hold the
 * usual steps: choosing a protocol, answering the complete-list question, and waiting for either
 * the save or the re-enabled button.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Submitting a checklist to eBird (issue 10) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitChecklistTest {
	private Activity context;
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		context = Robolectric.setupActivity(Activity.class);
		// TestDb.fresh gives each test its own database, so checklists stored by one test are not
		// seen by another.
		db = TestDb.fresh(context);
	}

	@Test
	public void validChecklistIsStoredCompleteWithItsUploadId() throws Exception {
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "secret")));
		// This is the number of ADDCHECKLIST requests already recorded, so the request this test
		// triggers is the entry at that index.
		int notified = StubServer.recorded(StubServer.ADDCHECKLIST).size();
		EnterBirdSightingsList screen = openAtStewartPark();
		TestDb.quickEntry(screen, "2 blja");
		int id = submit(screen);

		// The screen finishes after the upload succeeds; the upload id itself is the assertion
		// message if it does not start with UL.
		TestDb.await(() -> screen.isFinishing());
		String uploadId = stored(id)[1];
		assertTrue(uploadId, uploadId.startsWith("UL"));
		// My Bird Sightings, which the screen opens, refreshes the status from eBird.
		openMyBirdSightings(screen);
		// The stored status becomes complete only after My Bird Sightings refreshes it, while the
		// upload id stays the same.
		TestDb.await(() -> stored(id)[0].equals("complete"));
		assertEquals(uploadId, stored(id)[1]);
		TestDb.await(() -> recorded(StubServer.ADDCHECKLIST) > notified);
		// The new request carries the stored account's user name as ebirdusername.
		assertEquals("jbirder", StubServer.recorded(StubServer.ADDCHECKLIST).get(notified).get("ebirdusername"));
	}

	@Test
	public void copyToSelfOfAStoredChecklistWithoutItsStartTimeStillFinishes() throws Exception {
		MyAccount account = TestDb.account("jbirder", "secret");
		// Y turns on send_copy_self, the path this test takes through the submit.
		account.setSend_copy_self("Y");
		assertTrue(db.AddMyAccount(account));
		EnterBirdSightingsList first = openAtStewartPark();
		TestDb.quickEntry(first, "2 blja");
		int id = submit(first);
		TestDb.await(() -> first.isFinishing());
		// Sent again from a stored copy whose start is not in the "yyyy-MM-dd HH:mm" form.
		new DataBaseHelper(context, 1).getDataBase().execSQL(
				"update mybirdsighting set myBirdSightingDate = '' where myBirdSightingID = ?", new Object[] { id });
		EnterBirdSightingsList screen = reopen(id);
		// Submit is pressed directly on the reopened checklist; the only pass condition is that
		// the screen finishes despite the empty start.
		screen._btnSubmit.performClick();

		TestDb.await(() -> screen.isFinishing());
	}

	@Test
	public void countOverItsLimitWaitsFlaggedAndCompletesOnceConfirmed() throws Exception {
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "secret")));
		// Five Bald Eagles at Stewart Park (New York allows 4) went up to eBird and the checklist
		// was stored queued, but its status was never read back (the app was closed).
		FileOutputStream out = new FileOutputStream(context.getFilesDir() + "/eagles.csv");
		out.write((",02/14/2013\n,L99381\n,\n,\n,\n,08:30\n,\n,\n,Incidental\n,1\n,\n,Y\n,\n,\n, Submitted\n"
				+ "TC001150,5\n").getBytes("UTF-8"));
		out.close();
		// The upload goes through the parser directly, outside the screen, and its status and
		// upload id are copied onto the checklist stored below.
		UploadFile upload = new UploadFileParser(context, context).SubmitCheckList("eagles.csv", "xml",
				GlobalVariables.getUploadFileWebServiceParameterAPIKey, new DataBaseHelper(context, 1));
		TaxanomyList eagles = db.getTaxanomyListForOffline("Bald Eagle").get(0);
		// A count of 5 over a limit of 4, with confirm "No", makes this an entry the screen has to
		// flag.
		eagles.setQuantity(5);
		eagles.setCurrentLimit(4);
		eagles.setConfirm("No");
		MyBirdSightingDetail checklist = new MyBirdSightingDetail();
		checklist.setMyBirdSightingStatus(upload.get_status());
		checklist.setMyBirdSightingUploadID(upload.get_uploadID());
		checklist.setMyBirdSightingDate("2013-02-14 08:30");
		checklist.setMyBirdSightingLocation("Stewart Park");
		checklist.setMyBirdSightingLocationID("L99381");
		checklist.setMyBirdSightingProtocol("Incidental");
		checklist.setMyBirdSightingCompleteList(1);
		checklist.setMyBirdSightingTaxanomyListArray(new ArrayList<TaxanomyList>(Arrays.asList(eagles)));
		assertTrue(db.AddBirdSighting(checklist));
		// AddBirdSighting writes the new row id back into the detail object, which is read here.
		int id = checklist.getMyBirdSightingID();
		// An error answer (an unknown upload id) must not fail the status reads after it.
		assertFalse(new UploadStatusXmlParser(context, context).GetFileUploadStatus("UL1", new UploadStatusXmlHandler(), new DataBaseHelper(context, 1)));

		EnterBirdSightingsList screen = reopen(id);
		// Once the screen is open, the stored status reads waiting and the eagle entry is marked
		// as needing confirmation.
		assertEquals("waiting", stored(id)[0]);
		assertTrue(TestDb.taxon(screen, "Bald Eagle").requiresConfirmation);

		screen._btnSubmit.performClick();
		// Idling the main looper lets the toast be posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("There are birds that require confirmation", ShadowToast.getTextOfLatestToast());
		((CheckBox) screen._adapter.getView(row(screen, "Bald Eagle"), null, screen._lstBirdList).findViewById(R.id.cell_confirm)).performClick();
		// A footer taxon left unconfirmed behind its marked row is refused too.
		TestDb.taxon(screen, "Bald Eagle").setConfirm("No");
		screen._btnSubmit.performClick();
		assertEquals(screen.getString(R.string.onsubmitconfirmationerrormessage_text), ShadowToast.getTextOfLatestToast());
		// With confirm set to Yes on the taxon, the submit goes through, and the stored row
		// becomes complete.
		TestDb.taxon(screen, "Bald Eagle").setConfirm("Yes");
		screen._btnSubmit.performClick();
		TestDb.await(() -> screen.isFinishing());
		assertEquals("complete", stored(id)[0]);
	}

	@Test
	public void missingAccountUnansweredCompleteListOrDurationPastNowIsRefusedAndNothingUploaded() throws Exception {
		// This is the baseline of UPLOAD requests; the final check shows that none of the refusals
		// sent one.
		int uploads = recorded(StubServer.UPLOAD);
		EnterBirdSightingsList screen = openAtStewartPark();
		TestDb.quickEntry(screen, "2 blja");
		screen._btnSubmit.performClick();
		// With no account stored, the missing-user check is the first to refuse.
		assertEquals(screen.getString(R.string.onsubmitmissinguserdetailerrormessage_text), ShadowToast.getTextOfLatestToast());
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "secret")));
		screen._btnSubmit.performClick();
		// With the account in place, the next refusal is the unanswered complete-list question.
		assertEquals(screen.getString(R.string.onsubmitcompletelisterrormessage_text), ShadowToast.getTextOfLatestToast());
		screen._cmbProtocol.setSelection(1);
		// Idling lets the protocol change take effect before the duration is typed.
		shadowOf(Looper.getMainLooper()).idle();
		// The checklist started now, so an hour of effort ends in the future.
		screen._txtDuration.setText("60");
		screen.findViewById(R.id.btnCompleteCheckListYes).performClick();
		screen._btnSubmit.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Error: start time plus duration is in the future", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The upload count is unchanged, so the duration check refused before anything was sent.
		assertEquals(uploads, recorded(StubServer.UPLOAD));
	}

	@Test
	public void wrongPasswordShowsTheErrorAndGetsNoUploadId() throws Exception {
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "wrong")));
		EnterBirdSightingsList screen = openAtStewartPark();
		TestDb.quickEntry(screen, "2 blja");
		submit(screen);

		// A refused upload enables Submit again, which is the signal to stop waiting; the dialog
		// then holds the server's message.
		TestDb.await(() -> screen._btnSubmit.isEnabled());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Invalid username or password"));
		assertFalse(screen.isFinishing());
		// The upload id stays empty after the refusal.
		assertEquals("", screen._myBirdSightingDetail.getMyBirdSightingUploadID());
	}

	/** A new checklist at a recent location (a hotspot), as StartCheckList hands it over. */
	private static EnterBirdSightingsList openAtStewartPark() throws Exception {
		return TestDb.openChecklist(TestDb.newChecklist(null, "L99381")).get();
	}

	/** Chooses Incidental, answers "complete list" Yes and submits; gives the checklist's id once saved. */
	private static int submit(EnterBirdSightingsList screen) throws Exception {
		screen._cmbProtocol.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btnCompleteCheckListYes).performClick();
		screen._btnSubmit.performClick();
		// Waits until either the checklist has a row id (saved) or Submit is enabled again
		// (refused). In the refused case the id is returned as it stands, and the caller checks
		// the outcome.
		TestDb.await(() -> screen._myBirdSightingDetail.getMyBirdSightingID() > 0 || screen._btnSubmit.isEnabled());
		return screen._myBirdSightingDetail.getMyBirdSightingID();
	}

	private static void openMyBirdSightings(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// The checklist screen must have started My Bird Sightings, and that intent is reused to
		// build the activity.
		assertEquals(MyBirdSightings.class.getName(), next.getComponent().getClassName());
		MyBirdSightings list = Robolectric.buildActivity(MyBirdSightings.class, next).setup().get();
		// Returns once the list has an adapter; the caller waits separately for the refreshed
		// status.
		TestDb.await(() -> ((ListView) list.findViewById(R.id.lstMyBirdSightings)).getAdapter() != null);
	}

	/** The adapter position of a bird. */
	private static int row(EnterBirdSightingsList screen, String name) {
		for (int i = 0; i < screen._adapter.getCount(); i++) {
			// Matches mBirdName exactly, so the name must be spelled as the adapter shows it.
			if (screen._adapter.getItem(i).mBirdName.equals(name)) {
				return i;
			}
		}
		// An AssertionError naming the bird fails the test when the bird is not in the list.
		throw new AssertionError(name);
	}

	/** {status, upload id} of a stored checklist. */
	private String[] stored(int id) {
		// try-with-resources closes the cursor. The IOException from getDataBase is rethrown
		// unchecked so that stored can be used inside the BooleanSupplier lambdas given to await.
		try (Cursor c = new DataBaseHelper(context, 1).getDataBase().rawQuery(
				"select myBirdSightingStatus, myBirdSightingUploadID from mybirdsighting where myBirdSightingID = ?",
				new String[] { Integer.toString(id) })) {
			c.moveToFirst();
			return new String[] { c.getString(0), c.getString(1) };
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static int recorded(String kind) {
		try {
			// Checked exceptions are wrapped so that this can also be called inside await's
			// lambdas.
			return StubServer.recorded(kind).size();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens a stored checklist as My Bird Sightings does and waits for its bird list. */
	private EnterBirdSightingsList reopen(int id) throws Exception {
		Intent intent = new Intent(context, EnterBirdSightingsList.class);
		// MyBirdSightingID is passed as a String extra, not an int.
		intent.putExtra("MyBirdSightingID", Integer.toString(id));
		EnterBirdSightingsList screen = Robolectric.buildActivity(EnterBirdSightingsList.class, intent).setup().get();
		TestDb.await(() -> screen._adapter != null);
		return screen;
	}
}
