package com.prirato.androidworld;

import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the hotspots near a point from the eBird hotspot service
 * (GlobalVariables.getHotSpotGeoWebServiceURL): a CSV reply, one hotspot per line with the
 * columns id, lat, lng, subnational1, subnational2, name, country.
 */
public class HotSpotCSVReader {
	private HotSpotData hotSpotData;

	/**
	 * True when the reply was read (it may list no hotspot); false on any error, and the data
	 * from the last good reply stays.
	 */
	public boolean getHotSpot(String lat, String lng) {
		try {
			URL url = new URL(GlobalVariables.getHotSpotGeoWebServiceURL + "?lat=" + lat + "&lng=" + lng);
			CSVReader reader = new CSVReader(new InputStreamReader(url.openStream(), "UTF-8"));
			HotSpotData data = new HotSpotData();
			String[] line;
			while ((line = reader.readNext()) != null) {
				// a blank line, or a heading, is no hotspot: lat and lng must be numbers
				try {
					Double.parseDouble(column(line, 1));
					Double.parseDouble(column(line, 2));
				} catch (NumberFormatException e) {
					continue;
				}
				data.get_id().add(column(line, 0));
				data.get_lat().add(column(line, 1));
				data.get_lng().add(column(line, 2));
				data.get_sub1().add(column(line, 3));
				data.get_sub2().add(column(line, 4));
				data.get_loc().add(column(line, 5));
				data.get_country().add(column(line, 6));
			}
			reader.close();
			hotSpotData = data;
			return true;
		} catch (Exception ex) {
			Log.v("console_out", " ERROR : " + ex.getMessage());
			return false;
		}
	}

	private static String column(String[] line, int i) {
		return i < line.length ? line[i].trim() : "";
	}

	public HotSpotData getHotSpotData() {
		return hotSpotData;
	}
}
