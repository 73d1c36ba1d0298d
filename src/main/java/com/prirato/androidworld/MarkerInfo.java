package com.prirato.androidworld;

/**
 * What a map marker stands for: its place name, location id and type ("H" hotspot, "P" personal
 * location).
 */
public class MarkerInfo {
	public String placeName;
	public String locID;
	public String type;

	public MarkerInfo(String placeName, String locID, String type) {
		this.placeName = placeName;
		this.locID = locID;
		this.type = type;
	}
}
