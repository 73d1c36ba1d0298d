/*
 * Sorts bird-list entries by species name, descending, by swapping the compareTo arguments.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingBirdListSpeciesName implements Comparator<ObjBirdList>{
    public int compare(ObjBirdList o1, ObjBirdList o2) {
    	return o2.getSpeciesName().compareTo(o1.getSpeciesName());
    }
}
