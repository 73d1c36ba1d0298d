/*
 * Checks HotSpotCSVReader against hotspot data from StubServer. After getHotSpot returns true,
 * getHotSpotData holds parallel lists (id, latitude, longitude, two region codes, name, country),
 * and one index describes one hotspot. A point far from every hotspot still returns true, but its
 * lists are empty.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotSpotCSVReaderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Test
	public void readsTheHotspotsNearAPoint() {
		HotSpotCSVReader reader = new HotSpotCSVReader();

		assertTrue(reader.getHotSpot("42.4500", "-76.4900"));
		HotSpotData near = reader.getHotSpotData();
		List<String> ids = near.get_id();
		assertTrue(ids.contains("L99381"));
		assertTrue(ids.contains("L109516"));
		assertFalse(ids.contains("L212345"));
		// The id's index selects the same hotspot's entry in each of the other lists.
		int park = ids.indexOf("L99381");
		// Latitude and longitude come back as strings, so they are parsed and compared with a 1e-9
		// tolerance.
		assertEquals(42.4613, Double.parseDouble(near.get_lat().get(park)), 1e-9);
		assertEquals(-76.5059, Double.parseDouble(near.get_lng().get(park)), 1e-9);
		assertEquals("US-NY", near.get_sub1().get(park));
		assertEquals("US-NY-109", near.get_sub2().get(park));
		assertEquals("Stewart Park", near.get_loc().get(park));
		assertEquals("US", near.get_country().get(park));

		assertTrue(reader.getHotSpot("35.0000", "-100.0000"));
		assertEquals(0, reader.getHotSpotData().get_id().size());
	}
}
