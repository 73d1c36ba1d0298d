/*
 * Sorts bird-list entries by confirm value, largest first, by swapping the compareTo arguments.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingBirdListConfirm implements Comparator<ObjBirdList>{
    public int compare(ObjBirdList o1, ObjBirdList o2) {
    	return o2.getConfirm().compareTo(o1.getConfirm());
    }
}
