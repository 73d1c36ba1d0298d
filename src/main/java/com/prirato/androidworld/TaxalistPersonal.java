/*
 * Holds the sightings list built by TaxalistPersonalXmlHandler. getTpSighting and
 * getTaxalistPersonalSighting return the same list, and the setter replaces it.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class TaxalistPersonal 
{
	private ArrayList<TaxalistPersonalSighting> _tpSighting = new ArrayList<TaxalistPersonalSighting>();

	public ArrayList<TaxalistPersonalSighting> getTpSighting() {
		return _tpSighting;
	}

	public void setTpSighting(ArrayList<TaxalistPersonalSighting> tpSighting) {
		_tpSighting = tpSighting;
	}

	public ArrayList<TaxalistPersonalSighting> getTaxalistPersonalSighting()
	{
		return _tpSighting;
	}
	
}
