package com.prirato.androidworld;

import android.util.Log;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Queries checklists by coordinates. The URL is fixed in the constructor, so each instance targets
 * one position.
 */
public class GetCheckListByLocationXMLParser {
	String getCheckListByLocationWebServiceURL = GlobalVariables.getCheckListByLocationWebServiceURL;
	
	/**
	 * Coordinates use Double.toString, e.g. 42.5 and -71.25 give "lat=42.5&lng=-71.25". The base
	 * URL must already be ready to take a query parameter.
	 */
	public GetCheckListByLocationXMLParser(double _lat, double _lng) {
		//add the latitude and longitude to the webservice
		getCheckListByLocationWebServiceURL += "lat=" + _lat + "&lng="
				+ _lng;

	}

	/**
	 * GetCheckList method reads the getCheckListByLocationWebServiceURL and places all Checklists
	 * into the myXMLHandler object
	 * @param myXMLHandler
	 * @return boolean - true if successful, false otherwise
	 */
	public boolean GetCheckList(GetCheckListByLocationXMLHandler myXMLHandler){
		boolean result = true;
		 try {
			
			
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			/* Do not resolve external entities from the downloaded data */
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			URL sourceUrl = new URL(getCheckListByLocationWebServiceURL);

			/* Create a new ContentHandler and apply it to the XML-Reader*/
			xr.setContentHandler(myXMLHandler);
			// Opening the stream and parsing run on the calling thread, so this must be called off
			// the UI thread.
			xr.parse(new InputSource(sourceUrl.openStream()));
            /* Parse the xml-data from our URL. */
 			
			Log.v("GET CHECKLIST", "SUCCESSFULLY ( " + myXMLHandler.getCheckList() + " )");

			
		}
		catch(Exception ex)
		{
			Log.v("console_out", " ERROR : " + ex.getMessage());
			result = false;
		}

		return result;
		
	}



}
