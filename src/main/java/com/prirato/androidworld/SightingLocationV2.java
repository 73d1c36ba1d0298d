/*
 * Lets the user choose where a sighting took place on a Google map, either by tapping a point,
 * which drops a yellow pin and starts a name lookup, or by tapping a hotspot or personal-location
 * marker, which takes that marker's name and location id. When online, afterStart builds
 * startGetSightingLocationDetailOperationv2, whose background run fetches hotspots and personal
 * locations. refreshMapPosition then polls the camera center on handler and starts HotSpotDraw to
 * reload markers when the map settles far from lastHotSpotPoint. In first-open mode, fixes from
 * MyLocation flow through gotLocation, gotNewLocation and manageFirstPosition to seed the map.
 * allMarkers, keyed by marker id, is shared by the marker click listener, hasHotSpot and reset,
 * and saving copies lat, long, name and locID into an Intent.
 */
package com.prirato.androidworld;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirato.androidworld.geoservices.LocationResult;
import com.prirato.androidworld.geoservices.MyLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Passed to MyLocation.getLocation as the receiver of fixes through gotLocation, and registered as
 * the click listener of the cancel, save, find and continue buttons.
 */
public class SightingLocationV2 extends FragmentActivity implements
	LocationResult, View.OnClickListener 
{
	
	/**
	 * Holds the place name shown to the user; its text at save time is what is sent back as
	 * _updatedLocationName.
	 */
	public EditText _editlocation; 
	private int myBirdSightingID;
	private String _countryCode;
	private String _subNational1;
	private String _subNational2;
	/**
	 * Read from the bundle's "endtime" and passed back unchanged as _updatedEndTime, even when
	 * null or empty.
	 */
	private String _endTimeString;
	/**
	 * Set true once the detail operation has loaded locations, or when the user cancels the
	 * progress dialog or dismisses the timeout alert.
	 */
	public boolean placedHotSpots;
	/**
	 * Lets only one HotSpotDraw reload run at a time; a second one that sees it set returns "ERR"
	 * without doing anything.
	 */
	public boolean running;
	public boolean placedPins;
	/**
	 * Coordinates are kept as strings and parsed with Double.parseDouble on save and in the detail
	 * operation, so an unparsable value makes those steps throw.
	 */
	public String _long;
	public String _lat;
	private Date sightingDt;
	/**
	 * The latest name lookup; it is cancelled when another point is tapped or a known marker is
	 * chosen, so an older lookup cannot overwrite the current name.
	 */
	AsyncTask<String, String, String> locationNameUpdater;
	
	private static final int ZOOM_LEVEL = 14;
	/**
	 * Only one tapped-point pin exists at a time; each tap removes the previous one before adding
	 * the new one.
	 */
	Marker yellowMarker;
	/**
	 * Compared case-insensitively with "yes"; only then do map taps, camera polling and data
	 * loading take effect.
	 */
	private String _canEditData;
	/**
	 * Read from the bundle; true selects the first-open flow, which starts from the device
	 * location and goes on to EnterBirdSightingsList instead of returning a result.
	 */
	private boolean mapFirstOpen;
	private TextView lblHeader;
	GoogleMap googleMap;
	private ProgressDialog pdSightingLocation;
	/**
	 * Result of the last HotSpotCSVReader.getHotSpot call; the UI-thread drawing code reads it to
	 * decide whether there is anything to draw.
	 */
	private boolean gotHotSpot;
	private ArrayList<PALocation> personalLocations;
	/**
	 * Makes the first fix seed the screen only once; later fixes update lastFix but do not repeat
	 * that setup.
	 */
	public boolean acquiredCurrentLocation;
	public PersonalAllXmlParser personalAllParser;
	public HotSpotCSVReader hotSpotReader;
	private boolean gotPersonalAll;
	/**
	 * Id of the chosen known location, or null for a tapped point or a device fix; marker code
	 * compares it as ""+locID, so a null id becomes "null" and matches no marker.
	 */
	public String locID;
	private Runnable singleTask;
	/**
	 * Latest device fix in first-open mode; the find button does nothing until it is set.
	 */
	private LatLng lastFix;
	private Toast waitingToast;
	/**
	 * Built from _lat and _long in the detail operation's constructor; checklist mode returns the
	 * camera to it when loading ends.
	 */
	public LatLng _startGP;
	private String _startTimeString;
	private String _defaultEndTime;
	private DataBaseHelper helper;
	private startGetSightingLocationDetailOperationv2 operation;
	/**
	 * True after the user picks a point by tapping or by using the fix; any button click clears
	 * it.
	 */
	private boolean dataChanged;
	private boolean singleTaskCompleted;
	private Marker currentMarker;
	/**
	 * The known marker currently hidden under an enlarged pin; showhideMarkers shows it again.
	 */
	private Marker lastHiddenMarker;
	Marker lastSelected;
	/**
	 * Set when the camera center changed between two polls, so the next poll that sees no change
	 * is treated as the end of a scroll.
	 */
	private boolean scrollEndCall;
	/**
	 * Enlarged pins drawn over a chosen hotspot or personal marker; at most one of each exists,
	 * since a new one removes the old.
	 */
	private Marker bigHotSpotMarker;
	private Marker bigPersonalMarker;
	/**
	 * Center around which hotspots were last loaded; refreshMapPosition measures the settled map
	 * center against it.
	 */
	public LatLng lastHotSpotPoint;
	
	/**
	 * Posted on handler to run refreshMapPosition again; any exception is swallowed so the Handler
	 * never sees it.
	 */
	private static class RefreshingMap implements Runnable 
	{
		SightingLocationV2 loc;
		public RefreshingMap(SightingLocationV2 loc)
		{
			this.loc =loc;
		}
		@SuppressWarnings("deprecation")
		public void run() 
		{
			try
			{
				loc.refreshMapPosition();
			}
			catch (Exception ex)
			{
			}
			
		}
    }
	/**
	 * Tapping the map makes the tapped point the sighting location: the enlarged pin is hidden, a
	 * yellow pin is placed, the coordinates are stored and a background name lookup starts.
	 */
	private GoogleMap.OnMapClickListener mapClicked = new GoogleMap.OnMapClickListener()
	{

		@Override
		public void onMapClick(LatLng point) 
		{
			if (_canEditData.equalsIgnoreCase("yes"))
			{
				showhideMarkers();
				_editlocation.setEnabled(true);
				_editlocation.setVisibility(View.VISIBLE);
				dataChanged = true;
				if (yellowMarker!=null)
				{
					yellowMarker.remove();
				}
				yellowMarker = googleMap.addMarker(new MarkerOptions()
	            .position(point)
	            .icon(BitmapDescriptorFactory.fromResource(R.drawable.yellow_map_pin)));
					_lastGeoPoint = point;
					_lat = String.valueOf(point.latitude);
					_long = String.valueOf(point.longitude);
	 		    	try
	 		    	{
	 		    	    // A tapped point is not a known location, so the id is cleared and a save
	 		    	    // sends a null LOC_ID.
	 		    	    locID = null;
	 		    	    if (locationNameUpdater==null)
	 		    	    {
	 		    	    	 locationNameUpdater = new LocationNameUpdaterv2(SightingLocationV2.this, point).execute();
	 		    	    }
	 		    	    else
	 		    	    {
	 		    	    	// A lookup still running for an earlier point is cancelled, so only the name
	 		    	    	// of this point is shown.
	 		    	    	locationNameUpdater.cancel(true);
	 		    	    	locationNameUpdater = new LocationNameUpdaterv2(SightingLocationV2.this, point).execute();
	 		    	    }
	 		    	    
	 		    	}
	 		    	catch (Exception ex)
	 		    	{
	 		    	  // If the lookup cannot start, the box shows coordinates rounded to four
	 		    	  // decimals; for example 39.123456 and -98.5 give round(391234.56) = 391235,
	 		    	  // so the text is "39.1235 x -98.5".
	 		    	  _editlocation.setText( Math.round( point.latitude * 10000d) / 10000d+ " x "+
	 		                       + Math.round( point.longitude * 10000d) / 10000d);
	 		    		
	 		    	}
			}
		}
		
	};
	
	/**
	 * Only markers registered in allMarkers are handled here; for any other marker, such as the
	 * yellow, green or enlarged pins, false is returned so the map's default marker handling runs.
	 */
	private GoogleMap.OnMarkerClickListener markerClicked = new GoogleMap.OnMarkerClickListener()
	{
        @Override
        public boolean onMarkerClick(Marker marker)
        {
        	showhideMarkers();
        	boolean retValue=false;
        	MarkerInfo info = allMarkers.get(marker.getId());
        	if (info != null) 
        	{
        		// A name lookup still running for a tapped point would overwrite this name.
        		if (locationNameUpdater != null)
        		{
        			locationNameUpdater.cancel(true);
        		}
        		_editlocation.setText(info.placeName);
        		locID = info.locID;
                	 animateToPoint(marker.getPosition());
                	 // The small marker is hidden and an enlarged copy is drawn at the same spot;
                	 // the next tap anywhere reverses this through showhideMarkers.
                	 marker.setVisible(false);
                	 lastHiddenMarker = marker;
                	 _lat= marker.getPosition().latitude+"";
                	 _long=marker.getPosition().longitude+"";
                	 // Type "H" marks a hotspot and gets the large red pin; any other type, such
                	 // as the "P" used for personal locations, gets the large blue pin.
                	 if ("H".equalsIgnoreCase(info.type))
                	 {	 
                		 if (bigHotSpotMarker!=null)
                		 {
                			 bigHotSpotMarker.remove();
                		 }
                    	 bigHotSpotMarker = googleMap.addMarker(new MarkerOptions()
                         .position(marker.getPosition())
                         .icon(BitmapDescriptorFactory.fromResource(R.drawable.sightloc_redpin_lg)));
                	 }
                	 else
                	 {
                		 if (bigPersonalMarker!=null)
                		 {
                			 bigPersonalMarker.remove();
                		 }
                    	 bigPersonalMarker = googleMap.addMarker(new MarkerOptions()
                         .position(marker.getPosition())
                         .icon(BitmapDescriptorFactory.fromResource(R.drawable.sightloc_bluepin_lg)));
                	 }
                	 
                	 retValue=true;
        	 }
             return retValue;
        }

	};

	/**
	 * Runs the camera polling chain; onDestroy removes everything still queued on it.
	 */
	Handler handler  = new Handler();
	LatLng oldMapCenter =null;
	/**
	 * Delay in milliseconds between two camera polls.
	 */
	private int ADJUST_TIME = 800;
	 LatLng _lastGeoPoint;
	 
			/**
			 * Stops location updates; clearing myLocation also ends the re-request chain in
			 * gotLocation, and clearing last_obtained makes the first fix after resuming count as
			 * new.
			 */
			@Override
			 public void onPause() 
			{
				
				super.onPause();
			
				if (myLocation!=null)
				{
					try
					{
						myLocation.stopAll();
						myLocation=null;
						last_obtained=null;
					}
					catch (Exception ex)
					{
						
					}
				}
				CommonFunctions.updater = null;
		    }
			
			/**
			 * In first-open mode back finishes with result code 999 and clears
			 * CommonFunctions.forceOffline; otherwise the normal back handling applies.
			 */
			@Override
			public void onBackPressed() 
			{
			    try 
			    {   if (!mapFirstOpen)
			    	{	super.onBackPressed();
			    	}
			    	else
			    	{
			    		setResult(999);
		    			finish();
		    			CommonFunctions.forceOffline =false;
			    	}
			    }
			    catch (Exception ex)
			    {
			    	ex.printStackTrace();
			    }
			}
			
			/**
			 * used to show and hide markers on the map.
			 */
			public void showhideMarkers()
			{
				if (lastHiddenMarker!=null)
				{
					lastHiddenMarker.setVisible(true);
				}
				
				if (bigHotSpotMarker!=null)
				{
    				 bigHotSpotMarker.setVisible(false);
				}
				
				if (bigPersonalMarker!=null)
				{
					bigPersonalMarker.setVisible(false);
				}
				
			}

			/**
			 * afterStart assigns googleMap, so it must run before the click listeners are
			 * attached.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) 
			{
				super.onCreate(savedInstanceState);
		        setContentView(R.layout.sightinglocation);
		        // Passed later to PersonalAllXmlParser.GetPersonalAllDetail when personal
		        // locations are loaded.
		        helper = new DataBaseHelper(getApplicationContext(), 0);
		        afterStart();
		        googleMap.setOnMapClickListener(mapClicked);
		       googleMap.setOnMarkerClickListener(markerClicked);
			}
	
	/**
	 * populates edits,views and maps the location.
	 */
	private void afterStart()
	{
		try
		{
	        // Shown 300 ms after each resume and cancelled once the first fix has been handled.
	        waitingToast = Toast.makeText(getApplicationContext(), "Searching for  location ....", Toast.LENGTH_LONG);
	        lblHeader = (TextView)findViewById(R.id.lblScreenHeader);
	        lblHeader.setText(R.string.sightinglocation_screen_header);
	        findViewById(R.id.btnHome).setVisibility(View.GONE);
	        
	    	Button cancel = (Button)findViewById(R.id.cancel_sighting);
	        Button save = (Button)findViewById(R.id.save_sightings);
	        
	        cancel.setVisibility(View.VISIBLE);
	        save.setVisibility(View.VISIBLE);

			Button longContinue = (Button)findViewById(R.id.long_continue);
			Button longFind =  (Button)findViewById(R.id.long_find);
			
	        googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.locationmapview)).getMap();
	        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	        zoom(ZOOM_LEVEL);
	        // Starting camera target used until a real location is known.
	        animateToPoint(new LatLng(39d, -98d));
	        cancel.setOnClickListener(this);
	        save.setOnClickListener(this);
	        
	        longContinue.setOnClickListener(this);
	        longFind.setOnClickListener(this);
			
	        _editlocation = (EditText)findViewById(R.id.EditLocation);
	        _editlocation.setTag(this);
			
	        // The bundle supplies caneditdata, mapFirstOpen, LOC_ID, myBirdSightingID,
	        // SightingDate, endtime, CurrentLocation, lat and lng.
	        Bundle extra = getIntent().getBundleExtra("ib");
			
	        _canEditData = extra.getString("caneditdata");
	        
			mapFirstOpen = extra.getBoolean("mapFirstOpen");
			locID = extra.getString("LOC_ID");
			if (mapFirstOpen)
			{
				// First open starts from the last fix saved in CommonFunctions and replaces the
				// normal header and cancel button with the first-open header and the bottom
				// navigation buttons.
				_lat = String.valueOf(CommonFunctions.LastSavedLat);
				_long = String.valueOf(CommonFunctions.lastSavedLong);
				lblHeader.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				
				
				TextView lblScreenHeader_first = (TextView)findViewById(R.id.lblScreenHeader_first);
				lblScreenHeader_first.setVisibility(View.VISIBLE);
				save.setVisibility(View.GONE);
				findViewById(R.id.buttom_nav_buttons).setVisibility(View.VISIBLE);
				lblScreenHeader_first.setText(Html.fromHtml("Identify the location where you<br/> made your Observations"));
				
			}
			// When editing is allowed, focusing the box selects all of its text and Done clears
			// focus; returning false leaves the action unconsumed so the default handling still
			// runs.
			if (_canEditData.equalsIgnoreCase("Yes"))
			{
			    _editlocation.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{
	    			@Override
	    			public void onFocusChange(View v, boolean hasFocus) 
	    			{
	    			  if (hasFocus)
	    			   {
	    			     _editlocation.selectAll();
	    			   }
	    			}
	    		});
			    _editlocation.setOnEditorActionListener(new TextView.OnEditorActionListener() 
				{
	    		  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	    		  {
	    		  if (actionId == EditorInfo.IME_ACTION_DONE)
	    		    {        
	    		       v.clearFocus();	   
	    		    }
	    		      return false;
	    		   }
	    		});
			}
			else
			{
			   // In read-only mode the box is disabled and save is hidden, and the map click
			   // listener ignores taps.
			   _editlocation.setEnabled(false);
			   findViewById(R.id.save_sightings).setVisibility(View.GONE);
			}
			
			myBirdSightingID = extra.getInt("myBirdSightingID");
			
		    _startTimeString = extra.getString("SightingDate");
		    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
		    // SightingDate must have the form "yyyy-MM-dd HH:mm"; otherwise parse throws, the
		    // catch at the end of this method logs it, and every later step, including the offline
		    // check and creation of the operation, is skipped.
		    sightingDt = curFormater.parse(_startTimeString);
		    _endTimeString = extra.getString("endtime");
			
			if (!mapFirstOpen)
			{
				_editlocation.setText(extra.getString("CurrentLocation"));
			}
			
			// The bundle coordinates are used only while the user has not picked a point.
			if (!mapFirstOpen)
			{
				if (!dataChanged )
				{
					_lat = extra.getString("lat");
					_long = extra.getString("lng");
				}
			}
			
			
			// With no end time, a default is made from the current time in "h:mm a" form, for
			// example "3:05 PM".
			if (_endTimeString == null || _endTimeString.equals(""))
			{	
			 DateFormat df = new SimpleDateFormat("h:mm a");
		     Date date = new Date();
		     _defaultEndTime= df.format(date);
			}
			
			if (!mapFirstOpen)
			{
				_editlocation.setText(extra.getString("CurrentLocation"));
			}
			
			if (!mapFirstOpen)
			{
				if (!dataChanged)
				{
					_lat = extra.getString("lat");
					_long = extra.getString("lng");
				}
			}
			
			if (mapFirstOpen)
			{
				_editlocation.setVisibility(View.GONE);
				
			}
				    
				// Offline, the map and legends are hidden, an offline image suited to the mode is
				// shown and the find button is hidden; no detail operation is created, so no
				// locations are loaded.
				if (!CommonFunctions.isNetworkAvailable(getApplicationContext()))
				{
					if (pdSightingLocation!=null)
					{
						pdSightingLocation.dismiss();
					}
					
					Toast.makeText(getApplicationContext(), "Offline checklist. Determining location. Wait until your location appears in the box above and then press next", Toast.LENGTH_LONG).show();
					getSupportFragmentManager().findFragmentById(R.id.locationmapview).getView().setVisibility(View.GONE);
					_editlocation.setVisibility(View.VISIBLE);
					
					ImageView view = (ImageView)findViewById(R.id.offlineView);
					
					if (mapFirstOpen)
					{
						view.setBackgroundResource(R.drawable.nonetconn);
					}
					else
					{
						view.setBackgroundResource(R.drawable.nonetconn_chklst);
					}
					
					view.setVisibility(View.VISIBLE);
					findViewById(R.id.buttom_nav_buttons).setVisibility(View.VISIBLE);
					
					
					TextView lblScreenHeader_first = (TextView)findViewById(R.id.lblScreenHeader_first);
					lblScreenHeader_first.setText(Html.fromHtml("No Internet Connection<br/>"));
					
					longFind.setVisibility(View.GONE);
					
					findViewById(R.id.mapLegends).setVisibility(View.GONE);
					
					if (!mapFirstOpen)
					{
						findViewById(R.id.buttom_nav_buttons).setVisibility(View.GONE);
					}
					
					
				}
				else
				{
					// The constructor parses _lat and _long at once. In first-open mode loading is
					// deferred until the first fix, when manageFirstPosition calls
					// personalAndHotSpotStarter.
					operation=new startGetSightingLocationDetailOperationv2(SightingLocationV2.this);
					if (!mapFirstOpen)
					{
						personalAndHotSpotStarter();
					}
				}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * launch personal and hotspots
	 */
	private void personalAndHotSpotStarter() 
	{
	if(CommonFunctions.isNetworkAvailable(getApplicationContext()))
	{
		
		if (operation != null)
		{
			pdSightingLocation = ProgressDialog.show(SightingLocationV2.this, "", " Please wait. Fetching location data...", true, true);
			pdSightingLocation.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog) 
				{
					try
					{
						Log.v("CANCEL", "the operation was cancelled");
						// Cancelling the dialog stops the task, runs onPostExecute directly to
						// finish the screen setup, and starts camera polling.
						operation.cancel(true);
					}
					catch (Exception e)
					{
					}
					
					try
					{
						operation.onPostExecute("");
					}
					catch (Exception e)
					{
					}
					
					placedHotSpots = true;
					try
					{
					refreshMapPosition();
					}
					catch (Exception ex)
					{
					}
				}
			});
			// An AsyncTask can be executed only once, so a running or finished operation is not
			// started again.
			if ((operation.getStatus() != AsyncTask.Status.RUNNING) && (operation.getStatus() != AsyncTask.Status.FINISHED))
			{
				operation.execute();
			}
		}
		
		
		Handler hand = new Handler(); 
		// After 30000 ms a still-running operation is cancelled and an alert is shown. Whenever
		// the operation was not cancelled, polling starts here; a user cancel has already started
		// it from the dialog listener.
		hand.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (operation!=null)
				{
					if (!operation.isCancelled() )
					{
						if (operation.getStatus() == AsyncTask.Status.RUNNING)
						{
							if (pdSightingLocation != null)
							{
								pdSightingLocation.dismiss();
							}
							
						AlertDialog.Builder builder= new AlertDialog.Builder(SightingLocationV2.this);
						builder.setMessage("Sorry, unable to reach eBird server.  Check connection and try again");
						operation.cancel(true);
						builder.setNeutralButton("ok", new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								placedHotSpots=true;
								dialog.dismiss();
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
						// Called directly so loading ends as if the task had finished;
						// postExecuted makes its body run only once.
						operation.onPostExecute("sorry");
						
						}
						
						refreshMapPosition();
					}
				}
			}
		}, 30000);
		
		}
		
	}
			
	/**
	 * polls the map center and reloads hotspots once the map has stopped
	 * more than 25 miles from the last loaded point.
	 */
	@SuppressWarnings("deprecation")
	private void refreshMapPosition()
	{
		if (_canEditData != null)
		{
			if (_canEditData.equalsIgnoreCase("yes"))
			{
				try
				{
					if (handler!=null)
					{
						LatLng currentMapCenter = googleMap.getCameraPosition().target;
						if (oldMapCenter!=null && oldMapCenter.equals(currentMapCenter))
						 {
							 if (scrollEndCall)
							 {
								 double miles=0;
								 if (lastHotSpotPoint!=null)
								 {
									 miles = CommonFunctions.distance(currentMapCenter.latitude, currentMapCenter.longitude, lastHotSpotPoint.latitude, lastHotSpotPoint.longitude,'M');
									 
									
									 
									 Log.v("DIFF_MILES", "the difference is "+miles);
								 }
								 else
								 {
									 // With no earlier load point, the current center becomes one
									 // and loads at once; miles stays 0, so the else branch below
									 // also posts a poll.
									 lastHotSpotPoint = currentMapCenter;
									 onScrollEnd(currentMapCenter);
								 }
								 
								 // Hotspots reload only when the map stops more than 25 miles (by
								 // CommonFunctions.distance with 'M') from the last loaded point.
								 // On that path onScrollEnd schedules the next poll itself;
								 // otherwise polling continues from here.
								 if (miles >25)
								 {
									 onScrollEnd(currentMapCenter);
									 lastHotSpotPoint = currentMapCenter;
								 }
								 else
								 {	
									 handler.postDelayed(new RefreshingMap(this), ADJUST_TIME);
								 }
								 scrollEndCall=false;
							 }
							 else
							 {
								 handler.postDelayed(new RefreshingMap(this), ADJUST_TIME);
							 }
						 }
						 else
						 {
							 // The first poll only records a center, so the initial camera
							 // position is not treated as a scroll.
							 if (oldMapCenter!=null)
							 {
								 scrollEndCall=true;
							 }
							 
							 oldMapCenter = currentMapCenter;
							 handler.postDelayed(new RefreshingMap(this), ADJUST_TIME);
						 }
						
					}
				}
				catch  (Exception  ex)
				{
					// Any exception, for example from a null map, is logged and no further poll is
					// posted, so polling stops.
					Log.v("currentMapCenter", ""+ex.getMessage());
				}
			}
		}
	}
	
	
	 /**
	  * Starts a HotSpotDraw for the new center, which does nothing if another reload is running,
	  * and keeps polling.
	  */
	 private void onScrollEnd(LatLng currentMapCenter)
	 {
			if (handler!=null)
			{
				HotSpotDraw draw = new HotSpotDraw(currentMapCenter, this);
				draw.execute(this);
				handler.postDelayed(new RefreshingMap(this), ADJUST_TIME);
			}
	 }

	/**
	 * Click listener for cancel, save, find and continue.
	 */
	@Override
	public void onClick(View v){
		
		// Any button click clears the picked-point flag before it is handled.
		dataChanged =false;
		
		if (v.getId() == R.id.cancel_sighting)
		{
		    setResult(RESULT_CANCELED);
		    finish();
		}
		else
		{
			 if (v.getId() == R.id.save_sightings)
		     {
				 BackButtonClickEvent(v);
		     }
			 else if (v.getId() == R.id.long_find)
			 {
				 // Find needs both a device fix and a map.
				 if (lastFix!=null)
				 {	 
					 if (googleMap!=null)
					 {	 
						longFindPressed(); 
					 }
				 }
			 }   
			 else if (v.getId() == R.id.long_continue)
			 {
				 BackButtonClickEvent(v);
			 }
			
		}
		
	}
	/**
	 * Saves and leaves: empty values replace nulls, the result Intent is filled, and the activity
	 * either returns it or starts the next screen.
	 */
	private void BackButtonClickEvent(View v)
	{
		try
		{
			
				if (_countryCode==null)
				{
					_countryCode="";
				}
				
				if (_subNational1==null)
				{
					_subNational1="";
				}
				
				if (_subNational2==null)
				{
					_subNational2="";
				}
				
				// An empty _lat or _long makes the parseDouble calls below throw; the catch logs
				// it and the activity stays open.
				if (_lat==null)
				{
					_lat="";
				}
				
				if (_long==null)
				{
					_long="";
				}	
				
				Intent i = new Intent();
				// First open starts EnterBirdSightingsList with these extras; otherwise the Intent
				// is only returned through setResult.
				if(mapFirstOpen)
				{
					
					i = new Intent(getApplicationContext(),EnterBirdSightingsList.class);
				}
				
				i.putExtra("_updatedStartTime", _startTimeString);
				i.putExtra("_updatedEndTime", _endTimeString);
				i.putExtra("_updatedLatitude", _lat);
				i.putExtra("_updatedLongitude", _long);
				
				CommonFunctions.LastSavedLatMap=Double.parseDouble(_lat);
				CommonFunctions.lastSavedLongMap= Double.parseDouble(_long);
				// A latitude of exactly 0 counts as no location: online the user is asked to
				// select one and the screen stays open, while offline the name becomes "unknown"
				// and saving goes on.
				if (CommonFunctions.LastSavedLatMap==0)
				{
					
					if (CommonFunctions.isNetworkAvailable(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Select a location", Toast.LENGTH_LONG).show();
				    	 return;
				    } else
				    {
				    	_editlocation.setText("unknown");
				    }
					
				}
				
			// The text "Location unavailable", compared case-insensitively, is saved as "Unknown".
			if (_editlocation.getText().toString().equalsIgnoreCase("Location unavailable"))
			{
				_editlocation.setText("Unknown");
			}
				
			i.putExtra("_updatedLocationName", _editlocation.getText().toString());
				
				
				if (!mapFirstOpen)
				{
					i.putExtra("LOC_ID", locID);
					setResult(RESULT_OK, i);
				}
				
				if(mapFirstOpen)
				{
					i.putExtra("FROM_MAP", "YES");
					if (locID!=null)
					{
					  // Ids shorter than 4 characters after trimming are sent as null; a null id
					  // is sent as null too.
					  if (locID.trim().length()<4)
					  {
						 locID=null;
					  }
					}
					i.putExtra("LOC_ID", locID);
					Log.v("LOC_ID", "the current select loc Id="+locID);
					startActivity(i);
				}
				
				 finish();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
	}
	
	/**
	 * Zooms over a 2000 ms animation without moving the target.
	 */
	public void zoom(int level) {
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(level), 2000, null);
	}

	/**
	 * animates to a point on map. 
	 */
	public void  animateToPoint(LatLng singlePoint)
	{
		CameraPosition cameraPosition = new CameraPosition.Builder().target(singlePoint).zoom(ZOOM_LEVEL).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));	
	}

	/**
	 * Uses lastFix as the sighting location; callers check that lastFix and the map are set. The
	 * name lookup starts only when a nonzero last saved latitude exists; otherwise the rounded
	 * coordinates remain in the box.
	 */
	public void longFindPressed() 
	{
		
		animateToPoint(lastFix);
		
		_editlocation.setEnabled(true);
		dataChanged=true;
		_editlocation.setText( Math.round( lastFix.latitude * 10000d) / 10000d+ " x "+
             + Math.round( lastFix.longitude * 10000d) / 10000d);
		_lat = String.valueOf(lastFix.latitude);
		_long = String.valueOf(lastFix.longitude);
		// The fix is not a known location, as with a tapped point.
		locID = null;
		if (Math.abs(CommonFunctions.LastSavedLat)>0)
		{
			locationNameUpdater = new LocationNameUpdaterv2(this, lastFix).execute();
		}
	}

	/**
	 * Runs on HotSpotDraw's background thread: the fetch happens here and the drawing is posted to
	 * the UI thread.
	 */
	public void redrawHotSpots(String latitude,String longitude)
	{
		runOnUiThread(new Runnable() 
		{
		  @Override
			public void run() 
		   {
				
				Toast.makeText(getApplicationContext(), "Getting hotspots....", Toast.LENGTH_SHORT).show();
				
			}
		});	
		// The reader is always replaced, so each call fetches afresh for the given center.
		hotSpotReader =null;
	    if (hotSpotReader == null)
		{	
	    	hotSpotReader = new HotSpotCSVReader();
	    	gotHotSpot=hotSpotReader.getHotSpot(latitude, longitude);
		}
		
	    runOnUiThread(new Runnable() 
		{
			@Override
			public void run()
			{	   
				try
				{
					if (gotHotSpot)
				    {		
						// The list is only emptied here; the old markers are removed from the map
						// by the runnable that reset posted earlier on the same UI queue.
						hotSpots.clear();
				    	
						HotSpotData datum = hotSpotReader.getHotSpotData();
						
						for(int i = 0 ; i<datum.get_id().size(); i++)
						{
							double lng = Double.parseDouble(datum.get_lng().get(i));
							double lat = Double.parseDouble(datum.get_lat().get(i));
							String subNationalCode1=datum.get_sub1().get(i);
							String loc = datum.get_loc().get(i);
							String country = datum.get_country().get(i);
							LatLng point = new LatLng(lat, lng);
							
							 String currentLocid = hotSpotReader.getHotSpotData().get_id().get(i);
				      Marker hotSpot;
				    	 
				      // The hotspot matching the chosen id gets the large pin, so the current
				      // choice stands out.
				      if ((""+locID).equals( currentLocid))
				       {
				       	  
				       	   hotSpot = googleMap.addMarker(new MarkerOptions()
				          .position(point)
				          .icon(BitmapDescriptorFactory.fromResource(R.drawable.sightloc_redpin_lg)));
				       }
				       else
				       {
				            hotSpot = googleMap.addMarker(new MarkerOptions()
				          .position(point)
				          .icon(BitmapDescriptorFactory.fromResource(R.drawable.sightloc_redpin)));
				       }
		
				       // Titles fall back from the location name to the subnational code and then
				       // to the country.
				       if (loc!=null)
				       {
				   	     hotSpot.setTitle(loc);
				       }
				      else
				      {
				    	  if (subNationalCode1!=null)
				    	  {
				    	    hotSpot.setTitle(subNationalCode1);
				          }
				    	  else
				    	  {
				    		 hotSpot.setTitle(country);
				    	  }
				       }
				      
				      hotSpots.add(hotSpot);
				      // Registered as type "H" so a tap on it is handled as a hotspot.
				      allMarkers.put(hotSpot.getId(), new MarkerInfo(hotSpot.getTitle(),currentLocid,"H"));
				     
						}	
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
	}
	
	Location last_obtained=null;
	/**
	 * Use this to  manage when map first launch
	 * 
	 */
	private void manageFirstPosition()
	{
		if (googleMap!= null)
		{	
			if (mapFirstOpen)
			{   
				googleMap.setMyLocationEnabled(true);
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				if (!acquiredCurrentLocation)
				{
					
					if(googleMap!=null)
					{
						
						acquiredCurrentLocation=true;
						singleTask= new Runnable() 
						{
							
							@Override
							public void run()
							{
								// Order matters: lastFix is shown and becomes the hotspot load
								// point, then hotspots load around the last saved fix and the
								// detail operation starts.
								longFindPressed();
								waitingToast.cancel();
								acquiredCurrentLocation=true;
								_editlocation.setVisibility(View.VISIBLE);
								_editlocation.clearAnimation();
								Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sightlocation_fade);
								_editlocation.setAnimation(anim);
								lastHotSpotPoint = lastFix;
								new HotSpotDraw(lastFix, SightingLocationV2.this).execute(SightingLocationV2.this);
								personalAndHotSpotStarter();
							}
						};
						
						
						Handler hand = new Handler();
						hand.post(singleTask);
					}
					else
					{
						acquiredCurrentLocation=true;
					}
				}
			}
		}
		else
		{
			// Without a map, the address comes from the last saved fix while the coordinates come
			// from lastFix.
			if (!acquiredCurrentLocation)
			{
				acquiredCurrentLocation=true;
				if (Math.abs(CommonFunctions.LastSavedLat)>0)
				{
					String address = CommonFunctions.getCorrectAddress(""+CommonFunctions.LastSavedLat, ""+CommonFunctions.lastSavedLong, getApplicationContext());
					_editlocation.setText(address);
					_lat = String.valueOf(lastFix.latitude);
					_long = String.valueOf(lastFix.longitude);
					
				}
			}
		}
	}

    /**
     * primary receiver of location changes
     */
	public void gotNewLocation(double lat, double lng)
	{
		
		try
		{
			if(mapFirstOpen)
			{	
			  lastFix = new LatLng(lat, lng);
			  if (CommonFunctions.isNetworkAvailable(getApplicationContext()))
			  {
				  manageFirstPosition();
			  }
			  else
			  {
				  if (!acquiredCurrentLocation)
				  {
					 _lat = String.valueOf(lastFix.latitude);
				     _long = String.valueOf(lastFix.longitude);
				     String address = CommonFunctions.getCorrectAddress(_lat, _long, getApplicationContext());
					 _editlocation.setText(address);
					 acquiredCurrentLocation=true;
				  }
			  }
			}
		}	
		catch(Exception  ex)
		{
			ex.printStackTrace();
		}
		
	}
	
   private Handler hand = new Handler();
	@Override
	public void gotLocation(final Location location)
	{
		
		
		if (location!=null)
		{
			CommonFunctions.LastSavedLat = location.getLatitude();
			CommonFunctions.lastSavedLong = location.getLongitude();
		}
		
		if (myLocation!=null)
		{
			runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
				
					
					if (location!=null)
					{
					  if (last_obtained==null)
					  {
						 gotNewLocation(location.getLatitude(), location.getLongitude());
						 last_obtained=location;
					  }
					  else
					  {
						  // A fix with the same latitude and longitude as the last handled one is
						  // ignored, so a repeated 40.0, -100.0 triggers nothing.
						  if ((last_obtained.getLatitude()!=location.getLatitude()) || (last_obtained.getLongitude()!=location.getLongitude()))
						  {
							  gotNewLocation(location.getLatitude(), location.getLongitude());  
							  last_obtained=location;
						  }
					  }
					}
				
				if (myLocation!=null)
				{
					Handler hand = new Handler(); 
					hand.post(new Runnable() {
						
						
						@Override
						public void run() {
							
							if (myLocation!=null)
							{
								// A new MyLocation is made for each request; the chain ends once
								// onPause sets myLocation to null.
								myLocation = new MyLocation();
					 		    myLocation.getLocation(getApplicationContext(), SightingLocationV2.this);
							}
						}
					});
				}
			}
		});
	  }
	}

	@Override
	public void onResume() 
	{
		singleTask=null;
		singleTaskCompleted=false;
		super.onResume();
		myLocation = new MyLocation();
		myLocation.getLocation(getApplicationContext(), this);
				
		hand.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (waitingToast!=null){
				  waitingToast.show();
				}
				
			}
		}, 300);
	}
	
	MyLocation myLocation;
	/**
	 * draws the hotspot markers around the current location
	 */
	private void doDrawHotSpotv2()
	{
		// This runs on the UI thread and only draws the reader doDrawHotSpot fetched; a reader
		// dropped since by reset is not fetched again here.
		if (hotSpotReader == null)
    	{	
    	 return;
    	}
		
		
		// Nothing is drawn when the last fetch failed.
		if (gotHotSpot)
		{	
			hotSpots.clear();
			for(int i = 0 ; i<hotSpotReader.getHotSpotData().get_id().size(); i++)
			{
							double lng = Double.parseDouble(hotSpotReader.getHotSpotData().get_lng().get(i));
							double lat = Double.parseDouble(hotSpotReader.getHotSpotData().get_lat().get(i));
							String subNationalCode1=hotSpotReader.getHotSpotData().get_sub1().get(i);
							String loc = hotSpotReader.getHotSpotData().get_loc().get(i);
							String country = hotSpotReader.getHotSpotData().get_country().get(i);
							LatLng point = new LatLng(lat, lng);
							
		
							
							String currentLocid = hotSpotReader.getHotSpotData().get_id().get(i);
						      Marker hotSpot;
						    	 
						      if ((""+locID).equals( currentLocid))
						       {
						       	  
						       	   hotSpot = googleMap.addMarker(new MarkerOptions()
						          .position(point)
						          .icon(BitmapDescriptorFactory.fromResource(R.drawable.sightloc_redpin_lg)));
						       }
						       else
						       {
						            hotSpot = googleMap.addMarker(new MarkerOptions()
						          .position(point)
						          .icon(BitmapDescriptorFactory.fromResource(R.drawable.sightloc_redpin)));
						       }
				
						       if (loc!=null)
						       {
						   	     hotSpot.setTitle(loc);
						       }
						      else
						      {
						    	  if (subNationalCode1!=null)
						    	  {
						    	    hotSpot.setTitle(subNationalCode1);
						          }
						    	  else
						    	  {
						    		 hotSpot.setTitle(country);
						    	  }
						       }
						       
						      hotSpots.add(hotSpot);
						      allMarkers.put(hotSpot.getId(), new MarkerInfo(hotSpot.getTitle(),currentLocid,"H"));
						     
			}	
		}
	}
	
	public void doDrawHotSpot()
	{
	 // The fetch runs here, on the caller's background thread; doDrawHotSpotv2 then only draws.
	 if (hotSpotReader == null)
	 {
	  // The fetch uses the current _lat and _long and happens only when no reader is kept; reset
	  // clears the reader.
	  hotSpotReader = new HotSpotCSVReader();
	  gotHotSpot=hotSpotReader.getHotSpot(_lat, _long);
	 }
	 runOnUiThread(new Runnable() {
		
		@Override
		public void run() 
		{
		  doDrawHotSpotv2();
		}
	});
  }

public void preparePins()
{
}
/**
 * Draws personal locations near the center, skipping those whose id is already on the map, such as
 * a hotspot with the same id.
 */
public void doDrawNearerPersonalLocation(double centerLat, double centerLng)
{
	ArrayList<PALocation> toDraw = new ArrayList<PALocation>();	
	if(personalLocations!=null){
		for (PALocation single : personalLocations)
	    {
		  try
		  {
			// For example, with the center at latitude 40, a location at latitude 51 differs by 11
			// degrees and is skipped without computing a distance; entries whose coordinates
			// cannot be parsed are logged and skipped.
			if (Math.abs(centerLat-Double.parseDouble(single.getLat()))>10.0  || Math.abs(centerLng-Double.parseDouble(single.getLng()))>10.0)//consider only points within 10 degrees
			{
				continue;
			}
			
			double milesBetween =CommonFunctions.distance( centerLat, 
					centerLng,
					Double.parseDouble(single.getLat()), 
					Double.parseDouble(single.getLng()),'M');
		    Log.v("@miles", milesBetween+" "+single.getLocName());
				if (Math.abs(milesBetween)<=25)
				{
					toDraw.add(single);
				}
		  } 
		  catch(Exception ex)
		  {
		    Log.v("@miles exception", ex.toString()+ "single.getLat()"+"::"+single.getLat()+"::LONG"+single.getLng());
		  }
	   }
	
	try
	{
		// Personal markers from the previous draw are removed before new ones are chosen.
		for (Marker single : personalSpots)
		{
		   single.remove();
		}
		
		personalSpots.clear();
	}
	catch (Exception ex)
	{
	 //this is for null chk 
	}
		
		// The iterator is read only inside the UI-thread runnable, where the markers are added.
		Iterator<PALocation> itr = toDraw.iterator();
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

					while (itr.hasNext()) 
			        {
						try
						{
							PALocation pal = itr.next();
							double lng = Double.parseDouble(pal.getLng());
							double lat = Double.parseDouble(pal.getLat());
							String loc = pal.getLocName();
							String subNationalCode1=pal.getSubnationalCode1();
							String country = pal.getCountryCode();
							LatLng point = new LatLng(lat, lng);
				       String currentlocId = pal.getLocId();
				       Marker hotSpot;
				    	 
				       if ((""+locID).equals(currentlocId))
				       {
				       	   hotSpot = googleMap.addMarker(new MarkerOptions()
				          .position(point)
				          .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_map_big_pin)));
				       }
				       else
				       {
				            hotSpot = googleMap.addMarker(new MarkerOptions()
				          .position(point)
				          .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_map_pin)));
				       }
			
				       if (loc!=null)
				       {
				   	      hotSpot.setTitle(loc);
				       }
				      else
				      {
				    	  if (subNationalCode1!=null)
				    	  {
				    	    hotSpot.setTitle(subNationalCode1);
				          }
				    	  else
				    	  {
				    		 hotSpot.setTitle(country);
				    	  }
				       }
				       // A personal marker whose id is already registered is added and then
				       // removed at once, so only one marker per id stays registered.
				       if (!hasHotSpot(pal.getLocId()))
				       {
				        personalSpots.add(hotSpot);
				        allMarkers.put(hotSpot.getId(), new MarkerInfo(hotSpot.getTitle(),currentlocId, "P"));
				       }
				       else
				       {//remove personal spot if has hotspot
				    	   hotSpot.remove();
				       }
					}
					catch (Exception ex)
					{//don't let crash, just log for later view
						ex.printStackTrace();
					}
			}
			}
		});
	}
}

/**
 * checks whether a location id already exists among the placed markers.
 */
public boolean hasHotSpot(String locid)
{
	boolean retValue = false;
	
	Collection<MarkerInfo> infos = allMarkers.values();
	
	for (MarkerInfo info : infos)
	{
		if (info.locID.equalsIgnoreCase(locid))
		{
			retValue=true;
			break;
		}
	}
	
	return retValue;
}

/**
 * Parses personal locations once per parser; reset clears the parser so the next call parses
 * again. Returns true in every case.
 */
public boolean doDrawPersonalAllLocation()
{
	boolean retValue=true;
	
	try
	{
		if (personalAllParser == null)
    	{
	    	personalAllParser = new PersonalAllXmlParser(getApplicationContext(), this);
	    	Log.v("GET_LOCATION",""+new Date());
	    	gotPersonalAll = personalAllParser.GetPersonalAllDetail(helper);
	    	Log.v("GOT_LOCATION",""+new Date());
    	}
	    	
	    	if (gotPersonalAll) 
	    	{
	    	  // On success the list comes from the static PersonalAllXmlHandler result, not from
	    	  // the parser object.
	    	  personalLocations = PersonalAllXmlHandler.getPersonalAll().getPaLocation();	
	    	}	
	    	else if (PersonalAllXmlHandler.isError) 
	        {
	    		Log.v("Personal Location Error : ", PersonalAllXmlHandler.getErrorMessage());
	        }
	    	else 
	        {
	    		Log.v("Result : failed - Exception generated : ", "");
	        }
		
	}
	catch (Exception ex)
	{
	}
	return retValue;
}

  /**
   * reloads hotspots and nearby personal locations for a new map center in the background
   */
  static class HotSpotDraw extends AsyncTask<SightingLocationV2, String, String>
  {
		LatLng currentMapCenter;
		SightingLocationV2 loc;
		public HotSpotDraw(LatLng curr,
				SightingLocationV2 loc) {
			currentMapCenter = curr;
			this.loc = loc;
		}
		@SuppressWarnings("deprecation")
		@Override
        protected String doInBackground(SightingLocationV2... params)
		{
			String result = null;
			
			if (!loc.running)
			{
				loc.running = true;
				// reset posts its marker removal to the UI queue before redrawHotSpots posts its
				// drawing, so old hotspot markers go before new ones appear.
				loc.reset();
				 
				String centerLat = String.valueOf(currentMapCenter.latitude);
				String centerLng = String.valueOf(currentMapCenter.longitude);
				loc.redrawHotSpots(centerLat, centerLng);
				loc.runOnUiThread(new Runnable() {
					
					@Override
					public void run() 
					{
						loc.doDrawNearerPersonalLocation(Double.parseDouble(centerLat), Double.parseDouble(centerLng));
					}
				}); 
				result = "done";
			}
			else
			{ 
				result = "ERR";
			}
			
			return result;
		}
		@Override
		protected void onPostExecute(String result)
		{
			// A reference comparison, which matches here because doInBackground returns the same
			// interned literal; after "ERR" the flag stays as the running task left it.
			if (result == "done")
			{
				loc.running=false;
			}
			loc=null;
		}
       }
   
    /**
     * Maps marker ids to their name, location id and type; the marker click listener and
     * hasHotSpot look markers up here.
     */
    private HashMap<String, MarkerInfo> allMarkers  = new HashMap<String, MarkerInfo>();
    private List<Marker> hotSpots = new ArrayList<Marker>(); 
    private List<Marker> personalSpots = new ArrayList<Marker>();
    
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		lastFix=null;
		waitingToast=null;
		// A running detail operation is cancelled so it does not go on after the activity is gone.
		if (operation!=null)
		{
			if (operation.getStatus()== AsyncTask.Status.RUNNING)
			{
			   try
			   {
				   operation.cancel(true);	
			   }
			   catch (Exception e)
			   {
			   }
			}
		}
		
		operation = null;
		// Ends the map polling chain, which would otherwise keep this activity alive.
		handler.removeCallbacksAndMessages(null);
		System.gc();
	}
	
	
	/**
	 * Drops the hotspot reader and the personal parser so the next loads fetch again, then removes
	 * the hotspot markers and clears all marker info on the UI thread; personal markers stay until
	 * the next personal draw removes them.
	 */
	public void reset()
	{
		hotSpotReader =null;
		gotHotSpot=false;
		personalAllParser = null;
		gotPersonalAll = false;
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				for (Marker single : hotSpots)
				{
					single.remove();
				}
				allMarkers.clear();
			}
		});
	}

	/**
	 * Its constructor runs on the UI thread while afterStart sets up the screen, and it needs _lat
	 * and _long to be parsable; doInBackground loads locations, and onPostExecute finishes the
	 * camera and dialog.
	 */
	static class startGetSightingLocationDetailOperationv2 extends AsyncTask<Void, String, String>
	{

		private SightingLocationV2 loc;
		
		startGetSightingLocationDetailOperationv2(SightingLocationV2 loc)
		{
			this.loc = loc;
			
			loc._startGP = new LatLng(Double.parseDouble(loc._lat), Double.parseDouble(loc._long));
			LatLng lastSavedPoint = new LatLng(CommonFunctions.LastSavedLat, CommonFunctions.lastSavedLong);
			
			// In checklist mode with a nonzero latitude, the start point becomes the hotspot load
			// point and gets a green pin when the id is short.
			if (!loc.mapFirstOpen)
			{
				if (Math.abs(Double.parseDouble(loc._lat))>0)	
				{
					  loc.lastHotSpotPoint=loc._startGP;
					  loc.runOnUiThread(new Runnable() {
					
					@Override
					public void run() 
					{
						
						loc.zoom(ZOOM_LEVEL);
						
						// A null locID becomes "null", which has length 4, so the green pin
						// appears only for non-null ids shorter than 4 characters, such as "".
						if (((""+loc.locID).trim().length()<4))
						{
						loc.lastSelected = loc.googleMap.addMarker(new MarkerOptions()
				            .position(loc._startGP)
				            .icon(BitmapDescriptorFactory.fromResource(R.drawable.sightloc_greenpin)));
					   }
					}
				});
				}
			}
			else
			{
				 // In first-open mode a nonzero last saved fix supplies the address, the camera
				 // target and the hotspot load point.
				 if (CommonFunctions.LastSavedLat !=0)
				 {
					 String address = CommonFunctions.getCorrectAddress(CommonFunctions.LastSavedLat+"", CommonFunctions.lastSavedLong+"", loc.getApplicationContext());
				     loc._editlocation.setText(address);
					 loc.animateToPoint(lastSavedPoint);
					 loc.lastHotSpotPoint=lastSavedPoint;
				 }
			}
			
		}
		

		/**
		 * loads the hotspot and personal locations around the starting point
		 */
		@Override
		protected String doInBackground(Void... params) 
		{
		  try
		  {
			  try
			  {
				// In read-only mode nothing is loaded and the task simply returns.
				if (loc._canEditData.equalsIgnoreCase("Yes"))
				{
				  // Only checklist mode fetches hotspots here; in first-open mode the HotSpotDraw
				  // started by singleTask loads them.
				  if (!loc.mapFirstOpen)
					{
					  if (loc.hotSpotReader==null)
					  {
						  publishProgress("GETTING HOTSPOT LOCATIONS");
					  }
					  loc.doDrawHotSpot();
				   }
					
					if (loc.personalAllParser == null)
		        	{
						publishProgress("GETTING PERSONAL LOCATIONS");
		        	}
					
					 loc.doDrawPersonalAllLocation();
					
					loc.placedHotSpots=true;
					 if (!loc.mapFirstOpen)
					 {	 
		               loc.doDrawNearerPersonalLocation(Double.parseDouble(loc._lat), Double.parseDouble(loc._long));
					 }
					 else
					 {
						 loc.doDrawNearerPersonalLocation(Double.parseDouble(loc._lat), Double.parseDouble(loc._long));
					 }
			    }
				
			 }
			catch(Exception ex)
			{
			   ex.printStackTrace();	
			}
			}
			catch(Exception  ex)
			{
				ex.printStackTrace();	
				publishProgress("TIMEOUT");
			}
			
			return null;
		}

		@Override
		protected void onPreExecute()
		{
	      super.onPreExecute(); 
		}

		/**
		 * Public so the cancel listener and the timeout check can call it directly; postExecuted
		 * makes its body run only once, whichever caller comes first.
		 */
		@Override
		public void onPostExecute(String result)
		{
			if (!postExecuted)
			{
			 postExecuted=true;
			 try
			 {
			  loc.preparePins();
			  loc.zoom(ZOOM_LEVEL);
			  
			  if (loc._editlocation.getText() != null)
			  {
			    Log.v("console_out", " "+loc._editlocation.getText());	  
				if (!loc._editlocation.getText().toString().equalsIgnoreCase("unknown"))
				 {
				 
				  if (CommonFunctions.LastSavedLat==0 && loc.mapFirstOpen)
				  {
					  loc.zoom(ZOOM_LEVEL);
				  }
				  else
				  { 
					  loc.zoom(ZOOM_LEVEL);
				      String address = CommonFunctions.getCorrectAddress(loc._lat, loc._long, loc.getApplicationContext());
				      // In checklist mode the camera returns to the start point once loading ends.
				      if (!loc.mapFirstOpen)
					  {	  
				        loc.animateToPoint(loc._startGP);
					  }
  			      }
			    }
			  }
			
			 // The progress dialog is dismissed last, after the camera updates.
			 if (loc.pdSightingLocation!=null)
			 {
			    loc.pdSightingLocation.dismiss();
			 }
			}
			 catch (Exception e)
			 {
			 }
			}
		}
		private boolean postExecuted=false;
		@Override
		protected void onProgressUpdate(String...values) 
		{
			try 
			{
				if (values[0].equalsIgnoreCase("TIMEOUT")) {
					Toast.makeText(loc.getApplicationContext(), "Timeout in connecting to the server", Toast.LENGTH_LONG).show();
				}
				else if (values[0].equalsIgnoreCase("GETTING PERSONAL LOCATIONS"))
				{
					loc.pdSightingLocation.setMessage("BirdLog is getting personal locations");
				}
				else if (values[0].equalsIgnoreCase("GETTING HOTSPOT LOCATIONS"))
				{
					loc.pdSightingLocation.setMessage("BirdLog is getting hotspot locations");
				}
				
			} 
			catch (Exception e) 
			{
			 e.printStackTrace();	
			}
		}
	}
 }
