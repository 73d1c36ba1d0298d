/*
 * Sorts taxonomy entries by English name, Z to A, lower-casing both names first so case does not
 * affect order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortDescendingTaxaBirdListSpeciesName implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return o2.getEnglishName().toLowerCase().compareTo(o1.getEnglishName().toLowerCase());
    }
}
