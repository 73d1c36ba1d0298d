/*
 * Collects static helpers used across the app: array shuffling and joining, string padding,
 * coordinate formatting, great-circle distance, reverse geocoding through a public web service,
 * app-expiry and network checks, and an API user-agent string. It also holds shared static state.
 * This includes the offline and network flags, string constants, and the last saved coordinates.
 * It also holds a LocationUpdater to which gotLocation forwards fixes. The helpers are independent
 * of each other, except that distance relies on the two angle converters.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonFunctions {

	/**
	 * Fisher-Yates shuffle in place: walking from the end, position i is swapped with a random
	 * index from 0 to i, so every order is equally likely. An empty array is left unchanged.
	 */
	static void shuffleArray(String[] ar)
  	{
	    Random rnd = new Random();
	    for (int i = ar.length - 1; i >= 0; i--)
	    {
	      int index = rnd.nextInt(i + 1);
	      // Simple swap
	      String a = ar[index];
	      ar[index] = ar[i];
	      ar[i] = a;
	    }
  	}
	
	
	/*
	 * if the app is expired
	 * @return true or false
	 * */
	public static boolean isAppInValid(Activity act) {
		boolean appInvalid = false;
		String gbbcBuilt = act.getString(R.string.GBBC_BUILT);
		// The expiry check runs only when the GBBC_BUILT string resource is YES; other builds
		// always count as valid.
		if ("YES".equalsIgnoreCase(gbbcBuilt)) { // this is applicable only for
													// GBBC app
			Date _currentDate = new Date();
			String lastValidDateFormat = "dd/M/yyyy";
			Date lastValidDAte = new Date();

			try {
				// If the fixed cutoff fails to parse, lastValidDAte keeps its own creation time,
				// which is not earlier than _currentDate, so the app counts as valid.
				lastValidDAte = new SimpleDateFormat(lastValidDateFormat)
						.parse("28/2/2015");
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Log.v("LAST_VALID_TILL",lastValidDAte.toString());
			long nowtime = _currentDate.getTime();
			long lastTime = lastValidDAte.getTime();
			// The cutoff parses as midnight in the device's default time zone; only a moment
			// strictly after it marks the app invalid.
			if (nowtime > lastTime) {
				appInvalid = true;
			}
		}
		return appInvalid;
	}
	
	// pad with any given char.
	public static String padLeft(String s, int n, String chars) {
		// Right-aligns s in a field of n characters, then turns every space into chars. For
		// example ("7", 3, "0") gives "  7" and then "007". Spaces already inside s are replaced
		// too, and an s longer than n comes back unpadded.
		return String.format("%1$" + n + "s", s).replace(" ", chars);
	}

	// Gives formatted longitude and latitude comma separated as string
	public static String getFormattedLongLat(String lat, String lng) {
		// The pattern ##.0000 shows exactly four decimals and no forced integer digit, using the
		// default locale's separator. For example "12.345678" gives 12.3457 and "0.5" gives .5000.
		// A non-numeric string throws NumberFormatException.
		DecimalFormat f = new DecimalFormat("##.0000");
		String _curLatitude = f.format(Double.valueOf(lat));
		String _curLongitude = f.format(Double.valueOf(lng));
		return _curLatitude + ", " + _curLongitude;
	}

	// get correct location name given longitude and latitude
	public static String getCorrectLocationName(String lat,String lng,Context context)
	{
		try
		{
			String urlString="http://maps.googleapis.com/maps/api/geocode/json?latlng="+lat+","+lng+"&sensor=true";
			URL u = new URL(urlString);
			InputStream in = u.openStream();
			InputStreamReader reader = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(reader);
			String result="",read;
			while ((read = br.readLine()) != null) 
                {
                        result=result+read;
                }
			Log.v("console_out", " " + result);
			br.close();
			reader.close();
			in.close();
			
			// The text before the first comma of the first and second results is joined as second,
			// then first. For example "Main St, Town" and "Town, Region" give "Town, Main St". A
			// reply with fewer than two results throws and falls to the catch.
			JSONObject object = (JSONObject) new JSONTokener(result).nextValue();
			JSONArray locations = object.getJSONArray("results");
			JSONObject addr = locations.getJSONObject(1);
			JSONObject streetTry = locations.getJSONObject(0);
			String formatted_local=streetTry.getString("formatted_address");
			String[] parts = formatted_local.split(",");
			if(parts!=null)
				formatted_local=parts[0];
			String second_formatted=addr.getString("formatted_address");
			parts = second_formatted.split(",");
			if(parts!=null)
				second_formatted=parts[0];
			
			return second_formatted + ", " + formatted_local;
			
		}
		catch(Exception e)
		{
			// Any failure, network or JSON, falls back to the rounded coordinates joined by X with
			// no spaces; getCorrectAddress differs only by putting spaces around the X.
			DecimalFormat f = new DecimalFormat("##.0000");
	        String _curLatitude = f.format(Double.valueOf(lat));
	        String _curLongitude = f.format(Double.valueOf(lng));
	        return _curLatitude + "X" + _curLongitude;
		}
		
	}	

	
	// get correct address name based on longitude and latitude
	public static String getCorrectAddress(String lat,String lng,Context context)
	{
		try
		{
			String urlString="http://maps.googleapis.com/maps/api/geocode/json?latlng="+lat+","+lng+"&sensor=true";
			URL u = new URL(urlString);
			InputStream in = u.openStream();
			InputStreamReader reader = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(reader);
			String result="",read;
			while ((read = br.readLine()) != null) 
                {
                        result=result+read;
                }
			Log.v("console_out", " " + result);
			br.close();
			reader.close();
			in.close();
			
			JSONObject object = (JSONObject) new JSONTokener(result).nextValue();
			JSONArray locations = object.getJSONArray("results");
			JSONObject addr = locations.getJSONObject(1);
			JSONObject streetTry = locations.getJSONObject(0);
			String formatted_local=streetTry.getString("formatted_address");
			String[] parts = formatted_local.split(",");
			if(parts!=null)
				formatted_local=parts[0];
			String second_formatted=addr.getString("formatted_address");
			parts = second_formatted.split(",");
			if(parts!=null)
				second_formatted=parts[0];
			
			return second_formatted + ", " + formatted_local;
			
		}
		catch(Exception e)
		{
			DecimalFormat f = new DecimalFormat("##.0000");
	        String _curLatitude = f.format(Double.valueOf(lat));
	        String _curLongitude = f.format(Double.valueOf(lng));
	        return _curLatitude + " X " + _curLongitude;
		}
		
	}
	
	
	// implode a string array into one string joined by glueString
	public static String implodeArray(String[] inputArray, String glueString) {

		/** Output variable */
		String output = "";

		// For example {"a","b","c"} with "-" gives "a-b-c"; an empty array gives "", and a null
		// array throws NullPointerException.
		if (inputArray.length > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(inputArray[0]);

			for (int i = 1; i < inputArray.length; i++) {
				sb.append(glueString);
				sb.append(inputArray[i]);
			}

			output = sb.toString();
		}

		return output;
	}
	
	// Function to Get distance in miles between 2 geographic coordinates. To
	// get in different units, add more cases.
	public static double distance(double lat1, double lon1, double lat2,
			double lon2, char unit) {

		double theta = lon1 - lon2;
		// The spherical law of cosines gives the central angle. In degrees, times 60 nautical
		// miles per degree and 1.1515 statute miles per nautical mile, it yields miles. For
		// example (0,0) to (0,1) gives an angle of 1°, so 60 × 1.1515 = 69.09 miles, or 111.19 km
		// with K.
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
				* Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		// K converts miles to kilometres and N to nautical miles; any other char leaves miles.
		if (unit == 'K') {
			dist = dist * 1.609344;
		} else if (unit == 'N') {
			dist = dist * 0.8684;
		}

		return (dist);
	}

	private static double deg2rad(double deg) {

		return (deg * Math.PI / 180.0);
	}

	private static double rad2deg(double rad) {

		return (rad * 180.0 / Math.PI);
	}

	public static boolean goForNetWork = false;
	public static boolean forceOffline = false;

	// used to find if the network is available.
	public static boolean isNetworkAvailable(Context _mContext) {

		try {
			// take care of forceOffline.
			if (CommonFunctions.forceOffline) {
				return false;
			}

			boolean flag = false;
			// debug
			ConnectivityManager debugManager = (ConnectivityManager) _mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// When there is no active network, getActiveNetworkInfo returns null and this call
			// throws; the catch then returns false.
			debugManager.getActiveNetworkInfo().isConnectedOrConnecting();
			Log.d("Net avail:",
					"Net avail:"
							+ debugManager.getActiveNetworkInfo()
									.isConnectedOrConnecting());
			// debug ends--

			ConnectivityManager cm = (ConnectivityManager) _mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				Log.d("Network available: ", "true");
				flag = true;
			} else {
				Log.d("Network available", "false");
				flag = false;
			}
			return flag;
		} catch (Exception e) {
			return false;
		}
	}

	public static String _NEW = "NEW";
	public static String _TO_OTHER_ACT = "TO_OTHER_ACT";
	public static String _OK_LOOSE = "OK_LOOSE";
	public static LocationUpdater updater;
	public static double lastSavedLong = 0;
	public static double LastSavedLat = 0;
	
	public static double lastSavedLongMap = 0;
	public static double LastSavedLatMap = 0; 

	public static void gotLocation(double lat, double lng) {
		// Fixes are dropped while no updater is registered; nothing stores them here.
		if (updater != null) {
			updater.gotNewLocation(lat, lng);
		}
	}

	public static String getApiHeader(Activity act, String locale) {

		String versionNumber = act.getString(R.string.versionnumber);
		String variant = act.getString(R.string.BITH_APP_VARIENT_NAME);
		// Example: "BirdLog/<versionNumber> (Android; en_US) <variant>".
		return "BirdLog/" + versionNumber + " (Android; " + locale + ") "
				+ variant;
	}
}
