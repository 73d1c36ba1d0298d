package com.prirato.androidworld;

import com.google.android.maps.Overlay;

/**
 * A path drawn over the BirdLogSightingLocation map. The screen only declares a field of this
 * type and never fills it.
 */
public class DirectionPathOverlay extends Overlay {
}
