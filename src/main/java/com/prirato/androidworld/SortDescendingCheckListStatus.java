/*
 * Sorts checklists by status, descending, by comparing the second item's status against the
 * first's.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingCheckListStatus implements Comparator<MyBirdSightingList>{
    public int compare(MyBirdSightingList o1, MyBirdSightingList o2) {
    	return o2.getStatus().compareTo(o1.getStatus());
    }
}
