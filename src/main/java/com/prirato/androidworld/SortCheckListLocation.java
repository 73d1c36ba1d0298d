/*
 * Orders MyBirdSightingList entries by location name, in its natural ascending order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortCheckListLocation implements Comparator<MyBirdSightingList> {
	public int compare(MyBirdSightingList object1, MyBirdSightingList object2) {
		return object1.getLocationName().compareTo(object2.getLocationName());
	}
}
