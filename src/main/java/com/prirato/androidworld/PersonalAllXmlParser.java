/*
 * Fetches the location reply over HTTP with Basic credentials, runs it through
 * PersonalAllXmlHandler, and reports success as a boolean. Both GetPersonalAllDetail overloads
 * build a fresh SAX reader, call callAPIWithGET, parse the returned stream, then read the
 * handler's static isError. The first overload rethrows failures as RuntimeException; the second
 * takes credentials from a stored account and turns failures into false.
 */
package com.prirato.androidworld;

import net.iharder.Base64;
import android.app.Activity;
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
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PersonalAllXmlParser {

	/**
	 * Only the database overload uses these two, to build the DatabaseHandler and look up the
	 * account.
	 */
	private Context myContext;
	private Activity act;
	private String responseString;
	private String clientString;

	public PersonalAllXmlParser(Context context, Activity paramActivity) {
		this.act = paramActivity;
		this.myContext = context;
	}

	public boolean GetPersonalAllDetail(String paramUserName,
			String paramPassword) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			PersonalAllXmlHandler myXMLHandler = new PersonalAllXmlHandler();
			xr.setContentHandler(myXMLHandler);

			String strURL = GlobalVariables.getPersonalAllWebServiceURL;
			Log.v("APITEST", "calling callAPIWithGET first");
			InputStream responseBody = callAPIWithGET(strURL, paramUserName,
					paramPassword);

			// False when no stream comes back; after a parse, true unless an error-code or
			// error-msg element set the handler's static flag.
			boolean isSuccessful = false;
			if (responseBody != null) {
				xr.parse(new InputSource(responseBody));
				responseBody.close();
				isSuccessful = true;
				if (PersonalAllXmlHandler.isError)
					isSuccessful = false;
			}
			return isSuccessful;

		} catch (SAXException saxex) {
			Log.v("APITEST", "responseString in SAXException"
					+ this.responseString);
			saxex.printStackTrace();
			String errorString = "SAXException: " + responseString + "Client: "
					+ clientString;
			throw new RuntimeException(errorString);
		} catch (IOException ioex) {
			Log.v("APITEST", "responseString in IOException"
					+ this.responseString);
			ioex.printStackTrace();
			String errorString = "IOException: " + responseString + "Client: "
					+ clientString;
			throw new RuntimeException(errorString);
		} catch (Exception ex) {
			// This also catches the RuntimeException that callAPIWithGET throws on any request
			// failure, so the text starts with "Exception: " and holds that failure's message in
			// responseString.
			Log.v("APITEST", "responseString in Exception"
					+ this.responseString);
			ex.printStackTrace();
			String errorString = "Exception: " + responseString + "Client: "
					+ clientString;
			throw new RuntimeException(errorString);
		}
	}

	public boolean GetPersonalAllDetail(DataBaseHelper dbHelper) {

		boolean isSuccessful = false;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			PersonalAllXmlHandler myXMLHandler = new PersonalAllXmlHandler();
			xr.setContentHandler(myXMLHandler);

			String strURL = GlobalVariables.getPersonalAllWebServiceURL;
			// A null account from this lookup, or any other failure in this block, is caught below
			// and gives false.
			DatabaseHandler _dbHandler = new DatabaseHandler(myContext,
					dbHelper);
			MyAccount _myAccount = _dbHandler
					.GetMyAccountDetails(act);
			InputStream responseBody = callAPIWithGET(strURL,
					_myAccount.getUserName(), _myAccount.getPassword());

			if (responseBody != null) {
				xr.parse(new InputSource(responseBody));
				responseBody.close();
				isSuccessful = true;
				if (PersonalAllXmlHandler.isError)
					isSuccessful = false;
			} else {
				return isSuccessful;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccessful = false;
		}
		return isSuccessful;
	}

	public InputStream callAPIWithGET(String url, String paramUserName,
			String paramPassword) throws IOException {

		HttpClient httpclient = GlobalVariables.getSSLEnabledHttpClient();
		// The client's text and scheme names are kept so that error messages show which client
		// setup was used.
		this.clientString = httpclient.toString() + " "
				+ httpclient.getConnectionManager().getSchemeRegistry()
						.getSchemeNames();
		Log.v("APITEST", "clientString: " + this.clientString);
		Log.v("APITEST",
				"clientmanager: "
						+ httpclient.getConnectionManager().getSchemeRegistry()
								.getSchemeNames());
		InputStream in = null;

		// second client, used only to read the response body into responseString
		HttpClient loghttpclient = GlobalVariables.getSSLEnabledHttpClient();

		// 25 * 1000 is 25000 ms of socket read timeout, applied to httpclient only and not to
		// loghttpclient.
		int DefaultGatewayTimeout = 25 * 1000;
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), DefaultGatewayTimeout);

		try {
			HttpGet httpget = new HttpGet(url);
			try {
				Log.v("CALL_API", url + ":" + paramUserName
						+ "===:");
			} catch (Exception e) {
				Log.v("CALL_API_ERROR", e.getMessage());
			}

			// The header is added only when both strings are non-empty; "ann" and "pw" become
			// "Basic " plus the Base64 of "ann:pw", taken in the platform default charset.
			if (!paramUserName.equals("") && !paramPassword.equals("")) {
				String auth = paramUserName + ":" + paramPassword;
				httpget.setHeader("Authorization", "Basic "
						+ Base64.encodeBytes(auth.getBytes()));
			}
			// The stream returned to the caller comes from this first response.
			HttpResponse response = httpclient.execute(httpget);
			in = response.getEntity().getContent();

			// This runs the same HttpGet a second time on the other client, so the server receives
			// two requests per call.
			this.responseString = EntityUtils.toString(loghttpclient.execute(
					httpget).getEntity());
		} catch (Exception e) {
			// Every failure, IOException included, leaves as a RuntimeException that carries only
			// the message, and that message replaces responseString.
			Log.v("APITEST", "catching callAPIwithGet Exception");
			Log.v("APITEST",
					"neworderkeystore" + e.getMessage());
			e.printStackTrace();
			this.responseString = e.getMessage();
			throw new RuntimeException(e.getMessage());
		}
		return in;
	}

}
