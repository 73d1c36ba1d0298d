/*
 * Tests ShareSighting opened with a species, coordinates and a message. It checks the subject and
 * message built from the looked-up place name, the email sent to every typed or picked recipient,
 * the handling of a picked contact, and the Twitter link. setUp stores an account and gives the
 * app package a signature before the activity is built. It then waits for the subject, which is
 * filled in after setup returns.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareSightingTest {
	private ShareSighting share;
	private EditText subject;
	private EditText message;

	/** Opened the way the bird detail dialog opens it, at a named place of the stand-in geocoder. */
	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		DatabaseHandler db = TestDb.fresh(Robolectric.setupActivity(Activity.class));
		db.AddMyAccount(TestDb.account("jbirder", "secret"));
		// A phone's package is signed; the host's has no signature until given one (onCreate logs its digest).
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0a0b") };
		Intent intent = new Intent()
				.putExtra("isEditable", true)
				.putExtra("SpeciesName", "Mallard")
				.putExtra("CurrentLatitude", "42.4613")
				.putExtra("CurrentLongitude", "-76.5059")
				.putExtra("MessageBody", "two drakes");
		share = Robolectric.buildActivity(ShareSighting.class, intent).setup().get();
		subject = (EditText) share.findViewById(R.id.txtSubject);
		message = (EditText) share.findViewById(R.id.txtShareSightingMessage);
		// The subject is still empty when setup returns, so every test waits here until the place
		// lookup has filled it.
		TestDb.await(() -> subject.getText().length() > 0);
	}

	@Test
	public void emailGoesToEachRecipientWithSubjectAndMessage() throws Exception {
		// The subject is the species, then " at " and the place name. The message lists the
		// species, the place, longitude before latitude ("-76.5059 x 42.4613"), the sender's name
		// and the message body.
		assertEquals("Mallard at Ithaca, Stewart Park", subject.getText().toString());
		String text = message.getText().toString();
		assertTrue(text, text.startsWith("Mallard\n observed at Ithaca, Stewart Park\n-76.5059 x 42.4613\n"));
		assertTrue(text, text.contains("\n by First\n two drakes"));

		// Each button adds one recipient row. addEmailAdd also starts a contact pick, which is why
		// ACTION_PICK intents are skipped below.
		share.findViewById(R.id.addEmailAdd).performClick();
		share.findViewById(R.id.anotherEmailAdd).performClick();
		TableLayout rows = (TableLayout) share.findViewById(R.id.tblEmailAddressContainer);
		assertEquals(2, rows.getChildCount());
		((EditText) rows.getChildAt(0).findViewById(R.id.txtAnotherEMailAddress)).setText("ann@example.org");
		((EditText) rows.getChildAt(1).findViewById(R.id.txtAnotherEMailAddress)).setText("bob@example.org, cy@example.org");
		share.findViewById(R.id.btnsharesight).performClick();

		Intent started;
		// This drops the queued contact-pick intents until the first start of another kind, which
		// must be the share chooser.
		while ((started = shadowOf(share).getNextStartedActivity()).getAction().equals(Intent.ACTION_PICK))
			;
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		// The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "ann@example.org", "bob@example.org", "cy@example.org" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(subject.getText().toString(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The sent body begins with the message field's text and may carry more after it.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
		assertTrue(share.isFinishing());
	}

	@Test
	public void aPickedContactFillsItsRowAndLeavesNoClosedCursorManaged() {
		// TestDb.Contacts answers for the contacts authority. The result names contact 7, whose
		// email is expected to fill the first row.
		Robolectric.setupContentProvider(TestDb.Contacts.class, ContactsContract.AUTHORITY);
		share.findViewById(R.id.addEmailAdd).performClick();
		shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		TableLayout rows = (TableLayout) share.findViewById(R.id.tblEmailAddressContainer);
		assertEquals("ann@example.org", ((EditText) rows.getChildAt(0).findViewById(R.id.txtAnotherEMailAddress)).getText().toString());
		// The activity requeries the cursors it manages when it restarts, so none may be closed.
		for (Cursor cursor : shadowOf(share).getManagedCursors())
			assertFalse(cursor.isClosed());
	}

	@Test
	public void twitterOpensTheStatusWithTheMessage() {
		// The Twitter button opens a twitter.com link whose status query parameter is the message
		// exactly.
		share.findViewById(R.id.btnsendtotwitter).performClick();
		Intent started = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		Uri uri = started.getData();
		assertEquals("twitter.com", uri.getHost());
		assertEquals(message.getText().toString(), uri.getQueryParameter("status"));
	}
}
