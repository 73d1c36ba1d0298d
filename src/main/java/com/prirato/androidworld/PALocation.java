package com.prirato.androidworld;

class PALocation {
	private String locId;
	private String countryCode;
	private String subnationalCode1;
	private String subnationalcode2;
	private String locName;
	private String editDt;
	private int subCount;
	private String lan;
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
	public String getSubnationalcode2() {
		return subnationalcode2;
	}
	public void setSubnationalcode2(String subnationalcode2) {
		this.subnationalcode2 = subnationalcode2;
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
	public String getLan() {
		return lan;
	}
	public void setLan(String lan) {
		this.lan = lan;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
}
