/*
 * Exercises the My Bird Sightings list on a database holding three checklists: Beach Road
 * (January), Mill Pond (February, uploaded and queued) and Cascadilla Gorge (March). setUp uploads
 * a one-species checklist through UploadFileParser, so Mill Pond carries a real upload id. The
 * tests cover the listing order, the status refreshed on opening, sorting by header, search,
 * deleting on long press and opening on tap. The helpers build rows through the list adapter's
 * getView, so they read what the adapter renders rather than what is laid out.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * My Bird Sightings (issue 11) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBirdSightingsTest {
	/**
	 * This is the host activity used to reach the database and the files directory.
	 */
	private Activity context;
	private DatabaseHandler db;
	/**
	 * These are the database ids that store returned, used to check which checklists remain after
	 * a delete and which one a tap opens.
	 */
	private int beach, mill;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		context = Robolectric.setupActivity(Activity.class);
		db = TestDb.fresh(context);
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "secret")));
		// The screen keeps its sort orders in statics: start each test from the default.
		new ObjCheckList().setDateSortOrder("d");
		new ObjCheckList().setLocationSortOrder("d");

		// Mill Pond was uploaded and sits queued at eBird; the other two are only saved.
		String csv = ",02/14/2013\n,\n,\"Mill Pond\"\n,42.45\n,-76.48\n,08:30\n,NY\n,US\n,stationary\n,1\n,30\n,Y\n,\n,\n, Submitted\n"
				+ "TC000340,3\n";
		// SubmitCheckList is given only the file name, so the CSV is first written under the
		// activity's files directory.
		FileOutputStream out = new FileOutputStream(context.getFilesDir() + "/checklist.csv");
		out.write(csv.getBytes("UTF-8"));
		out.close();
		UploadFile upload = new UploadFileParser(context, context).SubmitCheckList("checklist.csv", "xml",
				GlobalVariables.getUploadFileWebServiceParameterAPIKey, new DataBaseHelper(context, 1));
		// The upload starts out queued. listsNewestFirstWithTheStatusEbirdReturned expects opening
		// the screen to turn Mill Pond's stored status into complete.
		assertEquals("queued", upload.get_status());

		// Dates are stored as yyyy-MM-dd HH:mm. aStoredDateThatDoesNotParseIsListedAsStored shows
		// what happens to another form.
		beach = store("2013-01-05 07:00", "Beach Road", "", "");
		mill = store("2013-02-14 08:30", "Mill Pond", "queued", upload.get_uploadID());
		store("2013-03-01 09:15", "Cascadilla Gorge", "", "");
	}

	/**
	 * Saves one checklist through AddBirdSighting and returns the id read back from the same
	 * object after the add. The tests therefore rely on the add filling in that id.
	 */
	private int store(String date, String location, String status, String uploadId) {
		MyBirdSightingDetail checklist = new MyBirdSightingDetail();
		checklist.setMyBirdSightingStatus(status);
		checklist.setMyBirdSightingDate(date);
		checklist.setMyBirdSightingLocation(location);
		checklist.setMyBirdSightingUploadID(uploadId);
		assertTrue(db.AddBirdSighting(checklist));
		return checklist.getMyBirdSightingID();
	}

	/**
	 * The adapter is set some time after setup returns, so this waits for it before any row is
	 * read.
	 */
	private MyBirdSightings open() throws Exception {
		MyBirdSightings screen = Robolectric.buildActivity(MyBirdSightings.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lstMyBirdSightings);
		TestDb.await(() -> list.getAdapter() != null);
		return screen;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.lstMyBirdSightings);
	}

	/**
	 * Passing no view to recycle makes the adapter build a fresh row for index i each time.
	 */
	private static View row(Activity screen, int i) {
		return list(screen).getAdapter().getView(i, null, list(screen));
	}

	private static List<String> locations(Activity screen) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list(screen).getAdapter().getCount(); i++) {
			names.add(((TextView) row(screen, i).findViewById(R.id.cell_location)).getText().toString());
		}
		return names;
	}

	@Test
	public void listsNewestFirstWithTheStatusEbirdReturned() throws Exception {
		MyBirdSightings screen = open();

		// Newest first: March, February, January.
		assertEquals(List.of("Cascadilla Gorge", "Mill Pond", "Beach Road"), locations(screen));
		// Row 1 is Mill Pond. Its date shows in full weekday form, in green, with a status icon.
		// The never-uploaded row 0 stays black.
		View done = row(screen, 1);
		TextView date = (TextView) done.findViewById(R.id.cell_date);
		assertEquals("Thursday, February 14, 2013", date.getText().toString());
		assertEquals(Color.parseColor("#336633"), date.getCurrentTextColor());
		assertNotNull(((TextView) done.findViewById(R.id.cell_status)).getCompoundDrawables()[0]);
		assertEquals(Color.BLACK, ((TextView) row(screen, 0).findViewById(R.id.cell_date)).getCurrentTextColor());
		assertEquals("complete", db.GetMyBirdSightingDetail(mill, context).getMyBirdSightingStatus());
	}

	@Test
	public void headersSortByLocationAndDateEachWay() throws Exception {
		MyBirdSightings screen = open();
		// The header row's child 1 is the date column and child 2 the location column. A first
		// click sorts one way and a second click reverses it.
		ViewGroup headers = (ViewGroup) screen.findViewById(R.id.dateColumnHeader).getParent();

		headers.getChildAt(2).performClick();
		assertEquals(List.of("Beach Road", "Cascadilla Gorge", "Mill Pond"), locations(screen));
		headers.getChildAt(2).performClick();
		assertEquals(List.of("Mill Pond", "Cascadilla Gorge", "Beach Road"), locations(screen));

		// Dates sort as dates, from the order the location sort left.
		headers.getChildAt(1).performClick();
		// Starting from the location order Mill, Cascadilla, Beach, a date click gives January,
		// February, March (Beach, Mill, Cascadilla), and the second click reverses that.
		assertEquals(List.of("Beach Road", "Mill Pond", "Cascadilla Gorge"), locations(screen));
		headers.getChildAt(1).performClick();
		assertEquals(List.of("Cascadilla Gorge", "Mill Pond", "Beach Road"), locations(screen));
	}

	@Test
	public void searchNarrowsByLocationOrDate() throws Exception {
		MyBirdSightings screen = open();
		EditText search = (EditText) screen.findViewById(R.id.txtSearch);

		// "mill" matches Mill Pond regardless of case. "january" matches only Beach Road, so the
		// search also covers the formatted date text. Empty text shows all three again.
		search.setText("mill");
		assertEquals(List.of("Mill Pond"), locations(screen));
		search.setText("january");
		assertEquals(List.of("Beach Road"), locations(screen));
		search.setText("");
		assertEquals(3, list(screen).getAdapter().getCount());
	}

	@Test
	public void longPressDeletesTheChecklistAfterAsking() throws Exception {
		final MyBirdSightings screen = open();
		ListView list = list(screen);

		// Row 0 is Cascadilla Gorge, the newest. Confirming deletes it and restarts
		// MyBirdSightings, which leaves the Beach Road and Mill Pond ids.
		list.getOnItemLongClickListener().onItemLongClick(list, row(screen, 0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestDb.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

		assertEquals(MyBirdSightings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		List<Integer> ids = new ArrayList<Integer>();
		for (MyBirdSightingList checklist : db.GetMyBirdSightingList(context)) {
			ids.add(checklist.getMyBirdSightingID());
		}
		assertEquals(List.of(beach, mill), ids);
	}

	@Test
	public void tapOpensTheChecklistForEntry() throws Exception {
		final MyBirdSightings screen = open();
		ListView list = list(screen);

		// Row 2 is the oldest, Beach Road. Its id goes in as a string extra, and the list screen
		// then finishes.
		list.performItemClick(row(screen, 2), 2, 0);
		TestDb.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(EnterBirdSightingsList.class.getName(), opened.getComponent().getClassName());
		assertEquals(Integer.toString(beach), opened.getStringExtra("MyBirdSightingID"));
		TestDb.await(screen::isFinishing);
	}

	@Test
	public void aStoredDateThatDoesNotParseIsListedAsStored() {
		// This date is not in the stored yyyy-MM-dd form, so it is listed as stored text.
		// Cascadilla Gorge's parsable date is still reformatted.
		store("14/02/2013 08:30", "Old Farm", "", "");

		ArrayList<MyBirdSightingList> listed = db.GetMyBirdSightingList(context);
		assertEquals(4, listed.size());
		assertEquals("14/02/2013 08:30", listed.get(3).getObservationDate());
		assertEquals("Friday, March 1, 2013", listed.get(2).getObservationDate());
	}
}
