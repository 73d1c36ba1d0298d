/*
 * Sorts taxonomy entries by current limit, highest first, returning the second limit minus the
 * first.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortTaxaBirdListAbundance implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return o2.getCurrentLimit() - o1.getCurrentLimit();
    }
}
