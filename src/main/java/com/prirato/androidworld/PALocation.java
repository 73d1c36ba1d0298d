/*
 * Holds one location entry as mutable fields that a parser sets one at a time from an XML reply.
 * Apart from the count, every value is kept as the raw text string it arrived as.
 */
package com.prirato.androidworld;

class PALocation {
	private String locId;
	private String countryCode;
	private String subnationalCode1;
	private String subnationalCode2;
	private String locName;
	private String editDt;
	/**
	 * Set from parsed text with Integer.parseInt, so it stays 0 when the reply carries no count
	 * element.
	 */
	private int subCount;
	/**
	 * Coordinates stay strings, so callers that need numbers must parse them and handle bad text
	 * themselves.
	 */
	private String lng;
	private String lat;
	
	public String getLocId() {
		return locId;
	}
	public void setLocId(String locId) {
		this.locId = locId;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getSubnationalCode1() {
		return subnationalCode1;
	}
	public void setSubnationalCode1(String subnationalCode1) {
		this.subnationalCode1 = subnationalCode1;
	}
	public String getSubnationalCode2() {
		return subnationalCode2;
	}
	public void setSubnationalCode2(String subnationalCode2) {
		this.subnationalCode2 = subnationalCode2;
	}
	public String getLocName() {
		return locName;
	}
	public void setLocName(String locName) {
		this.locName = locName;
	}
	public String getEditDt() {
		return editDt;
	}
	public void setEditDt(String editDt) {
		this.editDt = editDt;
	}
	public int getSubCount() {
		return subCount;
	}
	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
}
