/*
 * Holds the hotspots near a point as seven parallel string lists. HotSpotCSVReader.getHotSpot adds
 * exactly one entry to every list for each CSV line it accepts, so index i in all seven lists is
 * always the same hotspot.
 */
package com.prirato.androidworld;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotspots near a point, as parallel lists: entry i of each list belongs to hotspot i.
 */
public class HotSpotData {
	private final List<String> _id = new ArrayList<String>();
	private final List<String> _lat = new ArrayList<String>();
	private final List<String> _lng = new ArrayList<String>();
	private final List<String> _sub1 = new ArrayList<String>();
	private final List<String> _sub2 = new ArrayList<String>();
	private final List<String> _loc = new ArrayList<String>();
	private final List<String> _country = new ArrayList<String>();

	/**
	 * Each getter returns the live list, not a copy. Whoever adds to one list has to add to all
	 * seven, or the indices stop lining up.
	 */
	public List<String> get_id() {
		return _id;
	}

	public List<String> get_lat() {
		return _lat;
	}

	public List<String> get_lng() {
		return _lng;
	}

	public List<String> get_sub1() {
		return _sub1;
	}

	public List<String> get_sub2() {
		return _sub2;
	}

	public List<String> get_loc() {
		return _loc;
	}

	public List<String> get_country() {
		return _country;
	}
}
