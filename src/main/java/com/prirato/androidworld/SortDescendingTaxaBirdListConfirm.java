/*
 * Sorts taxonomy entries by confirm text, descending, lower-casing both sides first so case does
 * not affect order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingTaxaBirdListConfirm implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return o2.getConfirm().toLowerCase().compareTo(o1.getConfirm().toLowerCase());
    }
}
