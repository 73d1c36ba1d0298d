/*
 * Maps plain setter names onto Taxon's underscore setters and getTaxonId onto get_taxonId. howMany
 * is the only value this class stores itself, and nothing shown reads it back.
 */
package com.prirato.androidworld;

/**
 * A sighting that an upload status reply lists as needing confirmation.
 */
class Sighting extends Taxon {
	private Integer howMany;

	public String getTaxonId() {
		return get_taxonId();
	}
	public void setTaxonId(String taxonId) {
		set_taxonId(taxonId);
	}
	public void setObsDate(String obsDate) {
		set_obsDt(obsDate);
	}
	public void setHowMany(Integer howMany) {
		this.howMany = howMany;
	}
	public void setLat(String lat) {
		set_lat(lat);
	}
	public void setLng(String lng) {
		set_lng(lng);
	}
	public void setLocName(String locName) {
		set_locName(locName);
	}
	public void setLocId(String locId) {
		set_locId(locId);
	}
}
