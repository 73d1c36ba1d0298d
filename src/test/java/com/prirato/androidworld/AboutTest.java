/*
 * Builds the About screen under Robolectric and checks that its WebView loads the bundled
 * aboutus.html. It then checks that the feedback button starts a chooser wrapping an ACTION_SEND
 * mail with a single recipient.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void feedbackMailsSupportWithTheVersion() {
		AboutPriraTo about = Robolectric.buildActivity(AboutPriraTo.class).setup().get();
		assertEquals("file:///android_asset/aboutus.html", shadowOf((WebView) about.findViewById(R.id.webView1)).getLastLoadedUrl());

		about.findViewById(R.id.send_us_feedback).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@app-vendor.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The body has to contain the region, a space, the version number and then " from ".
		// Changing that order or wording breaks this assertion.
		String version = about.getString(R.string.region) + " " + about.getString(R.string.versionnumber);
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(version + " from "));
	}
}
