/*
 * Checks that once ExceptionHandler.register has installed its handler, an exception thrown on a
 * new thread produces exactly one crash report recorded by StubServer. The report must carry the
 * registered URL's host, a stack trace naming the exception and this test, and a non-empty Android
 * version. The previous default handler is put back afterwards, so later tests do not report
 * through this one.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;

import android.app.Activity;

import com.nullwire.trace.ExceptionHandler;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

	@Test
	public void uncaughtExceptionIsPostedToTheCrashReportUrl() throws Exception {
		StubServer.start();
		// Counting first lets the check hold even when crash reports were already recorded before
		// this test ran.
		int before = StubServer.recorded(StubServer.CRASH).size();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		try {
			ExceptionHandler.register(Robolectric.setupActivity(Activity.class), "http://errors.example/log_error.php");
			Thread crashing = new Thread(new Runnable() {
				public void run() {
					throw new IllegalStateException("checklist lost");
				}
			});
			crashing.start();
			// join returns only after the crashing thread has finished, and the default handler
			// runs on that thread before it ends.
			crashing.join();
		} finally {
			// This runs in finally, so the handler is restored even when register or the thread
			// fails.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}

		List<Map<String, String>> reports = StubServer.recorded(StubServer.CRASH);
		assertEquals(before + 1, reports.size());
		Map<String, String> report = reports.get(before);
		assertEquals("errors.example", report.get("host"));
		assertTrue(report.get("stacktrace").contains("IllegalStateException: checklist lost"));
		assertTrue(report.get("stacktrace").contains("ExceptionHandlerTest"));
		assertFalse(report.get("android_version").equals(""));
	}
}
