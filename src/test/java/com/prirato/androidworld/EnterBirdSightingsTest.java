/*
 * Robolectric tests of the checklist entry screen: starting a checklist from a recent location and
 * getting that region's birds and limits, the offline taxonomy and start time, quick entry by code
 * or name, the filter adapter's sections, tapping a quantity, collapsing group headers, ordering
 * by quantity and confirming a bird over its limit. Each test starts the stub server on a fresh
 * database. The open helpers build the screen, accept the start shown in its date dialog and wait
 * until the bird list adapter exists, and the row helper finds a bird or group header by name
 * among the adapter's rows.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterBirdSightingsTest {
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		db = TestDb.fresh(Robolectric.setupActivity(Activity.class));
	}

	/**
	 * Two past checklists give two recent places. A row picked and then cancelled leaves no choice
	 * behind, so Select passes Stewart Park's location id L99381 as LOC_ID. The screen opened for
	 * it holds the regional list with per-bird limits, such as 100 for Mallard and 4 for Bald
	 * Eagle.
	 */
	@Test
	public void recentLocationGetsTheRegionsBirdsWithLimits() throws Exception {
		// Raw inserts create mybirdsighting rows holding only a location name, its coordinates and
		// its location id.
		SQLiteDatabase data = new DataBaseHelper(Robolectric.setupActivity(Activity.class), 1).getDataBase();
		for (Object[] place : new Object[][] { { "Sapsucker Woods", "42.4800", "-76.4510", "L99382" }, { "Stewart Park", "42.4613", "-76.5059", "L99381" } })
			data.execSQL("insert into mybirdsighting (myBirdSightingLocation, myBirdSightingLatitude, myBirdSightingLongitude, mybirdsightingLocationID) values (?,?,?,?)", place);
		Activity home = Robolectric.setupActivity(Activity.class);
		new StartCheckList().startCheckList(home, db);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		chooser.findViewById(R.id.chooserecent).performClick();
		AlertDialog locations = ShadowAlertDialog.getLatestAlertDialog();
		// performItemClick with a null view picks position 1, and the negative button then
		// cancels.
		locations.getListView().performItemClick(null, 1, 1);
		locations.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Opened again, the list starts on its first row, and Select takes that row.
		chooser.findViewById(R.id.chooserecent).performClick();
		locations = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Stewart Park", locations.getListView().getAdapter().getItem(0));
		assertEquals(0, locations.getListView().getCheckedItemPosition());
		locations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals("L99381", started.getStringExtra("LOC_ID"));

		EnterBirdSightingsList screen = open(started);
		// The label appears only once the location's data has loaded, so the test polls for it.
		TestDb.await(() -> "Stewart Park".equals(((TextView) screen.findViewById(R.id.lblDateAndLocation)).getText().toString()));
		// New York's checklist (CL24201): its 33 taxa less the one the database lacks.
		assertEquals(32, screen.allBirdsTaxnoList.size());
		assertEquals(100, TestDb.taxon(screen, "Mallard").getCurrentLimit());
		assertEquals(4, TestDb.taxon(screen, "Bald Eagle").getCurrentLimit());
	}

	@Test
	public void offlineChecklistGetsTheWholeTaxonomyFromTheChosenStart() throws Exception {
		// Offline, the whole 33-taxon list is loaded and the start time from the intent is kept as
		// given.
		EnterBirdSightingsList screen = openOffline();
		assertEquals(33, screen.allBirdsTaxnoList.size());
		assertEquals("2013-02-16 08:30", screen._myBirdSightingStartDateTime);
	}

	@Test
	public void quickEntryAddsByCodeAndRefusesAnUnknownCode() throws Exception {
		EnterBirdSightingsList screen = openOffline();
		MultiAutoCompleteTextView entry = (MultiAutoCompleteTextView) screen.findViewById(R.id.txtQuickEntry);
		entry.setText("3 rtha");
		entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(3, TestDb.taxon(screen, "Red-tailed Hawk").getQuantity());

		entry.setText("3 zzzz");
		// The add button takes the same path as the keyboard's Done.
		((ViewGroup) screen.findViewById(R.id.quickTextHolder)).getChildAt(1).performClick();
		assertEquals("Invalid Entry", ShadowToast.getTextOfLatestToast());
		assertEquals(3, total(screen));
	}

	@Test
	public void quickEntryFindsANameBeginningTypedAtOnce() throws Exception {
		EnterBirdSightingsList screen = openOffline();
		TestDb.quickEntry(screen, "2 blue j");
		assertEquals(2, TestDb.taxon(screen, "Blue Jay").getQuantity());

		// With letter sections, a search's sections are the letters of the rows it shows.
		BirdListFilterAdapter search = new BirdListFilterAdapter(screen, R.id.txtQuickEntry, new ArrayList<TaxanomyList>(screen.allBirdsTaxnoList), true);
		search.filterNow("blue");
		assertArrayEquals(new String[] { "B", "E", "M" }, search.getSections()); // Blue Jay, Eastern Bluebird, More birds…
		assertEquals(2, search.getPositionForSection(2));
	}

	@Test
	public void tapOnAQuantityAddsOne() throws Exception {
		EnterBirdSightingsList screen = openOffline();
		int row = row(screen, "Blue Jay");
		View quantity = screen._adapter.getView(row, null, screen._lstBirdList).findViewById(R.id.cell_quantity);
		quantity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(1, TestDb.taxon(screen, "Blue Jay").getQuantity());
		assertEquals(1, screen._adapter.getItem(row).getmQty());
	}

	@Test
	public void groupHeaderCollapsesAndExpandsItsGroup() throws Exception {
		EnterBirdSightingsList screen = openOffline();
		TestDb.quickEntry(screen, "2 noca");
		screen.findViewById(R.id.btnAllBird).performClick();
		// Groups without birds start collapsed; the last group holds the cardinal and stays open.
		assertTrue(row(screen, "Northern Cardinal") >= 0);
		assertEquals(-1, row(screen, "Mallard"));

		int header = row(screen, "Ducks, Geese, and Waterfowl");
		int count = screen._adapter.getCount();
		screen._adapter.getView(header, null, screen._lstBirdList).performClick();
		assertEquals(count + 5, screen._adapter.getCount());
		assertEquals(header + 4, row(screen, "Mallard"));
		screen._adapter.getView(header, null, screen._lstBirdList).performClick();
		assertEquals(count, screen._adapter.getCount());
	}

	@Test
	public void quantityHeaderOrdersByQuantity() throws Exception {
		EnterBirdSightingsList screen = openOffline();
		TestDb.quickEntry(screen, "2 blja");
		TestDb.quickEntry(screen, "5 amro");
		screen.findViewById(R.id.quantityColumnHeader).performClick();
		assertEquals("American Robin", screen._adapter.getItem(0).mBirdName);
		assertEquals("Blue Jay", screen._adapter.getItem(1).mBirdName);
		assertEquals(33, screen._adapter.getCount());
	}

	@Test
	public void confirmBoxInTheCollapsedListConfirmsItsBird() throws Exception {
		EnterBirdSightingsList screen = open(TestDb.newChecklist(null, "L99381"));
		TestDb.quickEntry(screen, "5 baea");
		screen.findViewById(R.id.btnAllBird).performClick();
		int row = row(screen, "Bald Eagle");
		assertTrue(screen._adapter.getItem(row).mConfirm);
		assertFalse(screen.isCheckListConfirmSelected());

		((CheckBox) screen._adapter.getView(row, null, screen._lstBirdList).findViewById(R.id.cell_confirm)).performClick();
		assertTrue(screen.isCheckListConfirmSelected());
		assertEquals("Yes", TestDb.taxon(screen, "Bald Eagle").getConfirm());
	}

	/** Opens the screen, accepts the start shown in the date dialog and waits for the bird list. */
	private static EnterBirdSightingsList open(Intent intent) throws Exception {
		// Works with any checklist intent; the date dialog must offer a time button and is
		// accepted as shown.
		EnterBirdSightingsList screen = Robolectric.buildActivity(EnterBirdSightingsList.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dateDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dateDialog.findViewById(R.id.date_dialog_time));
		dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestDb.await(() -> screen._adapter != null);
		return screen;
	}

	/** A checklist created offline, as the location screen hands it over. */
	private static EnterBirdSightingsList openOffline() throws Exception {
		// The flag is set before the screen is built, so the screen starts on its offline path.
		CommonFunctions.forceOffline = true;
		EnterBirdSightingsList screen = Robolectric.buildActivity(EnterBirdSightingsList.class, TestDb.newChecklist("2013-02-16 08:30", null)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dateDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The date dialog shows the intent's start, 2013-02-16 08:30, as "Feb 16, 2013" and "8:30
		// AM".
		assertEquals("Feb 16, 2013", ((Button) dateDialog.findViewById(R.id.date_dialog_date)).getText().toString());
		assertEquals("8:30 AM", ((Button) dateDialog.findViewById(R.id.date_dialog_time)).getText().toString());
		dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestDb.await(() -> screen._adapter != null);
		return screen;
	}

	private static int total(EnterBirdSightingsList screen) {
		// Sums quantities over every taxon, not only the rows shown, so a refused entry can be
		// checked to have added nothing.
		int total = 0;
		for (TaxanomyList taxon : screen.allBirdsTaxnoList) {
			total += taxon.getQuantity();
		}
		return total;
	}

	/** The adapter position of a bird or group header, or -1. */
	private static int row(EnterBirdSightingsList screen, String name) {
		// Scans only the rows the adapter currently shows and returns the first match, so a bird
		// in a collapsed group gives -1.
		for (int i = 0; i < screen._adapter.getCount(); i++) {
			if (screen._adapter.getItem(i).mBirdName.equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
