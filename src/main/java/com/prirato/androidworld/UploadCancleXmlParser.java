package com.prirato.androidworld;

import android.util.Log;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class UploadCancleXmlParser {

	private String uploadCancelURL = "https://ebird.org/ws1.1/upload/cancel?";

	/**
	 * The upload ID is appended once, so each instance targets a single upload.
	 */
	public UploadCancleXmlParser(String uploadId) {
		uploadCancelURL += "uploadID=" + uploadId;
	}

	/**
	 * Fetches the cancel URL and parses the reply with UploadCancelXmlHandler.
	 */
	public boolean CancelUpload() {
		boolean result = false;
		try {

			// Get a SAXParser from the SAXPArserFactory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Get the XMLReader of the SAXParser we created
			XMLReader xr = sp.getXMLReader();

			// Create a new ContentHandler and apply it to the XML-Reader
			URL sourceUrl = new URL(uploadCancelURL);
			UploadCancelXmlHandler myXMLHandler = new UploadCancelXmlHandler();
			xr.setContentHandler(myXMLHandler);

			// Parse the xml-data from our URL
			xr.parse(new InputSource(sourceUrl.openStream()));

			// Parsing has finished.

			Log.v("GET CHECKLIST", "SUCCESSFULLY (" + " "
					+ myXMLHandler.getUploadCancel() + " )");
			
			// True means only that fetching and parsing threw nothing; the handler's parsed
			// content does not affect the result.
			result = true;

		} catch (Exception ex) {

			Log.v("console_out", " ERROR : " + ex.getMessage());
			result = false;
		}

		return result;
	}

}
