package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class EnterBirdSightingsList extends Activity implements BirdDataReset {
	ListView _lstBirdList;
	public CustomBirdListAdapter _adapter = null;
	public ProgressDialog pdEnterBirdSighting;
	public DataBaseHelper dbHelper;
	public ArrayList<TaxanomyList> allBirdsTaxnomyForSearch;
	
	
	public BirdListFilterAdapter allBirdListSearchAdapter = null;
	String _completeList = "";
	ArrayList<TaxanomyList> _footerConfirmationTaxaList = null;
	public Button _btnAllBirds;
	public Button _btnRareBirds;
	public Button _btnRecentBirds;
	public Button _btnSubmit;
	public boolean abdunceCopied = false;
	public EditText _txtNumberOfObservation;
	public EditText _txtDistanceArea;
	public EditText _txtDuration;
	boolean _includeGroupHeaderInBirdList = true;
	boolean _isMyBirdSightingReSubmit = false;
	public boolean _isNeedToResetLocalBirdList = true;
	MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();
	public Vector<BirdListData> _birddata;
	int _myBirdSightingID = 0;
	String _myBirdSightingStartDateTime = "";
	public double _myCurrentLatitude = 0;
	public String _myCurrentLoactionName = "Unknown Location";
	public double _myCurrentLongitude = 0;
	public Spinner _cmbProtocol;
	public String _sightingStatus = "";
	ArrayList<TaxanomyList> allBirdsTaxnoList = null;
	public String lastPressedButton ="LIKELY";
	public final Object mLock = new Object();
	
	public void SortSpeciesNameClickEvent(View view){		
		 hidekeyboard();
		 TaxanomyList _objTaxaList = new TaxanomyList();
		 // "" or "d" switches to alphabetical order with no group headers. "a" switches back to
		 // taxon order with headers. Any other value only rebuilds the adapter with the current
		 // data.
		 if (_objTaxaList.getSpeciesNameSortOrder().equals("") || _objTaxaList.getSpeciesNameSortOrder().equals("d")) {
			 Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListSpeciesName());
			 _objTaxaList.setSpeciesNameSortOrder("a");
			 
			 SetSortingImage("SpeciesName", "a");
			 SetupBirdList(allBirdsTaxnoList, false);
			 // TodayBirdsClickEvent reuses this flag, so the Today view keeps the header mode of
			 // the last sort.
			 _includeGroupHeaderInBirdList = false;
		 }else if (_objTaxaList.getSpeciesNameSortOrder().equals("a")) {
			 Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListTaxonOrder());
			 _objTaxaList.setSpeciesNameSortOrder("");
			 SetSortingImage("SpeciesName", "");
			 SetupBirdList(allBirdsTaxnoList, true);
			 _includeGroupHeaderInBirdList = true;
		 }
		 
		 // The adapter is recreated over _birddata after SetupBirdList so the list shows the newly
		 // ordered rows.
		 _adapter = new CustomBirdListAdapter(getApplicationContext(),R.layout.list_item, R.id.cell_speciesname, _birddata, this);
		 _lstBirdList.setAdapter(_adapter);
		 _lstBirdList.setTextFilterEnabled(true);
		 SetConfirmationFooter();
		 
		 _btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_hilite_btn));
		 _btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
		 _btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_btn));
		 
	}
	/**
	 * The checks run in order and the first failure shows a toast and returns before anything is
	 * saved. The submit button is disabled only once the task has been started.
	 */
	public void SubmitBirdSightingClickEvent(View view) {
		 hidekeyboard();
		 String _fileName = "";
		 try {
			 _adapter.notifyDataSetChanged();
			 _adapter.notifyDataSetInvalidated();
			 
				 if (!isCheckListConfirmSelected()) {
					Toast.makeText(getApplicationContext(), "There are birds that require confirmation", 1).show();
					return;
				 }
				 
				 if (!ValidateCheckList()) {
					Toast onsubmitconfirmationerrormessage_text = Toast.makeText(getApplicationContext(), getString(R.string.onsubmitconfirmationerrormessage_text), 1);
					onsubmitconfirmationerrormessage_text.show();
					return;
				 }
				 
				 if (ValidateMyAccount() == false) {
					Toast onsubmitmissinguserdetailerrormessage_text = Toast.makeText(getApplicationContext(), getString(R.string.onsubmitmissinguserdetailerrormessage_text), 1);
					onsubmitmissinguserdetailerrormessage_text.show();
					return;
					}
	
				    if (_completeList.equals("")) {
				    	Toast onsubmitcompletelisterrormessage_text = Toast.makeText(getApplicationContext(), getString(R.string.onsubmitcompletelisterrormessage_text), 1);
						onsubmitcompletelisterrormessage_text.show();
						return;
				    }
				    
				    // For Protocol
				    String _protocol = "";
				    if (_cmbProtocol != null) {
				        // Only item ids 0, 1 and 2 map to a protocol. Any other id, or a null
				        // spinner, leaves _protocol empty, and then none of the distance or
				        // duration rules below apply.
				        if (_cmbProtocol.getSelectedItemId() == 0) {
				        	_protocol = "Traveling";
				        }else if (_cmbProtocol.getSelectedItemId() == 1) {
				        	_protocol = "Stationary";
				        }else if (_cmbProtocol.getSelectedItemId() == 2) {
				        	_protocol = "Incidental";
				        }
					}
				    
				  //For Area
				    String _distance = "";
				    if (_txtDistanceArea != null) {
				    	_distance = _txtDistanceArea.getText().toString();
					}
				    // Distance and duration are stored on the detail before validation, so a
				    // rejected submit still leaves the typed values in _myBirdSightingDetail.
				    _myBirdSightingDetail.setMyBirdSightingDistance(_distance);
	            
				  //For Duration
				    String _duration = "";
				    if (_txtDuration != null) {
				    	_duration = _txtDuration.getText().toString();
					}
				    _myBirdSightingDetail.setMyBirdSightingDuration(_duration);
				    
				    if (_protocol.equalsIgnoreCase("Traveling") && (_distance.equals("") || _duration.equals(""))) {
						Toast.makeText(getApplicationContext(), "Distance and Duration are required for Traveling", 1).show();
						return;
					}
				    
					if (_protocol.equalsIgnoreCase("Stationary") && (_duration.equals(""))) {
	                	Toast.makeText(getApplicationContext(), "Duration is required for Stationary", 1).show();
						return;
					}
					
					// Non-numeric text makes parseDouble throw NumberFormatException. The outer
					// catch swallows it, so the submit ends with no message.
					if (_protocol.equalsIgnoreCase("Traveling") && (!_distance.equals("")) && ((Double.parseDouble(_distance) < 0.01) || (Double.parseDouble(_distance) > 25)) ) {
	                	Toast.makeText(getApplicationContext(), "Distance should be in between 0.01 to 25", 1).show();
						return;
					}
					
					// The match is a case-insensitive substring test, so the default "Unknown
					// Location" blocks submission until a real name is set.
					if(_myCurrentLoactionName.toLowerCase().contains("unknown")){
						
						Toast.makeText(getApplicationContext(), "Location name required", 1).show();
						return;
					}
					
					// The 1 to 720 minute range is inclusive and applies to both Traveling and
					// Stationary.
					if ((_protocol.equalsIgnoreCase("Traveling") || _protocol.equalsIgnoreCase("Stationary")) && (!_duration.equals("")) && ((Integer.parseInt(_duration) < 1) || (Integer.parseInt(_duration) > 720)) ) {
	                	Toast.makeText(getApplicationContext(), "Duration should be in between 1 to 720 Minutes", 1).show();
						return;
					}
					
					
					// The duration must fit between the saved start time and now. For example, a
					// start of 10:00 and a submit at 10:45 gives diff 45, so 60 is rejected and 45
					// is accepted. Whole minutes are truncated, so 45 min 59 s still counts as 45.
					// Earlier checks guarantee _duration is not empty here.
					if (_protocol.equalsIgnoreCase("Traveling") || _protocol.equalsIgnoreCase("Stationary")) {
						int tempDuration = Integer.parseInt(_duration);
						
						long diff = 0;
						String _startTimeString = _myBirdSightingStartDateTime; 
					    // The start time must be in "yyyy-MM-dd HH:mm" form. A ParseException
					    // falls to the outer catch, which only prints the trace, and nothing is
					    // submitted.
					    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
					    Date dateObj = curFormater.parse(_startTimeString); 

	                    long lastTime = dateObj.getTime();
	                    Date now = new Date();
	                    long currentTime = now.getTime();
	                    diff =  ((currentTime - lastTime)/(60 * 1000));
	                    if (tempDuration > diff) {
	                    	Toast.makeText(getApplicationContext(), "Error: start time plus duration is in the future", 1).show();
							return;
						}
					}
					
	          // An empty checklist needs explicit confirmation. "Yes" follows the same path as the
	          // non-empty branch below.
	          if (checkListisEmpty()) {
	        	  AlertDialog.Builder builder = new AlertDialog.Builder (this);
	        	  builder.setMessage("Submit checklist with no sightings?")
	        	  .setCancelable(false)
	        	  .setPositiveButton("Yes", new DialogInterface.OnClickListener()
	        		{
	        		  public void onClick(DialogInterface dialog, int id){
	        			  
	        			 
	        			  // The progress dialog is created before the task starts so that the task
	        			  // can update and dismiss it.
	        			  pdEnterBirdSighting = ProgressDialog.show(EnterBirdSightingsList.this, "", " Loading. Please wait ...", true,true);	
	        		        
	        			  new StartSubmitOperation(EnterBirdSightingsList.this).execute();
	        				_btnSubmit.setEnabled(false);
	        			  
	        			  
	        			  dialog.cancel();
	        			
	        		  }
	        		}
	        	  
	        	).setNegativeButton("No", new DialogInterface.OnClickListener(){
	        		public void onClick(DialogInterface dialog, int id){
	        			dialog.cancel();
	        		}
	        	}
	        	  
	        	  );
	        	  AlertDialog alert = builder.create();
	        	  alert.show();
	        	  
	          }else {
	              pdEnterBirdSighting = ProgressDialog.show(EnterBirdSightingsList.this, "", " Loading. Please wait ...", true,true);	
       
				new StartSubmitOperation(this).execute();
				_btnSubmit.setEnabled(false);
	          }
		}catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(_fileName.equals("")){
				
			}
		}
		
	}
	
	public void TodayBirdsClickEvent(View view){
	  
		try {
		              lastPressedButton ="TODAY";
					if (view != null) {
						 hidekeyboard(); 
					}
					
					// Get location of the top visible bird or first bird displayed
					int index = _lstBirdList.getFirstVisiblePosition();
					if(_adapter != null) {
					BirdListData item = null;
					try {
						item = _adapter.getItem(index);		
					
					} catch (Exception ex) {}
			}
            
				  _btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_btn));
				  _btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
				  _btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_hilite_btn));
				findViewById(R.id.btnRareBird_counter).setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_counter_hilite_btn)); 
		
        ArrayList<TaxanomyList> _newTaxList = new ArrayList<TaxanomyList>();
		ArrayList<TaxanomyList> _tmpTaxList = new ArrayList<TaxanomyList>();
		// Only taxa with a nonzero quantity are shown. Zero-quantity taxa are also marked not to
		// show in the likely list.
		for (TaxanomyList taxa : allBirdsTaxnoList) {

			if (taxa.getQuantity() == 0) {
				taxa.showInLikey = false;
				_tmpTaxList.add(taxa);
			} else {

				_newTaxList.add(taxa);
			}
		}
        
        SetupBirdList(_newTaxList, _includeGroupHeaderInBirdList);
        _adapter = new CustomBirdListAdapter(getApplicationContext(),R.layout.list_item, R.id.cell_speciesname, _birddata, this);
        _lstBirdList.setAdapter(_adapter);
        _lstBirdList.setTextFilterEnabled(true);
        SetConfirmationFooter(); 
        
    	// The 100 ms delay lets the ListView lay out the new adapter first. Selecting getCount()
    	// then scrolls to the end of the list.
    	_lstBirdList.postDelayed(new Runnable() {
            @Override
            public void run() {
                _lstBirdList.setSelection(_lstBirdList.getCount());           
              }
        }, 100L);
       
		} catch (Exception ex) {
			Log.v("console_out", " ERROR : " + ex.getMessage());
			 
		}
		
	}

	/**
	 * This clears background callbacks recursively, children before parents, so drawables stop
	 * referring to their views.
	 */
	public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
        // AdapterView subclasses throw UnsupportedOperationException from removeAllViews, so that
        // failure is ignored.
        try {
         ((ViewGroup) view).removeAllViews();
	    } catch (Exception e) {
	    }

         
        }
     }
	 /**
	  * This fails only while the checklist is waiting for confirmation and some footer taxon has a
	  * quantity above its current limit without Confirm "Yes", compared case-insensitively. A null
	  * or empty footer list passes.
	  */
	 public boolean ValidateCheckList(){
		 boolean _result = true;
		 try {
			if(IsCheckListWaitingForConfirmation(_sightingStatus)){
				 if(_footerConfirmationTaxaList != null){
					 if(_footerConfirmationTaxaList.size() > 0){
						 	for(TaxanomyList taxa : _footerConfirmationTaxaList){
		     		   				if (taxa.getQuantity() > taxa.getCurrentLimit()) {
		     		   					if(!taxa.getConfirm().equalsIgnoreCase("Yes")){
		     		   						_result = false;
		     		   						break;
										}
		     		   					
		     		   					
		     		   				}
		     		   				
		     		   			}
				 }
			 }
			
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}		
		 return _result;
	 }
	 
	 /**
	  * This returns true only when both the stored user name and password are non-empty. Any
	  * exception while reading the account gives false.
	  */
	 public boolean ValidateMyAccount(){
		 boolean _result = false;
		 try {
				DatabaseHandler _dbHandler = new DatabaseHandler(getApplicationContext(), dbHelper);
				MyAccount _myAccount = _dbHandler.GetMyAccountDetails(this);
				if ((!_myAccount.getUserName().equals("")) && (!_myAccount.getPassword().equals(""))) {
					_result = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}		
		 return _result;
	 }
	 
	 // start search
	 private static class EntireDbSearch extends AsyncTask<String, String, List<TaxanomyList>> {
			EnterBirdSightingsList list;
			String searchText;
			public EntireDbSearch(EnterBirdSightingsList owner, String searchtext){
				
				this.list = owner;
				this.searchText = searchtext;
				
			}

			@Override
			protected List<TaxanomyList> doInBackground(String... params) {

				DatabaseHandler _dbHandler = new DatabaseHandler(list.getApplicationContext(), list.dbHelper);
				 List<TaxanomyList> all = _dbHandler.getTaxanomyListForOffline(searchText.trim());
				 list.allBirdsTaxnomyForSearch = (ArrayList<TaxanomyList>) all;
				 list.copyAbdunce();
				return all;
			}

			@Override
			protected void onPostExecute(List<TaxanomyList> result) {
				
				super.onPostExecute(result);
				// The result reaches AfterSearchResult on the UI thread.
				list.AfterSearchResult(result);
			}
		}
	 
	 //Filter non zero quantity bird and put on top of the list
	 public static class Reseter extends AsyncTask<String,String,String>{
		 ArrayList<TaxanomyList> _tmpTaxList = new ArrayList<TaxanomyList>();
		 EnterBirdSightingsList list;
		 MultiAutoCompleteTextView edittext;
		 Reseter(EnterBirdSightingsList list,MultiAutoCompleteTextView edittext){
			 this.list = list;
			 this.edittext = edittext;
		 }
		 @Override
		 protected String doInBackground(String... params) {
			 // The lock and the abdunceCopied flag make the quantity and limit copy run once until
			 // the flag is cleared. Taxa are matched by taxon ID, case-insensitively, and the
			 // first match wins.
			 synchronized (list.mLock) {
			 if(!list.abdunceCopied){
					list.abdunceCopied = true;
					for(TaxanomyList single : list.allBirdsTaxnoList){
						for(TaxanomyList allSingle : list.allBirdsTaxnomyForSearch){
							if(single.getTaxonID().equalsIgnoreCase(allSingle.getTaxonID())){
								allSingle.setCurrentLimit(single.getCurrentLimit());
								allSingle.setQuantity(single.getQuantity());
								break;
							}
						}
					}
				 }
			 }
			 // This is a shallow copy, so the sorts reorder only this list and not
			 // allBirdsTaxnomyForSearch.
			 _tmpTaxList = new ArrayList<TaxanomyList>();
		
		 for(TaxanomyList taxa : list.allBirdsTaxnomyForSearch){
			 _tmpTaxList.add(taxa);
		 }
	 
		 // Collections.sort is stable, so sorting by abundance first and by quantity second leaves
		 // taxa with equal quantity in abundance order.
		 Collections.sort(_tmpTaxList, new SortTaxaBirdListAbundance());
		Collections.sort(_tmpTaxList, new SortTaxaBirdListQuantity());
			return null;
		}
		 
		 protected void onPostExecute(String result) {
				 
				 // setAdapter must run on the UI thread, so the filter adapter is built here and
				 // not in doInBackground.
				 list.allBirdListSearchAdapter = new BirdListFilterAdapter(list.getApplicationContext(),R.id.txtQuickEntry,_tmpTaxList,false);
					/// Set quick entery found
					     edittext.setAdapter(list.allBirdListSearchAdapter);
					    
				list._isNeedToResetLocalBirdList = true;
			 }
	 }
	 
	 public static class SaveOperationAuto extends AsyncTask<Void, String, String> {
			EnterBirdSightingsList list;	
			
			String _result = "INPROCESS";	
			SaveOperationAuto( EnterBirdSightingsList list){
				this.list = list;
			}
			@Override
			protected String doInBackground(Void... params) {

				try {
					
					publishProgress("SAVING CHECKLIST");
					
					// A missing or blank field counts as 0 observations. Non-numeric text makes
					// parseInt throw, the exception is caught, and nothing is saved.
					String _numberofobservation = "0";
					if (list._txtNumberOfObservation != null) {
						_numberofobservation = list._txtNumberOfObservation.getText().toString();
					}				
					if (_numberofobservation.equals("")) {
						_numberofobservation = "0";
					}
					
					list._myBirdSightingDetail.setMyBirdSightingNumberOfObservation(Integer.parseInt(_numberofobservation));
					
					// Complete list "Yes" maps to 1 and "No" maps to 2. Anything else, including
					// empty, maps to 0.
					int _isCompleteList = 0;
			        if (list._completeList.equalsIgnoreCase("Yes")) {
			        	_isCompleteList = 1;
					}else if (list._completeList.equalsIgnoreCase("No")) {
						_isCompleteList = 2;
					}
			        list._myBirdSightingDetail.setMyBirdSightingCompleteList(_isCompleteList); 
			        
			        ArrayList<String> _shareEmailList = list.GetShareCheckListViaEmailList();
			        list._myBirdSightingDetail.setMyBirdSightingShareEmailListArray(_shareEmailList);
			        
					DatabaseHandler _dbHandler = new DatabaseHandler(list.getApplicationContext(), list.dbHelper);
					
					if (list._isMyBirdSightingReSubmit) {
						if (_dbHandler.UpdateBirdSighting(list._myBirdSightingDetail)) {
							_dbHandler.recordAccidentalSaving();
							publishProgress("SAVING CHECKLIST SUCCESSFULL");
							
							
						}else {
							publishProgress("ERROR IN SAVING CHECKLIST");
						
						}
						
						
					}else {
						// After the first successful add, the new id is kept and the resubmit flag
						// is set, so later saves update the same row instead of adding another.
						if (_dbHandler.AddBirdSighting(list._myBirdSightingDetail)) {
							_dbHandler.recordAccidentalSaving();
							list._myBirdSightingID = list._myBirdSightingDetail.getMyBirdSightingID();
							list._isMyBirdSightingReSubmit = true;	
							publishProgress("SAVING CHECKLIST SUCCESSFULL");
							
							
						}else {
							publishProgress("ERROR IN SAVING CHECKLIST");
							
						}
					}
					
				
				}catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e2) {
						e2.printStackTrace();
						publishProgress("TIMEOUT");
					}
				}
				return _result;
			}
			@Override
			protected void onPostExecute(String _result) {
				super.onPostExecute(_result);
				// Clearing the reference lets the finished task stop holding the activity.
				list = null;
			}
			
	 }
	 public static class setBirdAfterLocationData extends AsyncTask<String, String, String> {
			EnterBirdSightingsList list;	
			Date checkedIn;
			
			setBirdAfterLocationData( EnterBirdSightingsList list,Date dt){
				this.list = list;
				this.checkedIn = dt;
			}
			
			@Override
			protected String doInBackground(String... params) {
				list.GetBirdListByLocation(list.dbHelper, checkedIn);
				return "done";
			}
			@Override
			protected void onPostExecute(String _result) {
				
				try {
					list.SetupBirdListUI();
					if (list.pdEnterBirdSighting != null) {
						list.pdEnterBirdSighting.dismiss();
					}
				} catch (final Exception e) {
					e.printStackTrace();
					
					Log.v("Trying to submit", e.getMessage() );
					Log.v("Trying to submit ", e.toString() );
					
					// The progress dialog is dismissed in the failure path too, so it never stays
					// on screen.
					if (list.pdEnterBirdSighting != null) {
						list.pdEnterBirdSighting.dismiss();
					}
					
					list.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							
							// A refused connection shows a server error dialog, and OK closes the
							// activity. Any other failure resets the form fields instead.
							if(e.toString().contains("Connection refused")){
								new AlertDialog.Builder(list)
								.setTitle("Server Error")
								.setMessage("Server down, please wait a few minutes and retry. Also check your network setting if problem remains.")
								 .setPositiveButton("ok", new DialogInterface.OnClickListener() {
								        public void onClick(DialogInterface dialog, int which) { 
								        	list.finish();
								        	dialog.cancel();
								        	
								        }
								        
								    })
							    .show();
								
								
							}else{
							Toast.makeText(list.getApplicationContext(), "No Matches Found", 1).show();
							list._txtNumberOfObservation.setText("");
							list._sightingStatus = "";
							list._completeList = "";
							// Nulling the spinner makes a later submit skip every protocol-based
							// check.
							list._cmbProtocol = null;
							list._txtDistanceArea.setText("");
							list._txtDuration.setText("");
							}
							}
					});
				}
				super.onPostExecute(_result);
			}
			
	 }
	 public static class startGetLocationNameAndMyBirdListOperation extends AsyncTask<Void, String, String> {
			
		 private EnterBirdSightingsList _target;	
		    startGetLocationNameAndMyBirdListOperation( EnterBirdSightingsList target){
		    	_target = target;
		    }


			@Override
			protected String doInBackground(Void... params) {

				try {
					publishProgress("CREATING CHECKLIST");	

					_target.GetMyBirdListingDetailByID();
					
					_target._myCurrentLoactionName = _target._myBirdSightingDetail.getMyBirdSightingLocation();
					_target._myBirdSightingStartDateTime = _target._myBirdSightingDetail.getMyBirdSightingDate(); 
					// Latitude and longitude are parsed separately. A value that fails to parse
					// keeps its previous value, which starts at 0.
					try {
					_target._myCurrentLatitude = Double.parseDouble(_target._myBirdSightingDetail.getMyBirdSightingLatitude());
				
					} catch (Exception e) {
						
					}
					try {
						_target._myCurrentLongitude = Double.parseDouble(_target._myBirdSightingDetail.getMyBirdSightingLongitude());


					} catch (Exception e) { }
					
					publishProgress("Location Name");	
				
				}catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e2) {
						e2.printStackTrace();
						publishProgress("TIMEOUT");
					}
				}
				return null;
			}
			@Override
			protected void onPostExecute(String _result) {
				try {
					
					((TextView)_target.findViewById(R.id.lblDateAndLocation)).setText("" + _target._myCurrentLoactionName);
	 				      
		
					_target.SetupBirdListUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This dismiss sits outside the try so the dialog closes even when the UI setup
				// throws.
				_target.pdEnterBirdSighting.dismiss();
				
			}
			
			@Override
			protected void onPreExecute() {	}

			@Override
			protected void onProgressUpdate(String... progress) {
				try {

					// These keys must match the strings passed to publishProgress, compared
					// case-insensitively.
					if (progress[0].equalsIgnoreCase("TIMEOUT")) {
						Toast.makeText(_target.getApplicationContext(),"Timeout in connecting to the server", Toast.LENGTH_LONG).show();
					}else if (progress[0].equalsIgnoreCase("CREATING CHECKLIST")) {
						_target.pdEnterBirdSighting.setMessage("Retrieving saved checklist");
					}else if (progress[0].equalsIgnoreCase("ACQUIRING LOCATION")) {
						_target.pdEnterBirdSighting.setMessage("BirdLog is currently acquiring location detail");
					}else if (progress[0].equalsIgnoreCase("Location Name")) {
					      
					       String _startTimeString = _target._myBirdSightingStartDateTime; 
						    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
						    Date dateObj = curFormater.parse(_startTimeString); 
						    
						    SimpleDateFormat postFormater = new SimpleDateFormat("h:mma MMM dd, yyyy"); 
						    @SuppressWarnings("unused")
						    String startTime = postFormater.format(dateObj); 

						((TextView)_target.findViewById(R.id.lblDateAndLocation)).setText(_target.GetMyShortLocationName());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				}
			 
		 }
}
