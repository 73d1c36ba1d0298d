/*
 * Sorts taxonomy entries by quantity, largest first, returning the second quantity minus the
 * first.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortTaxaBirdListQuantity implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return o2.getQuantity() - o1.getQuantity();
    }
}
