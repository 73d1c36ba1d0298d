package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class EnterBirdSightingsList extends Activity implements BirdDataReset {
	
	public Date sightingDt = new Date();
	ListView _lstBirdList ;
	public ProgressDialog pdEnterBirdSighting;
	
	public DataBaseHelper dbHelper;
	
	public ArrayList<TaxanomyList> allBirdsTaxnomyForSearch;
	public TextView lblHeader;
	
	public Vector<BirdListData> _birddata;
	View footer;
	public CustomBirdListAdapter _adapter = null;
	
	String lastBirdName = "";
	/**
	 * Holds "LIKELY", "ALL" or "TODAY", compared ignoring case.
	 */
	public String lastPressedButton = "LIKELY";
	public String _sightingStatus = "";
	
	View dateTimeView;
	ArrayList<BirdList> birdListInCurrentTab = new ArrayList<BirdList>();
	public boolean deliberateExit = false;
	public boolean isLocationRecored = false;
	
	/**
	 * Static so the task holds only the explicit owner reference passed in.
	 */
	private static class EntireDbSearch extends AsyncTask<String,String,List<TaxanomyList>> {
    	EnterBirdSightingsList list;
    	String searchText;
    	public EntireDbSearch(EnterBirdSightingsList owner, String searchtext){
    		this.list=owner;
    		this.searchText=searchtext;
    	}
        @Override
        protected List<TaxanomyList> doInBackground(String... aurl) {
        	
        	DatabaseHandler _dbHandler = new DatabaseHandler(list.getApplicationContext(), list.dbHelper);
    		
        	// The trimmed search text is used. The result is cast to ArrayList, so the handler
        	// must return one.
        	List<TaxanomyList> all =  _dbHandler.getTaxanomyListForOffline(this.searchText.trim()) ;
    		// These fields are written and copyAbdunce runs on the background thread, before
    		// onPostExecute.
    		list.allBirdsTaxnomyForSearch = (ArrayList<TaxanomyList>)all;
    		
    		list.copyAbdunce();
    		
    		return all ;
        }

        @Override
        protected void onPostExecute(List<TaxanomyList> result){
            super.onPostExecute(result);
            list.AfterSearchResult(result);
        }
        
       
    } 
	
	public void delayedButtonClick(final String button,final String _birdName){
		Handler  hand = new Handler();
		
		hand.post(new Runnable(){
			public void run() {
				
				// AllBirdsClickEvent always runs first. Any button value other than LIKELY or ALL
				// falls through to the TODAY tab.
				if (button.equalsIgnoreCase("LIKELY")){
					AllBirdsClickEvent(null);
					LikelyBirdsClickEvent(null);
				}else if  (button.equalsIgnoreCase("ALL")){
					AllBirdsClickEvent(null);
				}else{
					AllBirdsClickEvent(null);
					TodayBirdsClickEvent(null);
				}
				
				
				// The index is looked up only after the 140 ms delay, so it is computed against
				// the list that the tab switch produced.
				_lstBirdList.postDelayed(new Runnable() {
					     public void run() {
					    	int _listIndex = findBirdIndexInCurrentCheckList(_birdName);
					    	Log.v("indexof bird"  , new StringBuilder(String.valueOf(_listIndex)).append("----------------").toString());
							_lstBirdList.setSelection(_listIndex);
							resetShowinLikely();
					     }
					}, 140);

			}});
		
	}
	
	
	public void DisableScreen(){
		try{
			 ((MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry)).setEnabled(false);
			 ((MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry)).setFocusable(false);
			 ((MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry)).setFocusableInTouchMode(false);
			 ((MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry)).setClickable(false);
			 
			 ((Spinner) findViewById(R.id.cmbProtocol)).setEnabled(false);
			 ((Spinner) findViewById(R.id.cmbProtocol)).setFocusable(false);
			 ((Spinner) findViewById(R.id.cmbProtocol)).setFocusableInTouchMode(false);
			 ((Spinner) findViewById(R.id.cmbProtocol)).setClickable(false);
			 
			 ((EditText) findViewById(R.id.txtDistanceArea)).setEnabled(false);
			 ((EditText) findViewById(R.id.txtDistanceArea)).setFocusable(false);
			 ((EditText) findViewById(R.id.txtDistanceArea)).setFocusableInTouchMode(false);
			 ((EditText) findViewById(R.id.txtDistanceArea)).setClickable(false);
			 
			 ((EditText) findViewById(R.id.txtDuration)).setEnabled(false);
			 footer.findViewById(R.id.autoPopulate).setVisibility(View.GONE);
			 ((EditText) findViewById(R.id.txtDuration)).setFocusable(false);
			 ((EditText) findViewById(R.id.txtDuration)).setFocusableInTouchMode(false);
			 ((EditText) findViewById(R.id.txtDuration)).setClickable(false);
			 
			 ((EditText) findViewById(R.id.txtNumberOfObservation)).setEnabled(false);
			 ((EditText) findViewById(R.id.txtNumberOfObservation)).setFocusable(false);
			 ((EditText) findViewById(R.id.txtNumberOfObservation)).setFocusableInTouchMode(false);
			 ((EditText) findViewById(R.id.txtNumberOfObservation)).setClickable(false);
			 
			 
			 // While the checklist waits for confirmation, the share field and the save and submit
			 // controls stay usable.
			 if(!IsCheckListWaitingForConfirmation(_sightingStatus)){
			 ((EditText) findViewById(R.id.txtShareChecklistEmail)).setEnabled(false);
			 ((EditText) findViewById(R.id.txtShareChecklistEmail)).setFocusable(false);
			 ((EditText) findViewById(R.id.txtShareChecklistEmail)).setFocusableInTouchMode(false);
			 ((EditText) findViewById(R.id.txtShareChecklistEmail)).setClickable(false);
			 
			 
			 ((Button) findViewById(R.id.btnSaveBirdSighting)).setVisibility(View.GONE);
			 ((Button) findViewById(R.id.btnSubmitBirdSighting)).setVisibility(View.GONE);
			 ((TableRow) findViewById(R.id.rowCompleteListConfirmation)).setVisibility(View.GONE);	
			 
			 lblHeader.setText("View Bird Sighting");
			findViewById(R.id.abs_button_holder).setVisibility(View.GONE);
			findViewById(R.id.abs_text_holder).setVisibility(View.VISIBLE);
			Button tv= (Button)findViewById(R.id.abs_link_text);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		    		 Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
							 Uri.parse("http://ebird.org/ebird/eBirdReports?cmd=subReport"));
				startActivity(i);
					
				}
			});
			findViewById(R.id.quickTextHolder).setVisibility(View.GONE);
			 
			 }
			 
		 }catch(Exception ex){
     		// Any failure is logged and its message is also written into the quick-entry box.
     		Log.v("console_out"," ERROR : "+ex.getMessage()); 
     		((MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry)).setText(ex.getMessage());
			 
		 }

	}
	
	boolean _isLocationChangedCalled = false;
	boolean _isMyBirdSightingReSubmit = false;
	MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail ();
	String _myBirdSightingStartDateTime = "";
	/**
	 * A value of 0.0 is read as "no position yet".
	 */
	public double _myCurrentLatitude = 0.0;
	public double _myCurrentLongitude = 0.0;
	public String _myCurrentLoactionName = "Unknown Location";
	
	public void doAutoSave(){
	}
	
	public void doDatabaseSearchForBirds(String birdNamee){
		
		// The dialog is indeterminate and cannot be cancelled, so the screen stays blocked until
		// pdEnterBirdSighting is dismissed.
		pdEnterBirdSighting = ProgressDialog.show(this, "please wait", "Querying database", true,false);
		EntireDbSearch search=new EntireDbSearch(this,lastBirdName);
		search.execute("");
	}
	
	
	
	
	private void doSendEmail(boolean withAttachment) {
		try{
	        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
	        emailIntent.addFlags(272629760);
	        emailIntent.setType("text/html");
	        String _startTimeString = _myBirdSightingStartDateTime;
	        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The start time must be in "yyyy-MM-dd HH:mm" form. A parse failure jumps to the
            // catch and no chooser is opened.
            Date dateObj = curFormater.parse(_startTimeString);
	        // getYear() counts from 1900 and getMonth() from 0, hence the +1900 and +1. The month
	        // and day are not zero-padded.
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "BirdsEye-"+(_myCurrentLoactionName!=null?_myCurrentLoactionName:"")+"-"+(dateObj.getYear() + 1900)+"-"+(dateObj.getMonth() + 1)+"-"+(dateObj.getDate()));
	        
	        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(GetBirdListForSharing()));
	        
	       
	        if(withAttachment){
	        	DatabaseHandler _dbHandler = new DatabaseHandler(this.getApplicationContext(), dbHelper);
	        	MyAccount _myAccount = _dbHandler.GetMyAccountDetails(this);
	        	String unit ="mi.";
				// The unit is "km." unless the account's unit is null, empty or "miles" in any
				// case.
				if(_myAccount.getDistanceUnit()!=null && !"".equals(_myAccount.getDistanceUnit())
						&& (!_myAccount.getDistanceUnit().equalsIgnoreCase("miles"))){
					unit = "km.";
				}
	        	String fileName = createCheckListForEmail(unit); 
	        	
	        	if(fileName!=null && fileName!=""){
	        		
		             // Replaces the "text/html" type set above once an attachment is added.
		             emailIntent.setType("plain/text");
		             ArrayList<Uri> uris = new ArrayList<Uri>();
		             // The attachment path climbs back to "/" with one "/.." per slash in the
		             // external storage path, then appends the app's files dir. For example,
		             // "/storage/emulated/0" has 3 slashes and becomes
		             // "/storage/emulated/0/../../..", followed by getFilesDir() and the file
		             // name.
		             String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
		             // climb from the external storage root back to "/" before appending the internal files dir
		             Uri uri = Uri.fromFile(new File(sdCard+(new String (new char[sdCard.replaceAll("[^/]", "").length()])).replace("\0", "/..")+getFilesDir()+"/"+fileName));
		             uris.add(uri);
		             emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	        		
	        	}
	        }
	        deliberateExit =true;
	        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		
	}catch(Exception e){
		 e.printStackTrace();
	}
	}
	public void doSetDateTime(final String placename,final boolean afterLocationChange) throws ParseException{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		 
		 dateTimeView = getLayoutInflater().inflate(R.layout.date_time_dialog, null);
		 final Button _startTimeEdit = (Button) dateTimeView.findViewById(R.id.date_dialog_time);
		 final Button _lblDate = (Button) dateTimeView.findViewById(R.id.date_dialog_date);
		 
		 
			try {
				// The sighting date is reset to now before the dialog buttons show it.
				sightingDt = new Date();
				setButtonTextForDateTime(_startTimeEdit,_lblDate);
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		 
		 
		  builder.setView(dateTimeView);
         builder.setTitle("Choose Date and Time of your sighting.");
          builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @SuppressWarnings("deprecation")
			public void onClick(DialogInterface dialog, int which) {
            	SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date dateObj = new Date();
				// If the stored start time does not parse, the sighting date falls back to now.
				try {
					dateObj = curFormater.parse(_myBirdSightingStartDateTime);
				} catch (Exception e1) {
					
					
				}
				if(afterLocationChange){
					
					 if(null != pdEnterBirdSighting) {
					        pdEnterBirdSighting.dismiss();
					    }
					pdEnterBirdSighting = ProgressDialog.show(EnterBirdSightingsList.this, "", " Loading. Please wait ...", true,false);
					
					isLocationRecored = true;
					// The online list is fetched only with a network connection and when the
					// screen was opened with FROM_MAP set to "YES". Otherwise the offline list is
					// loaded, except on a resubmit.
					if(CommonFunctions.isNetworkAvailable(getApplicationContext())&&(getIntent().getStringExtra("FROM_MAP").equals("YES"))){
					EnterBirdSightingsList.setBirdAfterLocationData _myDownloadTask = new EnterBirdSightingsList.setBirdAfterLocationData(EnterBirdSightingsList.this, dateObj);
					_myDownloadTask.execute("Getting birdlist");
					}else{
						CommonFunctions.forceOffline = false;
						Toast.makeText(getApplicationContext(), "Loading Default Bird List. Please wait...", Toast.LENGTH_LONG).show(); 
						if(!_isMyBirdSightingReSubmit){
			            	 new StartOfflineBirdListOperation(getApplicationContext(),EnterBirdSightingsList.this).execute();
			             }
						 if(null != pdEnterBirdSighting) {
						        pdEnterBirdSighting.dismiss();
						    }
						
					
					}
				}else{
				// A place named "unknown", in any case, loads the offline default list instead of
				// downloading.
				if(!"unknown".equalsIgnoreCase(placename)){
            		
            		EnterBirdSightingsList.setBirdAfterLocationData _myDownloadTask = new EnterBirdSightingsList.setBirdAfterLocationData(EnterBirdSightingsList.this, dateObj);
					_myDownloadTask.execute("Getting birdlist");
					
					if( !_isLocationChangedCalled ){
						// A latitude of exactly 0 is treated as not yet known, and the coordinates
						// are not copied.
						if(Math.abs(_myCurrentLatitude)  > 0.0){
							_myBirdSightingDetail.setMyBirdSightingLatitude(Double.toString(_myCurrentLatitude));
							_myBirdSightingDetail.setMyBirdSightingLongitude(Double.toString(_myCurrentLongitude));
						}
					}
            	} else{
            		Toast.makeText(getApplicationContext(), "Loading Default Bird List. Please wait...", Toast.LENGTH_LONG).show(); 
            		 if(!_isMyBirdSightingReSubmit){
		            	 new StartOfflineBirdListOperation(getApplicationContext(),EnterBirdSightingsList.this).execute();
		             }
            		 if(null != pdEnterBirdSighting) {
 				        pdEnterBirdSighting.dismiss();
 				    }
            		
            	}
				}
          	
          }
        }).setCancelable(false);
          // Without a location change, the start time is reset to now and the dialog is always
          // shown. After a location change, the dialog appears only if no location has been
          // recorded yet.
          if(!afterLocationChange){
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	 String sDate=sdf.format(new java.util.Date());
	 
	 _myBirdSightingStartDateTime = sDate;
	 
	 builder.create().show();
	 isLocationRecored = true;
          }
	 else{
			if(afterLocationChange && !isLocationRecored){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				 String sDate=sdf.format(new java.util.Date());
				 _myBirdSightingStartDateTime = sDate;
				 
				 builder.create().show();
			}
			
		}
	}
	
	public void EditQuantityClickEvent(View view){

	}
	public void emptyTextAndReset(){
		((MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry)).setText("");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
             public void run() {
            	 Log.v("KEY_BUG", "Changed to number");
            	 
             }
        }, 100);
	}
	public void expandAll(){
		if(lastPressedButton.equalsIgnoreCase("TODAY")){
		}else if(lastPressedButton.equalsIgnoreCase("ALL")){
		
		}
		
	}

	public void  ExpandCollapseAll(String birdname){
		
		Vector<BirdListData> _tmpBirdListData;
		// TODAY mode leaves the list untouched.
		if(lastPressedButton.equalsIgnoreCase("TODAY")){
			return;
		}else{
			if(lastPressedButton.equalsIgnoreCase("ALL")){
				
				_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _birddata, this);
			boolean foundBirds = false;
			BirdListData tempHeader = null;
			// First pass: every header is marked collapsed. When the next header is reached, the
			// previous header is reopened if any row in its group had a non-zero quantity.
			for(int ii= 0 ; ii < (_adapter).getCount(); ii++){
				BirdListData one = _adapter.getItem(ii);
				if(one.mGroupHeader){
					//starting group
					if(tempHeader!=null && foundBirds){
						tempHeader.collapsed = false;
						
					}
					tempHeader = one;
					tempHeader.collapsed = true;
					foundBirds=false;
				}else if(!foundBirds){
					//scan for birds
					if(one.getmQty() != 0){
						foundBirds = true;
					}
				}
			}
			
			
			
			// Second pass keeps every header and only the rows whose most recent header is not
			// collapsed.
			_tmpBirdListData = new Vector<BirdListData>();
			for(int ii= 0 ; ii < (_adapter).getCount(); ii++){
				BirdListData one = _adapter.getItem(ii);
				if(one.mGroupHeader){
					_tmpBirdListData.add(_adapter.getItem(ii));
					tempHeader = one;
				}else if(!tempHeader.collapsed ){
					_tmpBirdListData.add(_adapter.getItem(ii));
				}
			}
			
			 _adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _tmpBirdListData, this);
			 _lstBirdList.setAdapter(_adapter);
			 _lstBirdList.setTextFilterEnabled(true);
			}else{
				// Any mode other than TODAY and ALL, such as LIKELY, keeps the adapter's full list
				// as it is.
				_tmpBirdListData = (Vector<BirdListData>)_adapter.all;
			}
			
		}
        
		int counter = 0;
		
		  // counter counts rows up to and including the match, so counter-1 is the match's index.
		  // If nothing matches, counter ends at the list size and the last row is selected.
		  if(birdname!=null){
		 for(BirdListData bd : _tmpBirdListData){
			 counter+=1;
		   if(bd.mBirdName.equalsIgnoreCase(birdname)){
			   break;
		   }
		 }

		 _lstBirdList.setSelection(counter-1);
		 }
		
	}

	public void ExpandCollapseGroup(int pos){
		try{
				Vector<BirdListData> _tmpBirdListData = new Vector<BirdListData>();
				for(int ii= 0 ; ii < (_adapter).getCount(); ii++){
					_tmpBirdListData.add(_adapter.getItem(ii));
				}
				
				int _nextGroupHeaderIndex = findNextGroupHeaderIndex(((BirdListData)_adapter.getItem(pos)).mBirdGroupName,pos);
				if(_nextGroupHeaderIndex >= 0){
					
					// Rows exist between this header and the next one only while the group is
					// expanded, so this test decides between collapse and expand.
					if(((pos+1)) < (_nextGroupHeaderIndex) ){
						/** collapse header **/
						for(int i= _nextGroupHeaderIndex-1;i>pos;i--){
							_tmpBirdListData.remove(_tmpBirdListData.get(i));
						}
						_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _tmpBirdListData, this);
						((BirdListData)_adapter.getItem(pos)).collapsed=!((BirdListData)_adapter.getItem(pos)).collapsed;
						((BirdListData)_adapter.getItem(pos)).mBirdName= ((BirdListData)_adapter.getItem(pos)).mBirdName;
						
						_lstBirdList.setAdapter(_adapter);
						_lstBirdList.setTextFilterEnabled(true);
						_lstBirdList.setSelection(pos);

						
					}else{
						/** Expand header **/
						((BirdListData)_adapter.getItem(pos)).mBirdName= ((BirdListData)_adapter.getItem(pos)).mBirdName;
						
						((BirdListData)_adapter.getItem(pos)).collapsed=!((BirdListData)_adapter.getItem(pos)).collapsed;
						
						int _birdDataGroupHeaderIndex = findBirdDataGroupHeaderIndex( (  (BirdListData)_adapter.getItem(pos)).mBirdGroupName );
						int _nextBirdDataGroupHeaderIndex = findBirdDataNextGroupHeaderIndex((  (BirdListData)_adapter.getItem(pos)).mBirdGroupName);
						
						
						
						// Walks the group's rows in _birddata from last to first and inserts each
						// at pos+1. The rows therefore end up in their original order. For
						// example, inserting rows 5, 4, 3 leaves 3, 4, 5 right under the header.
						for(int j = _nextBirdDataGroupHeaderIndex-1 ; j>_birdDataGroupHeaderIndex ;j--){
							 _tmpBirdListData.insertElementAt(_birddata.get(j), pos+1);
						}
						_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _tmpBirdListData, this);
						
						
						_lstBirdList.setAdapter(_adapter);
						_lstBirdList.setTextFilterEnabled(true);
						
						_lstBirdList.setSelection(pos);
					}
				}
			
					
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG).show(); 
		}
		
		
	}
	
	
	int findBirdIndexInAllTaxList(String birdName){
		try{
			// Matches the English name or any of the three codes, ignoring case, and skips null
			// codes. A null list, an empty name or no match gives -1. A null name throws inside
			// the try and also ends in -1.
			if(allBirdsTaxnomyForSearch != null && !birdName.equals("")){
					for(int ii=0; ii<allBirdsTaxnomyForSearch.size(); ii++){
						if (allBirdsTaxnomyForSearch.get(ii).getEnglishName().equalsIgnoreCase(birdName) ||
								((allBirdsTaxnomyForSearch.get(ii).getCode1()!=null) && allBirdsTaxnomyForSearch.get(ii).getCode1().equalsIgnoreCase(birdName))	||
								((allBirdsTaxnomyForSearch.get(ii).getCode2()!=null ) &&allBirdsTaxnomyForSearch.get(ii).getCode2().equalsIgnoreCase(birdName)) ||
								((allBirdsTaxnomyForSearch.get(ii).getCode3()!=null) && allBirdsTaxnomyForSearch.get(ii).getCode3().equalsIgnoreCase(birdName))	){
							return ii ; 
						}
					}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * Same matching rules as findBirdIndexInAllTaxList, but against the birds of the current tab.
	 */
	int findBirdIndexInBirdList(String birdName){
		try{
			if(birdListInCurrentTab != null && !birdName.equals("")){
					for(int ii=0; ii<birdListInCurrentTab.size(); ii++){
						if (birdListInCurrentTab.get(ii).getEnglishName().equalsIgnoreCase(birdName) ||
								birdListInCurrentTab.get(ii).getCode1().equalsIgnoreCase(birdName)	||
								birdListInCurrentTab.get(ii).getCode2().equalsIgnoreCase(birdName) ||
								birdListInCurrentTab.get(ii).getCode3().equalsIgnoreCase(birdName)	){
							return ii ; 
						}
					}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Returns the first header with this group name, ignoring case, or -1.
	 */
	int findBirdDataGroupHeaderIndex(String groupheaderText){
		boolean isFound = false;
		for (BirdListData bListData : _birddata){
			if (bListData.mBirdGroupName.equalsIgnoreCase(groupheaderText) && bListData.mGroupHeader ){
				return _birddata.indexOf(bListData);
			}
		}
		if (isFound){
			return _birddata.size();
		}
		return -1;
	}

	/**
	 * Returns the index of the first header after the named group's header. Returns
	 * _birddata.size() when the named group is the last one, so the expand loop starts at the
	 * final row. Returns -1 when no header has that name.
	 */
	int findBirdDataNextGroupHeaderIndex(String groupheaderText){
		boolean isFound = false;
		for (BirdListData bListData : _birddata){
			if (bListData.mBirdGroupName.equalsIgnoreCase(groupheaderText) && bListData.mGroupHeader ){
				isFound = true;
			}
			if(isFound && !bListData.mBirdGroupName.equalsIgnoreCase(groupheaderText) && bListData.mGroupHeader){
				
				return _birddata.indexOf(bListData);
			}
		}
		if (isFound){
			return _birddata.size(); 
		}
		return -1;
	}
	
}
