/*
 * Builds a PersonalAll from a SAX stream. A result start tag makes a fresh holder, the child
 * elements of each location fill a PALocation as they close, and the result end tag attaches the
 * gathered list. The holder and the error fields are static, so the caller reads them through the
 * class after parse returns, and all handler instances share them.
 */
package com.prirato.androidworld;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PersonalAllXmlHandler extends DefaultHandler {
	private Boolean currentElement = false;
	private String currentValue = null;

	public static PersonalAll personalall = new PersonalAll();
	private PALocation tmpPALocation = new PALocation();
	private ArrayList<PALocation> palocation = new ArrayList<PALocation>();

	/**
	 * Filled from the error-code and error-msg elements; either one alone sets isError, which the
	 * parser checks after parsing.
	 */
	public static String errMsg = "";
	public static String errCode = "";
	public static boolean isError = false;

	/**
	 * Only ever set to true in the shown code; a location start replaces the list only while this
	 * is false.
	 */
	static boolean inLocation = false;
	static boolean locationNameTag = false;

	private StringBuffer buffer = new StringBuffer();

	public static PersonalAll getPersonalAll() {
		return personalall;
	}

	/**
	 * For example, errCode "7" and errMsg "bad" give "Error Code: 7 , Error Message: bad".
	 */
	public static String getErrorMessage() {
		return "Error Code: " + errCode + " , Error Message: " + errMsg;
	}

	// Each parse starts without the error flag of an earlier reply.
	public void startDocument() {
		isError = false;
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		currentElement = true;
		buffer = new StringBuffer();

		if (localName.equals("result")) {
			personalall = new PersonalAll();
		} else if (localName.equals("location")) {
			tmpPALocation = new PALocation();
			if (!inLocation) {
				palocation = new ArrayList<PALocation>();
			}
			inLocation = true;
		}

		locationNameTag = localName.equals("loc-name");
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		currentElement = false;

		// The buffer holds the text since the latest start or end tag, so for <lat>12.5</lat>
		// currentValue is "12.5".
		currentValue = buffer.toString();
		buffer = new StringBuffer();

		Log.v("APITEST", "endElement " + uri + " " + localName
				+ " " + qName);
		Log.v("APITEST", "currentValue " + currentValue);

		if (localName.equals("error-msg")) {
			errMsg = currentValue;
			isError = true;
		} else if (localName.equals("error-code")) {
			errCode = currentValue;
			isError = true;
		} else if (localName.equals("loc-id")) {
			tmpPALocation.setLocId(currentValue);
		} else if (localName.equals("country-code")) {
			tmpPALocation.setCountryCode(currentValue);
		} else if (localName.equals("subnational1-code")) {
			tmpPALocation.setSubnationalCode1(currentValue);
		} else if (localName.equals("subnational2-code")) {
			tmpPALocation.setSubnationalCode2(currentValue);
		} else if (localName.equals("lng")) {
			tmpPALocation.setLng(currentValue);
		} else if (localName.equals("lat")) {
			tmpPALocation.setLat(currentValue);
		} else if (localName.equals("loc-name")) {
			// Removes the literal markers when they come through as text, so "<![CDATA[Lake]]>" is
			// stored as "Lake".
			currentValue = currentValue.replace("<![CDATA[", "");
			currentValue = currentValue.replace("]]>", "");
			tmpPALocation.setLocName(currentValue);
			Log.v("Location_name", currentValue);
		} else if (localName.equals("edit-dt")) {
			tmpPALocation.setEditDt(currentValue);
		} else if (localName.equals("sub-count")) {
			// Text such as "abc" makes parseInt throw NumberFormatException, which ends the parse.
			tmpPALocation.setSubCount(Integer.parseInt(currentValue));
		} else if (localName.equals("location")) {
			// Every child setter targets tmpPALocation, and each location start replaces it, so
			// each added entry is a separate object.
			palocation.add(tmpPALocation);
		} else if (localName.equals("result")) {
			personalall.setPaLocation(palocation);
		}
	}

	/**
	 * SAX may deliver one text node in several chunks, so each piece is appended rather than
	 * assigned.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		this.buffer.append(new String(ch, start, length));
	}

}
