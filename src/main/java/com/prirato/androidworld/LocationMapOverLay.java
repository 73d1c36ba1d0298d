package com.prirato.androidworld;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * One set of pins on the BirdLogSightingLocation map, all drawn with the same marker. Items are
 * added one by one (addOverlayNoPopulate, clearNoPopulate) and shown together by doPopulate, or
 * added and shown at once (addOverlay, clearOverlays). processEvent is a flag the screen sets; the
 * constructors' booleans are taken as the screen passes them and not used.
 */
public class LocationMapOverLay extends ItemizedOverlay<OverlayItem> {
	public boolean processEvent;
	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public LocationMapOverLay(boolean tappable, Drawable marker, Context context, BirdLogSightingLocation screen) {
		super(marker);
		populate();
	}

	public LocationMapOverLay(boolean tappable, Drawable marker, Context context, BirdLogSightingLocation screen,
			boolean shadow) {
		this(tappable, marker, context, screen);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}

	public void addOverlayNoPopulate(OverLayItemWithId item) {
		items.add(item);
	}

	public void addOverlay(OverlayItem item) {
		items.add(item);
		populate();
	}

	public void doPopulate() {
		populate();
	}

	public void clearNoPopulate() {
		items.clear();
	}

	public void clearOverlays() {
		items.clear();
		populate();
	}

	public void destroy() {
		items.clear();
		populate();
	}
}
