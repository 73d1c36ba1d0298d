/*
 * Shows a screen listing each species seen between a start and an end date, with its summed count,
 * and lets the user change either end with a date picker. onCreate fills both date buttons with a
 * default range covering the last 14 days and starts a background load. Each accepted pick updates
 * the button text and the matching yyyy-MM-dd HH:mm string field, then loads again. The background
 * task passes those two strings to DatabaseHandler.GetMyTripSummaryList, stores the result in
 * _myList, and on the UI thread turns it into an adapter for the list view. Both pickers share the
 * invoker and sightingDt fields, which each button click sets before showing dialog 10.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTripSummary extends Activity  {
	
	/**
	 * Filled by the background task and read by onPostExecute; it starts empty, so a failed first
	 * load shows an empty list.
	 */
	ArrayList<MyTripSummaryList> _myList = new ArrayList<MyTripSummaryList>();
	private ListView lstMyTripSummary;
	private LayoutInflater mInflater;
	DataBaseHelper dbHelper;
	private TextView lblHeader;
	public Button invoker;
	/**
	 * Range bounds in yyyy-MM-dd HH:mm form as passed to the database query; set by
	 * setButtonTextForDates and replaced by the date listeners.
	 */
	String _myTripSummaryStartDate = "";
	String _myTripSummaryEndDate = "";
	private ProgressDialog pdMyTripSummary;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the first load because the background task hands dbHelper to
		// DatabaseHandler.
		dbHelper = new DataBaseHelper(getApplicationContext(),0);
    	setContentView(R.layout.mytripsummary);  
    	this.lblHeader = (TextView) findViewById(R.id.lblScreenHeader);
    	lblHeader.setText(R.string.mytripsummary_screen_header);
    	lstMyTripSummary = (ListView) findViewById(R.id.lstMyTripSummary); 
    	mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);    	
    	
    	Button bfrom = (Button) findViewById(R.id.tripsumfromdate);      	
    	Button bto = (Button) findViewById(R.id.tripsumtodate);
    	// An exception here is only logged; the load below then runs with whatever range strings
    	// were set, still "" if it failed before assigning them.
    	try{
        	setButtonTextForDates(bfrom,bto) ;         	   
        }
        catch(Exception e1){
        	e1.printStackTrace();
        }
    	GetMyTripSummaryList();
	}
    
	/**
	 * Working copy of the date being edited: a clone of the from or to date made on each button
	 * click, read by onCreateDialog for the picker's initial value and changed by the listeners
	 * only when a pick passes IsValidTime.
	 */
	public Date sightingDt;
    private DatePickerDialog.OnDateSetListener from_dateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
                    try{
                    	Log.v("DATE_PICKER", "date: " + sightingDt.toLocaleString());
                    	// The pick is applied to a clone first, which keeps sightingDt's time of
                    	// day, so a rejected date leaves sightingDt unchanged.
                    	Date checkDate=(Date)sightingDt.clone();
                    	Log.v("DATE_PICKER", "onCreate checkdate: " + sightingDt.toLocaleString());
                    	// Date.setYear takes years since 1900, so a picked year Y becomes Y-1900;
                    	// monthOfYear is already 0-based, as Date.setMonth expects.
                    	checkDate.setYear(year-1900);
                        checkDate.setMonth(monthOfYear);
                        checkDate.setDate(dayOfMonth); 
                        
                        // Only dates after the current moment are rejected. The time of day kept
                        // from the clone also counts, so a pick of today passes only if that time
                        // is not later than now, and a pick of tomorrow always fails.
                        if(!IsValidTime(checkDate)){
                    		Toast.makeText(getApplicationContext(), "Invalid Start or End Time", Toast.LENGTH_LONG).show();
                    	}
                    	else{                    		
                            sightingDt.setYear(year-1900);
                            sightingDt.setMonth(monthOfYear);
                            sightingDt.setDate(dayOfMonth);  
                            Log.v("DATE_PICKER", "sightingDate after set: " + sightingDt.toLocaleString());
                            // The button shows MMM dd, yyyy while the query field gets yyyy-MM-dd
                            // HH:mm, whose HH:mm is the time kept from sightingDt.
                            SimpleDateFormat curFormater = new SimpleDateFormat("MMM dd, yyyy");
                            invoker.setText(curFormater.format(sightingDt));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            _myTripSummaryStartDate = sdf.format(sightingDt);                    		
                            // Reloads with the new start; the end string is left as it was.
                            GetMyTripSummaryList();
                    	}
                    }
                    catch(Exception e){
                    	e.printStackTrace();
                    	Log.e("error", e.getMessage());
                    }
                }
            };
    
            /**
             * Same steps as from_dateListener, except that the result goes to
             * _myTripSummaryEndDate.
             */
            private DatePickerDialog.OnDateSetListener to_dateListener =
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {
                            try{
                            	Log.v("DATE_PICKER", "date: " + sightingDt.toLocaleString());
                            	Date checkDate=(Date)sightingDt.clone();
                            	Log.v("DATE_PICKER", "onCreate checkdate: " + sightingDt.toLocaleString());
                            	checkDate.setYear(year-1900);
                                checkDate.setMonth(monthOfYear);
                                checkDate.setDate(dayOfMonth); 
                                
                                if(!IsValidTime(checkDate)){
                            		Toast.makeText(getApplicationContext(), "Invalid Start or End Time", Toast.LENGTH_LONG).show();
                            	}
                            	else{                    		
                                    sightingDt.setYear(year-1900);
                                    sightingDt.setMonth(monthOfYear);
                                    sightingDt.setDate(dayOfMonth);  
                                    Log.v("DATE_PICKER", "sightingDate after set: " + sightingDt.toLocaleString());
                                    SimpleDateFormat curFormater = new SimpleDateFormat("MMM dd, yyyy");
                                    invoker.setText(curFormater.format(sightingDt));
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    _myTripSummaryEndDate = sdf.format(sightingDt);                    		
                                    GetMyTripSummaryList();
                            	}
                            }
                            catch(Exception e){
                            	e.printStackTrace();
                            	Log.e("error", e.getMessage());
                            }
                        }
                    };  
                    
                    /**
                     * Computes the default range, writes it to both buttons and both query
                     * strings, and wires each button to open the picker. toDate and fromDate are
                     * final locals captured by the click listeners and never changed, so every
                     * click starts the picker from these first dates, not from the last accepted
                     * pick.
                     */
                    public void setButtonTextForDates(final Button _fromDate, final Button _toDate) throws Exception{
                    	  final Date toDate=new Date();
                          // 14 days in milliseconds: 14*24*60*60*1000 = 1,209,600,000; subtracting
                          // it from now gives the start of the default range.
                          long twoweeks = 14 * 24 * 60 * 60 * 1000L;
                          long twoweeksago = toDate.getTime() - twoweeks;
                          final Date fromDate=new Date(twoweeksago);  
                          
                          SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy");                                
                          String _toDateString = postFormater.format(toDate);
                          String _fromDateString = postFormater.format(fromDate);
                          _fromDate.setText(_fromDateString);
                          _toDate.setText(_toDateString);          
                          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                          _myTripSummaryStartDate = sdf.format(fromDate);
                          _myTripSummaryEndDate = sdf.format(toDate);
                                                
                          _fromDate.setOnClickListener(new View.OnClickListener() {									
      						@Override
      						public void onClick(View v) {
      							invoker = _fromDate;                            
                                  sightingDt = (Date) fromDate.clone(); 
                                  // Id 10 is the only id handled in onCreateDialog. It is removed
                                  // first, so the picker is built again for this button and date.
                                  removeDialog(10);
                                  showDialog(10);
                                  
      						}
      					});      
                          _toDate.setOnClickListener(new View.OnClickListener() {									
      						@Override
      						public void onClick(View v) {
      							invoker = _toDate;                            
                                  sightingDt = (Date) toDate.clone(); 
                                  removeDialog(10);
                                  showDialog(10);
                                  
      						}
      					});   
                    }
                    
        @Override
        protected Dialog onCreateDialog(int id) {
        	Dialog dialog = null;        	
        	if(id==10){
        		View btochk = findViewById(R.id.tripsumtodate);
            	if(invoker == btochk)
            		dialog = new DatePickerDialog(this, to_dateListener, sightingDt.getYear() + 1900, sightingDt.getMonth(),
                            sightingDt.getDate());
            	else
            		dialog = new DatePickerDialog(this, from_dateListener, sightingDt.getYear() + 1900, sightingDt.getMonth(),
                            sightingDt.getDate());
        	}
        	else{
        		dialog = super.onCreateDialog(id);
        	}
        	return dialog;
        }
        
        @Override
        protected void onPrepareDialog(int id, Dialog dialog)
        {
            super.onPrepareDialog(id, dialog);    
        }
                
    	/**
    	 * Returns true when toCheck is at or before the current moment, and false for a later date
    	 * or when an exception is thrown; the equals branch only matters for an exact millisecond
    	 * match.
    	 */
    	public boolean IsValidTime(Date toCheck){
    		boolean _res = false;
    		Date _currentDate = null;
    		try{
    			_currentDate = new Date(System.currentTimeMillis()); 
        		if(toCheck.before(_currentDate)){
        			_res = true;
        		}
        		else if(toCheck.equals(_currentDate)){
        			_res = true;
        		}
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    		return _res;
    	}
    	
    	public void GetMyTripSummaryList(){
    		try{
    			// A task is started only when getLastNonConfigurationInstance returns null;
    			// otherwise this call loads nothing.
    			Object temp = getLastNonConfigurationInstance();
	    		  if (temp == null) {
	    		       //Launch the task
	    			  new startGetMyTripSummaryListOperation(this).execute();
	    		  }
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    	
    	@Override 
   	    protected void onStop(){
   	       super.onStop();
   	       System.gc();
   	    }
    	
    	/**
    	 * Opens MainScreen with the extra fromAPP set to yes and finishes this activity; the View
    	 * argument is unused and failures are only logged.
    	 */
    	public void btnHomeClickEvent(View view){
    		
    		try{ 
    			Intent inte = new Intent(getApplicationContext(), MainScreen.class);
    			inte.putExtra("fromAPP", "yes");
    			startActivity(inte);  
    			finish();
    		}
    		catch (Exception ex)
    		{
    			Log.v("console_out", " Home Menu ERROR : " + ex.getMessage());
    		}
    	}
    	
    	/**
    	 * Static, so it reaches the activity only through summary and reads the two range strings
    	 * when it runs, not when it is created.
    	 */
    	private static class startGetMyTripSummaryListOperation extends AsyncTask<Void, String, String> {
    		/**
    		 * Stays INPROCESS unless the query returns without throwing; onPostExecute ignores
    		 * this value and lists whatever _myList holds.
    		 */
    		String _result = "INPROCESS";
    		private MyTripSummary summary = null;
    		public startGetMyTripSummaryListOperation(MyTripSummary s) {
    			this.summary = s;
    		}
    		@Override
    		protected String doInBackground(Void... params) {
    			
    				try {
    				  	publishProgress("GETTING TRIP SUMMARY");
    					        					
        					try {
        						// Runs on the background thread; _myList is replaced only when the
        						// query returns, so a failed query keeps the previous list.
        						DatabaseHandler _dbHandler = new DatabaseHandler(summary.getApplicationContext(),summary.dbHelper);
        						summary._myList = _dbHandler.GetMyTripSummaryList(summary._myTripSummaryStartDate, summary._myTripSummaryEndDate);
        						_result = "SUCCESS";
        					} catch (Exception e) {
        						e.printStackTrace();
        					}						
    						
    				} catch (Exception ex) {
    					try {
							ex.printStackTrace();
    						
						} catch (Exception e) {
							e.printStackTrace();
							publishProgress("TIMEOUT");
							
						}
    				}							
    			
    			return _result;
    		}

    		/**
    		 * Shows each species with its total; a species only marked X shows X.
    		 */
    		@Override
    		protected void onPostExecute(String result) {
    			ArrayList<String> _rows = new ArrayList<String>();
    			for (MyTripSummaryList _row : summary._myList)
    				_rows.add(_row.getBirdEnglishName() + " - " + (_row.getTotalQuantity() > 0 ? _row.getTotalQuantity() : "X"));
    			// A new adapter on every load replaces the earlier rows; simple_list_item_1 shows
    			// each string as one line of text.
    			summary.lstMyTripSummary.setAdapter(new ArrayAdapter<String>(summary, android.R.layout.simple_list_item_1, _rows));
    		}
    	}
}
