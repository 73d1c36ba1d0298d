/*
 * Tests SightingLocationV2, the map for picking a checklist's place, in two modes. firstOpen
 * builds the bundle for a new checklist that has no place yet, and edit builds one for an existing
 * place whose choice is returned as a result. GPS fixes are simulated and the main looper idled.
 * Tests then wait for map markers, told apart by icon into red hotspot pins and blue personal
 * pins, and for the location name field, before pressing continue or save and reading the extras
 * sent on. setUp gives each test a fresh database with an account and zeroes the last saved
 * coordinates in CommonFunctions.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SightingLocationTest {
	/**
	 * This is the shadow of the LocationManager that fix feeds.
	 */
	private ShadowLocationManager locations;
	/**
	 * The controller is kept so a test can end the screen's lifecycle (pause, stop, destroy) after
	 * opening it.
	 */
	private ActivityController<SightingLocationV2> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Each test gets a fresh database holding one account.
		assertTrue(TestDb.fresh(context).AddMyAccount(TestDb.account("jbirder", "secret")));
		// what StartCheckList does before it opens the map
		CommonFunctions.LastSavedLat = 0;
		CommonFunctions.lastSavedLong = 0;
		locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		// The GPS provider must be enabled for the simulated fixes to reach the screen.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void tearDown() {
	}

	@Test
	public void firstOpenShowsWhatIsNearTheFixAndContinuesToTheChecklist() throws Exception {
		SightingLocationV2 screen = firstOpen();
		GoogleMap map = screen.googleMap;
		EditText name = (EditText) screen.findViewById(R.id.EditLocation);

		fix(42.4440, -76.5019);
		// Four hotspot pins, two personal pins and the looked-up place name all arrive after the
		// fix, so they are awaited in one condition.
		TestDb.await(() -> pins(map, R.drawable.sightloc_redpin).size() == 4
				&& pins(map, R.drawable.blue_map_pin).size() == 2 && name.getText().toString().equals("Stewart Park, Ithaca"));
		assertEquals(View.VISIBLE, name.getVisibility());

		screen.findViewById(R.id.long_continue).performClick();
		// Continue passes the fix coordinates as strings, the name, FROM_MAP "YES" and no LOC_ID,
		// because the fix is no hotspot.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(EnterBirdSightingsList.class.getName(), next.getComponent().getClassName());
		assertEquals(42.4440, Double.parseDouble(next.getStringExtra("_updatedLatitude")), 1e-9);
		assertEquals(-76.5019, Double.parseDouble(next.getStringExtra("_updatedLongitude")), 1e-9);
		assertEquals("Stewart Park, Ithaca", next.getStringExtra("_updatedLocationName"));
		assertEquals("YES", next.getStringExtra("FROM_MAP"));
		assertNull(next.getStringExtra("LOC_ID"));
	}

	@Test
	public void pickingAHotspotCarriesItsLocationId() throws Exception {
		SightingLocationV2 screen = firstOpen();
		GoogleMap map = screen.googleMap;
		fix(42.4440, -76.5019);
		TestDb.await(() -> pins(map, R.drawable.sightloc_redpin).size() == 4);

		Marker sapsucker = null;
		// The hotspot pin is found by its marker title.
		for (Marker m : pins(map, R.drawable.sightloc_redpin))
			if ("Sapsucker Woods".equals(m.getTitle()))
				sapsucker = m;
		// a tap on the map just before: its name, looked up later, does not replace the hotspot's
		map.click(new LatLng(42.3601, -71.0589));
		map.click(sapsucker);
		// Waiting for the name lookup to finish gives the earlier tap's late name its chance to
		// arrive before the extras are checked.
		TestDb.await(() -> screen.locationNameUpdater.getStatus() == AsyncTask.Status.FINISHED);
		screen.findViewById(R.id.long_continue).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		// Picking the hotspot passes its id, name and latitude 42.48 rather than the fix's
		// coordinates.
		assertEquals("L109516", next.getStringExtra("LOC_ID"));
		assertEquals("Sapsucker Woods", next.getStringExtra("_updatedLocationName"));
		assertEquals(42.48, Double.parseDouble(next.getStringExtra("_updatedLatitude")), 1e-9);

		// Find me goes back to the fix, which is no hotspot.
		screen.findViewById(R.id.long_find).performClick();
		screen.findViewById(R.id.long_continue).performClick();
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(42.4440, Double.parseDouble(next.getStringExtra("_updatedLatitude")), 1e-9);
		assertNull(next.getStringExtra("LOC_ID"));
		// the fix's name lookup ends within this test, not in the next one
		TestDb.await(() -> screen.locationNameUpdater.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void movingTheMapFarReloadsAndKeepsThePersonalPinsNearTheNewCentre() throws Exception {
		SightingLocationV2 screen = firstOpen();
		GoogleMap map = screen.googleMap;
		fix(42.4440, -76.5019);
		TestDb.await(() -> pins(map, R.drawable.blue_map_pin).size() == 2);
		// 30 s on, the screen starts watching the map; then it is moved 26 miles north
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// The centre moves by 42.821 - 42.444 = 0.377 degrees of latitude, which at about 69 miles
		// per degree is roughly 26 miles.
		map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(42.821, -76.5019), 14)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// the home feeder is 24 miles from the new centre, the gorge 26
		TestDb.await(() -> pins(map, R.drawable.blue_map_pin).size() == 1
				&& pins(map, R.drawable.blue_map_pin).get(0).getTitle().equals("Home feeder"));

		// once the screen is gone it no longer watches its map
		controller.pause().stop().destroy();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(42.4440, -76.5019), 14)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(42.821, screen.lastHotSpotPoint.latitude, 1e-9);
	}

	@Test
	public void withoutAFixATapOnTheMapLeadsOn() throws Exception {
		SightingLocationV2 screen = firstOpen();
		EditText name = (EditText) screen.findViewById(R.id.EditLocation);
		// Before any fix the name field is hidden.
		assertEquals(View.GONE, name.getVisibility());

		// a second tap while the first point's name is still being looked up
		screen.googleMap.click(new LatLng(42.3601, -71.0589));
		screen.googleMap.click(new LatLng(42.4440, -76.5019));
		// Only the second tap's name may appear. The first tap's lookup, still running, must not
		// replace it.
		TestDb.await(() -> name.getText().toString().equals("Stewart Park, Ithaca"));
		assertEquals(View.VISIBLE, name.getVisibility());

		screen.findViewById(R.id.long_continue).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(42.4440, Double.parseDouble(next.getStringExtra("_updatedLatitude")), 1e-9);
		assertEquals("Stewart Park, Ithaca", next.getStringExtra("_updatedLocationName"));
	}

	@Test
	public void editModeSavesThePickedPlaceAndCancelReturnsNothing() throws Exception {
		// In edit mode the two personal pins appear without any fix being simulated.
		SightingLocationV2 screen = edit();
		GoogleMap map = screen.googleMap;
		TestDb.await(() -> pins(map, R.drawable.blue_map_pin).size() == 2);
		Marker feeder = null;
		for (Marker m : pins(map, R.drawable.blue_map_pin))
			if ("Home feeder".equals(m.getTitle()))
				feeder = m;
		// Saving after picking the home feeder finishes with RESULT_OK. The result carries the
		// pin's coordinates, its title and its location id, L1001001.
		map.click(feeder);
		screen.findViewById(R.id.save_sightings).performClick();

		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals(42.4705, Double.parseDouble(result.getStringExtra("_updatedLatitude")), 1e-9);
		assertEquals(-76.4870, Double.parseDouble(result.getStringExtra("_updatedLongitude")), 1e-9);
		assertEquals("Home feeder", result.getStringExtra("_updatedLocationName"));
		assertEquals("L1001001", result.getStringExtra("LOC_ID"));

		// A second edit screen that is cancelled returns RESULT_CANCELED with no intent.
		SightingLocationV2 again = edit();
		again.findViewById(R.id.cancel_sighting).performClick();
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		assertNull(shadowOf(again).getResultIntent());
	}

	@Test
	public void offlineTakesTheTypedName() throws Exception {
		// When forced offline, the map fragment's view is hidden and the name field shows from the
		// start. The fix still fills the field, but a name typed over it is what continue passes
		// on.
		CommonFunctions.forceOffline = true;
		SightingLocationV2 screen = firstOpen();
		EditText name = (EditText) screen.findViewById(R.id.EditLocation);
		assertEquals(View.GONE, screen.getSupportFragmentManager().findFragmentById(R.id.locationmapview).getView().getVisibility());
		assertEquals(View.VISIBLE, name.getVisibility());

		fix(42.4440, -76.5019);
		TestDb.await(() -> name.getText().length() > 0);
		name.setText("Back garden");
		screen.findViewById(R.id.long_continue).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("Back garden", next.getStringExtra("_updatedLocationName"));
		assertEquals(42.4440, Double.parseDouble(next.getStringExtra("_updatedLatitude")), 1e-9);
	}

	/** The screen as StartCheckList's map choice opens it. */
	private SightingLocationV2 firstOpen() {
		// Latitude and longitude are the strings "0", matching the coordinates zeroed in setUp,
		// and the checklist id is 0.
		Bundle ib = new Bundle();
		ib.putInt("myBirdSightingID", 0);
		ib.putString("SightingDate", "2013-02-16 08:30");
		ib.putString("lat", "0");
		ib.putString("lng", "0");
		ib.putBoolean("mapFirstOpen", true);
		ib.putString("CurrentLocation", "Unknown");
		ib.putString("endtime", "");
		ib.putString("caneditdata", "Yes");
		return open(ib);
	}

	/** The screen as the checklist's date-and-location label opens it. */
	private SightingLocationV2 edit() {
		// The coordinates equal the fix used elsewhere, LOC_ID is empty and mapFirstOpen is false,
		// so the screen opens on a place already chosen.
		Bundle ib = new Bundle();
		ib.putInt("myBirdSightingID", 1);
		ib.putString("SightingDate", "2013-02-16 08:30");
		ib.putString("lat", "42.444");
		ib.putString("lng", "-76.5019");
		ib.putString("CurrentLocation", "Ithaca");
		ib.putBoolean("mapFirstOpen", false);
		ib.putString("LOC_ID", "");
		ib.putString("endtime", "9:30 AM");
		ib.putString("caneditdata", "Yes");
		return open(ib);
	}

	/**
	 * The screen reads its arguments from a Bundle under the "ib" extra, not from flat extras. The
	 * controller is stored for lifecycle calls.
	 */
	private SightingLocationV2 open(Bundle ib) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SightingLocationV2.class).putExtra("ib", ib);
		controller = Robolectric.buildActivity(SightingLocationV2.class, intent).setup();
		return controller.get();
	}

	/**
	 * Idling the main looper after the fix lets listener callbacks posted there run before fix
	 * returns.
	 */
	private void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		locations.simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only visible markers count, so a pin that is hidden rather than removed is not counted. Pins
	 * are matched by their icon's resource id.
	 */
	private static List<Marker> pins(GoogleMap map, int icon) {
		List<Marker> pins = new ArrayList<Marker>();
		for (Marker m : map.getMarkers())
			if (m.isVisible() && m.getIcon().getResourceId() == icon)
				pins.add(m);
		return pins;
	}
}
