package com.prirato.androidworld;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the static checklistindex from a result/checklist document and records error-msg and
 * error-code in static fields, so results stay readable after the handler is gone. Each parse
 * clears isError (startDocument).
 */
public class CheckListIndexXmlHandler extends DefaultHandler {

    // to maintain the info which tag is coming
    private Boolean currentElement = false;
    // to maintain the value of the element
    private String currentValue = null;
    // list of cli_check_list so you can populate myChecklist with all cli_check_list 
    private ArrayList<CLICheckList> cliCheckList = null;
    // List to store sub-rigion1 list so that cliCheckList has included subnational1-codes
	private ArrayList<String> tmpSubNationalCode1 = null;
	// List to store sub-rigion2 list so that cliCheckList has included subnational2-codes
	private ArrayList<String> tmpSubNationalCode2 = null;
	// to maintain the cli_check_list
	private CLICheckList tmpCLICheckList = null;
	// to maintain the Subnational1 codes
	private SubNationalCodes1 tmpSubNationalCodes1 = null;
	// to maintain the Subnational2 codes
	private SubNationalCodes2 tmpSubNationalCodes2 = null;
	// Implement a static function so that you can call it when your 
	 // parsing is finished to get myChecklistindex
	 public static CheckListIndex checklistindex = null;
    public static CheckListIndex getCheckListIndex(){
                return checklistindex;
        }
    
    //error tag values
    public static String errMsg = "";
    public static String errCode = ""; 
    public static boolean isError = false;
    
    public static String getErrorMessage()
    {
    	return "Error Code: " + errCode + " , Error Message: " + errMsg;
    }
    
	@Override
    public void startDocument()
    {
        isError = false;
    }
    
	@Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException 
    {
		
        currentElement = true;
        currentValue = "";
	
        
        // Each "result" element replaces checklistindex, so only the last parsed result stays
        // visible.
        if (localName.equals("result")) 
        {
               //new cli_check_list
                checklistindex = new CheckListIndex();
                cliCheckList = new ArrayList<CLICheckList>();
        } 
        else if (localName.equals("checklist")) 
        {
               //inside a list
               tmpCLICheckList = new CLICheckList();
               // Code lists are reset per checklist, so codes from one checklist never carry into
               // the next.
               tmpSubNationalCode1 = new ArrayList<String>();
               tmpSubNationalCode2 = new ArrayList<String>();
        }
        else if (localName.equals("subnational1-codes")) 
        {
               //inside sub-region1 list
               tmpSubNationalCodes1 = new SubNationalCodes1();
        }
        else if (localName.equals("subnational2-codes")) 
        {
               //inside sub-region2 list
               tmpSubNationalCodes2 = new SubNationalCodes2();
        }
        
  }
	
	@Override
    public void endElement(String uri, String localName, String qName) throws SAXException 
    {
		super.endElement(uri, localName, qName);
                
        // Cleared here as well, so text after a closing tag never overwrites currentValue.
        currentElement = false;
        
        //here we will set values to the CheckList information arrays..
        
        
        if (localName.equals("error-msg")) {
	               	// Either error element alone marks the parse as failed.
	               	errMsg = currentValue;
	            	isError = true;
	    } 
        else if (localName.equals("error-code")) {
               	errCode = currentValue;
            	isError = true;
        }
        else if (localName.equals("subnational1-code")) 
        {
               //add it to the list
               tmpSubNationalCode1.add(currentValue);
        }
        else if (localName.equals("subnational2-code")) 
        {
               //add it to the list
               tmpSubNationalCode2.add(currentValue);
        }
        else if (localName.equals("subnational1-codes")) 
        {
        	   // Code lists are attached when their container closes, after every single code has
        	   // been added, and the container joins the checklist.
        	   this.tmpSubNationalCodes1.setSubNationalCode1(this.tmpSubNationalCode1);
        	   tmpCLICheckList.getSnc1().add(this.tmpSubNationalCodes1);
        }
        else if (localName.equals("subnational2-codes")) 
        {
        	   this.tmpSubNationalCodes2.setSubNationalCode2(this.tmpSubNationalCode2);
        	   tmpCLICheckList.getSnc2().add(this.tmpSubNationalCodes2);
        }
        else if (localName.equals("checklist-id")) 
        {
        	 tmpCLICheckList.setChecklistId(currentValue);
        } 
        else if (localName.equals("name")) 
        {
        	tmpCLICheckList.setName(currentValue);
        }
        else if (localName.equals("description")) 
        {
        	tmpCLICheckList.setDescription(currentValue);
        }
   	 	else if (localName.equals("edit-dt")) 
        {
   	 		tmpCLICheckList.setEditDt(currentValue);
        }
        else if (localName.equals("checklist")) 
        {
               //add it into the array 
        	cliCheckList.add(tmpCLICheckList);
        	
        }
        else if (localName.equals("result"))
        { 
        	// The list is attached to the index only when the result closes.
        	checklistindex.setCli_check_list(cliCheckList);
        }
        
        
	}
	
	@Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
            // Every text chunk after a start tag is joined, until its end tag clears the flag.
            if (currentElement) 
            {
                                currentValue += new String(ch, start, length);
            }
       
    }
	
	

}
