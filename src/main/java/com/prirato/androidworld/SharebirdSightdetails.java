/*
 * Plain holder for one shared sighting's id, recipient addresses, subject, message and comment;
 * the text fields start as empty strings, not null.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class SharebirdSightdetails {

	private int _birdsightingdetailid;

	// Email address
	private ArrayList<String> _email = new ArrayList<String>();

	// Email Subject
	private String _subject = "";

	// Email Message
	private String _message = "";

	private String _comment = "";

	public void setbirdsightdetailsid(int _birdsightingdetailid) {
		this._birdsightingdetailid = _birdsightingdetailid;
	}

	public int getbirdsightdetailsid() {
		return this._birdsightingdetailid;
	}

	/**
	 * Appends to the address list instead of replacing it, so repeated calls collect several
	 * addresses.
	 */
	public void setemail(String _email) {
		this._email.add(_email);
	}

	/**
	 * Returns the list itself, so changes the caller makes show up here.
	 */
	public ArrayList<String> getmail() {
		return this._email;
	}

	public void setsubject(String _subject) {
		this._subject = _subject;
	}

	public String getsubject() {
		return this._subject;
	}

	public void setmessage(String _message) {
		this._message = _message;
	}

	public String getmessage() {
		return this._message;
	}

	public void setComment(String comment) {
		this._comment = comment;
	}

	public String getComment() {
		return this._comment;
	}

}
