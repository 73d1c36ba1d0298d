package com.prirato.androidworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (README): the stand-in server, then MainScreen under Robolectric, following
 * the screens it opens; once its background tasks are done, prints the texts on the last one and
 * on each dialog showing, and saves target/screen.png.
 * -Daccount=user:password stores that account first, as a finished first run would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		stubserver.StubServer.start();
		Activity activity = Robolectric.setupActivity(Activity.class);
		String account = System.getProperty("account", "");
		DatabaseHandler db = TestDb.fresh(activity);
		if (account.contains(":")) {
			db.dbUpdates();
			db.AddMyAccount(TestDb.account(account.split(":")[0], account.split(":")[1]));
		}
		activity = Robolectric.buildActivity(MainScreen.class).setup().get();
		Intent next;
		while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(screen, next).setup().get();
		}
		// The home screen's background tasks (message, taxonomy) end by closing their progress dialog.
		TestDb.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		print(root);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// a dialog made on this screen (a finished screen's dialogs are gone on a phone)
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView());
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  [" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
