package com.prirato.androidworld;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * My Bird Sighting Class.
 * Parses a list of user's recorded birds
 */
public class GetMyBirdSightingXMLParser {

	String getMyBirdListByLocationWebServiceURL = GlobalVariables.getMyBirdListByLocationWebServiceURL;
	private final Context myContext;
	private SQLiteDatabase db;

	
	/**Constructor - take in file requirement parameters
	 * 
	 * @param fmt
	 * @param locale - user locale such as en for english
	 * @param rtype
	 * @param r
	 * @param context
	 */
	public GetMyBirdSightingXMLParser( String fmt, String locale, String rtype, String r, Context context) {
	
		//add parameters to web services URL
		getMyBirdListByLocationWebServiceURL += "fmt=" + fmt + "&locale="+locale+"&rtype=" + rtype+ "&r=" + r;
		//set local Context to calling context
		myContext = context;
		
	}

	
	/**
	 * Reads the bundled XML file associated with birds recorded by user into myXMLHandler's list,
	 * then adds the local rows to it
	 * @param myXMLHandler
	 * @param myDbHelper
	 * @return boolean - true for success, false otherwise
	 */
	public boolean GetMyBirdList(GetMyBirdSightingXMLHandler myXMLHandler, DataBaseHelper myDbHelper)
	{
		// Becomes true only when parsing and the database step both succeed.
		boolean result = false;
		try{

		
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();

		
			/* Apply the caller's ContentHandler to the XML-Reader*/
			xr.setContentHandler(myXMLHandler);

			// Reads GlobalVariables.MyBirdListXMLName from the app assets, so no network access is
			// needed.
			InputStream is = myContext.getApplicationContext().getAssets()
						.open(GlobalVariables.MyBirdListXMLName);

			InputSource isource = new InputSource(is);

			/* Parse the xml-data from the asset file. */
			try
			{
				xr.parse(isource);
			}
			finally
			{
				is.close();
			}

			result = GetBirdDetailFromLocalDatabase(myXMLHandler, myDbHelper);

			
		}
		catch(Exception ex)
		{
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}

		return result;
		
	}
	
	/**
	 *  Get bird detail From Local Database into the handler's list
	 * @param handler
	 * @param myDbHelper
	 */
	private boolean GetBirdDetailFromLocalDatabase(GetMyBirdSightingXMLHandler handler, DataBaseHelper myDbHelper){
		// Declared outside the try so finally can close it on every path.
		Cursor c = null;
		try {

			// The database comes from the helper. Only the cursor is closed here, not the
			// database.
			db = myDbHelper.getDataBase();
			// Column order matters: indexes 0 to 3 below are ID, status, date and location, as
			// listed here.
			c = db.query( GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME, new String[] { "myBirdSightingID",
					"myBirdSightingStatus","myBirdSightingDate", "myBirdSightingLocation" }, null,
					null, null, null, null);

			int numRows = c.getCount();

			// On an empty table numRows is 0 and the loop never reads the cursor, so the result of
			// moveToFirst needs no check.
			c.moveToFirst();

			for (int i = 0; i < numRows; ++i) {
				
				// Rows with an ID of zero or less are skipped.
				if (c.getInt(0) > 0) {
					MyBirdSightingList _myBirdSight = new MyBirdSightingList();
					_myBirdSight.setBirdID(c.getInt(0));

					//reformat the observation date
					SimpleDateFormat curFormater = new SimpleDateFormat(
							"yyyy-MM-dd");
					// An unparsable date throws, which ends the loop and returns false, so the
					// rows after it are not read.
					Date dateObj = curFormater.parse(c.getString(2));
					SimpleDateFormat postFormater = new SimpleDateFormat(
							"yyyy-MM-dd");
					_myBirdSight.setObservationDate(postFormater.format(dateObj));
					_myBirdSight.setLocationName(c.getString(3));
					_myBirdSight.setMyBirdSightingID(c.getInt(0));
					_myBirdSight.setStatus(c.getString(1));
					handler._myBirdSightingList.add(_myBirdSight);
				}
				c.moveToNext();
			}
			return true;

		} catch (Exception ex) {
			Log.v("console_out", " ERROR : " + ex.getMessage());
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	
}
