/*
 * Drives MainScreen on a fresh database. With no stored account it forwards to AccountSettings and
 * finishes itself. With an account it stays open, shows the alert that the count period is over,
 * and each menu button starts its own screen, except button_ebs, which starts none. setUp starts
 * StubServer and runs dbUpdates before any screen is built.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		db = TestDb.fresh(Robolectric.setupActivity(Activity.class));
		db.dbUpdates();
	}

	@Test
	public void firstStartOpensMyAccount() {
		MainScreen home = Robolectric.buildActivity(MainScreen.class).setup().get();
		// With no account row, the first thing home does is queue AccountSettings and finish.
		assertEquals(AccountSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeMenuOpensEachScreen() throws Exception {
		db.AddMyAccount(TestDb.account("jbirder", "secret"));
		MainScreen home = Robolectric.buildActivity(MainScreen.class).setup().get();
		assertFalse(home.isFinishing());
		boolean expired = false;
		// This scans every dialog shown so far. The |= keeps expired true once any showing
		// AlertDialog's message contains the phrase, whatever order the dialogs come in.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			expired |= dialog.isShowing() && dialog instanceof AlertDialog
					&& String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("count period is now over");
		assertTrue(expired);

		assertEquals(MyBirdSightings.class.getName(), opened(home, R.id.button_mbs));
		assertEquals(MyTripSummary.class.getName(), opened(home, R.id.button_tbs));
		assertEquals(AccountSettings.class.getName(), opened(home, R.id.button_myaccount));
		assertEquals(AboutPriraTo.class.getName(), opened(home, R.id.button_aboutez));
		// button_ebs must start nothing. The pause leaves time for a start triggered off the main
		// thread to be queued before the null check.
		home.findViewById(R.id.button_ebs).performClick();
		Thread.sleep(200);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * Checks that the button is visible, clicks it, waits until a start is queued and returns its
	 * class name. getNextStartedActivity also removes that start, so each later call sees only its
	 * own button's start.
	 */
	private static String opened(MainScreen home, int button) throws Exception {
		View view = home.findViewById(button);
		assertEquals(View.VISIBLE, view.getVisibility());
		view.performClick();
		TestDb.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}
}
