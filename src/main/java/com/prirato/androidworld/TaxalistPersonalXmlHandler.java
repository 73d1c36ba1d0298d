package com.prirato.androidworld;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the personal taxa list response. The parsed list and the error fields are
 * static, so they outlive the handler instance and are read through the static getters after
 * parsing. Each parse clears isError (startDocument).
 */
public class TaxalistPersonalXmlHandler extends DefaultHandler 
{
	private Boolean currentElement = false;
	private String currentValue = null;
	public static TaxalistPersonal taxalistPersonal = null;
	private ArrayList<TaxalistPersonalSighting> _aTaxalistPersonalSighting = null;
	private TaxalistPersonalSighting _tmpTaxalistPersonalSighting = null;
	public static String errMsg ="";
	public static String errCode = "";
	public static boolean isError = false;
	/**
	 * @return the parsed personal taxa list
	 */
	public static TaxalistPersonal getTaxalistPersonalDetail() 
	{
		return taxalistPersonal;
	}
	
	public static String getErrorMessage()
	{
		// Shows both error fields together, e.g. "Error Code: 12 , Error Message: x". Each is
		// empty when the response had no such element.
		return "Error Code: " + errCode +" , Error Message: " + errMsg;
	}
	
	@Override
	public void startDocument()
	{
		isError = false;
	}
	
	/** 
	 * Called when tag starts ( ex:- <name>AndroidPeople</name> 
	 * -- <name> )*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException 
	{
		currentElement = true;
		currentValue = "";
		// A "result" element starts a new list. A "sighting" element starts a new record, which
		// the following field elements fill in.
		if (localName.equals("result"))
		{
			/** Start */
			taxalistPersonal = new TaxalistPersonal();
			/** for Taxalist */
			_aTaxalistPersonalSighting = new ArrayList<TaxalistPersonalSighting>();
		}
		else if(localName.equals("sighting"))
		{
			_tmpTaxalistPersonalSighting= new TaxalistPersonalSighting();
		}
	}
	
	/** Called when tag closing ( ex:- <name>AndroidPeople</name> 
	 * -- </name> ) */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		super.endElement(uri, localName, qName);
		currentElement = false;
		
		/** set value */
		if(localName.equals("error-msg"))
		{
			errMsg = currentValue;
			isError = true;
		}
		else if(localName.equals("error-code"))
		{
			errCode = currentValue;
			isError = true;
		}
		else if (localName.equals("taxon-id")) 
		{
			_tmpTaxalistPersonalSighting.set_taxonId(currentValue);
		}
		else if (localName.equals("sci-name")) 
		{
			_tmpTaxalistPersonalSighting.set_sciName(currentValue);
		}
		else if (localName.equals("com-name")) 
		{
			_tmpTaxalistPersonalSighting.set_comName(currentValue);
		}
		else if (localName.equals("species-code")) 
		{
			_tmpTaxalistPersonalSighting.set_speciesCode(currentValue);
		}
		else if (localName.equals("loc-name")) 
		{
			_tmpTaxalistPersonalSighting.set_locName(currentValue);
		}
		else if (localName.equals("loc-id")) 
		{
			_tmpTaxalistPersonalSighting.set_locId(currentValue);
		}
		else if (localName.equals("lng")) 
		{
			_tmpTaxalistPersonalSighting.set_lng(currentValue);
		}
		else if (localName.equals("lat")) 
		{
			_tmpTaxalistPersonalSighting.set_lat(currentValue);
		}
		else if (localName.equals("obs-dt")) 
		{
			_tmpTaxalistPersonalSighting.set_obsDt(currentValue);
		}
		else if (localName.equals("sub-id")) 
		{
			_tmpTaxalistPersonalSighting.set_subId(currentValue);
		}
		else if (localName.equals("country-code")) 
		{
			_tmpTaxalistPersonalSighting.set_countryCode(currentValue);
		}
		else if (localName.equals("subnational1-code")) 
		{
			_tmpTaxalistPersonalSighting.set_subNationalCode1(currentValue);
		}
		else if (localName.equals("subnational2-code")) 
		{
			_tmpTaxalistPersonalSighting.set_subNationalCode2(currentValue);
		}
		else if (localName.equals("country-name")) 
		{
			_tmpTaxalistPersonalSighting.set_countryName(currentValue);
		}
		else if (localName.equals("subnational1-name")) 
		{
			_tmpTaxalistPersonalSighting.set_subNationalName1(currentValue);
		}
		else if (localName.equals("subnational2-name")) 
		{
			_tmpTaxalistPersonalSighting.set_subNationalName2(currentValue);
		}
		else if (localName.equals("sighting")) 
		{
			// The record joins the list only when its "sighting" element closes, so every field
			// set before then belongs to it.
			_aTaxalistPersonalSighting.add(_tmpTaxalistPersonalSighting);
		}
		else if (localName.equals("result")) 
		{
			// The list is attached to taxalistPersonal only when "result" closes.
			taxalistPersonal.setTpSighting(_aTaxalistPersonalSighting);
		}
		
	}
	
	/** Called to get tag characters ( ex:- <name>AndroidPeople</name> 
	 * -- to get AndroidPeople Characters ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		// Every text chunk after a start tag is joined; an empty element stays empty. The end tag
		// clears the flag, so text before the next start tag is ignored.
		if (currentElement) 
		{
			currentValue += new String(ch, start, length);
		}
	}

}
