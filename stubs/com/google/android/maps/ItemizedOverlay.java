package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Stand-in for the Google Maps v1 itemized overlay (the library is not served): a set of pins
 * drawn with one marker. populate() takes the items from createItem/size; a tap on the map
 * within 20 pixels of an item (at the map's zoom) goes to onTap(index).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final ArrayList<Item> populated = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		populated.clear();
		for (int i = 0; i < size(); i++)
			populated.add(createItem(i));
	}

	public Item getItem(int position) {
		return populated.get(position);
	}

	public Drawable getDefaultMarker() {
		return defaultMarker;
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		double tolerance = 20 * 360e6 / (256 * Math.pow(2, mapView.getZoomLevel()));
		for (int i = populated.size() - 1; i >= 0; i--) {
			GeoPoint q = populated.get(i).getPoint();
			if (Math.abs(q.getLatitudeE6() - p.getLatitudeE6()) <= tolerance
					&& Math.abs(q.getLongitudeE6() - p.getLongitudeE6()) <= tolerance)
				return onTap(i);
		}
		return false;
	}
}
