/*
 * Checks MyTripSummary's per-species totals over a date range. setUp stores three checklists dated
 * 2, 5 and 40 days back. Each test opens the screen, waits for its list adapter, and either reads
 * the rows as strings or changes the range through the two date pickers.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TripSummaryTest {
	/**
	 * DAY is a long, so daysAgo * DAY is computed in long: 40 days is 3,456,000,000 ms, above the
	 * int maximum.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private DatabaseHandler db;

	/** Two checklists of the last 14 days and one older one. */
	@Before
	public void setUp() throws Exception {
		db = TestDb.fresh(Robolectric.setupActivity(Activity.class));
		// Arguments come in pairs of code and count. Over the default range Mallard adds 3 and 4
		// to make 7, a count of -1 shows as X, and Wood Duck gets no row: its 0 here gives none
		// and its 5 falls in the 40-day checklist.
		store(2, "CANG", -1, "MALL", 3, "WODU", 0);
		store(5, "MALL", 4, "BAEA", 1);
		store(40, "WODU", 5);
	}

	@Test
	public void eachSpeciesOfTheRangeWithItsTotal() throws Exception {
		MyTripSummary summary = Robolectric.buildActivity(MyTripSummary.class).setup().get();
		ListView list = (ListView) summary.findViewById(R.id.lstMyTripSummary);
		TestDb.await(() -> list.getAdapter() != null);
		assertEquals(List.of("Canada Goose - X", "Mallard - 7", "Bald Eagle - 1"), rows(list));
	}

	@Test
	public void aRangeWithNoChecklistGivesAnEmptyList() throws Exception {
		MyTripSummary summary = Robolectric.buildActivity(MyTripSummary.class).setup().get();
		ListView list = (ListView) summary.findViewById(R.id.lstMyTripSummary);
		TestDb.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// The range from 30 to 20 days back holds none of the checklists at 2, 5 and 40 days.
		pick(summary, R.id.tripsumfromdate, 30);
		pick(summary, R.id.tripsumtodate, 20);
		TestDb.await(() -> list.getAdapter().getCount() == 0);
	}

	private void store(int daysAgo, Object... codesAndCounts) {
		MyBirdSightingDetail checklist = new MyBirdSightingDetail();
		checklist.setMyBirdSightingStatus("");
		// The date is stored in "yyyy-MM-dd HH:mm" form, daysAgo whole days before now.
		checklist.setMyBirdSightingDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - daysAgo * DAY)));
		checklist.setMyBirdSightingLocation("Mill Pond");
		checklist.setMyBirdSightingProtocol("Stationary");
		for (int i = 0; i < codesAndCounts.length; i += 2) {
			// The first offline match for the code is taken; a code with no match makes get(0)
			// throw.
			TaxanomyList bird = db.getTaxanomyListForOffline((String) codesAndCounts[i]).get(0);
			bird.setQuantity((Integer) codesAndCounts[i + 1]);
			bird.setMyBirdSightingBirdDetail(new SharebirdSightdetails());
			checklist.setMyBirdSightingTaxanomyList(bird);
		}
		assertTrue(db.AddBirdSighting(checklist));
	}

	private static void pick(MyTripSummary summary, int button, int daysAgo) {
		summary.findViewById(button).performClick();
		// The click opens a DatePickerDialog, which is fetched as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -daysAgo);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Calling onClick with BUTTON_POSITIVE acts like pressing OK and applies the date set just
		// above.
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
	}

	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add((String) adapter.getItem(i));
		return rows;
	}
}
