/*
 * Orders ObjBirdList entries by their confirm value, in its natural ascending order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortBirdListConfirm implements Comparator<ObjBirdList> {

	public int compare(ObjBirdList object1, ObjBirdList object2) {
		return (object1.getConfirm().compareTo(object2.getConfirm()));
	}
}
