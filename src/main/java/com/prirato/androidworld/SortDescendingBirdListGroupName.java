/*
 * Sorts bird-list entries by group name, descending, by swapping the compareTo arguments.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingBirdListGroupName implements Comparator<ObjBirdList>{
    public int compare(ObjBirdList o1, ObjBirdList o2) {
    	return o2.getGroupName().compareTo(o1.getGroupName());
    }
}
