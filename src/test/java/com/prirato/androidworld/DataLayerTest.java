/*
 * Robolectric tests that call DatabaseHandler directly on a fresh database, with no screen
 * involved. They check the first-run flag and the stored account; the writing, reading and
 * updating of a checklist with its birds' comments, along with the recent-locations map built from
 * it; and offline taxonomy search by the beginning of a name and by code.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private Activity activity;
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		// A bare Activity gives the context for the database and for the handler calls that take
		// one.
		activity = Robolectric.setupActivity(Activity.class);
		db = TestDb.fresh(activity);
	}

	/**
	 * IsApplicationRunFirstTime returns 0 and the stored user name is empty until AddMyAccount
	 * stores a row; after that it returns 1 and the account reads back with an id assigned. The
	 * email and the en_US locale are not set in this test, so they come from TestDb.account or
	 * from the stored defaults.
	 */
	@Test
	public void firstRunUntilAnAccountIsStored() {
		assertEquals(0, db.IsApplicationRunFirstTime());
		assertEquals("", db.GetMyAccountDetails(activity).getUserName());

		MyAccount account = TestDb.account("jbirder", "secret");
		account.setDistanceUnit("km");
		assertTrue(db.AddMyAccount(account));

		assertEquals(1, db.IsApplicationRunFirstTime());
		MyAccount stored = db.GetMyAccountDetails(activity);
		assertTrue(stored.getMyAccountID() > 0);
		assertEquals("jbirder", stored.getUserName());
		assertEquals("secret", stored.getPassword());
		assertEquals("jbirder@example.org", stored.getMyEmail());
		assertEquals("km", stored.getDistanceUnit());
		assertEquals("en_US", stored.getLastSelectedLocale());
	}

	/**
	 * A Red-tailed Hawk with a count of 3 and a comment is saved in a checklist with a blank
	 * status, and it reads back as "InProcess" with one bird. Adding a Blue Jay and calling
	 * UpdateBirdSighting puts the jay second in the list with its comment kept.
	 */
	@Test
	public void checklistStoredAndReadBack() throws Exception {
		ArrayList<TaxanomyList> hawks = db.getTaxanomyListForOffline("RTHA");
		TaxanomyList hawk = hawks.get(0);
		hawk.setQuantity(3);
		hawk.setMyBirdSightingBirdDetail(new SharebirdSightdetails());
		hawk.getMyBirdSightingBirdDetail().setComment("perched on a pole");

		MyBirdSightingDetail checklist = new MyBirdSightingDetail();
		checklist.setMyBirdSightingStatus("");
		checklist.setMyBirdSightingDate("2026-02-14 08:30");
		checklist.setMyBirdSightingLocation("Mill Pond");
		checklist.setMyBirdSightingLatitude("42.45");
		checklist.setMyBirdSightingLongitude("-76.48");
		checklist.setMyBirdSightingProtocol("Stationary");
		// The setter takes a single bird; used on the read-back checklist below, it leaves the
		// hawk first and the jay second.
		checklist.setMyBirdSightingTaxanomyList(hawk);
		// AddBirdSighting fills in the checklist's id, which is used below to read it back.
		assertTrue(db.AddBirdSighting(checklist));

		MyBirdSightingDetail read = db.GetMyBirdSightingDetail(checklist.getMyBirdSightingID(), activity);
		assertEquals("InProcess", read.getMyBirdSightingStatus());
		assertEquals("Mill Pond", read.getMyBirdSightingLocation());
		assertEquals(1, read.getMyBirdSightingTaxanomyList().size());
		TaxanomyList bird = read.getMyBirdSightingTaxanomyList().get(0);
		assertEquals(hawk.getTaxonID(), bird.getTaxonID());
		assertEquals(3, bird.getQuantity());
		assertEquals("perched on a pole", bird.getMyBirdSightingBirdDetail().getComment());

		// A bird added when the checklist is saved again keeps its comment.
		TaxanomyList jay = db.getTaxanomyListForOffline("BLJA").get(0);
		jay.setQuantity(2);
		jay.setMyBirdSightingBirdDetail(new SharebirdSightdetails());
		jay.getMyBirdSightingBirdDetail().setComment("at the feeder");
		read.setMyBirdSightingTaxanomyList(jay);
		assertTrue(db.UpdateBirdSighting(read));
		bird = db.GetMyBirdSightingDetail(checklist.getMyBirdSightingID(), activity).getMyBirdSightingTaxanomyList().get(1);
		assertEquals("at the feeder", bird.getMyBirdSightingBirdDetail().getComment());
		// The share detail insert compiles against its table.
		new DataBaseHelper(activity, 0).getDataBase().compileStatement(GlobalVariables.SHAREBIRD_SIGHTINGDETAIL_INSERT_STATEMENT).close();

		// The first element of the returned array maps each location name to its coordinates, here
		// taken from the checklist just saved.
		Object[] recent = db.getRecentLocations();
		@SuppressWarnings("unchecked")
		Map<String, LocDetail> places = (Map<String, LocDetail>) recent[0];
		assertEquals("42.45", places.get("Mill Pond").getLatitude());
		assertEquals("-76.48", places.get("Mill Pond").getLongitude());
	}

	@Test
	public void offlineTaxonomyFindsByNameAndCode() {
		// Search matches the beginning of an English name and also a lowercase four-letter code;
		// both find the same hawk, and an unknown code gives an empty list.
		ArrayList<TaxanomyList> byName = db.getTaxanomyListForOffline("Red-tailed");
		assertEquals("Red-tailed Hawk", byName.get(0).getEnglishName());
		ArrayList<TaxanomyList> byCode = db.getTaxanomyListForOffline("rtha");
		assertEquals(byName.get(0).getTaxonID(), byCode.get(0).getTaxonID());
		assertTrue(db.getTaxanomyListForOffline("zzzz").isEmpty());
	}
}
