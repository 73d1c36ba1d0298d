/*
 * Sorts checklists by location name, descending, by comparing the second item's name against the
 * first's.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingCheckListLocation implements Comparator<MyBirdSightingList>{
    public int compare(MyBirdSightingList o1, MyBirdSightingList o2) {
    	return o2.getLocationName().compareTo(o1.getLocationName());
    }
}
