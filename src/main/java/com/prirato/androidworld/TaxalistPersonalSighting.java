/*
 * Plain holder for one sighting of the personal taxa list. TaxalistPersonalXmlHandler fills each
 * field from the child element with the matching hyphenated name, such as sci-name into _sciName
 * and subnational1-code into _subNationalCode1. The handler adds the object to its list when the
 * sighting element closes.
 */
package com.prirato.androidworld;

class TaxalistPersonalSighting 
{
	/**
	 * Every value is the raw element text, including the observation date. A field whose element
	 * never appears stays null, and an empty element gives an empty string.
	 */
	private String _taxonId,_sciName,_comName,_speciesCode,_locName,_locId,_obsDt,_subId,_countryCode,_subNationalCode1,_subNationalCode2;
	/**
	 * Name fields and coordinates; lat and lng are stored as text, so callers must parse them
	 * before any numeric use.
	 */
	private String _countryName,_subNationalName1,_subNationalName2,_lat,_lng;

	public String get_taxonId() {
		return _taxonId;
	}
	public void set_taxonId(String _taxonId) {
		this._taxonId = _taxonId;
	}
	public String get_sciName() {
		return _sciName;
	}
	public void set_sciName(String _sciName) {
		this._sciName = _sciName;
	}
	public String get_comName() {
		return _comName;
	}
	public void set_comName(String _comName) {
		this._comName = _comName;
	}
	public String get_speciesCode() {
		return _speciesCode;
	}
	public void set_speciesCode(String _speciesCode) {
		this._speciesCode = _speciesCode;
	}
	public String get_locName() {
		return _locName;
	}
	public void set_locName(String _locName) {
		this._locName = _locName;
	}
	public String get_locId() {
		return _locId;
	}
	public void set_locId(String _locId) {
		this._locId = _locId;
	}
	public String get_obsDt() {
		return _obsDt;
	}
	public void set_obsDt(String _obsDt) {
		this._obsDt = _obsDt;
	}
	public String get_subId() {
		return _subId;
	}
	public void set_subId(String _subId) {
		this._subId = _subId;
	}
	public String get_countryCode() {
		return _countryCode;
	}
	public void set_countryCode(String _countryCode) {
		this._countryCode = _countryCode;
	}
	public String get_subNationalCode1() {
		return _subNationalCode1;
	}
	public void set_subNationalCode1(String _subNationalCode1) {
		this._subNationalCode1 = _subNationalCode1;
	}
	public String get_subNationalCode2() {
		return _subNationalCode2;
	}
	public void set_subNationalCode2(String _subNationalCode2) {
		this._subNationalCode2 = _subNationalCode2;
	}
	public String get_countryName() {
		return _countryName;
	}
	public void set_countryName(String _countryName) {
		this._countryName = _countryName;
	}
	public String get_subNationalName1() {
		return _subNationalName1;
	}
	public void set_subNationalName1(String _subNationalName1) {
		this._subNationalName1 = _subNationalName1;
	}
	public String get_subNationalName2() {
		return _subNationalName2;
	}
	public void set_subNationalName2(String _subNationalName2) {
		this._subNationalName2 = _subNationalName2;
	}
	/**
	 * Set from the lat element; paired with _lng, which comes from the lng element.
	 */
	public String get_lat() {
		return _lat;
	}
	public void set_lat(String _lat) {
		this._lat = _lat;
	}
	public String get_lng() {
		return _lng;
	}
	public void set_lng(String _lng) {
		this._lng = _lng;
	}
	
	
}
