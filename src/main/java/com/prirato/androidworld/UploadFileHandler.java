package com.prirato.androidworld;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UploadFileHandler extends DefaultHandler
{
	/**
	 * Static and shared across instances; each parse clears the result, isError and the error texts
	 * (startDocument), so the texts hold the errors of the last reply only.
	 */
	public static UploadFile uploadFile = null;
	public static String errMsg = "";
	public static String errCode = "";
	public static boolean isError = false;
	
	private Boolean currentElement = false;
	private String currentValue = null;
	
	
	public static UploadFile getUploadFileStatus() {
		
		return uploadFile;
	}
	
	public static String getErrorMessage()
	{
		// Combines both accumulated texts, each of which may hold several newline-separated
		// entries.
		return "Error Code: " + errCode + " \n\n Error Message: " + errMsg;
	}
	
	@Override
	public void startDocument() {
		uploadFile = null;
		isError = false;
		errMsg = "";
		errCode = "";
	}
	
	// Called at the start of an element. Marks that the next characters belong
	// to this element and creates a new result object for a "response" element.
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		
		currentElement = true;
		currentValue = "";

		if (localName.equals("response")) {
			uploadFile = new UploadFile();
		}
	}
	
	
	// Called at the end of an element. Stores the captured value in the matching field;
	// error messages and codes are appended to the accumulated static texts.
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		currentElement = false;

		if (localName.equals("error-msg"))
		{
			uploadFile.setErrorMessage(currentValue);
			// Appends with a newline so several errors accumulate. Two messages "A" and "B" on an
			// empty start give "\nA\nB".
			errMsg += "\n" + currentValue;
			isError = true;
		}
		else if (localName.equals("error-code"))
		{
			uploadFile.setErrorCode(currentValue);
			errCode += "\n" + currentValue;
			isError = true;
		}
		else if (localName.equals("status"))
		{
			uploadFile.set_status(currentValue);
		}
		else if (localName.equals("upload-id"))
		{
			uploadFile.set_uploadID(currentValue);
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
