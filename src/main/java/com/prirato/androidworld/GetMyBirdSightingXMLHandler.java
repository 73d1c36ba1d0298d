/*
 * SAX content handler that turns a sighting XML document into a list of MyBirdSightingList items.
 * startElement creates the list on "result" and a new item on each "sighting"; characters gathers
 * text, and endElement copies that text into the current item by tag name, adding the item to the
 * list when its "sighting" closes. Callers read the public list afterwards, and
 * GetMyBirdSightingXMLParser appends local database rows to the same list.
 */
package com.prirato.androidworld;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetMyBirdSightingXMLHandler extends DefaultHandler {
	/**
	 * True from a start tag until the next end tag; characters only collects text while it is set.
	 */
	Boolean currentElement = false;
	String currentValue = null;

	/**
	 * Stays null until a "result" element starts; a second "result" replaces it and drops the
	 * items gathered so far.
	 */
	public ArrayList<MyBirdSightingList> _myBirdSightingList = null;
	/**
	 * Item being filled; field tags are expected inside a "sighting" element, which created it.
	 */
	public MyBirdSightingList _myBirdSight = null;

	public ArrayList<MyBirdSightingList> getMyBirdSightingList() {
		return _myBirdSightingList;
	}

	public void setMyBirdSightingList(
			ArrayList<MyBirdSightingList> myBirdSightingList) {
		this._myBirdSightingList = myBirdSightingList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// Reset on every start tag so an element's text never carries over from the previous one.
		currentValue = "";

		// Start tags match case-sensitively here, while endElement compares names
		// case-insensitively.
		if (localName.equals("result")) {
			/** Start */
			_myBirdSightingList = new ArrayList<MyBirdSightingList>();
		} else if (localName.equals("sighting")) {
			_myBirdSight = new MyBirdSightingList();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		
		// Each known tag fills one field of the current item; unknown tags are ignored and their
		// text is discarded at the next start tag.
		if (localName.equalsIgnoreCase("taxon-id"))
			_myBirdSight.setTaxonID(currentValue);
		else if (localName.equalsIgnoreCase("sci-name"))
			_myBirdSight.setScientificName(currentValue);
		else if (localName.equalsIgnoreCase("com-name"))
			_myBirdSight.setEnglishName(currentValue);
		else if (localName.equalsIgnoreCase("species-code"))
			_myBirdSight.setSpeciesCode(currentValue);
		else if (localName.equalsIgnoreCase("loc-name"))
			_myBirdSight.setLocationName(currentValue);
		else if (localName.equalsIgnoreCase("loc-id"))
			_myBirdSight.setLocationID(currentValue);
		else if (localName.equalsIgnoreCase("lng"))
			_myBirdSight.setLongitude(currentValue);
		else if (localName.equalsIgnoreCase("lat"))
			_myBirdSight.setLatitude(currentValue);
		else if (localName.equalsIgnoreCase("obs-dt"))
		{
			try {
				//reformat the observation date
				SimpleDateFormat curFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				// Parsing and formatting with the same pattern normalises the value to zero-padded
				// form, and text after the date, such as a time part, is dropped because parse
				// stops where the pattern ends.
				Date dateObj = curFormater.parse(currentValue);
				SimpleDateFormat postFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				_myBirdSight.setObservationDate(postFormater.format(dateObj));
	
			}catch (Exception e) {
				// A date that fails to parse is only printed, leaving the item's observation date
				// unset.
				e.printStackTrace();
			}
		}
		
		else if (localName.equalsIgnoreCase("sub-id"))
			_myBirdSight.setSubID(currentValue);
		else if (localName.equalsIgnoreCase("country-code"))
			_myBirdSight.setCountryCode(currentValue);
		else if (localName.equalsIgnoreCase("subnational1-code"))
			_myBirdSight.setSubnational1Code(currentValue);
		else if (localName.equalsIgnoreCase("subnational2-code"))
			_myBirdSight.setSubnational2Code(currentValue);
		else if (localName.equalsIgnoreCase("country-name"))
			_myBirdSight.setCountryName(currentValue);
		else if (localName.equalsIgnoreCase("subnational1-name"))
			_myBirdSight.setSubnational1Name(currentValue);
		else if (localName.equalsIgnoreCase("subnational2-name"))
			_myBirdSight.setSubnational2Name(currentValue);
		
		else if (localName.equalsIgnoreCase("sighting"))
			_myBirdSightingList.add(_myBirdSight);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Every text chunk after a start tag is joined; the end tag clears the flag, so whitespace
		// between tags is ignored. An empty element's value stays empty.
		if (currentElement) {
			currentValue += new String(ch, start, length);
		}
	}

}
