/*
 * Sorts limits by month number, lowest first, using the month difference.
 */
package com.prirato.androidworld;

import java.util.Comparator;

class SortTaxaBirdListLimit implements Comparator<Limit>{
    public int compare(Limit o1, Limit o2) {
    	return (o1.getMonth() - o2.getMonth());
    }
}
