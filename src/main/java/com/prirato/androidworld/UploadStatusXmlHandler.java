package com.prirato.androidworld;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the upload status reply. errMsg, errCode and isError are static, so they are
 * shared by all instances; each parse resets isError (startDocument). Callers read isError to
 * decide failure.
 */
public class UploadStatusXmlHandler  extends DefaultHandler{

	public static String errMsg = "";
	public static String errCode = "";
	public static boolean isError = false;

	private Boolean currentElement = false;
	private String currentValue = null;

	public UploadStatus uploadStatus = null;

	private ArrayList<Taxon> taxon = new ArrayList<Taxon>();
	private ArrayList<USLocation> uslocation = new ArrayList<USLocation>();
	private ArrayList<Sighting> sighting = new ArrayList<Sighting>();

	 private Taxon tmpTaxon = new Taxon();
	 private USLocation tmpUsLocation = new USLocation();
	 private Sighting tmpSighting = new Sighting();

	  private boolean isLocation = false;
	  private boolean isSighting = false;

	  public UploadStatus getUploadStatus() {
		  return uploadStatus;
	  }

	 /**
	  * Only isError is cleared here; errMsg and errCode keep their last values. startDocument
	  * calls it before each parse, so an earlier error does not fail the next check.
	  */
	 public void resetUploadStatus() {
		 uploadStatus = new UploadStatus();
		 isError = false;
	 }

	  @Override
	 public void startDocument() {
		 resetUploadStatus();
	 }

	  public static String getErrorMessage() {
		    return "Error Code: "
		        + UploadStatusXmlHandler.errCode
		        + " , Error Message: "
		        + UploadStatusXmlHandler.errMsg;
	  }

	  @Override
	 public void startElement(String namespaceURI, String localName,
	      String qName, Attributes atts) throws SAXException {
		  Log.v("into start element", "start doc"); 
		  currentElement = true;
		  currentValue = "";
		  	// Status, count and list-end elements call setters on uploadStatus, so they must
		  	// arrive inside a result element that has already created it.
		  	if (localName.equals("result")) {
		      // New character element found
		  		uploadStatus = new UploadStatus();
		  	}
		  	else if (localName.equals("invalid-taxa")) {
		      // New character element found
		  		taxon = new ArrayList<Taxon>();
		  	}
		  	else if (localName.equals("taxon")) {
		      // New character element found
		  		tmpTaxon = new Taxon();
		  	}
		  	else if (localName.equals("invalid-locations")) {
		      // New character element found
		  		uslocation = new ArrayList<USLocation>();
		  	}
		  	else if (localName.equals("location")) {
		      // New character element found
		  		isLocation = true;
		  		// isLocation marks that the lat and lng elements belong to this location.
		  		tmpUsLocation = new USLocation();
		  	}
		  	else if (localName.equals("confirmation-required")) {
		      // New character element found
		  		sighting = new ArrayList<Sighting>();
		  	}
		  	else if (localName.equals("sighting")) {
		      // New character element found
		  		isSighting = true;
		  		tmpSighting = new Sighting();
		  	}
	 }
	
	 public void endElement(String namespaceURI, String localName, String qName)
		      throws SAXException {
		  Log.v("endElement", localName);
		    currentElement = false;
		    
		    // Either error element sets isError, whatever else the reply contains.
		    if (localName.equals("error-msg")) {
		      errMsg = currentValue;
		      isError = true;
		    } else if (localName.equals("error-code")) {
		      errCode = currentValue;
		      isError = true;
		    }
		    else if (localName.equals("status")) {
		      uploadStatus.setStatus(currentValue);
		    }
		    else if (localName.equals("obs-ok-count")) {
		      uploadStatus.setObsOkCount(currentValue);
		    }
		    else if (localName.equals("sub-ok-count")) {
		      uploadStatus.setSubOkCount(currentValue);
		    }
		    else if (localName.equals("obs-ignore-count")) {
		      uploadStatus.setObsIgnoreCount(currentValue);
		    }
		    else if (localName.equals("sub-ignore-count")) {
		      uploadStatus.setSubIgnoreCount(currentValue);
		    }
		    else if (localName.equals("com-name") && !isSighting)
		    {
		        tmpTaxon.setComName(currentValue);
		    }
		    else if (localName.equals("sci-name") && !isSighting)
		    {
		        tmpTaxon.setSciName(currentValue);
		    }
		    else if (localName.equals("taxon"))
		    {
	        	// A fresh tmpTaxon is created at each taxon start, so every list entry is a
	        	// separate object.
	        	taxon.add(tmpTaxon);
		    }
		    else if (localName.equals("invalid-taxa"))
		    {
	        	uploadStatus.setTaxon(taxon);
		    }
		    else if (localName.equals("loc-name") && !isSighting) {
		        tmpUsLocation.setLocName(currentValue);
		    }
		    else if (localName.equals("loc-id") && !isSighting)
		    {
		        tmpUsLocation.setLocId(currentValue);
		    }
		    else if (localName.equals("lat") && isLocation)
		    {
		        tmpUsLocation.setLat(currentValue);
		    }
		    else if (localName.equals("lng") && isLocation)
		    {
		        tmpUsLocation.setLng(currentValue);
		    }
		    else if (localName.equals("location"))
		    {
		    	uslocation.add(tmpUsLocation);
		    	isLocation = false;
		    }
		    else if (localName.equals("invalid-locations"))
		    {
		    	uploadStatus.setUSLocation(uslocation);
		    }
		    else if (localName.equals("taxon-id"))
		    {
		        tmpSighting.setTaxonId(currentValue);
		    }
		    else if (localName.equals("com-name"))
		    {
		        tmpSighting.setComName(currentValue);
		    }
		    else if (localName.equals("sci-name"))
		    {
		        tmpSighting.setSciName(currentValue);
		    }
		    else if (localName.equals("obs-dt"))
		    {
		        tmpSighting.setObsDate(currentValue);
		    }
		    else if (localName.equals("loc-name") && isLocation) 
		    {
		        tmpUsLocation.setLocName(currentValue);
		    }
		    else if (localName.equals("loc-id") && isLocation)
		    {
		        tmpUsLocation.setLocId(currentValue);
		    }
		    else if (localName.equals("how-many"))
		    {
		        // Empty or non-numeric text makes Integer.valueOf throw NumberFormatException,
		        // which aborts the parse; the callers' catch then returns false.
		        tmpSighting.setHowMany(Integer.valueOf(currentValue));
		    }
		    else if (localName.equals("lat") && isSighting)
		    {
		        tmpSighting.setLat(currentValue);
		    }
		    else if (localName.equals("lng") && isSighting)
		    {
		        tmpSighting.setLng(currentValue);
		    }
		    else if (localName.equals("loc-name") && isSighting)
		    {
		        tmpSighting.setLocName(currentValue);
		    }
		    else if (localName.equals("loc-id") && isSighting)
		    {
		        tmpSighting.setLocId(currentValue);
		    }
		    else if (localName.equals("sighting"))
		    {
		        sighting.add(tmpSighting);
		        isLocation = false;
		        isSighting = false;
		    }
		    else if (localName.equals("confirmation-required"))
		    {
		    	uploadStatus.setSighting(sighting);
		    }
	 }

	  /**
	   * The characters calls after each tag are joined until the element ends, as the parser may
	   * hand one text over in several chunks. An element with no text gives "".
	   */
	  public void characters(char ch[], int start, int length)
		      throws SAXException {
		    if (currentElement) {
		      currentValue += new String(ch, start, length);
		    }
	  }

	
}
