package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the Google Maps v2 camera move (the library is not served): turns the map's
 * camera position into the new one.
 */
public final class CameraUpdate {
	private final Move move;

	CameraUpdate(Move move) {
		this.move = move;
	}

	CameraPosition apply(CameraPosition from) {
		return move.apply(from);
	}

	interface Move {
		CameraPosition apply(CameraPosition from);
	}
}
