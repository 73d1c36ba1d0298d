/*
 * Orders MyBirdSightingList entries by status, in its natural ascending order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortCheckListStatus implements Comparator<MyBirdSightingList> {
	public int compare(MyBirdSightingList object1, MyBirdSightingList object2) {
		return (object1.getStatus().compareTo(object2.getStatus()));
	}
}
