package com.prirato.androidworld;

import android.util.Log;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**Get CheckLists by Location class
 * Parses a checklist by location from ebird
 */
public class GetCheckListByLOCIDXMLParser {
	/**
	 * Base lookup address. The constructor appends locID once, so each instance targets one
	 * location.
	 */
	String getCheckListByLocationWebServiceURL = GlobalVariables.EBIRD_GET_CHECKLIST_BY_LOC_ID_URL;
	
	
	/**
	 * locID is appended exactly as given, without URL encoding; a null is appended as the text
	 * "null".
	 */
	public GetCheckListByLOCIDXMLParser(String locID) {
		//add the location id to the getCheckListByLocation web service
		getCheckListByLocationWebServiceURL += locID;

	}

	
	/**GetCheckList method reads the getCheckListByLocationWebServiceURL and places all 
	 * Checklists into the myXMLHandler object
	 * @param myXMLHandler
	 * @return true if successful and false otherwise
	 */
	public boolean GetCheckList(GetCheckListByLOCXMLHandler myXMLHandler)
	{
		boolean result = true;
		
		try{

			Log.v("LOC_ID"," Getting checklist id from  : " + getCheckListByLocationWebServiceURL);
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
			// The handler fills itself as parsing proceeds. On failure it may hold partial data
			// even though false is returned.
			xr.parse(new InputSource(sourceUrl.openStream()));
            /* Parse the xml-data from our URL. */
 			
			Log.v("GET CHECKLIST", "SUCCESSFULLY ( " + myXMLHandler.getCheckList() + " )");

			
		}
		catch(Exception ex)
		{
			Log.v("console_out", " ERROR : " + ex.getMessage());
			/**Set Result to false in case of an error*/
			result = false;
		}

		return result;
	}


	    	
	
}//end GetCheckListByLOCIDXMLParser
