package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Screen for entering a bird sighting checklist: a species list with counts, a quick-entry box,
 * and a footer holding effort details, notes, sharing and submit.
 */
public class EnterBirdSightingsList extends Activity implements BirdDataReset{	
			
	MultiAutoCompleteTextView myMultiAutoCompleteTextView; 
	
	public DataBaseHelper dbHelper;
	public CustomBirdListAdapter _adapter = null;
	public EditText _txtDuration, _txtDistanceArea, _txtNumberOfObservation,_txtShareChecklistEmail;	
    public Button _btnSubmit, _btnAllBirds, _btnRareBirds, _btnRecentBirds ;
    public TextView _lblCompleteListOfBird;
    public Spinner _cmbProtocol ;
    ListView _lstBirdList;
	public Vector<BirdListData> _birddata  ;  
	public Boolean 	_birdSetup 	= false;
	
	
	String _completeList = "";	
	List<EditText> _editTextShareViaEmailList = new ArrayList<EditText>();	
	boolean _includeGroupHeaderInBirdList = true;
	boolean _isMyBirdSightingReSubmit = false;
	MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();
	String _myBirdSightingStartDateTime = "";
	
	public String _sightingStatus ="";	
	ArrayList<String> _strCheckListViaEmail = new ArrayList<String>();
	
	
	public BirdListFilterAdapter allBirdListSearchAdapter = null;
	ArrayList<TaxanomyList> allBirdsTaxnoList = null;
	public boolean listHasErrror = false;
	
	View footer;
	
	/**
	 * Build the main bird list UI (footer panel, protocol dropdown, quick-entry text view,
	 * autosave focus listeners) the first time it is called.
	 */
	public void SetupBirdListUI() {

		try{

		if(_birdSetup==false){

			// The flag is set before anything is built. If the list is empty, or a later step
			// throws, setup is never retried on a later call and the partly built UI stays as it
			// is.
			_birdSetup=true;

			if(allBirdsTaxnoList.size()>0){

				footer = getLayoutInflater().inflate(R.layout.list_item_footer, null);				
				final Button helpModeButton = (Button)footer.findViewById(R.id.abs_mode_help_button);
				Button b = null;
				
				final Button commentButton = (Button) footer.findViewById(R.id.btnComments);
				
				if(IsScreenNeedsToDisable(_sightingStatus)){
					commentButton.setVisibility(View.GONE);
					footer.findViewById(R.id.autoPopulate).setVisibility(View.GONE);
				}
				else{
					b = (Button) footer.findViewById(R.id.autoPopulate);
					
					b.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							try{
							    final SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							    
							    Date dateObj = curFormater.parse(_myBirdSightingStartDateTime );
							    Date now = new Date();

							    // Integer division drops partial minutes, so Math.round has no
							    // effect. For example, a start of 10:00 and a current time of
							    // 10:47:50 give 47. If the start time is empty or does not match
							    // "yyyy-MM-dd HH:mm", parse throws, the catch ignores it, and the
							    // duration stays unchanged.
							    long minute =  Math.round((now.getTime() - dateObj.getTime()) / 1000 / 60 );

								_txtDuration = (EditText) footer.findViewById(R.id.txtDuration);
								_txtDuration.setText(""+minute);
							}catch(Exception ex){}
						}
					});
				}
				
				commentButton.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						
						LayoutInflater inflater = getLayoutInflater();
		                View textConinterView = inflater.inflate(R.layout.checklistcomment, null);
							
		                final TextView view = (TextView) textConinterView.findViewById(R.id.checklistcomment);
						final String comment = _myBirdSightingDetail.get_mycomments();

						view.setText(comment);
						 
						 //Limit the length of the text to 500 characters
						 InputFilter[] FilterArray = new InputFilter[1];
						 FilterArray[0] = new InputFilter.LengthFilter(500);
						 // The filter is installed after setText, so a stored comment already
						 // longer than 500 characters is shown in full. The limit only constrains
						 // further edits.
						 view.setFilters(FilterArray);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(EnterBirdSightingsList.this);
				    	builder.setTitle("Checklist Notes")
				        .setView(textConinterView)
				        .setCancelable(true)
				        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int id) {
				    		// The comment is stored only on OK. Cancelling with back or an outside
				    		// tap discards the edits.
				    		_myBirdSightingDetail.set_mycomments(view.getText().toString());								    		
				    		dialog.cancel();
				    	}
				    	});

				    	final AlertDialog askAlert = builder.create();
				    	
				    	// A disabled checklist shows its notes read-only and does not force the
				    	// keyboard open.
				    	if(IsScreenNeedsToDisable(_sightingStatus)){
				    		view.setEnabled(false);
				    	}
				    	else{
				    		askAlert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);			    		
				    	}
				    					    	
				    	askAlert.show();
				    
					 }
				});
				
				helpModeButton.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
					    AlertDialog.Builder builder = new AlertDialog.Builder(EnterBirdSightingsList.this);
				    	builder.setTitle("Traveling, Stationary, or Incidental");
				    	builder.setMessage("Traveling Count -- Observations made while birding over a specified distance (preferably <5 mi) and duration. Examples include most general field birding, walking a trail or driving a refuge loop.\r\n\r\nStationary Count -- Observations made from a specific location (moving <30 meters) and duration. Examples include hawkwatching, seawatching, or watching birds from your window.\r\n\r\nIncidental Observation -- Observations made when birding was not your primary purpose, or when you have bird records but no effort information. Examples include a fly-over Osprey seen while driving to work or inputting historical data with no effort information.\r\n")
				        .setCancelable(true)
				        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int id) {
				    		dialog.cancel();
				    	}
				    	});

				    	final AlertDialog askAlert = builder.create();
				    	askAlert.show();
					}
				});
				
				Button helpButton = (Button)footer.findViewById(R.id.abs_complete_help_button);
				helpButton.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
					    AlertDialog.Builder builder = new AlertDialog.Builder(EnterBirdSightingsList.this);
				    	builder.setTitle("Submitting a Complete Checklist"); 
				    	builder.setMessage("Submitting a Complete Checklist -- We want to find out whether you are reporting all the birds you were able to identify to the best of your ability. Answer \"Yes\" to this question when you record every species present that you found; not just the highlights. We realize that all birds are not identifiable and user abilities vary. You should always answer 'Yes' to this question unless you are purposefully excluding some species (e.g., European Starlings) from your checklist. You do not need to count all the individuals present to answer 'Yes' to this question (you can enter 'x' for species you observed but did not count).\r\n\r\nPlease do try to report all species; it improves our ability to analyze your data.\r\n")
				        .setCancelable(true)
				        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int id) {
				    		dialog.cancel();
				    	}
				    	});

				    	final AlertDialog askAlert = builder.create();
				    	askAlert.show();					    	
					}
				});

				Button b1 = (Button) footer.findViewById(R.id.foot_time);
				Button b2 = (Button) footer.findViewById(R.id.foot_date);
				
				Button abs_share = (Button) footer.findViewById(R.id.abs_share_checklist);
				abs_share.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {					
						SendCheckListViaEmail();				
				}
				});
						
				// A failure formatting the date and time buttons is logged but does not stop the
				// rest of the setup.
				try {
					setButtonTextForDateTime(b1, b2);
				} catch (Exception e) {
					e.printStackTrace();
				}

				SetupBirdList(allBirdsTaxnoList, true);				
				_lstBirdList = (ListView) findViewById(R.id.lstBirdList);	

				// The footer (effort fields, protocol, submit) scrolls as the last row of the bird
				// list rather than sitting in a fixed panel.
				_lstBirdList.addFooterView(footer);

				_cmbProtocol=(Spinner) footer.findViewById(R.id.cmbProtocol);
				
				_txtDistanceArea = (EditText) footer.findViewById(R.id.txtDistanceArea);
				_txtDuration =  (EditText) footer.findViewById(R.id.txtDuration);
				_txtNumberOfObservation = (EditText) footer.findViewById(R.id.txtNumberOfObservation);		

				// Each field is checked because findViewById returns null if the footer layout
				// lacks that id.
				if(_txtDuration!=null){
					_txtDuration.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					    public void onFocusChange(View v, boolean hasFocus) {
					        if (!hasFocus) {
					        	// When a field loses focus, its text is selected and the checklist
					        	// autosaved, so effort values are saved without pressing Submit.
					        	_txtDuration.selectAll();
					        	doAutoSave();
					        }
					    }
					});
				}
				
				if(_txtDistanceArea!=null){
					_txtDistanceArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					    public void onFocusChange(View v, boolean hasFocus) {
					        if (!hasFocus) {
					        	_txtDistanceArea.selectAll();
					        	doAutoSave();
					        }
					    }
					});
				}
				
				if(_txtNumberOfObservation!=null){
					_txtNumberOfObservation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					    public void onFocusChange(View v, boolean hasFocus) {
					        if (!hasFocus) {
					        	_txtNumberOfObservation.selectAll();
					        	doAutoSave();
					        }
					    }
					});
				}
				
				_txtShareChecklistEmail = (EditText) footer.findViewById(R.id.txtShareChecklistEmail);
				_editTextShareViaEmailList.add(_txtShareChecklistEmail);
							
				_btnSubmit = (Button) footer.findViewById(R.id.btnSubmitBirdSighting);
				_lblCompleteListOfBird = (TextView)footer.findViewById(R.id.lblCompleteListOfBird);
				
				SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.completelistofbirds_text));
				StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
				// The end index is exclusive, so this bolds the 18 characters at positions 21 to
				// 38. The string must be at least 39 characters long. Otherwise setSpan throws,
				// the outer catch swallows the error, and the rest of the footer setup is skipped.
				sb.setSpan(bss, 21, 39, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // make characters 21 to 39 bold
				_lblCompleteListOfBird.setText(sb);
			
				_cmbProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					   @Override
					   public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

						   // Positions 0, 1 and 2 must match the order of the spinner entries and
						   // the protocol-to-index mapping used when resubmitting.
						   if(position==0){  //Traveling Option 0
							    final DatabaseHandler _dbHandler = new DatabaseHandler(getApplicationContext(), dbHelper);
							    final MyAccount _myAccount =  _dbHandler.GetMyAccountDetails(EnterBirdSightingsList.this);							    
							    
							    _txtDistanceArea.setVisibility(View.VISIBLE);
							    _txtDuration.setVisibility(View.VISIBLE);	
							    footer.findViewById(R.id.autoPopulate).setVisibility(View.VISIBLE);
							    
							    String unit= "mi.";
							    
							    // Any unit other than null, empty or "miles" (case-insensitive)
							    // shows km. For example, "Kilometers" gives "km." and "MILES"
							    // gives "mi.".
							    if(_myAccount.getDistanceUnit()!=null && !"".equals(_myAccount.getDistanceUnit()) && _myAccount.getDistanceUnit().equalsIgnoreCase("miles")==false){
							    	unit = "km.";
							    }
							    
							    _txtDistanceArea.setHint(EnterBirdSightingsList.this.getString(R.string.distance_hint_text)+" - "+ unit);
							    _txtDuration.setHint(EnterBirdSightingsList.this.getString(R.string.duration_hint_text));
						   } else if(position==1){  //Stationary Option 1
							    // Stationary has no distance, so the text is cleared to keep a
							    // stale value from being autosaved.
							    _txtDistanceArea.setVisibility(View.GONE);
							    _txtDistanceArea.setText("");
							    footer.findViewById(R.id.autoPopulate).setVisibility(View.VISIBLE);
							    _txtDuration.setVisibility(View.VISIBLE);
							    _txtDuration.setHint(EnterBirdSightingsList.this.getString(R.string.duration_hint_text));
						   } else{  //Incidental Option 2
							    footer.findViewById(R.id.autoPopulate).setVisibility(View.GONE);
								_txtDistanceArea.setVisibility(View.GONE);
								_txtDuration.setVisibility(View.GONE);
								_txtDistanceArea.setText("");
								_txtDuration.setText("");
								_txtDistanceArea.setHint("");
							    _txtDuration.setHint("");

						   }

						   // This also fires for the spinner's initial selection and for the
						   // setSelection call during resubmit, so an autosave can run while the
						   // screen is still being set up.
						   doAutoSave();						   
					   }

					   @Override
					   public void onNothingSelected(AdapterView<?> parentView) {
							_txtDistanceArea.setHint("");
							_txtDuration.setHint("");						   

						   doAutoSave(); 	
					   }

				});
							

				if(_isMyBirdSightingReSubmit){

					// A complete-list code of 1 means Yes and 2 means No. Any other value leaves
					// _completeList empty and neither button highlighted.
					if(_myBirdSightingDetail.getMyBirdSightingCompleteList()==1)
					{
						Button btnYes = (Button)footer.findViewById(R.id.btnCompleteCheckListYes);
						btnYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_yes_hilite_btn));
						_completeList="Yes";
					}
					else if(_myBirdSightingDetail.getMyBirdSightingCompleteList()==2){

						Button btnNo = (Button)footer.findViewById(R.id.btnCompleteCheckListNo);
						btnNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_no_hilite_btn));						
						_completeList="No";
					}
					
					_txtDistanceArea.setText(_myBirdSightingDetail.getMyBirdSightingDistance());					
					_txtDuration.setText(_myBirdSightingDetail.getMyBirdSightingDuration());
					_txtNumberOfObservation.setText(Integer.toString(_myBirdSightingDetail.getMyBirdSightingNumberOfObservation()));

					// An unrecognised protocol name falls back to index 0 (Traveling).
					int _index=0;

					if(_myBirdSightingDetail.getMyBirdSightingProtocol().equalsIgnoreCase("Traveling")){
						_index=0;
					}else if(_myBirdSightingDetail.getMyBirdSightingProtocol().equalsIgnoreCase("Stationary")){
						_index=1;
					}
					else if(_myBirdSightingDetail.getMyBirdSightingProtocol().equalsIgnoreCase("Incidental")){
						_index=2;
					}					
				
					_cmbProtocol.setSelection(_index);
					
					// The footer has a single email field, so only the first address is shown. The
					// full list is kept in _strCheckListViaEmail.
					if(_myBirdSightingDetail.getMyBirdSightingShareEmailList().size()>0){
						_strCheckListViaEmail = _myBirdSightingDetail.getMyBirdSightingShareEmailList();	
						_txtShareChecklistEmail.setText(_strCheckListViaEmail.get(0).toString());
					}
				
				}

				// The footer buttons above are hidden whenever IsScreenNeedsToDisable is true. The
				// whole screen is disabled only when the status is also non-empty.
				if(IsScreenNeedsToDisable(_sightingStatus) && _sightingStatus.equals("")==false)
				{
					DisableScreen();
				}
				else
				{

					if(allBirdsTaxnoList.size()>0){

						MultiAutoCompleteTextView myMultiAutoCompleteTextView = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
			    		allBirdListSearchAdapter = new BirdListFilterAdapter(getApplicationContext(), R.id.txtQuickEntry,allBirdsTaxnoList, false);
			    		myMultiAutoCompleteTextView.addTextChangedListener(filterTextWatcher);
			    		myMultiAutoCompleteTextView.setAdapter(allBirdListSearchAdapter);
			    		myMultiAutoCompleteTextView.setTokenizer(new SpaceTokenizer());	

			    		Button quickHelpButton = (Button)findViewById(R.id.abs_quick_help_button);
						quickHelpButton.setOnClickListener(new View.OnClickListener() {			
							@Override
							public void onClick(View v) {
							    AlertDialog.Builder builder = new AlertDialog.Builder(EnterBirdSightingsList.this);
						    	builder.setTitle("How does Quick Entry work?");
						    			builder.setMessage("Quick Entry makes it easy and fast to add birds in the field as you go.  You can type the full name of the bird \"Red-tailed Hawk\", and then it will scroll into view.  But the way to really use the power of quick entry is by entering numbers at the same time.  For example, you can type \"1 rtha\" and enter.  This will add one Red-tailed Hawk to your list!\r\n\r\nIf a few minutes later you see another Red-tailed Hawk, you can type \"1 rtha\" again and now you will have 2 on your list.\r\n")
						        .setCancelable(true)
						        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
						    	public void onClick(DialogInterface dialog, int id) {
						    		dialog.cancel();
						    	}
						    	});
		
						    	final AlertDialog askAlert = builder.create();
						    	askAlert.show();
							}
							});
			
			    		final MultiAutoCompleteTextView edittext = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
			    		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    
							
							  if (actionId == EditorInfo.IME_ACTION_DONE) {     

								  // empty text or the "more birds" entry is not added
								  if (edittext.getText().toString().equals("")  || edittext.getText().toString().equalsIgnoreCase(getString(R.string.moreBirds)))  
									  return false;
	          			
								  SetQuickEntryText();
							  }

							  // For DONE with empty text or the "more birds" text, false lets the
							  // system handle the action. Every other action id is consumed
							  // without adding a bird.
							  return true;
							}
			    		});
					
 			    		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							public void onFocusChange(View v, boolean hasFocus) {
			
								// The trimmed text is only logged. On gaining focus, the
								// quick-entry suggestions are reset.
								String key = edittext.getText() + "";
								key = key.trim();
								if (key.length()==0)
									android.util.Log.v("KEY_BUG", "Changed to number" );
								else
									android.util.Log.v("KEY_BUG", "Changed to text" );
								
								if (hasFocus) {
									ReSetQuickEntryBirdList(edittext);
				            }
						}
		    		});
			    		
					edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
										    									
								TaxanomyList _selectedTaxa =(TaxanomyList) edittext.getAdapter().getItem(position);
								
								// The "more birds" entry is a marker rather than a species.
								// Picking it searches the database with the typed text instead of
								// adding a bird.
								if(_selectedTaxa.getEnglishName().equalsIgnoreCase(getString(R.string.moreBirds))==true)
								{
									String typedText = edittext.getText().toString();							
									doDatabaseSearchForBirds(typedText);
								}
								else
								{							
									SetQuickEntryText(_selectedTaxa.getEnglishName());															
								}

								// The field is cleared and reset after both a search and an add.
								emptyTextAndReset();							
							}			

						});

					}
			    						
				// Submit is made clickable only when the checklist validates. Otherwise it keeps
				// its state from the layout.
				if(ValidateCheckList()){
					_btnSubmit.setClickable(true);
					_btnSubmit.setFocusable(true);
				}
								
			}
				
		}
		
		// This runs only on the first setup. A list with errors opens on the Today/Rare view,
		// otherwise on the Likely view.
		if(listHasErrror){
			TodayBirdsClickEvent(_btnRareBirds);
		}else{
			LikelyBirdsClickEvent(_btnRecentBirds);
		}
		}
	}
	catch(Exception ex){
		ex.printStackTrace();
	}

		
	}	
	
	/**
	 * Requests the soft keyboard for the given view with no extra flags.
	 */
	public void showKeyBoard(View v)
	{
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	}

	/**
	 * Toggles the confirm sort. A stored order of "" or "d" sorts by confirm ascending without
	 * group headers. An order of "a" returns to taxonomic order with headers. Any other value
	 * leaves the order unchanged, but the adapter and buttons are still rebuilt.
	 */
	public void SortConfirmClickEvent(View view){

		hidekeyboard();
				
		TaxanomyList _objTaxaList = new TaxanomyList() ;
		   
		if (_objTaxaList.getConfirmSortOrder().equals("") || _objTaxaList.getConfirmSortOrder().equals("d")){			

			Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListConfirm()); 
			_objTaxaList.setConfirmSortOrder("a");
			SetSortingImage("Confirm","a");
			SetupBirdList(allBirdsTaxnoList,false);		
			_includeGroupHeaderInBirdList=false;	   
		}
		else if (_objTaxaList.getConfirmSortOrder().equals("a") ){
						
			Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListTaxonOrder());
			_objTaxaList.setConfirmSortOrder("");
			SetSortingImage("Confirm","");			
			SetupBirdList(allBirdsTaxnoList,true);	
			_includeGroupHeaderInBirdList=true;
						
		}
		
		// A new adapter is built over _birddata, which SetupBirdList has just refilled in the new
		// order.
		_adapter = new CustomBirdListAdapter(getApplicationContext(),R.layout.list_item, R.id.cell_speciesname, _birddata,EnterBirdSightingsList.this);  
		_lstBirdList.setAdapter(_adapter);
		_lstBirdList.setTextFilterEnabled(true);
		SetConfirmationFooter();
		
		// After any re-sort, the All tab is highlighted and the Likely and Rare tabs are reset.
		_btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_hilite_btn));
		_btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
		_btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_btn));
	}

	/**
	 * Always sorts by quantity, shows a descending marker and drops group headers. Repeated taps
	 * do not reverse the order.
	 */
	public void SortQuantityClickEvent(View view){
				
		hidekeyboard();
					
		Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListQuantity());	
		SetSortingImage("Quantity", "d");
		SetupBirdList(allBirdsTaxnoList,false);
		_includeGroupHeaderInBirdList=false;		
	
		_adapter = new CustomBirdListAdapter(getApplicationContext(),R.layout.list_item, R.id.cell_speciesname, _birddata,EnterBirdSightingsList.this);  
		_lstBirdList.setAdapter(_adapter);
		_lstBirdList.setTextFilterEnabled(true);
		SetConfirmationFooter();
		
		_btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_hilite_btn));
		_btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
		_btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_btn));
	
	}
	
}
