/*
 * Buffers the text of each element and, at the close of any status or error-msg element, stores it
 * trimmed. If several appear, the last one wins; if neither appears, getUploadCancel stays null.
 */
package com.prirato.androidworld;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the upload cancel reply: getUploadCancel() is its status, or its error-msg.
 */
public class UploadCancelXmlHandler extends DefaultHandler {

	private String uploadCancel = null;
	private StringBuilder currentValue = new StringBuilder();

	public String getUploadCancel() {
		return uploadCancel;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// A fresh buffer at every start tag keeps earlier text out. characters can arrive in
		// several chunks, so they are appended.
		currentValue = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("status") || localName.equals("error-msg")) {
			uploadCancel = currentValue.toString().trim();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		currentValue.append(ch, start, length);
	}
}
