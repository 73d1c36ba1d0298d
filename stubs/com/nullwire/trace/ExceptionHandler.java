package com.nullwire.trace;

import android.content.Context;
import android.os.Build;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Small working replacement for the crash reporter (the outside library is not served).
 * register installs an uncaught-exception handler that records the exception with the G fields,
 * posts it as form fields (package_name, package_version, phone_model, android_version,
 * stacktrace) to the URL it was given, and then hands the exception on to the previous handler.
 * Registering again only changes the URL and package.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;
	private volatile String url;
	private volatile String packageName;

	private ExceptionHandler(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	public static void register(Context context, String url) {
		String version = null;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		if (G.APP_VERSION == null)
			G.APP_VERSION = version;
		if (G.ANDROID_VERSION == null)
			G.ANDROID_VERSION = Build.VERSION.RELEASE;
		if (G.PHONE_MODEL == null)
			G.PHONE_MODEL = Build.MODEL;

		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		ExceptionHandler handler;
		if (current instanceof ExceptionHandler) {
			handler = (ExceptionHandler) current;
		} else {
			handler = new ExceptionHandler(current);
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		handler.url = url;
		handler.packageName = context.getPackageName();
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			post(trace.toString());
		} catch (Exception e) {
			System.err.println("crash report not sent: " + e);
		}
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}

	private void post(String stacktrace) throws Exception {
		String body = field("package_name", packageName) + "&" + field("package_version", G.APP_VERSION)
				+ "&" + field("phone_model", G.PHONE_MODEL) + "&" + field("android_version", G.ANDROID_VERSION)
				+ "&" + field("stacktrace", stacktrace);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		connection.getResponseCode();
		connection.disconnect();
	}

	private static String field(String name, String value) throws Exception {
		return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
