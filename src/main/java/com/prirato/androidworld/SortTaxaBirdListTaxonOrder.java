/*
 * Sorts taxonomy entries by taxon order, lowest first, returning -1, 1 or 0 from direct
 * comparisons.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortTaxaBirdListTaxonOrder implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return (o1.getTaxonOrder() < o2.getTaxonOrder()) ? -1 : (o1.getTaxonOrder() > o2.getTaxonOrder()) ? 1 : 0 ;
    }
}
