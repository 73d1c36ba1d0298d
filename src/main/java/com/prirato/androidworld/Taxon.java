package com.prirato.androidworld;

/**
 * An invalid taxon named in an upload status reply.
 */
class Taxon extends TaxalistPersonalSighting {
	public void setComName(String comName) {
		set_comName(comName);
	}
	public void setSciName(String sciName) {
		set_sciName(sciName);
	}
}
