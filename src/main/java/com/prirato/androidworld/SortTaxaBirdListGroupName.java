/*
 * Sorts taxonomy entries by group name, A to Z, comparing lower-cased names so case does not
 * affect order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortTaxaBirdListGroupName implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return o1.getGroupName().toLowerCase().compareTo(o2.getGroupName().toLowerCase());
    }
}
