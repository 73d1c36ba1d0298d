package com.prirato.androidworld;

import net.iharder.Base64;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Sends a file from the app's files directory to the upload web service as a multipart POST and
 * parses the XML reply with UploadFileHandler; it can also ask the service about a file by name.
 */
public class UploadFileParser {

	private Context myContext;
    private Activity act;
	
	public UploadFileParser(Context context,Activity activity)
	{
		this.act=activity;
        this.myContext=context;
	}
	
	/**
	 * paramFileName is handed to UploadFile as the file name, relative to the files directory. The
	 * request itself always goes to GlobalVariables.getUploadFileWebServiceURL.
	 */
	public UploadFile SubmitCheckList(String paramFileName,String paramFmt,String paramAPIKey,DataBaseHelper dbHelper) {
        
		try
		{
			 	    // Get a SAXParser from the SAXPArserFactory
			        SAXParserFactory spf = SAXParserFactory.newInstance();
			        SAXParser sp = spf.newSAXParser();

			        // Get the XMLReader of the SAXParser we created
			        XMLReader xr = sp.getXMLReader();
			        // Create a new ContentHandler and apply it to the XML-Reader
			        UploadFileHandler myXMLHandler = new UploadFileHandler();
			        xr.setContentHandler(myXMLHandler);
			        
			        String _WebServiceURL = GlobalVariables.getUploadFileWebServiceURL;
			        UploadFile myUploadFileResponse = null;
    				InputStream xmlStream=null;
    				
    				DatabaseHandler _dbHandler= new DatabaseHandler(myContext,dbHelper);
    				// The stored account supplies the user name and password that UploadFile puts
    				// into the Basic authentication header.
    				MyAccount _myAccount = _dbHandler.GetMyAccountDetails(act);
    				
    				xmlStream =  UploadFile(paramFileName,_WebServiceURL, _myAccount.getUserName(),_myAccount.getPassword(),paramFmt,paramAPIKey);   
    				
                    if(xmlStream!=null)
                    {             
                        // Parse the xml-data from our URL
		                xr.parse(new InputSource(xmlStream));
		                xmlStream.close();
                        // The result comes from a static accessor on UploadFileHandler, not from
                        // myXMLHandler. When the upload gave no stream, it stays null.
                        myUploadFileResponse =  UploadFileHandler.getUploadFileStatus() ;
                    }
        		    return myUploadFileResponse;			      
			    
		}
		  catch (Exception ex)
	        {
	    			// Every failure, including parser setup, I/O and parse errors, reaches the
	    			// caller as an unchecked RuntimeException.
	    			throw new RuntimeException(ex);
	        }
        
    }
    
	/* This function will upload a file from the app's files directory
	 * to the server using the HttpPost
	 * Input Parameters: filename (relative to the files directory),URL,UserName,Password,format,API key as string
	 * Return Value : This will return a stream of the response from the server, or null on failure
	 * */
	public InputStream UploadFile(String paramFileName,String paramURL, String paramUserName, String paramPassword,String paramFmt,String paramAPIKey) throws IOException  {
		  InputStream responseStream=null;
		  try{
			  HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
			  
		      HttpContext localContext = new BasicHttpContext();
		      HttpPost httpPost = new HttpPost(paramURL);
	
		      // The header is added only when both user name and password are non-empty; otherwise
		      // the request goes out without credentials.
		      if (!paramUserName.equals("") && !paramPassword.equals("")) 
		      {
		    	    String AuthorizationStr = paramUserName + ":" + paramPassword ;
		    	    // getBytes() uses the platform default charset, which is UTF-8 on Android. For
		    	    // example, "user:pw" encodes to "dXNlcjpwdw==".
		    	    byte[] AuthenticationBytes = AuthorizationStr.getBytes();
		    	    String Encoded_AuthenticationBytes = Base64.encodeBytes(AuthenticationBytes);
		    	    String BasicAuthentication = "Basic " + Encoded_AuthenticationBytes;
		    	    httpPost.setHeader("Authorization",BasicAuthentication);
		      }
		      
		      MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		      entity.addPart(GlobalVariables.getUploadFileWebServiceParameterFmt, new StringBody(paramFmt));
		      entity.addPart(GlobalVariables.getUploadFileWebServiceParameterKey, new StringBody(paramAPIKey));
                
                // The projID part is sent only when the GBBC_BUILT resource equals "YES", compared
                // ignoring case.
                String gbcc = act.getString(R.string.GBBC_BUILT);
		      if ("YES".equalsIgnoreCase(gbcc)) {
		    	  entity.addPart("projID",
					        new StringBody("EBIRD_GBBC"));
		      }
		      
		      File path=myContext.getFilesDir();
	          // A missing file only fails when the entity is written during execute, and that
	          // failure ends in the catch below, returning null.
	          entity.addPart(GlobalVariables.getUploadFileWebServiceParameterFile, new FileBody(new File(path,paramFileName)));
	          httpPost.setEntity(entity);
		      HttpResponse response = httpClient.execute(httpPost, localContext);
		      responseStream = response.getEntity().getContent();
		      Log.v("console_out", " Sending out sucess for this call");
		  }
			  catch(Exception e)
		  		{
			  		Log.v("console_out", " " + e);
		  			e.printStackTrace();
		  			Log.v("console_out", " null was returneed");
		  			responseStream = null;
		  		}
		  	return responseStream;
	}
	
	
	
    /* This method will only call the web service
     * To get the status of the file
     */
     public boolean GetUploadFileStatus(String paramFileName,String paramFmt,String paramAPIKey) 
     {
        	boolean isStatusSuccessfull=false;
    		InputStream xmlStream=null;
    		try
    		{
    			 	    // Get a SAXParser from the SAXPArserFactory
    			        SAXParserFactory spf = SAXParserFactory.newInstance();
    			        SAXParser sp = spf.newSAXParser();

    			        // Get the XMLReader of the SAXParser we created
    			        XMLReader xr = sp.getXMLReader();
    			        // Create a new ContentHandler and apply it to the XML-Reader
    			        UploadFileHandler myXMLHandler = new UploadFileHandler();
    			        xr.setContentHandler(myXMLHandler);
    			        
    			        // The values are appended without URL encoding, so the file name, format
    			        // and key must already be URL-safe.
    			        String _WebServiceURLWithQueryParam = GlobalVariables.getUploadFileWebServiceURL + "?" + GlobalVariables.getUploadFileWebServiceParameterFile + "=" + paramFileName + "&" + GlobalVariables.getUploadFileWebServiceParameterFmt + "=" + paramFmt + "&" + GlobalVariables.getUploadFileWebServiceParameterKey + "=" + paramAPIKey;
    			        
    			        
    			        //perform the web service call and get the status flag.
    			        xmlStream =  callAPIWithPOST(paramFileName,_WebServiceURLWithQueryParam, GlobalVariables.WebServiceAuthenticationUserName,GlobalVariables.WebServiceAuthenticationPassword);  
    			        
    			        if(xmlStream!=null)
    			        {             
    				        // Parse the xml-data from our URL
    		                xr.parse(new InputSource(xmlStream));
    		                xmlStream.close();
    		                
    		                // isError is a static flag on UploadFileHandler, shared by every
    		                // handler instance.
    		                if(!(UploadFileHandler.isError))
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
  	public InputStream callAPIWithPOST(String filename,String paramURL, String paramUserName, String paramPassword) throws IOException 
  	{
  		InputStream xmlStream = null;
  		HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
  	    // A 25000 ms (25 s) socket read timeout is set on the params of the client returned by
  	    // getSSLEnabledHttpClient.
  	    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25000);
  	    HttpResponse localHttpResponse = null;
  		HttpPost request = null;
  		
  		try 
  		{
  			
    		  request = new HttpPost(paramURL);
    	      
    	      //Add Basic Authentication if username password is there
    	      if (!paramUserName.equals("") && !paramPassword.equals("")) 
    	      {
    	    	    String AuthorizationStr = paramUserName + ":" + paramPassword ;
    	    	    byte[] AuthenticationBytes = AuthorizationStr.getBytes();
    	    	    String Encoded_AuthenticationBytes = Base64.encodeBytes(AuthenticationBytes);
    	    	    String BasicAuthentication = "Basic " + Encoded_AuthenticationBytes;
    	    	    request.setHeader("Authorization",BasicAuthentication);
    	      }
    	      
       	      localHttpResponse = httpClient.execute(request);
  	    	  xmlStream=  localHttpResponse.getEntity().getContent();

  		} 
  		  catch(Exception e)
  		  {
  			Log.v("console_out", " ERROR : " + e.getMessage());
  			return null;
  		  }
  		
  		return xmlStream;
  	 }	

}
