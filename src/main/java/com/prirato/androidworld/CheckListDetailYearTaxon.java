/*
 * Pairs a taxon id with its year limits, filled when the handler closes the taxon-id and taxon
 * elements.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

class CheckListDetailYearTaxon {
	private String _taxonId;
	/**
	 * Stays null until set; the handler then gives each taxon its own new list.
	 */
	private ArrayList<CheckListDetailYearLimit> _detailYearLimit= null;
	
	public String get_taxonId() {
		return _taxonId;
	}

	public void set_taxonId(String _taxonId) {
		this._taxonId = _taxonId;
	}
	
	public ArrayList<CheckListDetailYearLimit> get_detailYearLimit() {
		return _detailYearLimit;
	}
	
	public void set_detailYearLimit(ArrayList<CheckListDetailYearLimit> _detailYearLimit) {
		
		this._detailYearLimit = _detailYearLimit;
	}

}
