package com.prirato.androidworld;

import net.iharder.Base64;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Fetches the upload status and cancel replies with a GET and parses them with
 * UploadStatusXmlHandler.
 */
public class UploadStatusXmlParser {

	private Context myContext;
	private Activity act;
	public UploadStatusXmlParser(Context context,Activity activity)
	{
		myContext=context;
		this.act=activity;
	}
	
	/**
	 * Returns true only when a reply parsed and the static UploadStatusXmlHandler.isError is
	 * false; a null stream or any exception gives false. Parsed data lands in the caller's
	 * handler, to be read through getUploadStatus.
	 */
	public boolean GetFileUploadStatus(String paramUploadID,UploadStatusXmlHandler myXMLHandler,DataBaseHelper dbHelper) 
	{
		boolean isStatusSuccessfull=false;
		try
		{
			// Get a SAXParser from the SAXPArserFactory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			// Get the XMLReader of the SAXParser we created
			XMLReader xr = sp.getXMLReader();
			// Apply the given ContentHandler to the XML-Reader
			xr.setContentHandler(myXMLHandler);
			
			// This upload id is answered from a sample response in the assets
			if (paramUploadID.equals("CL23478"))
			{ 
			  InputStream inputStream = myContext.getApplicationContext().getAssets().open(GlobalVariables.SampleResponseXMLGetUploadFileStatus);
			  InputSource ip = new InputSource(inputStream);
			  try
			  {
				  xr.parse(ip); 
			  }
			  finally
			  {
				  inputStream.close();
			  }
			  if (!(UploadStatusXmlHandler.isError))
	            {
	            	isStatusSuccessfull = true;
	            }
	            else 
	            {
	            	isStatusSuccessfull = false;
	            }
	            
	            return isStatusSuccessfull;
			}
			else 
			{
				// The upload id is appended without URL encoding, so it must already be URL-safe.
				String _WebServiceURLWithQueryParam = GlobalVariables.getUploadedFileStatusWebServiceURL + "?"; 
				_WebServiceURLWithQueryParam += GlobalVariables.WebServiceParameterUploadID + "=" + paramUploadID;
				InputStream xmlStream=null;
				DatabaseHandler _dbHandler= new DatabaseHandler(myContext,dbHelper);
				MyAccount _myAccount = _dbHandler.GetMyAccountDetails(act);
				xmlStream =  callAPIWithGET(_WebServiceURLWithQueryParam,  _myAccount.getUserName(),_myAccount.getPassword());  
				 if(xmlStream!=null)
				   {             
					   // Parse the xml-data from our URL
					   xr.parse(new InputSource(xmlStream));
					   xmlStream.close();
					   if(!(UploadStatusXmlHandler.isError))
					   {
						   isStatusSuccessfull = true;
					   }
					   else 
					   {
						   isStatusSuccessfull = false;
						   
					   }
					   return isStatusSuccessfull;
				   }
				    else
				    {
					  return false;
				    }
				}
			} 
		  catch (Exception ex)
	        {
			   ex.printStackTrace();
			   return false;
			}
	        
      }
	
	public boolean GetFileUploadCancelled(String paramUploadID,DataBaseHelper dbHelper) 
	{
		boolean isStatusSuccessfull=false;
		try
		 {
			 // Get a SAXParser from the SAXPArserFactory
		     SAXParserFactory spf = SAXParserFactory.newInstance();
		     SAXParser sp = spf.newSAXParser();
		     // Get the XMLReader of the SAXParser we created
			 XMLReader xr = sp.getXMLReader();
			// Create a new ContentHandler and apply it to the XML-Reader
			UploadStatusXmlHandler myXMLHandler = new UploadStatusXmlHandler();
			xr.setContentHandler(myXMLHandler);
			String _WebServiceURLWithQueryParam = GlobalVariables.getUploadedFileCanceledWebServiceURL + "?"; 
			_WebServiceURLWithQueryParam += GlobalVariables.getUploadedFileCanceledWebServiceParameterUploadID + "=" + paramUploadID;
			InputStream xmlStream=null;
			DatabaseHandler _dbHandler= new DatabaseHandler(myContext,dbHelper);
			MyAccount _myAccount = _dbHandler.GetMyAccountDetails(act);  
				xmlStream =  callAPIWithGET(_WebServiceURLWithQueryParam, _myAccount.getUserName(),_myAccount.getPassword());  
				if(xmlStream!=null)
				{  
					// Parse the xml-data from our URL
					xr.parse(new InputSource(xmlStream));
					xmlStream.close();
					if(!(UploadStatusXmlHandler.isError))
				    {
					 isStatusSuccessfull = true;
				    }
				    else 
				    {
					 isStatusSuccessfull = false;
				    }
				    return isStatusSuccessfull;
				  }
				  else
				  {
					return false;
				  }
					    
			}
			  catch (Exception ex)
		        {
				
					Log.v("console_out", " ERROR : " + ex.getMessage());
					return false;
		        }
		  }
	
	
      
      /* This function call the web service to get the result xml back
       * which will be sent to the parse function to check it
      */
  	public InputStream callAPIWithGET(String paramURL, String paramUserName, String paramPassword) throws IOException 
  	{
	  		InputStream xmlStream = null;
	  		HttpClient httpClient  = GlobalVariables.getSSLEnabledHttpClient();
	  	    // 25000 ms is a 25 s socket read timeout.
	  	    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25000); 
	  		try 
	  		{
	  			HttpGet request = new HttpGet(paramURL);
	    	      if (!paramUserName.equals("") && !paramPassword.equals("")) 
	    	      {
	    	    	    String AuthorizationStr = paramUserName + ":" + paramPassword ;
	    	    	    byte[] AuthenticationBytes = AuthorizationStr.getBytes();
	    	    	    String Encoded_AuthenticationBytes = Base64.encodeBytes(AuthenticationBytes);
	    	    	    String BasicAuthentication = "Basic " + Encoded_AuthenticationBytes;
	    	    	    request.setHeader("Authorization",BasicAuthentication);
	    	      }
	    	      
	       	      HttpResponse localHttpResponse = httpClient.execute(request);
	       	      HttpEntity httpEntity = localHttpResponse.getEntity();
	       	      xmlStream =httpEntity.getContent();
	       	      return xmlStream;
	
	  		} 
	  		 catch (Exception e)
	  		{ 
	  			e.printStackTrace();
	  		}
	  		return null;
  	 }
	
}
