/*
 * Sorts taxonomy entries by quantity minus current limit, largest first. For example, 5-2=3
 * against 1-0=1 returns -1, so the first entry goes ahead.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortTaxaBirdListConfirm implements Comparator<TaxanomyList>{
    public int compare(TaxanomyList o1, TaxanomyList o2) {
    	return (o1.getQuantity()-o1.getCurrentLimit() < o2.getQuantity()-o2.getCurrentLimit()) ? 1 : (o1.getQuantity()-o1.getCurrentLimit() > o2.getQuantity()-o2.getCurrentLimit()) ? -1 : 0 ;
    }
}
