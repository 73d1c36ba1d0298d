package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Activity where the user enters the birds seen for a checklist: the checklist-saving fallback,
 * the share-by-email rows, the quick entry flow that adds or updates birds in the list, and the
 * text watcher that filters the bird search.
 */
public class EnterBirdSightingsList extends Activity implements BirdDataReset
{
	//region Fields

	public static final int PICK_CONTACT = 1;
	public static final int BIRD_SIGHTING_DETAIL = 2;
	public static final int SIGHTING_LOCATION = 3;
	protected static final int DATE_DIALOG = 10;
	protected static final int TIME_DIALOG = 11;

	public GoogleEventTracker _eventTracker;
	public ProgressDialog pdGetLocalBirdListForNoProvider;
	public Spinner _cmbProtocol;

	public ProgressDialog getLocationPage;
	public Button invoker;

	public final Object mLock = new Object();

	public boolean _isNeedToResetLocalBirdList = true;
	public boolean _isNetworkAvailable = true;

	ListView _lstBirdList;
	public EditText _txtDuration;
	public EditText _txtDistanceArea;
	public EditText _txtNumberOfObservation;
	public EditText _txtShareChecklistEmail;

	public DataBaseHelper dbHelper;
	public Button _btnRecentBirds;
	public Button _btnRareBirds;
	public Button _btnAllBirds;
	public TextView lblHeader;
	public Button _btnSubmit;

	public LayoutInflater mInflater;

	BirdListData _bd;

	public Vector<BirdListData> _birddata;

	public BirdListFilterAdapter allBirdListSearchAdapter = null;

	public TextView _lblCompleteListOfBird;

	public boolean abdunceCopied = false;

	public String locId = "";
	public boolean listHasErrror = false;
	public boolean isLocationRecored = false;
	boolean _isMyBirdSightingReSubmit = false;
	AlertDialog GpsAlert;
	public CustomBirdListAdapter _adapter = null;
	public Boolean _birdSetup = false;
	View footer;

	List<String> listItems = new ArrayList<String>();
	List<EditText> _editTextShareViaEmailList = new ArrayList<EditText>();
	ArrayList<String> _strCheckListViaEmail = new ArrayList<String>();
	ArrayList<BirdList> birdListInCurrentTab = new ArrayList<BirdList>();

	public ArrayList<TaxanomyList> allBirdsTaxnomyForSearch;
	ArrayList<TaxanomyList> allBirdsTaxnoList = null;
	ArrayList<TaxanomyList> _footerConfirmationTaxaList = null;
	public boolean checkListhasExtraBirds = false;

	String _completeList = "";
	String _strCompleteList = "";
	String _strDistance = "";
	String _strDuration = "";
	String _strNumberOfObservation = "";
	String _strProtocol = "";

	public double _myCurrentLatitude = 0;
	public double _myCurrentLongitude = 0;

	public String _myCurrentLoactionName = "Unknown Location";
	public boolean mapFirstOpen = false;

	public Date sightingDt = new Date();
	View dateTimeView;

	public String _sightingStatus = "";

	String[] _statusToConfirmList = new String[]
	{
		"waiting"
	};

	// Determines which statuses need to disable screen
	String[] _statusToDisableScreen = new String[]
	{
		"queued", "processing", "waiting", "continued", "complete"
	};

	String[] confirmArray = new String[]
	{
		"", "", "Confirm", ""
	};

	boolean _includeGroupHeaderInBirdList = true;

	public boolean gotNameFromLocation = false;
	public boolean gpsLoaded = false;

	MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();

	AlertDialog birdsAlert;
	int _myBirdSightingID = 0;
	String _myBirdSightingStartDateTime = "";

	/**
	 * Click handler for the share-by-email table: it hides the add button on every existing row,
	 * then appends a new row whose button reuses this same listener, so only the last row ever
	 * shows an add button.
	 */
	View.OnClickListener myAddAnotherEmailClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View v)
		{
			try
			{
				final TableLayout tblShareList = (TableLayout) footer.findViewById(R.id.tblShareViaEmail);
				if (tblShareList != null)
				{
					final int _currentRows = tblShareList.getChildCount();
					if (_currentRows > 0)
					{
						for (int i = 0; i < _currentRows; i++)
						{
							final View _tblRow = tblShareList.getChildAt(i);
							if (_tblRow != null)
							{
								final Button _btnAdd = (Button) _tblRow.findViewById(R.id.btnAddAnotherEmail);
								if (_btnAdd != null)
								{
									_btnAdd.setVisibility(View.INVISIBLE);
								}
							}
						}
					}

					final TableRow _newRow = new TableRow(getApplicationContext());
					final TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
					_newRow.setLayoutParams(params);

					final Button _btnAdd = new Button(getApplicationContext());
					_btnAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_button_bg));
					_btnAdd.setOnClickListener(this);
					_btnAdd.setId(R.id.btnAddAnotherEmail);
					_newRow.addView(_btnAdd);

					final EditText _txtShareChecklistEmail = new EditText(getApplicationContext());
					_txtShareChecklistEmail.setId(R.id.txtShareChecklistEmail);
					_newRow.addView(_txtShareChecklistEmail);

					tblShareList.addView(_newRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			catch (final Exception ex)
			{
				Log.v("console_out", " ERROR :" + ex.getMessage());
			}
		}
	};
	boolean _isLocationChangedCalled = false;

	public boolean deliberateExit = false;

	public ProgressDialog pdEnterBirdSighting;

	String[] qtyArray =	{"0","4", "9", "92", "32", "1","5", "2", "10","11"};
	MultiAutoCompleteTextView myMultiAutoCompleteTextView;
	public String lastPressedButton = "LIKELY";

	String lastBirdCount = "";
	String lastBirdName = "";

	public boolean GPSTimeout = false;
	public Long GPSTime = 0L;

	/**
	 * Saves the checklist in progress when the screen is left without a deliberate exit. A save
	 * happens only if some taxon has a quantity above zero or exactly -1, the current status does
	 * not disable the screen, and deliberateExit is false.
	 */
	public void accidentalSave() {

		if(this._myBirdSightingDetail != null) {
			this._myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(this.allBirdsTaxnoList);
			this._myBirdSightingDetail.setMyBirdSightingLocation((this._myCurrentLoactionName != null) ? this._myCurrentLoactionName : "");
			this._myBirdSightingDetail.setMyBirdSightingDate(_myBirdSightingStartDateTime);
			String _protocol = "";
			// Spinner item ids 0, 1 and 2 map to Traveling, Stationary and Incidental; any other
			// id, or a missing spinner, stores an empty protocol.
			if(_cmbProtocol != null)
			{
				if(_cmbProtocol.getSelectedItemId() == 0)
				{
					_protocol = "Traveling";
				}
				else if(_cmbProtocol.getSelectedItemId() == 1)
				{
					_protocol = "Stationary";
				}
				else if(_cmbProtocol.getSelectedItemId() == 2)
				{
					_protocol = "Incidental";
				}
			}
			this._myBirdSightingDetail.setMyBirdSightingProtocol(_protocol);
			String _distance = "";
			if(_txtDistanceArea != null)
			{
				_distance = _txtDistanceArea.getText().toString();
			}
			_myBirdSightingDetail.setMyBirdSightingDistance(_distance);
			String _duration = "";
			if(_txtDuration != null)
			{
				_duration = _txtDuration.getText().toString();
			}
			_myBirdSightingDetail.setMyBirdSightingDuration(_duration);
			boolean requires_save = false;
			this._myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(this.allBirdsTaxnoList);
			this._myBirdSightingDetail.setMyBirdSightingLocation((this._myCurrentLoactionName != null) ? this._myCurrentLoactionName : "");
			this._myBirdSightingDetail.setMyBirdSightingDate(_myBirdSightingStartDateTime);

			if(_myBirdSightingDetail.getMyBirdSightingTaxanomyList() != null) {
				for(TaxanomyList single : _myBirdSightingDetail.getMyBirdSightingTaxanomyList())
				{
					// A quantity of -1 also counts as an entered bird, so a list holding only -1
					// quantities is still saved.
					if(single.getQuantity() > 0 || single.getQuantity() == -1) {
						requires_save = true;
						break;
					}
				}
			}

			if(this.IsScreenNeedsToDisable(_sightingStatus))
				requires_save = false;

			// A deliberate exit removes any earlier accidental saving and suppresses this one.
			if(deliberateExit) {
				new DatabaseHandler(this.getApplicationContext(),dbHelper).deleteAccidentalSaving();
				requires_save = false;
			}

			if(requires_save) {
				Log.v("ACCIDENTAL_SAVE","accidental save");
				new SaveOperationAuto(this).execute();
			}

		}
	}

	public void AddAnotherEmailClickEvent(final View view)
	{
		try
		{
			final Intent intentContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			// Set before opening the contact picker so that leaving for it is treated as
			// deliberate and does not trigger an accidental save.
			deliberateExit = true;
			startActivityForResult(intentContact, PICK_CONTACT);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void AddQuickEntryClickEvent(final View view)
	{
		try
		{
			hidekeyboard();

			final MultiAutoCompleteTextView edittext = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
			edittext.getText().toString().equals("");
		}
		catch (final Exception ex)
		{
			Log.v("console_out", " ERROR :" + ex.getMessage());
		}
	}

	/**
	 * Watches the quick entry field. When the text is a valid quick entry, the leading count is
	 * split off. For example, "3  mallard" becomes "3 mallard", giving lastBirdCount "3" and the
	 * search text "mallard". A non-numeric first token gives a count of "1".
	 */
	public TextWatcher filterTextWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(final Editable s)
		{
			String _birdName = s.toString();

			try {
				if(_birdName.trim().length() == 0) { } else {
					Integer.parseInt(_birdName);
				}
			} catch(Exception e) {
				MultiAutoCompleteTextView view = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
				Log.v("KEY_BUG","Changed to text");
			}

			_birdName = _birdName.trim().replaceAll("( )+", " ");
            if( isValidQuickEntry(_birdName) ) {
                String[] spltEditText = _birdName.split(" ");
                if(spltEditText.length >= 2) {
                    try {
                        Integer e = Integer.parseInt(spltEditText[0].trim());
                        lastBirdCount = spltEditText[0];
                    } catch(Exception e) {
                        lastBirdCount = "1";
                    }
                }

                // Drop the leading count from the entry
                int _firstSpaceIndex = _birdName.indexOf(" ");
                _birdName = _birdName.substring(_firstSpaceIndex).trim();
            }

			Log.v("constraint from filterTextWatcher", "+" + _birdName + "+");

			// lastBirdName keeps its previous value for empty text and for the "more birds" label.
			if(!_birdName.isEmpty() && !_birdName.equalsIgnoreCase(EnterBirdSightingsList.this.getString(R.string.moreBirds)))
				lastBirdName = _birdName;

            // The search filter runs only from three characters on, so shorter input leaves the
            // current results as they are.
            if (_birdName.trim().length() >= 3) {
				allBirdListSearchAdapter.getFilter().filter(_birdName);
				allBirdListSearchAdapter.notifyDataSetChanged();
            }
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
		{
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
		{
		}
	};

	/**
	 * Adds or updates a bird from the quick entry. The lookup goes to the shown checklist
	 * (_birddata) first, then to allBirdsTaxnoList, then to the full search taxonomy.
	 * lastBirdCount and lastBirdName are cleared first, and an empty quantity means "1".
	 */
	public void AddQuickEntryToList(final String quickEntryText, String _qty, String _birdName ,MultiAutoCompleteTextView edittext  ) {
		lastBirdCount = "";
		lastBirdName = "";

		try {
			if(_qty == null || "".equals(_qty))
				_qty = "1";

            // Determine if we need to parse the count or not
			expandAll();
            String s1 = quickEntryText.trim().replaceAll("( )+", " ");
            // The prefix "1 " lets a bare bird name without a count pass the same validity check.
            if(this.isValidQuickEntry(s1) || this.isValidQuickEntry("1 " + s1)) {
                int _listIndex = findBirdIndexInCurrentCheckList(_birdName);
				if(_listIndex >= 0) {
					if(_qty != null && !_qty.equals(""))
					{
						if(Integer.parseInt(_qty) > 0)
						{
							// An existing -1 counts as 0 when adding. For example, -1 plus 2 gives
							// 2, and 3 plus 2 gives 5. Confirmation is flagged when the new total
							// exceeds the current limit.
							_birddata.get(_listIndex).setmQty((_birddata.get(_listIndex).getmQty() == -1 ? 0 : _birddata.get(_listIndex).getmQty()) + (Integer.parseInt(_qty)));
							int _llistIndex =   findTaxaByTaxaID(_birddata.get(_listIndex).mTaxonID);
							if(_llistIndex >= 0) allBirdsTaxnoList.get(_llistIndex).setQuantity((_birddata.get(_listIndex).getmQty() == -1 ? 0 : _birddata.get(_listIndex).getmQty()));
							if((_birddata.get(_listIndex).getmQty()) > allBirdsTaxnoList.get(_llistIndex).getCurrentLimit())
								_birddata.get(_listIndex).mConfirm = true;
							else
								_birddata.get(_listIndex).mConfirm = false;
							// Birds not in the list are never flagged for confirmation.
							if(allBirdsTaxnoList.get(_llistIndex).isInlistBird == false)
							{
								_birddata.get(_listIndex).mConfirm = false;
							}
						}
						else if(_birddata.get(_listIndex).getmQty() <= 0)
						{
							_birddata.get(_listIndex).setmQty(-1 );
							int _llistIndex =   findTaxaByTaxaID(_birddata.get(_listIndex).mTaxonID);
							if(_llistIndex >= 0) allBirdsTaxnoList.get(_llistIndex).setQuantity(_birddata.get(_listIndex).getmQty());
							if((_birddata.get(_listIndex).getmQty() ) > allBirdsTaxnoList.get(_llistIndex).getCurrentLimit())
								_birddata.get(_listIndex).mConfirm = true;
							else
								_birddata.get(_listIndex).mConfirm = false;
							if(allBirdsTaxnoList.get(_llistIndex).isInlistBird == false)
							{
								_birddata.get(_listIndex).mConfirm = false;
							}
						}
					}

					_adapter.notifyDataSetChanged();
					_lstBirdList.setSelection(_listIndex);
				}
				else
				{
					_listIndex = findBirdIndexInTaxaList(_birdName);
					if(_listIndex >= 0)
					{
						// Quantities below -1 are ignored here, but the list is still refreshed.
						if(_qty != null && !_qty.equals("") && Integer.parseInt(_qty) >= -1)
						{
							boolean isConfirmNeeded = false;

							// Both the stored -1 and an entered -1 count as 0 in this sum. For
							// example, 4 stored plus 3 entered against a limit of 5 needs
							// confirmation.
							if((allBirdsTaxnoList.get(_listIndex).getQuantity() == -1 ? 0 : allBirdsTaxnoList.get(_listIndex).getQuantity()) + (Integer.parseInt((_qty.equals("-1") ? "0" : _qty))) > allBirdsTaxnoList.get(_listIndex).getCurrentLimit())
								isConfirmNeeded = true;

							// A bare -1 on a taxon whose limit is 0 also needs confirmation.
							if((allBirdsTaxnoList.get(_listIndex).getQuantity() == -1) && (allBirdsTaxnoList.get(_listIndex).getCurrentLimit() == 0))
								isConfirmNeeded = true;

							if(allBirdsTaxnoList.get(_listIndex).isInlistBird == false)
								isConfirmNeeded = false;

							// The new row quantity is worked out as follows. Stored 0 or -1 with
							// -1 entered gives -1. Stored -1 with 4 entered gives 4. Stored 2 with
							// -1 entered stays 2.
							int tempQty = allBirdsTaxnoList.get(_listIndex).getQuantity() == -1? 0:allBirdsTaxnoList.get(_listIndex).getQuantity();
							if(tempQty == 0 && (Integer.parseInt(_qty) == -1)) {
								tempQty = -1;
							}
							else if( !(Integer.parseInt(_qty) == -1)) {
								tempQty = tempQty + Integer.parseInt(_qty);
							}

							BirdListData _bd = new BirdListData(tempQty ,allBirdsTaxnoList.get(_listIndex).getEnglishName(), isConfirmNeeded, false
									, allBirdsTaxnoList.get(_listIndex).getTaxonID(), allBirdsTaxnoList.get(_listIndex).getBirdID()
									, allBirdsTaxnoList.get(_listIndex).getGroupName(),allBirdsTaxnoList.get(_listIndex).getConfirm(),allBirdsTaxnoList.get(_listIndex).getMyBirdSightingBirdListID(),allBirdsTaxnoList.get(_listIndex).getMyBirdSightingBirdDetail().getComment(),false, allBirdsTaxnoList.get(_listIndex).getCode1()
									, allBirdsTaxnoList.get(_listIndex).getCode2(), allBirdsTaxnoList.get(_listIndex).getCode3());

							int indexOfBird = findBirdDataGroupHeaderIndex(allBirdsTaxnoList.get(_listIndex).getGroupName());

							// If the group has no header yet, a header and the bird are appended
							// at the end. Otherwise the bird goes directly under its header, ahead
							// of the group's earlier birds.
							if(indexOfBird == -1) {
								BirdListData behead = new BirdListData(0, (allBirdsTaxnoList.get(_listIndex).getGroupName()), false, true, "", 0, allBirdsTaxnoList.get(_listIndex).getGroupName(), "", 0 ,"",false, "","","" );
								_birddata.add(behead);
								_birddata.add(_bd);
							}
							else{
								_birddata.add(indexOfBird+1, _bd);
							}

							allBirdsTaxnoList.get(_listIndex).showInLikey = true;
							// A stored quantity of zero or less is replaced by the entry. A
							// positive one grows only by a positive entry.
							if(allBirdsTaxnoList.get(_listIndex).getQuantity() <= 0) {
								allBirdsTaxnoList.get(_listIndex).setQuantity(Integer.parseInt(_qty));
							}
							else if(Integer.parseInt(_qty) > 0) {
								allBirdsTaxnoList.get(_listIndex).setQuantity(allBirdsTaxnoList.get(_listIndex).getQuantity() + Integer.parseInt(_qty));
							}

						}
						_adapter.notifyDataSetChanged();
						_lstBirdList.invalidate();
						_lstBirdList.setSelection(_birddata.size() -1);
					}
					else
					{
						// The bird exists only in the full taxonomy, so it is added as an in-list
						// taxon with a single zero limit. This makes any positive quantity exceed
						// the limit.
						_listIndex = findBirdIndexInAllTaxList(_birdName);
						if(_listIndex >= 0) {

							TaxanomyList _tmpTaxa = new TaxanomyList();
							_tmpTaxa.setBirdID(allBirdsTaxnomyForSearch.get(_listIndex).getBirdID());
							_tmpTaxa.setEnglishName(allBirdsTaxnomyForSearch.get(_listIndex).getEnglishName());
							_tmpTaxa.setScientificName(allBirdsTaxnomyForSearch.get(_listIndex).getScientificName());
							_tmpTaxa.setGroupName(allBirdsTaxnomyForSearch.get(_listIndex).getGroupName());
							_tmpTaxa.setCategory(allBirdsTaxnomyForSearch.get(_listIndex).getCategory());
							_tmpTaxa.setSpeciesCode(allBirdsTaxnomyForSearch.get(_listIndex).getSpeciesCode());
							_tmpTaxa.setTaxonID(allBirdsTaxnomyForSearch.get(_listIndex).getTaxonID());
							_tmpTaxa.setTaxonOrder(allBirdsTaxnomyForSearch.get(_listIndex).getTaxonOrder());

							ArrayList<Limit> _limit = new ArrayList<Limit>();
							Limit _tmpLimit = new Limit();
							_tmpLimit.setDay(0);
							_tmpLimit.setMonth(0);
							_tmpLimit.setNumber(0);
							_limit.add(_tmpLimit);
							_tmpTaxa.setLimitArray(_limit);

							_tmpTaxa.showInLikey = true;
							_tmpTaxa.isInlistBird = true;
							_tmpTaxa.setCurrentLimit(0);
							_tmpTaxa.setQuantity(Integer.parseInt(_qty));


                            // The insert and the re-sort by taxon order run together under mLock,
                            // so code synchronising on mLock never sees the list out of order.
                            synchronized (mLock) {
                                allBirdsTaxnoList.add(0, _tmpTaxa);
                                Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListTaxonOrder());
                            }

                            // The early return skips the refresh of the likely birds view at the
                            // end of the method.
                            delayedButtonClick(lastPressedButton,_birdName);
                            ReSetQuickEntryBirdList(edittext);
                            ExpandCollapseAll(_birdName);
                            return ;
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Invalid Entry", Toast.LENGTH_LONG).show();
						}
					}
				}
            } else {
                // Text that is not a quick entry even with a default count is treated as a bird
                // name: a bird already in the checklist gets its quantity field focused.
                int _listIndex = findBirdIndexInCurrentCheckList(s1);
                if( _listIndex >= 0) {
                    _lstBirdList.setSelection(_listIndex);
                    // This lookup relies on each quantity field carrying its list position as its
                    // view id.
                    final EditText _qtyText = (EditText) _lstBirdList.findViewById(_listIndex);
                    if(_qtyText != null)
                    {
                        _qtyText.performClick();
                        _qtyText.requestFocus();
                        // Keep requesting focus on the quantity field until it takes it
                        _qtyText.post(new Runnable() {
                            @Override
                            public void run() {
                                while(!_qtyText.isFocused()) {
                                    _qtyText.performClick();
                                    _qtyText.requestFocus();
                                }
                            }
                        });
                    }

                } else {
                    _listIndex = findBirdIndexInAllTaxList(_birdName);
                    if(_listIndex >= 0) {
                        TaxanomyList _tmpTaxa = new TaxanomyList();
                        _tmpTaxa.setBirdID(allBirdsTaxnomyForSearch.get(_listIndex).getBirdID());
                        _tmpTaxa.setEnglishName(allBirdsTaxnomyForSearch.get(_listIndex).getEnglishName());
                        _tmpTaxa.setScientificName(allBirdsTaxnomyForSearch.get(_listIndex).getScientificName());
                        _tmpTaxa.setGroupName(allBirdsTaxnomyForSearch.get(_listIndex).getGroupName());
                        _tmpTaxa.setCategory(allBirdsTaxnomyForSearch.get(_listIndex).getCategory());
                        _tmpTaxa.setSpeciesCode(allBirdsTaxnomyForSearch.get(_listIndex).getSpeciesCode());
                        _tmpTaxa.setTaxonID(allBirdsTaxnomyForSearch.get(_listIndex).getTaxonID());

                        ArrayList<Limit> _limit = new ArrayList<Limit>();
                        Limit _tmpLimit = new Limit();
                        _tmpLimit.setDay(0);
                        _tmpLimit.setMonth(0);
                        _tmpLimit.setNumber(0);
                        _limit.add(_tmpLimit);
                        _tmpTaxa.setLimitArray(_limit);

                        _tmpTaxa.showInLikey = true;
                        // A bird added this way is not an in-list bird, starts at quantity 0, and
                        // never needs confirmation. The whole list is then rebuilt from
                        // allBirdsTaxnoList.
                        _tmpTaxa.isInlistBird = false;
                        _tmpTaxa.setCurrentLimit(0);
                        _tmpTaxa.setQuantity(0);


                        allBirdsTaxnoList.add(_tmpTaxa);

                        SetupBirdList(allBirdsTaxnoList, _includeGroupHeaderInBirdList);

                        _adapter.notifyDataSetChanged();


                        _lstBirdList.setSelection(allBirdsTaxnoList.size());
                    } else {
                        Toast.makeText(getApplicationContext(), "Invalid Entry", Toast.LENGTH_LONG).show();
                    }
                }
			}
			View v = mInflater.inflate(R.layout.list_item, null);
			// create a new "Holder" with subviews
			ViewHolder holder = new ViewHolder(v);
			// After an entry in the LIKELY view, that view is rebuilt so the changed bird shows up
			// in it.
			if(lastPressedButton.equalsIgnoreCase("LIKELY")) {
				LikelyBirdsClickEvent(null);
				findBirdIndexInCurrentCheckList(_birdName);
			}
            ReSetQuickEntryBirdList(edittext);
            ExpandCollapseAll(_birdName);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
