/*
 * Collects taxon entries from a SAX stream of checklist XML into a list of TaxanomyList objects,
 * each with its taxon ID and any dated limits. The callbacks cooperate through shared fields.
 * startElement creates the list or a new Limit, and characters accumulates element text.
 * endElement consumes that text and then resets it, attaching limits to the current taxon and
 * appending the taxon when its taxa element closes. parsingFinished becomes true once the result
 * element closes.
 */
package com.prirato.androidworld;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetTaxaListByCheckListXMLHandler extends DefaultHandler{
    
    Boolean currentElement = false;
    String currentValue = null;
    boolean isLimitOn = false;
    public ArrayList<TaxanomyList> _taxanomyList = null;
    public Limit _taxaLimit = null;
    public TaxanomyList _myTaxa = null;
    
    public ArrayList<TaxanomyList> _localBirdList = new ArrayList<TaxanomyList>();
    
    public boolean parsingFinished = false;
         
    public ArrayList<TaxanomyList> getTaxanomyList() {
        return _taxanomyList;
    }

    public void setTaxanomyList(ArrayList<TaxanomyList> taxanomyList) {
        this._taxanomyList = taxanomyList;
    }


    public ArrayList<TaxanomyList> getLocalBirdList() {
        return _localBirdList ;
    }

    public void setLocalBirdList(ArrayList<TaxanomyList> birdList) {
        this._localBirdList = birdList;
    }

    
   
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        currentElement = true;
      
        // Each new result element discards any previously collected list.
        if (localName.equals("result")){
            /** Start */
        	_taxanomyList = new ArrayList<TaxanomyList>();
        } else if (localName.equals("limit")){
        	// turn limit flag on
        	_taxaLimit = new Limit();
        	isLimitOn = true;
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

    	
    	// A taxon object is created when taxon-id closes, so a taxon's taxon-id must come before
    	// its limit elements; otherwise the limit goes to a null or previous _myTaxa.
    	if(localName.equalsIgnoreCase("taxon-id")) {
    		_myTaxa = new TaxanomyList();
    		_myTaxa.setTaxonID(currentValue);
    	} else if(localName.equalsIgnoreCase("limit")) {
    		_myTaxa.setLimit(_taxaLimit);
    	} else if(localName.equalsIgnoreCase("taxa")){
    		// When current bird taxanomy list entry close, add this bird to the list
    		_taxanomyList.add(_myTaxa);
    		if (_myTaxa.getTaxonID().toLowerCase().trim().contains("TC000346".toLowerCase())){
    			Log.v("WREN_BUG", "got TC000346 from api call");
    		} else {
    			Log.v("ALL_WREN_BUG", _myTaxa.getTaxonID());
    		}
    	}
    	
    	//Limit
    	if(isLimitOn) {
    		// The text of m, d and n is read as month, day and count; a non-numeric value throws
    		// NumberFormatException, which aborts the whole parse.
    		if(localName.equalsIgnoreCase("m")) {
    			_taxaLimit.setMonth(Integer.parseInt(currentValue));
    		} else if(localName.equalsIgnoreCase("d")) {
    			_taxaLimit.setDay(Integer.parseInt(currentValue));
    		} else if(localName.equalsIgnoreCase("n")) {
    			_taxaLimit.setNumber(Integer.parseInt(currentValue));
    		} 

    	}
    	
    	if (localName.equalsIgnoreCase("result")){
    		this.parsingFinished = true;
    	} 
   
        // Clearing the text after every end tag keeps one element's text from leaking into the
        // next element.
        currentValue = null;
    }
    
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
       // Text for one element may arrive in several chunks, so chunks are appended; each chunk is
       // trimmed, dropping surrounding whitespace and newlines.
       if (currentValue == null) {
    	   currentValue = "";
       }
       currentValue = currentValue + (new String(ch, start, length)).trim();
    }
 
}
