/*
 * Describes one bird sighting row: the species (ID, taxon ID, English and scientific names, group,
 * category and species code), where and when it was seen (location name and ID, coordinates, date,
 * country and region codes and names), plus a sighting ID, sub ID, status, upload ID and an
 * UploadStatus. Each getter returns its field exactly as stored. String fields start as "", the
 * ints at 0, and the UploadStatus as a new object per row.
 */
package com.prirato.androidworld;

public class MyBirdSightingList {
	
	private int _birdID=0;
	private String _taxonID=""; 
	private String _birdEnglishName="";
	private String _birdScientificName="";
	private String _birdGroupName="";
	private String _birdCategory="";
	private String _birdSpeciesCode="";
	private String _locationName="";
	private String _locationID="";
	/**
	 * Coordinates are Strings, stored without parsing or range checks.
	 */
	private String _longitude="";
	private String _latitude="";
	/**
	 * Stored as given; no date format is enforced.
	 */
	private String _observationDate="";
	private String _subID="";
	/**
	 * Codes and display names are separate fields, so setting a code does not update its name or
	 * the reverse.
	 */
	private String _countryCode = "";
	private String _countryName = "";
	private String _subnational1Code = "";
	private String _subnational2Code = "";
	private String _subnational1Name = "";
	private String _subnational2Name = "";
	private int _mybirdsightingID=0;
	private String _status="";
	private String _uploadID="";
	/**
	 * Each row gets its own UploadStatus, so getUploadStatus returns a non-null object until
	 * setUploadStatus stores null, and two rows share one only if the same object is passed to
	 * both.
	 */
	private UploadStatus _uploadStatus = new UploadStatus();
	
	public int getBirdID() {
		return this._birdID;
	}

	public void setBirdID(int birdid) {
		this._birdID = birdid;
	}
	
	public String getTaxonID() {
		return this._taxonID;
	}

	public void setTaxonID(String taxonid) {
		this._taxonID = taxonid;
	}

	public String getEnglishName() {
		return this._birdEnglishName;
	}

	public void setEnglishName(String englishName) {
		this._birdEnglishName = englishName;
	}
	
	public String getScientificName() {
		return this._birdScientificName;
	}

	public void setScientificName(String scientificName) {
		this._birdScientificName = scientificName;
	}
	
	public String getGroupName() {
		return this._birdGroupName;
	}

	public void setGroupName(String groupName) {
		this._birdGroupName = groupName;
	}
	
	public String getCategory() {
		return this._birdCategory;
	}

	public void setCategory(String category) {
		this._birdCategory = category;
	}
	
	public String getSpeciesCode() {
		return this._birdSpeciesCode;
	}

	public void setSpeciesCode(String speciesCode) {
		this._birdSpeciesCode = speciesCode;
	}
	
	public String getLocationName() {
		return this._locationName;
	}

	public void setLocationName(String locationName) {
		this._locationName = locationName;
	}
	
	public String getLocationID() {
		return this._locationID;
	}

	public void setLocationID(String locationID) {
		this._locationID = locationID;
	}
	
	public String getLongitude() {
		return this._longitude;
	}

	public void setLongitude(String longitude) {
		this._longitude = longitude;
	}
	
	public String getLatitude() {
		return this._latitude;
	}

	public void setLatitude(String latitude) {
		this._latitude = latitude;
	}
	
	public String getObservationDate() {
		return this._observationDate;
	}

	public void setObservationDate(String observationDate) {
		this._observationDate = observationDate;
	}
	
	public String getSubID() {
		return this._subID;
	}

	public void setSubID(String subID) {
		this._subID = subID;
	}
	public String getCountryCode() {
		return this._countryCode;
	}

	public void setCountryCode(String countryCode) {
		this._countryCode = countryCode;
	}
	public String getCountryName() {
		return this._countryName;
	}

	public void setCountryName(String countryName) {
		this._countryName = countryName;
	}
	
	public String getSubnational1Code() {
		return this._subnational1Code;
	}

	public void setSubnational1Code(String subnational1Code) {
		this._subnational1Code = subnational1Code;
	}
	
	public String getSubnational2Code() {
		return this._subnational2Code;
	}

	public void setSubnational2Code(String subnational2Code) {
		this._subnational2Code = subnational2Code;
	}
	
	public String getSubnational1Name() {
		return this._subnational1Name;
	}

	public void setSubnational1Name(String subnational1Name) {
		this._subnational1Name = subnational1Name;
	}
	
	public String getSubnational2Name() {
		return this._subnational2Name;
	}

	public void setSubnational2Name(String subnational2Name) {
		this._subnational2Name = subnational2Name;
	}
	
	public  int getMyBirdSightingID(){
		return this._mybirdsightingID;
	}
	
	public  void setMyBirdSightingID(int mybirdsightingid){
		this._mybirdsightingID = mybirdsightingid;
	}
	
	public  String getStatus(){
		return this._status;
	}
	
	public  void setStatus(String status){
		this._status = status;
	}
	
	public  String getUploadID(){
		return this._uploadID;
	}
	
	public  void setUploadID(String uploadID){
		this._uploadID = uploadID;
	}
	
	/**
	 * Returns the stored object itself, so changes made through it apply to this row.
	 */
	public UploadStatus getUploadStatus(){
		return this._uploadStatus;
	}
	
	/**
	 * Replaces the reference; an object obtained earlier from getUploadStatus is no longer tied to
	 * this row.
	 */
	public void setUploadStatus(UploadStatus uploadStatus){
		this._uploadStatus = uploadStatus;
	}
	
}
