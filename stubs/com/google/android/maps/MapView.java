package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v1 map view (the map service is not reachable): a plain view that
 * keeps its centre, zoom, map mode and overlays. tap(GeoPoint) hands a tap on the map to the
 * overlays, topmost first, until one takes it.
 */
public class MapView extends FrameLayout {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private boolean satellite;
	private boolean builtInZoomControls;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private ZoomButtonsController zoomButtons;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, String apiKey) {
		super(context);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtons == null)
			zoomButtons = new ZoomButtonsController(this);
		return zoomButtons;
	}

	public boolean tap(GeoPoint point) {
		for (int i = overlays.size() - 1; i >= 0; i--)
			if (overlays.get(i).onTap(point, this))
				return true;
		return false;
	}
}
