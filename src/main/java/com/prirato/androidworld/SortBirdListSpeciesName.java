/*
 * Orders ObjBirdList entries by species name, in its natural ascending order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortBirdListSpeciesName implements Comparator<ObjBirdList> {

	public int compare(ObjBirdList object1, ObjBirdList object2) {
		return object1.getSpeciesName().compareTo(object2.getSpeciesName());
	}
}
