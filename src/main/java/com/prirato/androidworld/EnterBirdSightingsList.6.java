package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirato.androidworld.geoservices.ReceiverPositioningAlarm;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class EnterBirdSightingsList extends Activity implements BirdDataReset {

	public DataBaseHelper dbHelper;

	public ProgressDialog getLocationPage;
	ListView _lstBirdList;
	List<String> listItems = new ArrayList<String>();
	public TextView lblHeader;
    public Button _btnSubmit;
    public Button _btnAllBirds;
    public Button _btnRecentBirds;
    public Button _btnRareBirds;
    public Spinner _cmbProtocol;	    
    public EditText _txtDistanceArea;
    public EditText _txtDuration;
    public Boolean _birdSetup = false;
    public EditText _txtNumberOfObservation;
    public EditText _txtShareChecklistEmail;
    public TextView _lblCompleteListOfBird;
    public boolean mapFirstOpen = false;
    public boolean gpsLoaded = false;
    public ProgressDialog pdGetLocalBirdListForNoProvider;
    public GoogleEventTracker _eventTracker;
    public boolean isLocationRecored = false;
    public String _myCurrentLoactionName = "Unknown Location";
	public Button invoker;
	
    public LayoutInflater mInflater;	    
    public Vector<BirdListData> _birddata;
	BirdListData _bd;	
	public CustomBirdListAdapter _adapter = null;
    //For SearchView 
    public BirdListFilterAdapter allBirdListSearchAdapter = null;
    ArrayList<TaxanomyList> allBirdsTaxnoList = null;    
    String _completeList = "";
    
    MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();
    String _myBirdSightingStartDateTime = "";
	
    ArrayList<BirdList> birdListInCurrentTab = new ArrayList<BirdList>();	    
    
    ///For Share View
    List<EditText> _editTextShareViaEmailList = new ArrayList<EditText>();    
    
    public String _sightingStatus = "";
    
    String[] _statusToDisableScreen = new String[]{"queued", "processing", "waiting","continued","complete"};
    
    public ProgressDialog pdEnterBirdSighting;
    
    public boolean deliberateExit = false;
    
    String[] qtyArray = new String[]{"0","4","9","92","32","1","5","2","10","11"};
         
    //For FOOTER management..
    View footer;
    ArrayList<String> _strCheckListViaEmail = new ArrayList<String>();
    String _strCompleteList = "";
    String _strDistance = "";
    String _strNumberOfObservation = "";
    String _strProtocol = "";
    boolean _isMyBirdSightingReSubmit = false;
    ArrayList<TaxanomyList> _footerConfirmationTaxaList = null;    
    MultiAutoCompleteTextView myMultiAutoCompleteTextView;
    public ArrayList<TaxanomyList> allBirdsTaxnomyForSearch;
    public boolean _isNeedToResetLocalBirdList = true;
	public Date sightingDt = new Date();
	public boolean _isNetworkAvailable = true;    
	/**
	 * The text watcher is removed and drawables unbound while the views still exist. After this
	 * every view and list field is null, so no later callback may use them.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReceiverPositioningAlarm.halt = false;
        gpsLoaded = true;
		_eventTracker.stop();
		this.dbHelper.close();
		MultiAutoCompleteTextView myMultiAutoCompleteTextView = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);				
		myMultiAutoCompleteTextView.removeTextChangedListener(filterTextWatcher);
		unbindDrawables(findViewById(R.id.EnterBirdSightingListRootView));
		this._lstBirdList = null;
		this.listItems = null;
		this.lblHeader = null;
		this._btnAllBirds = null;
		this._btnRecentBirds = null;
		this._btnRareBirds = null;
		this._cmbProtocol = null;	    
		this._txtDistanceArea = null;
		this._txtDuration = null;
		this._birdSetup = false;
		this._txtNumberOfObservation = null;
		this._txtShareChecklistEmail = null;
		this._lblCompleteListOfBird = null;
		this.mapFirstOpen = false;
		this._eventTracker = null;
		this.myMultiAutoCompleteTextView = null;
		this.qtyArray = null;
		this._sightingStatus = null;
		this.pdEnterBirdSighting = null;
		this.pdGetLocalBirdListForNoProvider = null;
		this.getLocationPage = null;
		this._myCurrentLoactionName = null;
	    //For SearchView
		this.allBirdListSearchAdapter = null;
		this.allBirdsTaxnomyForSearch = null;		
	    this.allBirdsTaxnoList = null;	    
	    this.mInflater = null;	    
	    this._birddata = null;
		this._bd = null;	
		this._adapter = null;
	    this._completeList = null;
	    this._myBirdSightingDetail = null;
	    this.listItems = null;
	    this.birdListInCurrentTab = null;	    
	    this._strCheckListViaEmail = null;
	    this._editTextShareViaEmailList = null;
	    this._statusToDisableScreen = null;
	    this._btnSubmit = null;
	    this.footer = null;
	       
	     _myBirdSightingStartDateTime = "";
		  _lstBirdList = null; 
	      this._isNetworkAvailable = true;
		  this._isNeedToResetLocalBirdList = true;
		  this.listHasErrror = false;
		  super.onStop();
		  System.gc();
	}		
			
	public boolean listHasErrror = false;      


	@SuppressWarnings("deprecation")
	public void onListItemClick(ListView parent, View v, int position, long id){

		// The same position indexes both allBirdsTaxnoList and the adapter, so the two must stay
		// the same length and order.
		TaxanomyList tx = (TaxanomyList)this.allBirdsTaxnoList.get(position);		
		BirdListData bds = this._adapter.getItem(position);


		int qty = tx.getQuantity();
		// Non-empty codes are joined with commas; for example "A", "" and "C" give "A,C".
		String codes = "";
		if (!tx.getCode1().equals("")) {
			codes = tx.getCode1();
		}
		if (!tx.getCode2().equals("")) {
			codes = codes + "," + tx.getCode2();
		}
		if (!tx.getCode3().equals("")) {
			codes = codes + "," + tx.getCode3();
		}
		
		LoadBirdSightingDetailScreen(tx.getEnglishName(), tx.getMyBirdSightingBirdListID(), tx.getTaxonID(),tx.getMyBirdSightingBirdDetail().getComment(), qty, tx.getScientificName(), codes, bds);
		
	}//end onListItemClick

    
    @Override
    public void onPause()
	{
    		Log.v("ON_PAUSE_CALLED","called on pause");
    		// The accidental save written here is deleted again in onResume, so it remains only if
    		// the activity does not resume.
    		this.accidentalSave();
    		super.onPause();
    		System.gc();
	}	
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	DatabaseHandler dHelper = new DatabaseHandler(getApplicationContext(),this.dbHelper);
    	dHelper.deleteAccidentalSaving();
    	
    }

	@Override
	protected void onStart() {
		deliberateExit = false;
		super.onStart();
	}

	
	public void resetCounter()
	{
		int counter = 0;
		_myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(allBirdsTaxnoList);
		if (_myBirdSightingDetail.getMyBirdSightingTaxanomyList() != null)
		{
			for (TaxanomyList single : _myBirdSightingDetail.getMyBirdSightingTaxanomyList())
			{				
				// A quantity of -1 counts as sighted, as does any positive quantity; 0 does not.
				if(single.getQuantity() > 0 || single.getQuantity() == -1)
					counter++;
			}
		}

		// The counter button and the plain rare-bird button are never visible together; a count of
		// zero brings the plain button back.
		if (counter > 0 )
		{
			Button b = (Button) findViewById(R.id.btnRareBird_counter);
			b.setText(counter + "");

			Button b2 = (Button) findViewById(R.id.btnRareBird);
			b2.setVisibility(View.GONE);
			b.setVisibility(View.VISIBLE);
		}
		else
		{
			Button b = (Button) findViewById(R.id.btnRareBird_counter);
			b.setText(counter+"");

			
			Button b2 = (Button) findViewById(R.id.btnRareBird);
			b2.setVisibility(View.VISIBLE);
			b.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * The sort works on a copy so allBirdsTaxnoList keeps its order, which onListItemClick relies
	 * on when it indexes by position. The copy is shallow, so both lists share the same
	 * TaxanomyList objects.
	 */
	public void ReSetQuickEntryBirdList(MultiAutoCompleteTextView edittext){
		try {
			ArrayList<TaxanomyList> _tmpTaxList = new ArrayList<TaxanomyList>();
			for (TaxanomyList taxa : allBirdsTaxnoList)
			{
				_tmpTaxList.add(taxa);
			}
			
			// Collections.sort is stable, so after the second sort entries with equal quantity
			// keep the abundance order from the first sort.
			Collections.sort(_tmpTaxList, new SortTaxaBirdListAbundance());
			Collections.sort(_tmpTaxList, new SortTaxaBirdListQuantity());
			allBirdListSearchAdapter = new BirdListFilterAdapter(getApplicationContext(),R.id.txtQuickEntry, _tmpTaxList, false);			
            edittext.setAdapter(allBirdListSearchAdapter);		    
			_isNeedToResetLocalBirdList = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Clears the showInLikey flag on every taxon.
	 */
	public void resetShowinLikely()
	{
		
		for (TaxanomyList taxa : allBirdsTaxnoList)
		{
			taxa.showInLikey = false;
		}
	}
	
	public boolean SaveBirdList(boolean _saveAndExit)
	{
		boolean result = false;
		try
		{
			// deliberateExit is set before any saving and is cleared again in onStart.
			deliberateExit = true;
        	_myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(allBirdsTaxnoList);
        	// onDestroy nulls the location name, so null is stored as an empty string.
        	_myBirdSightingDetail.setMyBirdSightingLocation((_myCurrentLoactionName != null ? _myCurrentLoactionName : ""));
        	_myBirdSightingDetail.setMyBirdSightingDate(_myBirdSightingStartDateTime);
        	
    		String _protocol = "";
    		if (_cmbProtocol != null) {

				// Only spinner ids 0 to 2 are mapped here; any other id leaves the protocol empty.
				if(_cmbProtocol.getSelectedItemId() == 0)
					_protocol = "Traveling";
				else if (_cmbProtocol.getSelectedItemId() == 1)
					_protocol = "Stationary";
				else if (_cmbProtocol.getSelectedItemId() == 2)
					_protocol = "Incidental";
			}
    		_myBirdSightingDetail.setMyBirdSightingProtocol(_protocol);

    		String _distance = "";
    		if (_txtDistanceArea != null){
    			_distance = _txtDistanceArea.getText().toString();
    		}
    		_myBirdSightingDetail.setMyBirdSightingDistance(_distance);
    		
    		String _duration = "";
    		if (_txtDuration != null){
    			_duration = _txtDuration.getText().toString();
    		}
    		_myBirdSightingDetail.setMyBirdSightingDuration(_duration);
    		
    		// The protocol values are only parsed here; a non-numeric distance or duration ends the save
    		if ((!_protocol.equalsIgnoreCase("Traveling") || !_distance.equals("") && !_duration.equals("")) &&
    				(!_protocol.equalsIgnoreCase("Stationary") || !_duration.equals("")) &&
    				(!_protocol.equalsIgnoreCase("Traveling") || _distance.equals("") || !(Double.parseDouble(_distance) < 0.01) && !(Double.parseDouble(_distance) > 25)) &&
    				(_protocol.equalsIgnoreCase("Traveling") || _protocol.equalsIgnoreCase("Stationary")) &&
    				!_duration.equals("") && Integer.parseInt(_duration) >= 1
    		)
    		{
    			Integer.parseInt(_duration);
    		}

		    	// Save-and-exit runs StartSaveOperation behind a progress dialog; the other path
		    	// writes to the database synchronously on this thread.
		    	if (_saveAndExit)
		    	{
						pdEnterBirdSighting = ProgressDialog.show(this, "", " Loading. Please wait ...", true, true);
						new StartSaveOperation(this).execute();
		    		}
		    	else
		    	{
		    		DatabaseHandler _dbHandler = new DatabaseHandler(getApplicationContext(),this.dbHelper);
		    		String _numberofobservation = "0";
		    		if (_txtNumberOfObservation != null)
		    			_numberofobservation = _txtNumberOfObservation.getText().toString();
		    		// An empty observation count is stored as 0. Non-numeric text throws, is
		    		// caught below, and the method returns false.
		    		if (_numberofobservation.equals(""))
		    			_numberofobservation = "0";
		    		_myBirdSightingDetail.setMyBirdSightingNumberOfObservation(Integer.parseInt(_numberofobservation));
		    		
		    		// Complete-list flag: "Yes" gives 1, "No" gives 2, anything else gives 0,
		    		// case-insensitively.
		    		int _isCompleteList = 0;
		    		if (_completeList.equalsIgnoreCase("Yes"))
		    			_isCompleteList = 1;
		    		else if (_completeList.equalsIgnoreCase("No"))
		    			_isCompleteList = 2;
		    		else 
		    			_isCompleteList = 0;
		    		_myBirdSightingDetail.setMyBirdSightingCompleteList(_isCompleteList);
		    		
		    		
		    		ArrayList<String> _shareEmailList = GetShareCheckListViaEmailList();
		    		_myBirdSightingDetail.setMyBirdSightingShareEmailListArray(_shareEmailList);
		    		// A resubmitted sighting updates its existing record; otherwise a new record
		    		// is inserted.
		    		if (_isMyBirdSightingReSubmit == true)
		    		{
		    			if( _dbHandler.UpdateBirdSighting(_myBirdSightingDetail) == true){
		    				if (_saveAndExit)
		    				{
		    					Toast.makeText(getApplicationContext(), "Record updated successfully", Toast.LENGTH_LONG).show();		    					
		    					Intent inte = new Intent(getApplicationContext(),MyBirdSightings.class);
		    					deliberateExit = true;
		    					startActivity(inte);
		    					finish();
		    				}
		    				
		    				_shareEmailList.size();
		    				
		    				result = true;
		    			}
		    			else
		    			{
		    				Toast.makeText(getApplicationContext(), "There is an error in saving record", Toast.LENGTH_LONG).show();		    				
		    			}
		    			
		    			// The event is tracked whether the update succeeded or not.
		    			_eventTracker.trackEvent("UPDATE_BIRD_LIST", GetMyShortLocationName(), "Bird count",_myBirdSightingDetail.getMyBirdSightingNumberOfObservation());
		    			_eventTracker.dispatch();
		    		}
		    		else
		    		{
		    			
		    			// On insert the event is tracked before the save, so it is sent even if
		    			// the save fails.
		    			_eventTracker.trackEvent("UPDATE_BIRD_LIST", GetMyShortLocationName(), "Bird count",_myBirdSightingDetail.getMyBirdSightingNumberOfObservation());
		    			_eventTracker.dispatch();
		    			if( _dbHandler.AddBirdSighting(_myBirdSightingDetail) == true){
		    				if (_saveAndExit)
		    				{
		    					Toast.makeText(getApplicationContext(), "Record Saved successfully", Toast.LENGTH_LONG).show();
		    					
		    					Intent inte = new Intent(getApplicationContext(),MyBirdSightings.class);
		    					deliberateExit = true;
		    					startActivity(inte);						
		    					finish();
		    				}
		    				
		    				_shareEmailList.size();
		    				
		    				result = true;
		    			}
		    			else
		    			{
		    				Toast.makeText(getApplicationContext(), "There is an error in saving record", Toast.LENGTH_LONG).show();		    				
		    			}
		    		}
		    	}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void SaveBirdSightingClickEvent(View view)
	{		
		try
		{			 	
			hidekeyboard();			
			SaveBirdList(true);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		        
	}//end SaveBirdSightingClickEvent
	
	/**
	 * These values are kept in fields so that SetFooterData can put them back into the footer
	 * views.
	 */
	public void SaveFooterData()
	{
		try
		{
			
			
			if (_cmbProtocol != null) {

				// This mapping covers ids 0 to 4, unlike the three-way mapping in SaveBirdList; an
				// unmapped id leaves _strProtocol unchanged.
				if(_cmbProtocol.getSelectedItemId() == 0)
					_strProtocol = "Traveling";
				else if (_cmbProtocol.getSelectedItemId() == 1)
					_strProtocol = "Stationary";
				else if (_cmbProtocol.getSelectedItemId() == 2)
					_strProtocol = "Area";
				else if (_cmbProtocol.getSelectedItemId() == 3)
					_strProtocol = "Random";
				else if (_cmbProtocol.getSelectedItemId() == 4)
					_strProtocol = "Incidental";
			}
			
			
			
			if (_txtDistanceArea != null){
				_strDistance = _txtDistanceArea.getText().toString();
			}
			
			if (_txtNumberOfObservation != null){
				_strNumberOfObservation = _txtNumberOfObservation.getText().toString();
			}
			
			_strCompleteList = _completeList;			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Yes passes true and No passes false to doSendEmail; the dialog is closed only after that
	 * call returns.
	 */
	private void SendCheckListViaEmail()
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	    
	    builder.setMessage("Do you want to attach ebird compatible file with email")
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   doSendEmail(true);
	        	   dialog.cancel();
	           }	           
	       }).setNegativeButton("No", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   doSendEmail(false);
	        	   dialog.cancel();	        	   
	           }
	       }).setTitle("Confirm");	    
	    AlertDialog dialog = builder.create();
	    	    
	    dialog.show();		
	}//end SendCheckListViaEmail
	
	/**
	 * _myBirdSightingStartDateTime must be in "yyyy-MM-dd HH:mm" form, or the ParseException
	 * reaches the caller. A time of 14:05 shows as "2:05 PM", and the date button uses "MMM dd,
	 * yyyy".
	 */
	public void setButtonTextForDateTime(Button _startTimeEdit,final Button _lblDate) throws Exception
	{	   
       
	    DateFormat df = new SimpleDateFormat("h:mm a");
	    Date d = new Date();
	    df.format(d);
	    
	    String _endTimeString = String.valueOf(_myBirdSightingDetail.getMyBirdSightingEndTime());
	    String _startTimeString = _myBirdSightingStartDateTime;
        
	    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	    Date dateObj = curFormater.parse(_startTimeString);
	    sightingDt = dateObj;
	    SimpleDateFormat postFormater = new SimpleDateFormat("h:mm a"); 
	    String _sightingStartTime = postFormater.format(dateObj); 
	    
	    boolean cannotedit = IsScreenNeedsToDisable(_sightingStatus);
		
		String s2 = "Yes";
		// When the status disables the screen, the location also counts as recorded and no click
		// handlers are attached, so the date and time stay fixed.
		if (cannotedit) {
			s2 = "No";
			isLocationRecored = true;
		}
		
		_startTimeEdit.setText(_sightingStartTime);
	       
	    if (_endTimeString == null || _endTimeString.equals(""))
	    {
	    	DateFormat df1 = new SimpleDateFormat("h:mm a");
		    Date d1 = new Date();
		    df1.format(d1);
	    }

	    dateObj = curFormater.parse(_startTimeString);
	    SimpleDateFormat postFormater1 = new SimpleDateFormat("MMM dd, yyyy"); 
	    String _sightingDate = postFormater1.format(dateObj); 
	    
	    _lblDate.setText(_sightingDate);
	    if (s2.equalsIgnoreCase("Yes")){
		    // invoker records which button opened the dialog; dialog 10 is for the date and dialog
		    // 11 for the time.
		    _lblDate.setOnClickListener(new View.OnClickListener() {
		        
		    	public void onClick(View v) {			        		    	
			        		    	
		    		invoker = _lblDate;
		    		showDialog(10);	        
		    	}
		    });

		    _startTimeEdit.setOnClickListener(new View.OnClickListener() {
		        	        
		    	public void onClick(View v) {			        		    		    		
		    		invoker = _startTimeEdit;
		    		showDialog(11);	        
		    	}
		    });
	    }
	    
	}
	
	
	/**
	 * Each call appends a header row and one row per taxon awaiting confirmation to _birddata.
	 * Nothing is cleared first, so a second call adds the rows again.
	 */
	public void SetConfirmationFooter()
	{
		try
		{			
			if (IsCheckListWaitingForConfirmation(_sightingStatus) == true)			
			{				
				_footerConfirmationTaxaList = GetConfirmationCheckList();
				
				if (_footerConfirmationTaxaList != null &&
						_footerConfirmationTaxaList.size() > 0)
				{
					// The header row has quantity 0 and carries only the confirmation text.
					BirdListData  _cbd = new BirdListData(0,
							getString(R.string.requireconfirmation_text),
							false, true, "", 0, "", "", 0, "", true, "", "", "");

					_birddata.add(_cbd);
										
					
					for (TaxanomyList taxa : _footerConfirmationTaxaList)
					{
						_cbd = new BirdListData(taxa.getQuantity(),
								taxa.getEnglishName(),
								true, false, 
								taxa.getTaxonID(), 
								taxa.getBirdID(), 
								taxa.getGroupName(), 
								taxa.getConfirm(), 
								taxa.getMyBirdSightingBirdListID(),
								taxa.getMyBirdSightingBirdDetail().getComment(),
								false, taxa.getCode1(), taxa.getCode2(), taxa.getCode3());
						
						_birddata.add(_cbd);
					}	
										
					if (allBirdListSearchAdapter != null){
						allBirdListSearchAdapter.notifyDataSetChanged();
					}
					
							
				}
			}					
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}//end SetConfirmationFooter
	
	/**
	 * footer, _txtDistanceArea, _txtNumberOfObservation and _cmbProtocol must all be non-null. A
	 * null is caught below and skips the remaining steps.
	 */
	public void SetFooterData()
	{
		try
		{			
			if (_strCompleteList.equalsIgnoreCase("Yes"))
			{
				Button btnYes = (Button) footer.findViewById(R.id.btnCompleteCheckListYes);
				
				btnYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_yes_hilite_btn));
			}
			else if (_strCompleteList.equalsIgnoreCase("No"))
			{
				Button btnNo = (Button) footer.findViewById(R.id.btnCompleteCheckListNo);
				
				btnNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_no_hilite_btn));
			}
			
			_txtDistanceArea.setText(_strDistance);
			_txtNumberOfObservation.setText(_strNumberOfObservation);
			
			{
				int _index = 0;

				// Only three protocol names map back to the spinner; any other name selects index
				// 0.
				if(_strProtocol.equalsIgnoreCase("Traveling"))
				{
					_index = 0;
				}
				else if (_strProtocol.equalsIgnoreCase("Stationary"))
				{
					_index = 1;
				}
				else if (_strProtocol.equalsIgnoreCase("Incidental"))
				{
					_index = 2;
				}
				
				_cmbProtocol.setSelection(_index);
				
				
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * qty must be an integer string; a NumberFormatException is not caught here. position must be
	 * valid for _birddata.
	 */
	public void SetQuantity(int position, String qty) {
		
		_birddata.get(position).setmQty(Integer.parseInt(qty));
		_adapter.notifyDataSetChanged();
		
		
	}
}
