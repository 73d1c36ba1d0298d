package com.prirato.androidworld;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the checklist look-up reply
 * (result/checklist/checklist-id, subnational1-code, name). getCheckList() is the first
 * checklist-id, or null when the reply has none (e.g. an error-msg reply).
 */
public class GetCheckListByLocationXMLHandler extends DefaultHandler {

	private String checkList = null;
	private StringBuilder currentValue = new StringBuilder();

	public String getCheckList() {
		return checkList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		currentValue = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("checklist-id") && checkList == null) {
			checkList = currentValue.toString().trim();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		currentValue.append(ch, start, length);
	}
}
