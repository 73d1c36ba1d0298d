package com.prirato.androidworld;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for year limits. Results and errors live in static fields, shared by all instances.
 * Each parse clears isError (startDocument); the messages keep their last values.
 */
public class CheckListDetailYearXmlHandler extends DefaultHandler{
	public static CheckListDetailYear checklistdetailyear = null;
	public static String errMsg= "";
	public static String errCode = "";
	public static boolean isError = false;
	
	
	private Boolean currentElement = false;
	/**
	 * characters() joins every chunk after a start tag. An empty element leaves it empty.
	 */
	private String currentValue = null;
	
	
	
	private CheckListDetailYearTaxon tmpYearTaxon = null;
	private CheckListDetailYearLimit tmpYearLimit = null;
	
	private ArrayList<CheckListDetailYearTaxon> _aYearTaxon= null;
	private ArrayList<CheckListDetailYearLimit> _aYearLimit = null;

	
	private boolean inTaxon = false;
	private boolean inLimit = false;
	
	public static CheckListDetailYear getCheckListDetailYear() 
	{
				
		return checklistdetailyear;
	}
	
	public static String getErrorMessage() {
		// E.g. code 5 and message x give "Error Code: 5 , Error Message: x".
		return "Error Code: " + errCode + " , Error Message: " + errMsg;
	}
	
	// Each parse starts without the error flag of an earlier reply.
	@Override
	public void startDocument() {
		isError = false;
	}
	
	/** Called when a tag starts. */
	@Override
	public void startElement(String namespaceURI, String localName,String qName, Attributes atts) throws SAXException {
		currentElement = true;
		currentValue = "";
	
		if(localName.equals("result")) {
			checklistdetailyear = new CheckListDetailYear();
		} else if (localName.equals("taxon")){
			tmpYearTaxon = new CheckListDetailYearTaxon();
			// inTaxon is never reset, so later results parsed by the same handler append to this
			// list.
			if(inTaxon==false) {
				
				_aYearTaxon = new  ArrayList<CheckListDetailYearTaxon>();
				
			} 
			inTaxon = true;
		} else if(localName.equals("limit")) {
			tmpYearLimit = new CheckListDetailYearLimit();
			// After the first limit, endElement supplies a fresh list for each taxon.
			if(inLimit == false) {
				_aYearLimit = new ArrayList<CheckListDetailYearLimit>();
				
			} 
			inLimit = true;
		}
			
	} 

	/** Called when a tag closes. */
	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException {
		
		super.endElement(uri, localName, qName);
		currentElement = false;		
				
		/** set value */
		if (localName.equals("error-msg")) {
		    errMsg = currentValue;
		    // Errors only set flags. checklistdetailyear is left as built.
		    isError = true;
		}  else if (localName.equals("error-code")) {
			errCode = currentValue;
			isError = true;
		} else if(localName.equals("m")) { 
			// Non-numeric text throws NumberFormatException out of the parse. An m, d or n before
			// any limit element throws NullPointerException.
			tmpYearLimit.set_m(Integer.parseInt(currentValue));
		} else if(localName.equals("d")) {
			tmpYearLimit.set_d(Integer.parseInt(currentValue));
		} else if(localName.equals("n")) {
			tmpYearLimit.set_n(Integer.parseInt(currentValue));
			
		} else if(localName.equals("limit")) {
			_aYearLimit.add(tmpYearLimit);
		} else if(localName.equals("taxon-id")) {
			tmpYearTaxon.set_taxonId(currentValue);
		} else if(localName.equals("taxon")) {
			tmpYearTaxon.set_detailYearLimit(_aYearLimit);
			_aYearTaxon.add(tmpYearTaxon);
			// each taxon gets its own list of limits
			_aYearLimit = new ArrayList<CheckListDetailYearLimit>();
		} else if(localName.equals("result")) {				
			// With no taxon elements this sets a null list.
			checklistdetailyear.setTaxon(_aYearTaxon);
		} 
	}
	
	/** Called to get the text inside a tag. */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue += new String(ch, start, length);
		} 
	}
	
	
}
