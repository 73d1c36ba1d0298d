/*
 * Parses a checklist-detail-year XML response with a SAX reader and reports only success or
 * failure as a boolean. It also offers a separate HTTP GET helper that returns the raw response
 * stream. The parse reads a bundled asset through the application context. It judges the outcome
 * by the handler's static error flag, not by any returned object.
 */
package com.prirato.androidworld;

import net.iharder.Base64;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CheckListDetailYearXmlParser 
{

	private Context myContext;
	
	public CheckListDetailYearXmlParser(Context context)
	{
		myContext = context;
		
	}
	
	public boolean GetCheckListDetailYear(String checklistID)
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
	        CheckListDetailYearXmlHandler myXMLHandler = new CheckListDetailYearXmlHandler();
	        xr.setContentHandler(myXMLHandler);
						
		  	//code for fetching the xml from the asset folder
		  	InputStream is=myContext.getApplicationContext().getAssets().open(GlobalVariables.SampleResponseXMLGetCheckListDetailYear);
		    InputSource iis = new InputSource(is);
			try
			{
				xr.parse(iis);
			}
			finally
			{
				// Closing in finally releases the asset stream even when parsing throws; that
				// exception still reaches the outer catch, which logs it and returns false.
				is.close();
			}
						
			// Success rests only on the handler's static isError flag as it stands after the
			// parse.
			if (CheckListDetailYearXmlHandler.isError)
			{
				result = false;
			}
			else
			{
				result = true;
			}
			
	        
		}
		catch(Exception ex)
		{
			result = false;
			Log.v("console_out"," ERROR : " + ex.getMessage());
		}
		return result;	
		
	}
	  
	
	public InputStream callAPIWithGET(String paramURL, String paramUserName,
	        String paramPassword)
	        throws IOException
	    {
	    	InputStream responseBody = null;
	        HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
	        // A socket read timeout of 25000 ms (25 s) is set on the client's params before the
	        // request is run.
	        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25000);
	        try {
		        HttpGet request = new HttpGet(paramURL);     
		        // The Basic header is added only when both credentials are non-empty; for example
		        // "u" and "p" send the Base64 of "u:p". A null name or password throws inside the
		        // try, so the method returns null.
		        if ((!paramUserName.equals("")) && (!paramPassword.equals("")))
		        {
		            request.setHeader("Authorization", "Basic " + Base64.encodeBytes((paramUserName + ":" + paramPassword).getBytes()));
		        }        
		    	
	            // The caller receives the unread entity stream and must close it; any failure here
	            // is logged and leaves null as the return value.
	            responseBody = httpClient.execute(request).getEntity().getContent();
		    			
		    }catch (Exception ex) {
		    	Log.v("console_out"," ERROR : " + ex.getMessage());
			}
	        
	        return responseBody;
	    }
	
}
