/*
 * Builds the checklist index shown to the user in three steps. A SAX parse of a bundled
 * checklist-index XML asset fills the static CheckListIndexXmlHandler.checklistindex. Each parsed
 * checklist then gets its upload status looked up, and local bird-sighting rows from the database
 * are appended last. All three steps share that static index, so they must run in this order, and
 * the list seen afterwards is whatever the last step wrote back. The result is true only when the
 * parse reports no error and both later steps succeed.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CheckListIndexXmlParser 
{		
	private SQLiteDatabase db;
	String URLString = "";
	private Context myContext;
	private Activity act;

	public CheckListIndexXmlParser(String fmt, String locale,Context context, Activity act)
	{
		myContext = context;
		this.act = act;
		// The query URL takes the form base?fmtParam=fmt&localParam=locale; for example fmt "xml"
		// and locale "en_US" end in =xml&...=en_US. Values are appended without URL encoding.
		URLString = GlobalVariables.getCheckListIndexWebServiceURL + "?" + GlobalVariables.WebServiceParameterFMT + "=" 
					+ fmt + "&" + GlobalVariables.WebServiceParameterLocal + "=" + locale;
	}
	
	public boolean GetCheckListIndexDetail(UploadStatusXmlHandler uploadStatusXmlHandler,DataBaseHelper helper)
	{
		boolean result = false;
		try
		{	
			// create the factory
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        // create a parser
	        SAXParser sp = spf.newSAXParser();
	        
	        // create the reader (scanner)
	        XMLReader xr = sp.getXMLReader();
	        // send the reader to the handler
	       	CheckListIndexXmlHandler myXMLHandler = new CheckListIndexXmlHandler();
	        xr.setContentHandler(myXMLHandler);
	        
	        //code for fetching the xml from the asset folder
	        InputStream is=myContext.getApplicationContext().getAssets().open(GlobalVariables.SampleResponseXMLGetCheckListIndex);
	        InputSource iis = new InputSource(is);
			try
			{
				xr.parse(iis);
			}
			finally
			{
				is.close();
			}
						
			// An error-msg or error-code element sets isError during the parse, and then neither
			// the status lookup nor the database merge runs.
			if (CheckListIndexXmlHandler.isError)
			{
				result = false;
			}
			else
			{
				//check the status
				result = GetCheckListStatus(uploadStatusXmlHandler,helper);
				// Runs after GetCheckListStatus, so the local rows appended here keep their stored
				// status and are not looked up remotely. Either step failing fails the call.
				result = GetBirdDetailFromLocalDatabase(helper) && result;
			}
			
	        
		}
		catch(Exception ex)
		{
			result = false;
			Log.v("console_out"," ERROR : " + ex.getMessage());
		}
		return result;	
		
	}
	
	private boolean GetCheckListStatus(UploadStatusXmlHandler uploadStatusXmlHandler,DataBaseHelper helper)
	{
		try
		{
			// get checklistStatus
			UploadStatusXmlParser _xmlParserUploadStatus = new UploadStatusXmlParser(myContext, act);
			ArrayList<CLICheckList> cliCheckList = new ArrayList<CLICheckList>();
		    // With no parsed index, the loop runs over an empty list. The write-back at the end
		    // then throws on the null index, and the method returns false.
		    if (CheckListIndexXmlHandler.checklistindex!=null && CheckListIndexXmlHandler.checklistindex.getCli_check_list()!= null)
		    {
		    	cliCheckList = CheckListIndexXmlHandler.checklistindex.getCli_check_list();		    	
		    }
		    for (int i=0;i<cliCheckList.size();i++)
		    {
		    	String uploadID = cliCheckList.get(i).getChecklistId();
		    	// Status stays "error" when the lookup fails or leaves uploadStatus null, so every
		    	// checklist ends up with some status string.
		    	String status = "error";
		    	if (_xmlParserUploadStatus.GetFileUploadStatus(uploadID, uploadStatusXmlHandler,helper))
		    	{
		    		if (uploadStatusXmlHandler.uploadStatus!=null)
		    			status = uploadStatusXmlHandler.uploadStatus.getStatus();
		    	}
		    	cliCheckList.get(i).setStatus(status);
		    }
		    CheckListIndexXmlHandler.checklistindex.setCli_check_list(cliCheckList);
		    return true;
		}
		catch(Exception ex)
		{
			Log.v("console_out"," ERROR : " + ex.getMessage());
			return false;
		}
	}
	
	
	private boolean GetBirdDetailFromLocalDatabase(DataBaseHelper helper)
	{
		Cursor c = null;
		try 
		{
			db = helper.getDataBase();
			// The four listed columns are read from every row of the sighting table; no selection,
			// grouping or ordering is applied.
			c = db.query(
					GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME,  
					new String[] { "myBirdSightingID", "myBirdSightingStatus", "myBirdSightingDate" ,"myBirdSightingLocation"}, 
					null,
					null,
					null,
					null,
					null);
			int numRows = c.getCount();
			c.moveToFirst();
			
			ArrayList<CLICheckList> cliCheckList = new ArrayList<CLICheckList>();			
			if (CheckListIndexXmlHandler.checklistindex!=null && CheckListIndexXmlHandler.checklistindex.getCli_check_list()!=null)
				cliCheckList = CheckListIndexXmlHandler.checklistindex.getCli_check_list();
			
			for (int i = 0; i < numRows; ++i) 
			 {
				 // Only rows with a positive myBirdSightingID are appended; a row with ID 0 is
				 // skipped, though the cursor still advances.
				 if (c.getInt(0)>0)
				 {
					 //Array :  myBirdSightingID , myBirdSightingStatus , myBirdSightingDate , myBirdSightingLocation
					 CLICheckList _myBirdSight = new CLICheckList();	
					 
					 _myBirdSight.setMyBirdSightingID(c.getInt(0));
					 _myBirdSight.setStatus(c.getString(1));
					 // The sighting date goes into the edit-date field, so local rows and parsed
					 // checklists share that slot.
					 _myBirdSight.setEditDt(c.getString(2));
					 _myBirdSight.setLocation(c.getString(3));
					 
					 cliCheckList.add(_myBirdSight);
					 
				 }
				 c.moveToNext();
			 }
			
			CheckListIndexXmlHandler.checklistindex.setCli_check_list(cliCheckList);
			return true;
		} 
		catch (Exception ex) {
			Log.v("console_out"," ERROR : " + ex.getMessage());
			return false;
		}
		finally
		{
			// The cursor is closed on success and failure alike; the database taken from helper is
			// left open.
			if (c!=null)
			{
				c.close();
			}
		}
		
		
	}
	
}
