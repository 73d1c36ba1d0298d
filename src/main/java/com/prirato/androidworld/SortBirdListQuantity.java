package com.prirato.androidworld;

import java.util.Comparator;

class SortBirdListQuantity implements Comparator<ObjBirdList> {

	/**
	 * Quantities 3 and 7 give 7 - 3 = 4, so the item with 7 sorts first.
	 */
	public int compare(ObjBirdList object1, ObjBirdList object2) {
		// Descending order so in both cases positions exchanged
		return (object2.getQuantity() - object1.getQuantity());
	}
}
