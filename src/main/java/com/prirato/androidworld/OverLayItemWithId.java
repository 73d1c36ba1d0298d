/*
 * Extends the map OverlayItem with a location ID string, which stays null until setLocID is called
 * after construction.
 */
package com.prirato.androidworld;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class OverLayItemWithId extends OverlayItem{
	private String locID;
	public void setLocID(String locID)
	{
		this.locID = locID;
	}
	public String getLocID()
	{
		return locID;
	}
	public OverLayItemWithId(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}

}
