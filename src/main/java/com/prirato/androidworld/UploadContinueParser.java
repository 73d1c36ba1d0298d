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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Calls the upload-continue web service and parses its XML reply through UploadContinueHandler.
 */
public class UploadContinueParser
{
	private Context myContext = null;
	private Activity act = null;

	public UploadContinueParser(Context context,Activity activity)
	{
		myContext = context;
		act=activity;
	}

	/**
	 * POSTs the upload ID and format as a multipart form using the stored account's credentials.
	 * Any exception, including a missing account, returns null.
	 */
	public UploadContinue ReSubmitCheckList(String uploadID, String fmt,DataBaseHelper myDbHelper)
	{
		UploadContinue uploadContinue = null;
		
		try
		{
			// Get a SAXParser from the SAXPArserFactory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Get the XMLReader of the SAXParser we created
			XMLReader xr = sp.getXMLReader();
			
			// Create a new ContentHandler and apply it to the XML-Reader
			UploadContinueHandler myXMLHandler = new UploadContinueHandler();
			xr.setContentHandler(myXMLHandler);
			
			String url = GlobalVariables.getUploadContinueWebServiceURL;
			DatabaseHandler _dbHandler=new DatabaseHandler(myContext,myDbHelper);
			MyAccount _myAccount=_dbHandler.GetMyAccountDetails(act);
			InputStream responseStream = ReUploadFile(uploadID, url, _myAccount.getUserName(), _myAccount.getPassword(),fmt);
			
			
			// With a null stream nothing is parsed, and the result stays null.
			if(responseStream != null)
			{
				// Parse the xml-data from the response
				xr.parse(new InputSource(responseStream));
				
				// Parsing has finished.

				// Close the InputStream. This is really important because every
				// non-closed InputStream occupies system-ressources till it is finalized.
				// Once we won't have any ressources left to open another InputStream,
				// our parsing will fail.
				responseStream.close();
				
				// Our Handler now provides the parsed upload data to us.
				uploadContinue = UploadContinueHandler.getUploadContinue();
			}
			
		}
		catch (Exception ex)
		{	
			ex.printStackTrace();

			uploadContinue = null;
	    }
		
		return uploadContinue;
	}
	
	
	/**
	 * Returns the response body stream, or null on any failure. The caller must close it, and a
	 * body is returned whatever the HTTP status.
	 */
	public InputStream ReUploadFile(String paramUploadID, String paramURL, String paramUserName,String paramPassword, String paramFmt ) throws IOException
	{
	    InputStream responseStream = null;
	    
	    try
	    {
	    	HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
	        HttpContext localContext = new BasicHttpContext();
	        HttpPost httpPost = new HttpPost(paramURL);
        
	        // The Authorization header is sent only when both name and password are non-empty. For
	        // example, "ab" and "cd" encode "ab:cd" to "YWI6Y2Q=".
	        if(paramUserName.equals("") == false && paramPassword.equals("") == false)
	        {
				httpPost.setHeader("Authorization", "Basic " + Base64.encodeBytes((paramUserName + ":" + paramPassword).getBytes()));
	        }
	        
	        // Build the entity with multipart encoding
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// Form field names come from GlobalVariables, so they must match what the service
			// expects.
			entity.addPart(GlobalVariables.getUploadFileWebServiceParameterFmt, new StringBody(paramFmt));
			entity.addPart(GlobalVariables.getUploadContinueWebServiceParameterUploadId, new StringBody(paramUploadID));
			
			
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost, localContext);
		
			// Get the entity from the response
			HttpEntity httpEntity = response.getEntity();
			responseStream = httpEntity.getContent();
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    	responseStream = null;
	    }
	    
	    return responseStream;
	}

	/**
	 * Sends a GET with the upload ID and format in the query string. Returns true once the reply
	 * is parsed without an exception or an error element, and false for a null stream.
	 */
	public boolean GetUploadContinueStatus(String uploadID, String fmt)
	{
		boolean result = false;
		
		try
		{
			// Get a SAXParser from the SAXPArserFactory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Get the XMLReader of the SAXParser we created
			XMLReader xr = sp.getXMLReader();
			
			// Create a new ContentHandler and apply it to the XML-Reader
			UploadContinueHandler myXMLHandler = new UploadContinueHandler();
			xr.setContentHandler(myXMLHandler);
			
			// With upload ID 42 and format F this yields <base>?<idParam>=42&<fmtParam>=F.
			String url = GlobalVariables.getUploadContinueWebServiceURL + "?" + GlobalVariables.getUploadContinueWebServiceParameterUploadId + "=" + uploadID+"&"+ GlobalVariables.getUploadContinueWebServiceParameterFmt + "=" + fmt;
			
			// Uses the service-wide credentials from GlobalVariables, not the user's stored
			// account as in ReSubmitCheckList.
			InputStream responseStream = callAPIWithGET(url, GlobalVariables.WebServiceAuthenticationUserName, GlobalVariables.WebServiceAuthenticationPassword);
			
			if(responseStream == null)
			{
				return result;
			}
			
			// Parse the xml-data from the response
			xr.parse(new InputSource(responseStream));
			
			// Parsing has finished.

			// Close the InputStream. This is really important because every
			// non-closed InputStream occupies system-ressources till it is finalized.
			// Once we won't have any ressources left to open another InputStream,
			// our parsing will fail.
			responseStream.close();
			
			result = true;
			
			if(UploadContinueHandler.isError == true)
			{
				return false;
			}
		}
		catch (Exception ex)
		{	
			Log.v("console_out", " ERROR : " + ex.getMessage());
			
			result = false;
	    }
		
		return result;
	}
	
	public InputStream callAPIWithGET( String paramURL, String paramUserName, String paramPassword ) throws IOException
	{		
		HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
		
		InputStream responseStream = null;
		
		// Socket read timeout of 25 * 1000 = 25,000 ms; a stalled reply then throws and the method
		// returns null.
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25*1000);
		
	    try
	    {
	    	HttpGet request = new HttpGet( paramURL );
	
	        if(paramUserName.equals("") == false && paramPassword.equals("") == false)
	        {
				request.setHeader("Authorization", "Basic " + Base64.encodeBytes((paramUserName + ":" + paramPassword).getBytes()));
	        }
			
			HttpResponse response = httpClient.execute(request);
			
			// Get the entity from the response
			HttpEntity httpEntity = response.getEntity();
			responseStream = httpEntity.getContent();
	    }
	    catch (Exception e)
	    {
			Log.v("console_out", " ERROR : " + e.getMessage());
			
	    	responseStream = null;
	    }
	    
	    return responseStream;
	}
}
