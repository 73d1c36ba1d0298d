/*
 * Holds the taxon entries built by the year-limit XML handler; the list starts empty and setTaxon
 * replaces it.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class CheckListDetailYear {
	
	private ArrayList<CheckListDetailYearTaxon> _taxon= new ArrayList<CheckListDetailYearTaxon>();
	
	public ArrayList<CheckListDetailYearTaxon> getTaxon() {
		return _taxon;
	}
	public void setTaxon(ArrayList<CheckListDetailYearTaxon> taxon) {
		this._taxon = taxon;
	}
}
