/*
 * Holds one checklist row: status, date as text, location, and a java.sql.Date form of the date
 * that is set on its own. The three sort-order fields are static and start at "d", so a value set
 * through one instance is seen by all of them; nothing here ties them to the row fields.
 */
package com.prirato.androidworld;

import java.sql.Date;

public class ObjCheckList {
	
	
	private String _status;
	private String _date;
	private String _location;
	/**
	 * setDate and setDDate are independent, so changing one does not update the other.
	 */
	private Date _ddate;
		private static String _statusSortOrder="d";
	private static String _dateSortOrder="d";
	private static String _locationSortOrder="d";
	
	public String getStatus() {
		return this._status;
	}

	public void setStatus(String status) {
		this._status = status;
	}
	
	public String getDate() {
		return this._date;
	}

	public void setDate(String date) {
		this._date = date;
	}
	
	public String getLocation() {
		return this._location;
	}

	public void setLocation(String location) {
		this._location = location;
	}
	public Date getDDate() {
		return this._ddate;
	}

	public void setDDate(Date date) {
		this._ddate = date;
	}
	
	public String getStatusSortOrder( ) {
		return this._statusSortOrder;
		
	}

	public void setStatusSortOrder(String sortOrder) {
		this._statusSortOrder = sortOrder;		
	}
	
	public String getDateSortOrder( ) {
		return this._dateSortOrder;
		
	}

	public void setDateSortOrder(String sortOrder) {
		this._dateSortOrder = sortOrder;		
	}
	
	public String getLocationSortOrder( ) {
		return this._locationSortOrder;
		
	}

	public void setLocationSortOrder(String sortOrder) {
		this._locationSortOrder = sortOrder;		
	}
}
