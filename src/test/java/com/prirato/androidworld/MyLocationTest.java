/*
 * Checks that MyLocation.getLocation, with the GPS provider enabled, returns true and passes only
 * the first of two GPS fixes to its LocationResult. After each simulated fix the main looper is
 * idled, so any listener callback posted there has run before the next step. The second fix, at
 * different coordinates, shows that later fixes are not passed on.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.prirato.androidworld.geoservices.LocationResult;
import com.prirato.androidworld.geoservices.MyLocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {

	@Test
	public void handsOneFixToItsResult() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowLocationManager locationManager = shadowOf(
				(LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The list collects every gotLocation call, so its size counts how often the result was
		// handed a fix.
		final List<Location> fixes = new ArrayList<Location>();

		assertTrue(new MyLocation().getLocation(context, new LocationResult() {
			public void gotLocation(Location location) {
				fixes.add(location);
			}
		}));
		locationManager.simulateLocation(fix(42.4613, -76.5059));
		shadowOf(Looper.getMainLooper()).idle();
		locationManager.simulateLocation(fix(42.48, -76.45));
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one entry means the second fix never reached the result, and the coordinates
		// show the entry is the first fix.
		assertEquals(1, fixes.size());
		assertEquals(42.4613, fixes.get(0).getLatitude(), 1e-9);
		assertEquals(-76.5059, fixes.get(0).getLongitude(), 1e-9);
	}

	/**
	 * Builds a GPS-provider location at the given coordinates, stamped with the current time.
	 */
	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
