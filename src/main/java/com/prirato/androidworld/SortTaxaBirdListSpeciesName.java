/*
 * Sorts taxonomy entries by English name, A to Z, comparing lower-cased names so case does not
 * affect order.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortTaxaBirdListSpeciesName implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return o1.getEnglishName().toLowerCase().compareTo(o2.getEnglishName().toLowerCase());
    }
}
