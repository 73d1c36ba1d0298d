package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Maps v2 map fragment (the map service is not reachable): a support
 * Fragment whose view is a plain empty frame and whose getMap() is a GoogleMap stand-in that
 * keeps the camera and markers.
 */
public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public final GoogleMap getMap() {
		return map;
	}
}
