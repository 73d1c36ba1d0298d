package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.prirato.androidworld.geoservices.ReceiverPositioningAlarm;
import com.nullwire.trace.ExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Activity for entering the bird sightings of one outing.
 */
public class EnterBirdSightingsList extends Activity implements BirdDataReset {

    public Button _btnAllBirds;
    public Button _btnRareBirds;
    public Button _btnRecentBirds;
    public GoogleEventTracker _eventTracker;
    ListView _lstBirdList;
    public DataBaseHelper dbHelper;
    public Button invoker;
    public TextView lblHeader;
    public LayoutInflater mInflater;
    public ProgressDialog pdEnterBirdSighting;
    boolean _isLocationChangedCalled = false;
    boolean _isMyBirdSightingReSubmit = false;
    MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();
    int _myBirdSightingID = 0;
    String _myBirdSightingStartDateTime = "";
    public double _myCurrentLatitude = 0.0;
    public String _myCurrentLoactionName = "Unknown Location";
    public double _myCurrentLongitude = 0.0;
    public String _sightingStatus = "";
    public boolean deliberateExit = false;
    public boolean gotNameFromLocation = false;
    public boolean isLocationRecored = false;
    public boolean listHasErrror = false;
    public String locId = "";
    public boolean mapFirstOpen = false;
    public Date sightingDt = new Date();

    /**
     * Opens the detail dialog for one species with the current coordinates. Any failure is only
     * logged, and no dialog appears.
     */
    public void LoadBirdSightingDetailScreen(String _speciesName, int _mybirdlistID, String _myBirdTaxaID,
    		String _comment, int qty, String s_name, String codes, BirdListData bds) {
    	try {
    		Log.v("BDS", String.valueOf(bds.getmQty()));
    		BirdSightingDetailDialogs dialog = new BirdSightingDetailDialogs(this,
    				String.valueOf(_myCurrentLongitude),
    				String.valueOf(_myCurrentLatitude),
    				!IsScreenNeedsToDisable(_sightingStatus) || _sightingStatus.equals(""),
    				_speciesName, codes, s_name,
    				String.valueOf(_mybirdlistID), _myBirdTaxaID, _comment);
    		dialog.show(bds, this);
    		dialog.showKeyboard();
    	} catch (Exception ex) {
    		Log.v("console_out", " ERROR : " + ex.getMessage());
    	}
    }

    public void LoadSightingLocationScreen() {
    	Intent inte = new Intent(getApplicationContext(), SightingLocationV2.class);
    	Bundle ib = new Bundle();
    	ib.putInt("myBirdSightingID", _myBirdSightingID);
    	ib.putString("SightingDate", _myBirdSightingStartDateTime);
    	ib.putString("lat", String.valueOf(_myCurrentLatitude));
    	ib.putString("lng", String.valueOf(_myCurrentLongitude));
    	ib.putString("CurrentLocation", GetMyShortLocationName());
    	ib.putBoolean("mapFirstOpen", mapFirstOpen);
    	ib.putString("LOC_ID", _myBirdSightingDetail.getMyBirdSightingLocationID());
    	// On first open, the saved coordinates are zeroed and "Unknown" replaces the short name
    	// put above, so the map starts with no prior position.
    	if (mapFirstOpen) {
    		CommonFunctions.LastSavedLat = 0.0;
    		CommonFunctions.lastSavedLong = 0.0;
    		ib.putString("CurrentLocation", "Unknown");
    	}
    	ib.putString("endtime", String.valueOf(_myBirdSightingDetail.getMyBirdSightingEndTime()));
    	// The map screen reads "Yes"/"No" as its edit permission.
    	ib.putString("caneditdata", IsScreenNeedsToDisable(_sightingStatus) ? "No" : "Yes");
    	inte.putExtra("ib", ib);
    	// This stays true while the map opens for the first time. Every later onActivityResult
    	// sets it back to false.
    	deliberateExit = mapFirstOpen;
    	Toast.makeText(this, "loading map screen", Toast.LENGTH_SHORT).show();
    	// Request code 3 routes the map result to the case 3 branch of onActivityResult.
    	startActivityForResult(inte, 3);
    }

    public void manageFirstEntryAfterEBS(final String placeName) {
    	int check = 1;
    	if (check == 1) {
    		// Any earlier progress dialog is dismissed so the field never references two shown
    		// dialogs.
    		if (pdEnterBirdSighting != null) {
    			pdEnterBirdSighting.dismiss();
    		}
    		pdEnterBirdSighting = ProgressDialog.show(this, "", " Loading. Please wait ...", true, false);
    		mapFirstOpen = true;
    		LoadSightingLocationScreen();
    	} else {
    		String suffix = "";
    		if (placeName != null) {
    			suffix = "Your location is detected as " + placeName + ". Do you want to change it?";
    		} else if (placeName == null) {
    			suffix = "Unable to determine location.  Enter location on the following map";
    		}
    		if ("unknown".equalsIgnoreCase(placeName)) {
    			suffix = "Unable to determine location.  Enter location on the following map";
    		}
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(suffix)
    				.setCancelable(false)
    				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int id) {
    						dialog.cancel();
    						LoadSightingLocationScreen();
    					}
    				})
    				.setNegativeButton("No", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int id) {
    						if (!"unknown".equalsIgnoreCase(placeName)) {
    							try {
    								doSetDateTime(placeName, false);
    							} catch (Exception e) {
    								e.printStackTrace();
    							}
    						} else {
    							try {
    								doSetDateTime(placeName, false);
    							} catch (Exception e) {
    								e.printStackTrace();
    							}
    						}
    						dialog.cancel();
    					}
    				});
    		AlertDialog askAlert = builder.create();
    		askAlert.show();
    	}
    }
 
    /**
     * Any return from a started activity means the user did not leave on purpose, so
     * deliberateExit is cleared first.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
        	deliberateExit = false;
            switch (requestCode) {
		                case 1:
		                	getContactInfo(data);
		                	break;
		                case 3:
		                	try {
		                		// The map is no longer on its first open once it has returned,
		                		// whatever the result.
		                		mapFirstOpen = false;
		                		if (resultCode == Activity.RESULT_OK)
		                		{
		                			 // Results from the map are applied only while the screen is
		                			 // editable.
		                			 if (IsScreenNeedsToDisable(_sightingStatus) == false) {
		  
		                                 // Location id, coordinates and name change only when a
		                                 // non-empty latitude comes back.
		                                 if (data.getStringExtra("_updatedLatitude") != null
		                                                 && !data.getStringExtra("_updatedLatitude")
		                                                                 .toString().equals("")) {
		                                         //Get new Location Id 
		                                         locId = data.getStringExtra("LOC_ID");
		                                         // A missing LOC_ID is stored as an empty string,
		                                         // never null.
		                                         if(locId==null)locId="";
		                                         _myBirdSightingDetail.setMyBirdSightingLocationID(locId);
		                                         
		                                         // A non-numeric latitude or longitude throws here,
		                                         // and the catch below then skips the time, end time
		                                         // and location-name steps.
		                                         _myCurrentLatitude = Double.parseDouble(data
		                                                         .getStringExtra("_updatedLatitude")
		                                                         .toString());
		                                         _myCurrentLongitude = Double.parseDouble(data
		                                                         .getStringExtra("_updatedLongitude")
		                                                         .toString());
		                                         if (data.getStringExtra("_updatedLocationName") != null
		                                                         && !data.getStringExtra("_updatedLocationName")
		                                                                         .toString().equals("")) {
		                                                 _myCurrentLoactionName = data.getStringExtra(
		                                                                 "_updatedLocationName")
		                                                                 .toString();
		
		                                                 // A name containing " x " may be a "lat x lng" pair
		                                                 // rather than a place name. gotNameFromLocation ends
		                                                 // false only when both sides parse as floats. For
		                                                 // example, "47.61 x -122.33" splits into "47.61 "
		                                                 // and " -122.33", both parse, and the flag is false.
		                                                 if (_myCurrentLoactionName.toLowerCase().indexOf(" x ") == -1) {
		                                                         gotNameFromLocation = true;
		                                                 }
		                                                 else {
		                                                         // a "lat x lng" name has exactly 2 parts
		                                                         String parts[] = _myCurrentLoactionName
		                                                                         .split("x");
		                                                         if (parts.length != 2) {
		                                                                 gotNameFromLocation = true;
		                                                         } else {
		                                                                 String part1 = parts[0];
		                                                                 String part2 = parts[1];
		                                                                 part1 = part1.trim();
		                                                                 part2 = part2.trim();
		                                                                 boolean nonFloat = false;
		                                                                 try {
		                                                                         float value = Float
		                                                                                         .parseFloat(part1);
		                                                                 } catch (Exception ex) {
		                                                                         gotNameFromLocation = true;
		                                                                         nonFloat = true;
		                                                                 }
		                                                                 if (nonFloat == false) {
		                                                                         try {
		                                                                                 float value = Float
		                                                                                                 .parseFloat(part2);
		                                                                                 gotNameFromLocation = false;
		                                                                         } catch (Exception ex) {
		                                                                                 gotNameFromLocation = true;
		                                                                         }
		                                                                 }
		                                                         }
		                                                 }
		                                         } else {
		                                                 // An empty or absent name means no name was
		                                                 // obtained.
		                                                 gotNameFromLocation = false;
		                                         }
		                                 }
		
		                                 if (data.getStringExtra("_updatedStartTime") != null
		                                                 && !data.getStringExtra("_updatedStartTime")
		                                                                 .equals("")) {
		                                        
		                                         _myBirdSightingStartDateTime = data.getStringExtra(
		                                                         "_updatedStartTime").toString();
		                                         // This pattern must match the one used to write
		                                         // _myBirdSightingStartDateTime, or parse throws and
		                                         // the outer catch skips every later update in this
		                                         // result.
		                                         SimpleDateFormat curFormater = new SimpleDateFormat(
		                                                         "yyyy-MM-dd HH:mm");
		                                         Date dateObj = curFormater
		                                                         .parse(_myBirdSightingStartDateTime);
		
		                                         SimpleDateFormat postFormater = new SimpleDateFormat(
		                                                         "h:mma MMM dd, yyyy");
		
		                                         String newDateStr = postFormater.format(dateObj);
		
		                                         TextView lblDateAndLocation = (TextView) findViewById(R.id.lblDateAndLocation);
		                                         // The label shows the short location name, not the
		                                         // reformatted date.
		                                         lblDateAndLocation
		                                                         .setText(GetMyShortLocationName());
		                                 }
		
		                                 if (data.getStringExtra("_updatedEndTime") != null
		                                                 && !data.getStringExtra("_updatedEndTime")
		                                                                 .toString().equals("")) {
		                                         _myBirdSightingDetail
		                                                         .setMyBirdSightingEndTime(data.getStringExtra(
		                                                                         "_updatedEndTime").toString());
		                                 }
		
		                                 // The shared halt flag is set before the sighting time is
		                                 // applied.
		                                 ReceiverPositioningAlarm.halt = true;
		                                
		                                 doSetDateTime(_myCurrentLoactionName, true);
		                                
		                                 // Keep the lat long values only if the location is not changed
		                                 if (_isLocationChangedCalled == false) {
		                                         // A latitude of 0.0 is the unset default, so a zero
		                                         // latitude is never copied into the sighting detail,
		                                         // and neither is its longitude.
		                                         if (Math.abs(_myCurrentLatitude) > 0.0) {
		                                                 _myBirdSightingDetail
		                                                                 .setMyBirdSightingLatitude(Double
		                                                                                 .toString(_myCurrentLatitude));
		                                                 _myBirdSightingDetail
		                                                                 .setMyBirdSightingLongitude(Double
		                                                                                 .toString(_myCurrentLongitude));
		                                         }
		                                 }
		                                 new GetLocationNameOpeartion(this).execute();	
		                                 
		                			 }
		                		}
		                		else if(resultCode == 999){

		            	            // The progress dialog is dismissed and nulled before
		            	            // finishing, so no window outlives this activity. Result 999
		            	            // from the map closes this screen as well.
		            	            if(pdEnterBirdSighting!= null){
	        	            		   	pdEnterBirdSighting.dismiss();
	        	            		   	pdEnterBirdSighting=null;
	        	            	    }
		            	            
		            	            deliberateExit = true;
		            	            
		            	            finish();
		                		}
		                }
		                catch (Exception ex){
		                	ex.printStackTrace();
		                }			                
		            	break;
		                default:
		                	break;
        }
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }

    public void onBackPressedDep(){
    		deliberateExit = true;
    		finish();
    }
    @Override 
    public void finish(){
    	super.finish();   
    }
    
    /*
     * Warns of unsaved values and asks whether to leave the page,
     * unless the screen is read-only.
     */
    @Override
    public void onBackPressed() {
        // A read-only screen with a non-empty status exits at once. An empty status still gets the
        // unsaved-data prompt.
        if (IsScreenNeedsToDisable(_sightingStatus) == true) {
        	if(!_sightingStatus.equals("")){
        		super.onBackPressed();
        		return;
        	}
		}
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All unsaved data will be lost. Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",  new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                               deliberateExit = true;
                                        	   finish();
                                           }
                                       })
                            .setNegativeButton("No",  new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int id) {
                                        	    dialog.cancel();
                                           }
                                       });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    @Override
    public void onBirdDataReset(final BirdListData bd,final BirdQtyChangeAction act){
    	
    	// A bird without a comment has its quantity reset with no prompt. Only a non-blank comment
    	// needs confirmation, because the reset clears it.
    	if (bd.mComment == null){
    		act.changeBirdQty(bd, 0,bd.getmQty()); 
    		return;
    	}
    	if (bd.mComment.trim().length() < 1) 
    	{
    		act.changeBirdQty(bd, 0,bd.getmQty()); 
    		return;
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("Comment for " + bd.mBirdName + " will be deleted !")
        .setCancelable(false).setTitle("Confirm")
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                               if(act !=null){
                            	   bd.mComment = "";
                            	   act.changeBirdQty(bd, 0,bd.getmQty());                                	   
                               }
                               
                                // The quantity drops to 0 on Yes even when act is null. The
                                // comment is cleared only when act exists.
                                bd.setmQty(0);
                                
                                dialog.dismiss();
                           }
                       })
            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                           }
                       });
	      AlertDialog alert = builder.create();
	      alert.show();
	  
}


    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	try{
    		super.onCreate(savedInstanceState);
   	
    		dbHelper = new DataBaseHelper(getApplicationContext(), 0);
    
    		afterResume();
    		final Handler hand = new Handler();
    		// Posted to the main looper, this runs after onCreate returns. Exceptions thrown
    		// inside it escape the try around the post.
    		hand.post(new Runnable() {
    		    @Override 
    		    public void run() {
    		        
	    		        _lstBirdList = (ListView) findViewById(R.id.lstBirdList);
	    		    
	    		        // The presence of MyBirdSightingID marks a resubmission of a stored
	    		        // sighting. A non-numeric value makes parseInt throw and ends the rest of
	    		        // this setup.
	    		        if (getIntent().getStringExtra("MyBirdSightingID") != null) {
	    		                _isMyBirdSightingReSubmit = true;
	    		                _myBirdSightingID = Integer.parseInt(getIntent().getStringExtra(
	    		                                "MyBirdSightingID"));
	    		                listHasErrror = getIntent().getBooleanExtra("ISERROR", false);
	    		        }
	    		
	    		        _btnAllBirds = (Button) findViewById(R.id.btnAllBird);
	    		        _btnRecentBirds = (Button) findViewById(R.id.btnRecentBird);
	    		        _btnRareBirds = (Button) findViewById(R.id.btnRareBird);
	    		
	    		        lblHeader = (TextView) findViewById(R.id.lblScreenHeader);
	    		        lblHeader.setText(R.string.enterbirdsightings_screen_header);
	    		
	    		        TextView _dateAndLocation = (TextView) findViewById(R.id.lblDateAndLocation);
	    		
	    		        _dateAndLocation.setClickable(true);
	    		
	    		        _dateAndLocation.setOnClickListener(new View.OnClickListener() {
	    		
	    		                @Override
	    		                public void onClick(View v) {
	    		                        try {
	    		                            hidekeyboard();	    		                            
	    		                            LoadSightingLocationScreen();
	    		                        } catch (Exception ex) {
	    		                            Log.v("console_out", " ERROR : " + ex.getMessage());
	    		                        }
	    		                }
	    		        });
	    		    DatabaseHandler dbh = new DatabaseHandler(getApplicationContext(),dbHelper);  
	    		
	    		        if (getIntent().getStringExtra("BirdSightingStatus") != null) {
	    		                _sightingStatus = getIntent().getStringExtra("BirdSightingStatus");
	    		                IsScreenNeedsToDisable(_sightingStatus);
	    		        }
	  	    		
	  	    		mInflater = (LayoutInflater) EnterBirdSightingsList.this
		                   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	  	    		// The start defaults to now in "yyyy-MM-dd HH:mm". The map result and both
	  	    		// pickers parse and write that same format.
	  	    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	  	    		_myBirdSightingStartDateTime = sdf.format(new Date());
	  	
	    		    
	    		        if (_isMyBirdSightingReSubmit == true) {    		                
	    		                isLocationRecored = true;
	    		                new startGetLocationNameAndMyBirdListOperation(EnterBirdSightingsList.this).execute();
	    		             
	    		        } else {
	    		                // This reuses the map-result handler with the launching intent, so
	    		                // location, time and end-time extras passed in by the caller seed
	    		                // a new sighting just as a map return would. It also clears
	    		                // deliberateExit and mapFirstOpen.
	    		                onActivityResult(3, RESULT_OK, getIntent());
	    		             
	    		                if (pdEnterBirdSighting != null) {
			        		 		pdEnterBirdSighting.dismiss();
			        		 	}	    		     	
	    		          
	    		        _eventTracker.dispatch();
	    		        ExceptionHandler.register(EnterBirdSightingsList.this,  "http://errors.example/log_error.php");
	    	    		        	
	    		        }
	    	    		
    		    }
    		});
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Id 10 is the start date picker and id 11 the start time picker. Both write their text into
     * invoker and auto-save only after validation.
     */
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
        if (id == 10) {
        	dialog = new DatePickerDialog(this, 
                    new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							try {
								// The candidate is checked on a clone so sightingDt changes only
								// when IsValidTime accepts it. A rejected pick leaves the stored
								// start unchanged.
								Date toCheckDate = (Date) sightingDt.clone();
								
								// java.util.Date counts years from 1900 and months from zero, like
								// the picker. This explains the minus 1900 here and the plus 1900
								// when the dialog is built.
								toCheckDate.setYear(year - 1900);
								toCheckDate.setMonth(monthOfYear);
								toCheckDate.setDate(dayOfMonth);
								
								if ( IsValidTime(toCheckDate) == false)
								{
									Toast.makeText(getApplicationContext(), "Invalid Start or End Time", Toast.LENGTH_LONG).show();
								}
								else 
								{
									sightingDt.setYear(year - 1900);
									sightingDt.setMonth(monthOfYear);
									sightingDt.setDate(dayOfMonth);
									
									SimpleDateFormat curFormater = new SimpleDateFormat(
											"MMM dd, yyyy");
									
									// invoker must be set to the button that opened the dialog, or
									// this line throws and the catch only logs it.
									invoker.setText(curFormater.format(sightingDt));
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									_myBirdSightingStartDateTime = sdf.format(sightingDt);
									doAutoSave();
								}
							} catch (Exception er) {
								er.printStackTrace();
								Log.e("error", er.getMessage());
							}
							
						}
                    }, sightingDt.getYear() + 1900,
                    sightingDt.getMonth(),
                    sightingDt.getDate());
        } else if (id == 11) {
        	dialog = new TimePickerDialog(this, 
                    new TimePickerDialog.OnTimeSetListener() {

        				@Override
        				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        					// This is the same clone-then-commit rule as the date picker, applied
        					// to hour and minute only.
        					Date toCheckDate = (Date) sightingDt.clone();
        					
        					toCheckDate.setHours(hourOfDay);
        					toCheckDate.setMinutes(minute);
        					
        					if ( IsValidTime(toCheckDate) == false)
							{
								Toast.makeText(getApplicationContext(), "Invalid Start or End Time", Toast.LENGTH_LONG).show();
							}
							else 
							{
								sightingDt.setHours(hourOfDay);
								sightingDt.setMinutes(minute);
								
								SimpleDateFormat postFormater = new SimpleDateFormat(
			                               "h:mm a");
	
								String _sightingStartTime= postFormater.format(sightingDt);
	
								invoker.setText(_sightingStartTime);
	
								
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
								// Time changes are stored in the same "yyyy-MM-dd HH:mm" form as
								// date changes.
								_myBirdSightingStartDateTime = sdf.format(sightingDt);
								doAutoSave();
							}
        				}
                    }, sightingDt.getHours(),
                    sightingDt.getMinutes(),
                    false);
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

}
