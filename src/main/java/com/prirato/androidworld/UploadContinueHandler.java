package com.prirato.androidworld;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UploadContinueHandler extends DefaultHandler
{
	/**
	 * These fields are static, so every handler instance shares them. Each parse clears the result
	 * and isError (startDocument); the texts keep their last values.
	 */
	public static UploadContinue uploadContinue = null;
	public static String errMsg = "";
	public static String errCode = "";
	public static boolean isError = false;
	
	private Boolean currentElement = false;
	private String currentValue = null;
	
	
	public static UploadContinue getUploadContinue() {
		
		return uploadContinue;
	}
	
	public static String getErrorMessage()
	{
		return "Error Code: " + errCode + " , Error Message: " + errMsg;
	}
	
	@Override
	public void startDocument() {
		uploadContinue = null;
		isError = false;
	}
	
	// Called at the start of an element. Marks that the next characters belong
	// to this element and creates a new result object for a "response" element.
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		
		currentElement = true;
		currentValue = "";

		// Field values are stored only into the object created here, so they must arrive inside a
		// response element.
		if (localName.equals("response")) {
			uploadContinue = new UploadContinue();
		}
	}
	
	
	// Called at the end of an element. Stores the captured value in the matching field.
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		currentElement = false;

		if (localName.equals("error-msg"))
		{
			uploadContinue.setErrorMessage(currentValue);
			// Replaces the previous message; UploadFileHandler appends instead.
			errMsg = currentValue;
			isError = true;
		}
		else if (localName.equals("error-code"))
		{
			uploadContinue.setErrorCode(currentValue);
			errCode = currentValue;
			isError = true;
		}
		else if (localName.equals("status"))
		{
			uploadContinue.set_status(currentValue);
		}
		else if (localName.equals("obs-ok-count"))
		{
			uploadContinue.set_obsOkCount(currentValue);
		}
		else if (localName.equals("sub-ok-count"))
		{
			uploadContinue.set_subOkCount(currentValue);
		}
		else if (localName.equals("obs-ignore-count"))
		{
			uploadContinue.set_obsIgnoreCount(currentValue);
		}
		else if (localName.equals("sub-ignore-count"))
		{
			uploadContinue.set_subIgnoreCount(currentValue);
		}
		else if (localName.equals("invalid-taxa-sub-count"))
		{
			uploadContinue.set_invalidTaxaSubCount(currentValue);
		}
		else if (localName.equals("invalid-location-sub-count"))
		{
			uploadContinue.set_invalidLocationSubCount(currentValue);
		}
	}
	
	
	// Called to get tag characters. This is where we need to catch the contents of the XML-tag.
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		if (currentElement) {
			// The parser may hand the text over in several chunks (e.g. around an entity); they
			// are joined until the element ends. An empty element gives "".
			currentValue += new String(ch, start, length);		
		}		
	}
	
}
