/*
 * Provides two separate helpers. GetTaxalistPersonalDetail runs the SAX handler over a bundled
 * asset and reports success as a boolean; the parsed list stays in TaxalistPersonalXmlHandler's
 * static fields for the caller to read. callAPIWithGET performs an HTTP GET, with Basic
 * authentication when credentials are given, and hands back the raw response stream. Both catch
 * every exception, log it and return a failure value, false or null.
 */
package com.prirato.androidworld;

import net.iharder.Base64;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TaxalistPersonalXmlParser 
{
	private Context myContext = null;
	public TaxalistPersonalXmlParser(Context context)
	{
		myContext = context;
	}
	
	/**
	 * Returns false when the document contains an error-msg or error-code element, or when opening
	 * or parsing throws. Otherwise it returns true, and
	 * TaxalistPersonalXmlHandler.getTaxalistPersonalDetail then holds the result.
	 */
	public boolean GetTaxalistPersonalDetail(String locale, String rtype, String r)
    {
        /** Create handler to handle XML Tags ( extends DefaultHandler ) */
        try 
        {
            /** Handling XML */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            TaxalistPersonalXmlHandler myXMLHandler = new TaxalistPersonalXmlHandler();
            xr.setContentHandler(myXMLHandler);

            // The input comes from the app's assets, named by
            // GlobalVariables.SampleResponseXMLGetTaxalistPersonal, not from the network.
            InputStream is = myContext.getApplicationContext().getAssets().open(GlobalVariables.SampleResponseXMLGetTaxalistPersonal);
            InputSource iis = new InputSource(is);
            try
            {
                xr.parse(iis);
            }
            finally
            {
                // The stream is closed even when parsing throws; that exception then reaches the
                // outer catch and yields false.
                is.close();
            }

            // isError is static, but the handler's startDocument resets it, so it reflects only
            // this parse.
            if(TaxalistPersonalXmlHandler.isError)
            {
                return false;
            }
            else
            {
                return true;
            }

        } 
        catch (Exception ex)
        {
            Log.v("console_out", " ERROR : " + ex.getMessage());
            return false;
        }
        
    }

	
	//call the webservice method here using HTTPGET mechanism
    /*
     * param1 : Webservice URL
     * return  : Response Stream
     */
	public InputStream callAPIWithGET(String paramURL, String paramUserName, String paramPassword) throws IOException
    {
        // Stays null when the request fails. A non-null stream belongs to the caller, who must
        // read and close it.
        InputStream is=null;

        HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();

        //Socket read timeout of 25 secs
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25000);  
        
        try
        {
            HttpGet request = new HttpGet(paramURL);
            // The Authorization header is added only when both user name and password are
            // non-empty; it holds "Basic " plus the Base64 of "user:password".
            if(!paramUserName.equals("") && !paramPassword.equals(""))
            {
                request.setHeader("Authorization", "Basic " + Base64.encodeBytes((paramUserName + ":" + paramPassword).getBytes()));
            }

            HttpResponse response = httpClient.execute(request);
            is = response.getEntity().getContent();
           
        }
        catch(Exception e)
        {
			Log.v("console_out", " ERROR : " + e.getMessage());
        }
        
        return is;
        
    }
	
	
}
