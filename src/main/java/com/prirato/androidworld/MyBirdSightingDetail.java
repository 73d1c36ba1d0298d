/*
 * Holds one bird sighting record: its ID, status, date, location and protocol fields, observation
 * counts, region codes, coordinates, end time, comments, a list of TaxanomyList entries and a list
 * of share emails. Every String field starts as "" except the status, which starts as "InProcess",
 * and the ints start at 0, so getters return these values until a setter runs. The two lists can
 * grow one item at a time through the single-item setters or be swapped whole through the Array
 * setters. Their getters hand out the stored list itself.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class MyBirdSightingDetail {
	private int _mybirdsightingID = 0;
	private String _mybirdsightingStatus = "InProcess"; 
	private String _mybirdsightingDate = "";
	private String _mybirdsightingLocation = "";
	private String _mybirdsightingLocationID = "";
	private String _mybirdsightingProtocol = "";
	/**
	 * Distance, duration, coordinates and end time are kept as Strings, so no number format or
	 * range is checked when they are set.
	 */
	private String _mybirdsightingDistance = "";
	/**
	 * Counts are held as plain ints; no setter rejects negative values.
	 */
	private int _mybirdsightingNumberOfObservation = 0;
	private int _mybirdsightingCompleteList = 0;
	/**
	 * Created with the object, so getMyBirdSightingTaxanomyList returns a non-null list until
	 * setMyBirdSightingTaxanomyListArray is given null.
	 */
	private ArrayList<TaxanomyList> _mybirdsightingTaxanomyList = new ArrayList<TaxanomyList>();
	private ArrayList<String> _mybirdsightingshareemaillist = new ArrayList<String>();
	private String _mybirdsightingState = "";
	private String _mybirdsightingCountryCode = "";
	private String _mybirdsightingUploadID = "";
	private String _mybirdsightingDuration = "";
	private String _mybirdsightingSubNational1 = "";
	private String _mybirdsightingLatitude = "";
	private String _mybirdsightingSubNational2 = "";
	private String _mybirdsightingLongitude = "";
	private String _mybirdsightingEndTime = "";
	private String _mycomments = "";
		   
	public String get_mycomments() {
		return _mycomments;
	}

	public void set_mycomments(String _mycomments) {
		this._mycomments = _mycomments;
	}

	public int getMyBirdSightingID() {
		return _mybirdsightingID;
	}
	public void setMyBirdSightingID(int mybirdsightingID) {
		this._mybirdsightingID = mybirdsightingID;
	}
	
	public String getMyBirdSightingStatus( ) {
		return _mybirdsightingStatus;
	}

	public void setMyBirdSightingStatus(String mybirdsightingStatus) {
		this._mybirdsightingStatus = mybirdsightingStatus;
	}
  	
	public String getMyBirdSightingDate() {
		return this._mybirdsightingDate;
	}

	public void setMyBirdSightingDate(String mybirdsightingDate) {
		this._mybirdsightingDate = mybirdsightingDate;
	}
	
	public String getMyBirdSightingLocation() {
		return this._mybirdsightingLocation;
	}

	public void setMyBirdSightingLocation(String mybirdsightingLocation) {
		this._mybirdsightingLocation = mybirdsightingLocation;
	}
	
	public String getMyBirdSightingLocationID() {
		return this._mybirdsightingLocationID;
	}

	public void setMyBirdSightingLocationID(String mybirdsightingLocationID) {
		this._mybirdsightingLocationID = mybirdsightingLocationID;
	}
	
	
	public String getMyBirdSightingProtocol() {
		return this._mybirdsightingProtocol;
	}

	public void setMyBirdSightingProtocol(String mybirdsightingProtocol) {
		this._mybirdsightingProtocol = mybirdsightingProtocol;
	}

	
	public String getMyBirdSightingDistance() {
		return this._mybirdsightingDistance;
	}

	public void setMyBirdSightingDistance(String mybirdsightingDistance) {
		this._mybirdsightingDistance = mybirdsightingDistance;
	}

	public int getMyBirdSightingNumberOfObservation() {
		return this._mybirdsightingNumberOfObservation;
	}

	public void setMyBirdSightingNumberOfObservation(int mybirdsightingNumberOfObservation) {
		this._mybirdsightingNumberOfObservation = mybirdsightingNumberOfObservation;
	}
	
	
	public int getMyBirdSightingCompleteList() {
		return this._mybirdsightingCompleteList;
	}

	public void setMyBirdSightingCompleteList(int mybirdsightingCompleteList) {
		this._mybirdsightingCompleteList = mybirdsightingCompleteList;
	}
			
	/**
	 * Returns the stored list, not a copy: adding or removing through the result changes this
	 * record.
	 */
	public ArrayList<TaxanomyList> getMyBirdSightingTaxanomyList() {
		return this._mybirdsightingTaxanomyList;
	}

	/**
	 * Despite the name this appends one entry; calling it twice with the same entry stores it
	 * twice.
	 */
	public void setMyBirdSightingTaxanomyList(TaxanomyList taxaList) {
		this._mybirdsightingTaxanomyList.add(taxaList);
	}
	
	/**
	 * Replaces the list with the caller's own list object, so entries added before are dropped and
	 * later changes by the caller show up here.
	 */
	public void setMyBirdSightingTaxanomyListArray(ArrayList<TaxanomyList> taxaList){
		this._mybirdsightingTaxanomyList = taxaList;
	}
	   
	/**
	 * Returns the stored list itself, the same way the taxonomy getter does.
	 */
	public ArrayList<String> getMyBirdSightingShareEmailList() {
		return this._mybirdsightingshareemaillist;
	}

	/**
	 * Appends one address; duplicates are kept.
	 */
	public void setMyBirdSightingShareEmailList(String _email) {
		this._mybirdsightingshareemaillist.add(_email);
	}
	
	/**
	 * Replaces the whole email list with the given object, discarding addresses added earlier.
	 */
	public void setMyBirdSightingShareEmailListArray(ArrayList<String> _emailList){
		this._mybirdsightingshareemaillist = _emailList;
	}
	
	public String getMyBirdSightingState() {
		return this._mybirdsightingState;
	}

	public void setMyBirdSightingState(String mybirdsightingState) {
		this._mybirdsightingState = mybirdsightingState;
	}
	
	public String getMyBirdSightingCountryCode() {
		return this._mybirdsightingCountryCode;
	}

	public void setMyBirdSightingCountryCode(String mybirdsightingCountryCode) {
		this._mybirdsightingCountryCode = mybirdsightingCountryCode;
	}
	
	public String getMyBirdSightingUploadID() {
		return this._mybirdsightingUploadID;
	}

	public void setMyBirdSightingUploadID(String mybirdsightingUploadID) {
		this._mybirdsightingUploadID = mybirdsightingUploadID;
	}
	
	public String getMyBirdSightingDuration() {
		return this._mybirdsightingDuration;
	}

	public void setMyBirdSightingDuration(String mybirdsightingDuration) {
		this._mybirdsightingDuration = mybirdsightingDuration;
	}
	
	public String getMyBirdSightingSubNational1() {
		return this._mybirdsightingSubNational1;
	}

	public void setMyBirdSightingSubNational1(String mybirdsightingSubNational1) {
		this._mybirdsightingSubNational1 = mybirdsightingSubNational1;
	}
	
	public String getMyBirdSightingSubNational2() {
		return this._mybirdsightingSubNational2;
	}

	public void setMyBirdSightingSubNational2(String mybirdsightingSubNational2) {
		this._mybirdsightingSubNational2 = mybirdsightingSubNational2;
	}
	
	public String getMyBirdSightingLatitude() {
		return this._mybirdsightingLatitude;
	}

	public void setMyBirdSightingLatitude(String mybirdsightingLatitude) {
		this._mybirdsightingLatitude = mybirdsightingLatitude;
	}
	
	public String getMyBirdSightingLongitude() {
		return this._mybirdsightingLongitude;
	}

	public void setMyBirdSightingLongitude(String mybirdsightingLongitude) {
		this._mybirdsightingLongitude = mybirdsightingLongitude;
	}
	
	public String getMyBirdSightingEndTime() {
		return this._mybirdsightingEndTime;
	}
	
	public void setMyBirdSightingEndTime(String mybirdsightingEndTime) {
		this._mybirdsightingEndTime = mybirdsightingEndTime;
	}
}
