/*
 * Orders ObjBirdList entries by group name, in its natural ascending order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortBirdListGroupName implements Comparator<ObjBirdList> {

	public int compare(ObjBirdList object1, ObjBirdList object2) {
		return object1.getGroupName().compareTo(
				object2.getGroupName());
	}
}
