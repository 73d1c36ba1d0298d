/*
 * Sorts taxonomy entries by group name, Z to A, lower-casing both names first so case does not
 * affect order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingTaxaBirdListGroupName implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return o2.getGroupName().toLowerCase().compareTo(o1.getGroupName().toLowerCase());
    }
}
