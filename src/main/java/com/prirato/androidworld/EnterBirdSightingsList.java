/*
 * Lets the user build one outing's bird checklist. A per-location list of taxa is loaded, counts
 * are entered through a quick-entry box or the list rows, and the result is saved locally, shared
 * by email or submitted. The master state is allBirdsTaxnoList: a quantity above 0 is a count, -1
 * means seen but not counted, and 0 means not seen. SetupBirdList turns that list, or a filtered
 * copy of it, into the _birddata rows with group headers that the list adapter shows. At start-up,
 * onCreate calls afterResume and then posts a runnable. That runnable either reloads a saved
 * sighting through startGetLocationNameAndMyBirdListOperation or passes the launch intent to
 * onActivityResult, which goes on through doSetDateTime and setBirdAfterLocationData to
 * SetupBirdListUI. Each pause auto-saves an editable checklist with at least one sighting unless
 * deliberateExit was set by a path that leaves on purpose, and each resume deletes the
 * accidental-save record.
 */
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
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.nullwire.trace.ExceptionHandler;
import com.prirato.androidworld.geoservices.ReceiverPositioningAlarm;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity where the user enters the birds seen for a checklist: the checklist-saving fallback,
 * the share-by-email rows, the quick entry flow that adds or updates birds in the list, and the
 * text watcher that filters the bird search.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class EnterBirdSightingsList extends Activity implements BirdDataReset
{
	// Request codes for startActivityForResult. onActivityResult switches on them: PICK_CONTACT
	// results go to getContactInfo, and SIGHTING_LOCATION results go to the map-result branch.
	public static final int PICK_CONTACT = 1;
	public static final int BIRD_SIGHTING_DETAIL = 2;
	public static final int SIGHTING_LOCATION = 3;
	// Dialog ids passed to showDialog. onCreateDialog builds a date picker for DATE_DIALOG and a
	// time picker for TIME_DIALOG, and setButtonTextForDateTime wires the footer's date and time
	// buttons to open them.
	protected static final int DATE_DIALOG = 10;
	protected static final int TIME_DIALOG = 11;

	public GoogleEventTracker _eventTracker;
	public ProgressDialog pdGetLocalBirdListForNoProvider;
	public Spinner _cmbProtocol;

	public ProgressDialog getLocationPage;
	// The button that opened the date or time picker. The picker listener writes the chosen value
	// back into it, so it is assigned just before showDialog.
	public Button invoker;

	// Lock shared with background tasks. It is held while GetBirdListByLocation replaces
	// allBirdsTaxnoList, while AddQuickEntryToList inserts and re-sorts it, and while Reseter
	// copies quantities into the search list.
	public final Object mLock = new Object();

	// Set back to true whenever the quick-entry suggestion adapter is rebuilt
	// (ReSetQuickEntryBirdList, Reseter) and again in onDestroy.
	public boolean _isNeedToResetLocalBirdList = true;
	public boolean _isNetworkAvailable = true;

	ListView _lstBirdList;
	public EditText _txtDuration;
	public EditText _txtDistanceArea;
	public EditText _txtNumberOfObservation;
	public EditText _txtShareChecklistEmail;

	// Opened in onCreate and closed in onDestroy. Every DatabaseHandler created in this class
	// wraps this one helper, including those built inside the background tasks.
	public DataBaseHelper dbHelper;
	public Button _btnRecentBirds;
	public Button _btnRareBirds;
	public Button _btnAllBirds;
	public TextView lblHeader;
	public Button _btnSubmit;

	public LayoutInflater mInflater;

	// Scratch row that SetupBirdList reuses while building _birddata.
	BirdListData _bd;

	// Rows of the bird list: a header row (mGroupHeader true) before each group's birds, then any
	// confirmation rows that SetConfirmationFooter appends. SetupBirdList replaces the whole
	// vector on each rebuild.
	public Vector<BirdListData> _birddata;

	//For SearchView
	public BirdListFilterAdapter allBirdListSearchAdapter = null;

	public TextView _lblCompleteListOfBird;

	// Whether the abundance data has already been copied
	public boolean abundanceCopied = false;

	// Location ID returned by the map screen. When it is empty, GetBirdListByLocation looks the
	// checklist up by coordinates; otherwise it looks it up by this ID.
	public String locId = "";
	// Taken from the ISERROR extra when a saved sighting is reopened. When true, the first setup
	// opens on the tab of entered birds instead of the likely tab.
	public boolean listHasError = false;
	// Once true, doSetDateTime called after a location change no longer shows its dialog. A
	// reopened sighting, an OK in the dialog and read-only mode all set it.
	public boolean isLocationRecorded = false;
	// True while editing a stored record, either because the launch intent had MyBirdSightingID or
	// because the first auto-save inserted the record. Saves then update instead of inserting.
	boolean _isMyBirdSightingReSubmit = false;
	AlertDialog GpsAlert;
	// Adapter currently attached to the list. Tab changes, sorts, expands and collapses each
	// replace it with a new instance.
	public CustomBirdListAdapter _adapter = null;
	// Guards SetupBirdListUI so that its one-time setup runs only on the first call; onDestroy
	// clears it.
	public Boolean _birdSetup = false;
	//For FOOTER management..
	View footer;

	List<String> listItems = new ArrayList<String>();
	///For Share View
	List<EditText> _editTextShareViaEmailList = new ArrayList<EditText>();
	// Share addresses loaded from a reopened sighting; only the first one is put into the footer
	// email field.
	ArrayList<String> _strCheckListViaEmail = new ArrayList<String>();
	// List searched by findBirdIndexInBirdList, by English name or any of the three codes.
	ArrayList<BirdList> birdListInCurrentTab = new ArrayList<BirdList>();

	// Taxa returned by the offline database search. copyAbundance and Reseter copy quantities and
	// limits into it, and findBirdIndexInAllTaxList looks birds up in it.
	public ArrayList<TaxanomyList> allBirdsTaxnomyForSearch;
	// Master checklist taxa. Each taxon's quantity follows the >0 / -1 / 0 convention, and saves,
	// exports, sharing and every tab are built from this list.
	ArrayList<TaxanomyList> allBirdsTaxnoList = null;
	// Taxa that require confirmation, filled by SetConfirmationFooter and read by
	// ValidateCheckList and the confirmation index lookups.
	ArrayList<TaxanomyList> _footerConfirmationTaxaList = null;
	// Set by CreateCurrentCheckListCSVFile when a counted taxon is not an in-list bird;
	// afterResume clears it.
	public boolean checkListhasExtraBirds = false;

	// "Yes", "No" or "" when unanswered. Saves map these to 1, 2 and 0, and submit refuses an
	// empty value.
	String _completeList = "";
	// Footer snapshots: SaveFooterData writes them and SetFooterData puts them back into the
	// widgets.
	String _strCompleteList = "";
	String _strDistance = "";
	String _strDuration = "";
	String _strNumberOfObservation = "";
	String _strProtocol = "";

	// 0 until a location arrives. doSetDateTime and the map-result branch copy the coordinates
	// into the sighting only when the absolute latitude is above 0.
	public double _myCurrentLatitude = 0;
	public double _myCurrentLongitude = 0;

	// Submit refuses any name that contains "unknown" in any case, so this default blocks
	// submission until a real place is set.
	public String _myCurrentLocationName = "Unknown Location";
	// True while the map is opened automatically for the first time. LoadSightingLocationScreen
	// then clears the last saved coordinates and sends "Unknown" as the current location.
	public boolean mapFirstOpen = false;

	// Date that the date and time pickers edit. setButtonTextForDateTime reloads it from
	// _myBirdSightingStartDateTime each time the date/time view is built.
	public Date sightingDt = new Date();
	View dateTimeView;

	// Empty for a new checklist. Otherwise it is matched by IsScreenNeedsToDisable and
	// IsCheckListWaitingForConfirmation against the keyword arrays below.
	public String _sightingStatus = "";

	// Both keyword arrays are matched by containment: a status counts when it is a
	// case-insensitive substring of a keyword. For example, "queue" matches "queued", but "done"
	// matches nothing.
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

	// Cleared by the quantity, species and confirm sorts, so lists rebuilt afterwards by the tab
	// and quick-entry paths have no group headers until the taxon-order sort sets it again.
	boolean _includeGroupHeaderInBirdList = true;

	// True when the name returned by the map is a real place name rather than a "latitude x
	// longitude" pair.
	public boolean gotNameFromLocation = false;
	public boolean gpsLoaded = false;

	// The sighting record being edited. The saves, CSV exports and share text read from it, and
	// several of them first write the current footer values into it.
	MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();

	// Search-result popup; choosing a bird hides it.
	AlertDialog birdsAlert;
	// 0 until the sighting has a stored record; the CSV file names then use "N" in place of the
	// ID.
	int _myBirdSightingID = 0;
	// Start of the sighting as "yyyy-MM-dd HH:mm". The exports, submit and duration auto-fill all
	// parse it in this form and fail on any other.
	String _myBirdSightingStartDateTime = "";

	// Adds another email row to the share table. It hides the add button on every existing row,
	// then appends a row whose new button uses this same listener, so each click grows the table
	// by one and only the newest row shows a button.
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
					// Reusing this listener lets the new row's button add the next row.
					_btnAdd.setOnClickListener(this);
					_btnAdd.setId(R.id.btnAddAnotherEmail);
					_newRow.addView(_btnAdd);

					final EditText _txtShareChecklistEmail = new EditText(getApplicationContext());
					// The new field reuses the footer field's id, so lookups by that id inside the
					// footer may find either field.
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
	// While false, the map-result and date dialog paths copy the current coordinates into the
	// sighting record.
	boolean _isLocationChangedCalled = false;

	// When true, accidentalSave deletes the accidental-save record and skips saving. Paths that
	// leave on purpose set it; onStart and onActivityResult clear it, and a failed SaveBirdList
	// also clears it.
	public boolean deliberateExit = false;

	// Loading dialog shared by many paths and dismissed by background tasks. Paths that show a new
	// one dismiss the old one first where the code does so.
	public ProgressDialog pdEnterBirdSighting;

	String[] qtyArray =	{"0","4", "9", "92", "32", "1","5", "2", "10","11"};
	MultiAutoCompleteTextView myMultiAutoCompleteTextView;
	// Current tab: "LIKELY", "ALL" or "TODAY". ExpandCollapseAll, delayedButtonClick and
	// AddQuickEntryToList branch on it.
	public String lastPressedButton = "LIKELY";

	// Count and name last typed into quick entry, recorded by filterTextWatcher. lastBirdName is
	// the text used for the full database search, and an empty lastBirdCount becomes "1" when a
	// search result is chosen.
	String lastBirdCount = "";
	String lastBirdName = "";

	public boolean GPSTimeout = false;
	public Long GPSTime = 0L;

	// Saves the checklist in the background when leaving the screen would otherwise lose it. It
	// copies location, start time, protocol, distance and duration into the sighting record, then
	// saves only if some taxon has a count or an X, the screen is editable and the exit was not
	// deliberate.
	public void accidentalSave() {

		if(this._myBirdSightingDetail != null) {
			this._myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(this.allBirdsTaxnoList);
			this._myBirdSightingDetail.setMyBirdSightingLocation((this._myCurrentLocationName != null) ? this._myCurrentLocationName : "");
			this._myBirdSightingDetail.setMyBirdSightingDate(_myBirdSightingStartDateTime);
			String _protocol = "";
			// Spinner item ids 0, 1 and 2 map to Traveling, Stationary and Incidental; any other
			// id, or a missing spinner, leaves the protocol empty.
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
			// Starts false so that a checklist with nothing entered is never auto-saved.
			boolean requires_save = false;
			this._myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(this.allBirdsTaxnoList);
			this._myBirdSightingDetail.setMyBirdSightingLocation((this._myCurrentLocationName != null) ? this._myCurrentLocationName : "");
			this._myBirdSightingDetail.setMyBirdSightingDate(_myBirdSightingStartDateTime);

			if(_myBirdSightingDetail.getMyBirdSightingTaxanomyList() != null) {
				for(TaxanomyList single : _myBirdSightingDetail.getMyBirdSightingTaxanomyList())
				{
					// A count above 0 or -1 (seen, not counted) makes the checklist worth saving;
					// for example, quantities [0, 0, -1] require a save.
					if(single.getQuantity() > 0 || single.getQuantity() == -1) {
						requires_save = true;
						break;
					}
				}
			}

			// Read-only statuses are never auto-saved.
			if(this.IsScreenNeedsToDisable(_sightingStatus))
				requires_save = false;

			// A deliberate exit removes any earlier accidental-save record as well as skipping
			// this save.
			if(deliberateExit) {
				new DatabaseHandler(this.getApplicationContext(),dbHelper).deleteAccidentalSaving();
				requires_save = false;
			}

			if(requires_save) {
				Log.v("ACCIDENTAL_SAVE","accidental save");
				// The database write runs in SaveOperationAuto, off the UI thread.
				new SaveOperationAuto(this).execute();
			}

		}
	}

	public void AddAnotherEmailClickEvent(final View view)
	{
		try
		{
			final Intent intentContact = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
			// Set before the contact picker opens so that the pause it causes does not auto-save;
			// onActivityResult clears it again.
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
			// The keyboard is hidden before the typed entry is read and applied by
			// SetQuickEntryText.
			hidekeyboard();
			SetQuickEntryText();
		}
		catch (final Exception ex)
		{
			Log.v("console_out", " ERROR :" + ex.getMessage());
		}
	}

	// Runs after each edit of the quick-entry box. It splits a leading count from the name,
	// records both for later use and filters the suggestion adapter once the name has at least 3
	// characters.
	public TextWatcher filterTextWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(final Editable s)
		{
			String _birdName = s.toString();

			// The parse result is discarded and a failure only logs, so this block changes no
			// state.
			try {
				if(_birdName.trim().length() == 0) { } else {
					Integer.parseInt(_birdName);
				}
			} catch(Exception e) {
				Log.v("KEY_BUG","Changed to text");
			}

			// Runs of spaces are collapsed first, so "3   rtha" is treated as "3 rtha".
			_birdName = _birdName.trim().replaceAll("( )+", " ");
            // A valid entry is digits, one space, then text starting with a word character, such
            // as "3 rtha".
            if( isValidQuickEntry(_birdName) ) {
                String[] spltEditText = _birdName.split(" ");
                // After a valid match the split always has at least two parts. A count too large
                // for int, such as "99999999999 rtha", fails to parse and is recorded as "1".
                if(spltEditText.length >= 2) {
                    try {
                        Integer.parseInt(spltEditText[0].trim());
                        lastBirdCount = spltEditText[0];
                    } catch(Exception e) {
                        lastBirdCount = "1";
                    }
                }

                // Drop the leading count from the entry
                int _firstSpaceIndex = _birdName.indexOf(" ");
                // Everything after the first space is the name: "3 red tailed" becomes "red
                // tailed".
                _birdName = _birdName.substring(_firstSpaceIndex).trim();
            }

			Log.v("constraint from filterTextWatcher", "+" + _birdName + "+");

			// The "more birds" suggestion is never remembered as a search name.
			if(!_birdName.isEmpty() && !_birdName.equalsIgnoreCase(EnterBirdSightingsList.this.getString(R.string.moreBirds)))
				lastBirdName = _birdName;

            // Filtering starts at 3 characters: "rt" does nothing, while "rth" filters.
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

	// Adds a bird to the checklist or updates it. The bird is looked up first in the visible rows,
	// then in allBirdsTaxnoList, then in the search list. quickEntryText is the whole entry, _qty
	// the count text (-1 for X) and _birdName the resolved name.
	public void AddQuickEntryToList(final String quickEntryText, String _qty, String _birdName ,MultiAutoCompleteTextView edittext  ) {
		lastBirdCount = "";
		lastBirdName = "";

		try {
			// An entry without a count means one bird.
			if(_qty == null || "".equals(_qty))
				_qty = "1";

            // Determine if we need to parse the count or not
			expandAll();
            // Spaces are collapsed so that the validity check sees single separators.
            String entryText = quickEntryText.trim().replaceAll("( )+", " ");
            // The entry also passes when it has no count but starts with a word character, because
            // "1 " is put in front. Only an empty entry, or one starting with something like "-"
            // or "(", takes the else branch below.
            if(this.isValidQuickEntry(entryText) || this.isValidQuickEntry("1 " + entryText)) {
                // First case: the bird already has a row in the current list.
                int _listIndex = findBirdIndexInCurrentCheckList(_birdName);
				if(_listIndex >= 0) {
					if(_qty != null && !_qty.equals(""))
					{
						// A positive count adds to the row, treating X (-1) as 0. For example, X
						// plus "3" gives 3, and 2 plus "3" gives 5. The matching taxon gets the
						// same total.
						if(Integer.parseInt(_qty) > 0)
						{
							_birddata.get(_listIndex).setmQty((_birddata.get(_listIndex).getmQty() == -1 ? 0 : _birddata.get(_listIndex).getmQty()) + Integer.parseInt(_qty));
							int _taxaIndex =   findTaxaByTaxaID(_birddata.get(_listIndex).mTaxonID);
							if(_taxaIndex >= 0) allBirdsTaxnoList.get(_taxaIndex).setQuantity((_birddata.get(_listIndex).getmQty() == -1 ? 0 : _birddata.get(_listIndex).getmQty()));
							// The row needs confirmation when its total exceeds the taxon's
							// current limit, but never for birds that are not in-list.
							if(_birddata.get(_listIndex).getmQty() > allBirdsTaxnoList.get(_taxaIndex).getCurrentLimit())
								_birddata.get(_listIndex).mConfirm = true;
							else
								_birddata.get(_listIndex).mConfirm = false;
							if(allBirdsTaxnoList.get(_taxaIndex).isInlistBird == false)
							{
								_birddata.get(_listIndex).mConfirm = false;
							}
						}
						else if(_birddata.get(_listIndex).getmQty() <= 0)
						{
							_birddata.get(_listIndex).setmQty(-1 );
							int _taxaIndex =   findTaxaByTaxaID(_birddata.get(_listIndex).mTaxonID);
							if(_taxaIndex >= 0) allBirdsTaxnoList.get(_taxaIndex).setQuantity(_birddata.get(_listIndex).getmQty());
							if(_birddata.get(_listIndex).getmQty() > allBirdsTaxnoList.get(_taxaIndex).getCurrentLimit())
								_birddata.get(_listIndex).mConfirm = true;
							else
								_birddata.get(_listIndex).mConfirm = false;
							if(allBirdsTaxnoList.get(_taxaIndex).isInlistBird == false)
							{
								_birddata.get(_listIndex).mConfirm = false;
							}
						}
					}

					// Refreshes the rows and scrolls to the updated bird.
					_adapter.notifyDataSetChanged();
					_lstBirdList.setSelection(_listIndex);
				}
				else
				{
					// Second case: the taxon is on the checklist but has no row in this tab, for
					// example because the likely filter hid it.
					_listIndex = findBirdIndexInTaxaList(_birdName);
					if(_listIndex >= 0)
					{
						// Counts below -1 are ignored, but the list is still refreshed.
						if(_qty != null && !_qty.equals("") && Integer.parseInt(_qty) >= -1)
						{
							boolean isConfirmNeeded = false;

							// The existing count plus the new one, each with -1 read as 0, is
							// compared with the limit. For example, limit 2, existing 1 and new 3
							// give 4, which is above 2, so confirmation is needed.
							if((allBirdsTaxnoList.get(_listIndex).getQuantity() == -1 ? 0 : allBirdsTaxnoList.get(_listIndex).getQuantity()) + (Integer.parseInt((_qty.equals("-1") ? "0" : _qty))) > allBirdsTaxnoList.get(_listIndex).getCurrentLimit())
								isConfirmNeeded = true;

							// An X on a taxon whose limit is 0 also needs confirmation.
							if((allBirdsTaxnoList.get(_listIndex).getQuantity() == -1) && (allBirdsTaxnoList.get(_listIndex).getCurrentLimit() == 0))
								isConfirmNeeded = true;

							// Birds that are not in-list never need confirmation.
							if(allBirdsTaxnoList.get(_listIndex).isInlistBird == false)
								isConfirmNeeded = false;

							// The new row's count: an unseen taxon given X stays X (-1), any other
							// count is added, and X on a counted taxon keeps its count. For
							// example, existing -1 and new 2 give 2.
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

							// The row goes right after its group header. If the group has no
							// header in the rows yet, a header and the row are appended at the
							// end.
							int indexOfBird = findBirdDataGroupHeaderIndex(allBirdsTaxnoList.get(_listIndex).getGroupName());

							if(indexOfBird == -1) {
								BirdListData header = new BirdListData(0, allBirdsTaxnoList.get(_listIndex).getGroupName(), false, true, "", 0, allBirdsTaxnoList.get(_listIndex).getGroupName(), "", 0 ,"",false, "","","" );
								_birddata.add(header);
								_birddata.add(_bd);
							}
							else{
								_birddata.add(indexOfBird+1, _bd);
							}

							// Flags the taxon so that the next likely-tab rebuild includes it;
							// that rebuild then clears the flag.
							allBirdsTaxnoList.get(_listIndex).showInLikely = true;
							// The taxon's stored quantity: if it was 0 or X, it becomes the new
							// count; otherwise a positive count is added and a zero or X count
							// leaves it unchanged.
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
						// Third case: the bird is only in the database search list, so a new
						// checklist taxon is built from it.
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

							// A single limit of 0, so any positive count exceeds it.
							ArrayList<Limit> _limit = new ArrayList<Limit>();
							Limit _tmpLimit = new Limit();
							_tmpLimit.setDay(0);
							_tmpLimit.setMonth(0);
							_tmpLimit.setNumber(0);
							_limit.add(_tmpLimit);
							_tmpTaxa.setLimitArray(_limit);

							_tmpTaxa.showInLikely = true;
							// Marked as in-list and likely so that the redrawn tab includes it.
							_tmpTaxa.isInlistBird = true;
							_tmpTaxa.setCurrentLimit(0);
							_tmpTaxa.setQuantity(Integer.parseInt(_qty));


                            // Inserted and re-sorted into taxon order under mLock, because
                            // background tasks also read and replace this list.
                            synchronized (mLock) {
                                allBirdsTaxnoList.add(0, _tmpTaxa);
                                Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListTaxonOrder());
                            }

                            // Redraws the current tab on a later loop pass, scrolls to the bird
                            // and resets the entry box; the early return skips the shared tail
                            // below.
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
                // Entry that is not in the valid form: if the bird has a row, that row's quantity
                // field is focused for typing.
                int _listIndex = findBirdIndexInCurrentCheckList(entryText);
                if( _listIndex >= 0) {
                    _lstBirdList.setSelection(_listIndex);
                    // Looks up a view whose id equals the row index.
                    final EditText _qtyText = (EditText) _lstBirdList.findViewById(_listIndex);
                    if(_qtyText != null)
                    {
                        _qtyText.performClick();
                        _qtyText.requestFocus();
                        // Ask once more on the next frame if the quantity field has not taken focus
                        _qtyText.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!_qtyText.isFocused()) {
                                    _qtyText.performClick();
                                    _qtyText.requestFocus();
                                }
                            }
                        });
                    }

                } else {
                    // Not in the rows: the bird is added from the search list with quantity 0 and
                    // not in-list, and all rows are rebuilt with headers.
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

                        _tmpTaxa.showInLikely = true;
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
			// On the likely tab the rows are rebuilt so that the newly flagged bird appears.
			if(lastPressedButton.equalsIgnoreCase("LIKELY")) {
				LikelyBirdsClickEvent(null);
				findBirdIndexInCurrentCheckList(_birdName);
			}
            // The suggestions are rebuilt from the new quantities, and the list scrolls to the
            // bird when the tab allows it.
            ReSetQuickEntryBirdList(edittext);
            ExpandCollapseAll(_birdName);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
	}
	

	// Resets the screen for a fresh load: sets the layout, hides the cancel button, clears the
	// extra-birds and abundance flags and shows a loading dialog that a later load path dismisses.
	// Any failure is swallowed.
	public void afterResume() {
		try {
			setContentView(R.layout.enterbirdsightingslist);
			final Button cancelButton = (Button) findViewById(R.id.cancel_sighting);
			cancelButton.setVisibility(View.GONE);

			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

				}
			});



			checkListhasExtraBirds = false;
			abundanceCopied = false;
			// The indeterminate dialog can be cancelled by the user.
			pdEnterBirdSighting = ProgressDialog.show(this, "", " Loading. Please wait ...", true, true);
			_eventTracker = new GoogleEventTracker(this);
			_eventTracker.trackPageView("/EnterBirdSightingsList");
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			_birdSetup = false;

		} catch (Exception ee) {

		}
	}
	
	// Runs on the UI thread after EntireDbSearch. It dismisses the progress dialog, then shows a
	// toast if nothing was found or a picker of the results.
	public void AfterSearchResult(List<TaxanomyList> result)
	{
		if(pdEnterBirdSighting!=null)
			pdEnterBirdSighting.dismiss();
		
		// A null result and an empty result get the same "no matches" toast.
		if (result == null) {
			hidekeyboard();
			Toast.makeText(getApplicationContext(), "no matches for that bird", Toast.LENGTH_LONG).show();

		} else if (result.size() == 0) {

			hidekeyboard();
			Toast.makeText(getApplicationContext(), "no matches for that bird", Toast.LENGTH_LONG).show();

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			View offlineView = this.getLayoutInflater().inflate(R.layout.birdsearchdblist, null);

			builder.setView(offlineView);
			builder.setTitle("Select Bird");
			builder.setCancelable(true);
			
			ListView birdList = (ListView) offlineView;
			// Choosing a result adds it through AddQuickEntryToList with the last typed count, or
			// 1 if none was typed, then clears the remembered count and name.
			birdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					hidekeyboard();
					TaxanomyList aTaxanomyList = ((TaxanomyList) parent.getAdapter().getItem(position));
					
					if(lastBirdCount=="")
						lastBirdCount= "1";
					
					AddQuickEntryToList(aTaxanomyList.getEnglishName(), lastBirdCount, aTaxanomyList.getEnglishName(), (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry));
					lastBirdCount ="";
					lastBirdName ="";
					if(birdsAlert!=null)
						birdsAlert.hide();
				}
			});
			BirdListPopupAdapter adapter = new BirdListPopupAdapter(getApplicationContext(), R.id.txtQuickEntry, result);
			birdList.setAdapter(adapter);
			birdsAlert = builder.show();
		}
	
	}
	
	// Shows every checklist taxon. The group of the top visible row is remembered so that the
	// rebuilt list can scroll back to it. A null view (a call from code) leaves the keyboard
	// alone.
	public void AllBirdsClickEvent(View p_view) {
		
		try {

			if(p_view != null) 
				hidekeyboard();

			// If the adapter holds fewer items than this position, getItem throws; the inner catch
			// leaves item null.
			int index = _lstBirdList.getFirstVisiblePosition();
			BirdListData item = null;

			if(_adapter != null)
			{
				try {
					item= _adapter.getItem(index);
				} catch (Exception e) {

				}
			}
			lastPressedButton = "ALL";
			_btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_hilite_btn));
			_btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
			_btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_btn));
			View btnRareBird_counter = findViewById(R.id.btnRareBird_counter);
			btnRareBird_counter.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_cntr_btn));


			// Rebuilds from the full taxa list, with headers unless a flat sort is active.
			SetupBirdList(allBirdsTaxnoList, _includeGroupHeaderInBirdList);

			_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _birddata, this);
			_lstBirdList.setAdapter(_adapter);

			_lstBirdList.setTextFilterEnabled(true);
			// Confirmation rows are appended after the new adapter is attached; the adapter is
			// then notified.
			SetConfirmationFooter();
			// On the all tab this collapses groups that have no sightings and scrolls to the
			// remembered group's header.
			if (item != null) {
				ExpandCollapseAll(item.mBirdGroupName);
			} else ExpandCollapseAll(null);

		} catch (Exception ex) {
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}

	}

	// Goes back to the main screen. Read-only checklists with a status leave at once; editable
	// ones ask first, because unsaved data would be lost.
	public void btnHomeClickEvent(View p_view) {
		try {
			if (IsScreenNeedsToDisable(_sightingStatus) && !_sightingStatus.equals("")) {
				Intent intent = new Intent(getApplicationContext(), MainScreen.class);

				deliberateExit = true;
				// This extra is sent only on the read-only path.
				intent.putExtra("fromAPP", "yes");
				startActivity(intent);
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("All unsaved data will be lost. Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(getApplicationContext(), MainScreen.class);

						deliberateExit = true;
						startActivity(intent);
						finish();
					}
				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

		} catch (Exception ex) {
			Log.v("console_out", " Home Menu ERROR : " + ex.getMessage());
		}
	}

	// True when no taxon has a count or an X. A null list also counts as empty.
	public boolean checkListisEmpty() {
		boolean answer = true;

		if (allBirdsTaxnoList != null) {
			for (TaxanomyList _taxa : allBirdsTaxnoList) {
				if (_taxa.getQuantity() > 0 || _taxa.getQuantity() == -1) {
					answer = false;
					break;
				}
			}
		}

		return answer;
	}

	// Records the "not all birds reported" answer and auto-saves; read-only screens ignore the
	// tap.
	public void CompleteCheckListNoClickEvent(View p_view) {
		hidekeyboard();
		if (IsScreenNeedsToDisable(_sightingStatus)) {
			return;
		}
		final Button btnYes = (Button) findViewById(R.id.btnCompleteCheckListYes);
		final Button btnNo = (Button) findViewById(R.id.btnCompleteCheckListNo);
		btnYes.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_yes_btn));
		btnNo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_no_hilite_btn));
		// "No" is stored as 2 by the saves, and "Yes" (below) as 1.
		_completeList = "No";
		doAutoSave();
	}

	public void CompleteCheckListYesClickEvent(View p_view) {
		hidekeyboard();
		if (IsScreenNeedsToDisable(_sightingStatus)) {
			return;
		}
		final Button btnYes = (Button) findViewById(R.id.btnCompleteCheckListYes);
		final Button btnNo = (Button) findViewById(R.id.btnCompleteCheckListNo);
		btnYes.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_yes_hilite_btn));
		btnNo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_no_btn));
		_completeList = "Yes";
		doAutoSave();
	}

	// Copies limits and quantities from the checklist onto the matching search-list birds, then re-sorts that list
	public void copyAbundance() {

		// Taxa are matched by exact taxon ID. When the checklist holds duplicate IDs, the last one
		// wins.
		HashMap<String, TaxanomyList> taxaById = new HashMap<String, TaxanomyList>();
		for (TaxanomyList tx : allBirdsTaxnoList) {
			taxaById.put(tx.getTaxonID(), tx);
		}

		TaxanomyList found;
		for (TaxanomyList taxanomyList : allBirdsTaxnomyForSearch) {

			found = taxaById.get(taxanomyList.getTaxonID());
			if (found != null) {
				taxanomyList.setCurrentLimit(found.getCurrentLimit());
				taxanomyList.setQuantity(found.getQuantity());
			}
		}

		// Collections.sort is stable, so after these two sorts quantity is the main order and
		// abundance breaks ties.
		Collections.sort(allBirdsTaxnomyForSearch, new SortTaxaBirdListAbundance());
		Collections.sort(allBirdsTaxnomyForSearch, new SortTaxaBirdListQuantity());

	}


	// Writes the share attachment CSV to the app's private files directory and returns its name.
	// The name is built from the sighting ID (or "N" when it is 0) and the start date as MMddyyyy.
	// It returns "" if the start time does not parse, or if the file exceeds the size limit, in
	// which case the file is deleted.
	public String createCheckListForEmail(String distanceUnit) {
		String fileName = "";

		try {
			// A start string not in "yyyy-MM-dd HH:mm" form throws here, before the file name is
			// set, so the method returns "".
			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date dateObj = curFormater.parse(_myBirdSightingStartDateTime);

			SimpleDateFormat postFormater = new SimpleDateFormat("MMddyyyy");

			String _sightingDate = postFormater.format(dateObj);
			fileName = (_myBirdSightingID == 0 ? "N" : _myBirdSightingID) + "_BirdLog_export_" + _sightingDate + ".csv";

			File root = getFilesDir();

			File csvFile = new File(root, fileName);

			// openFileOutput writes into getFilesDir, so csvFile above refers to this same file
			// for the size check.
			FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(fout);


			curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateObj = curFormater.parse(_myBirdSightingStartDateTime);

			postFormater = new SimpleDateFormat("MM/dd/yyyy");

			_sightingDate = postFormater.format(dateObj);


			// Fourteen header lines, each two empty columns followed by one quoted value, filled
			// in the argument order below.
			String format = ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n"
					+ ",,\"%s\"\n";

			curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateObj = curFormater.parse(_myBirdSightingStartDateTime);


			postFormater = new SimpleDateFormat("HH:mm");
			String _sightingStartTime = postFormater.format(dateObj);


			String _protocol = "";
			if (_cmbProtocol != null)
				if (_cmbProtocol.getSelectedItemId() == 0)
					_protocol = "Traveling";
				else if (_cmbProtocol.getSelectedItemId() == 1)
					_protocol = "Stationary";
				else if (_cmbProtocol.getSelectedItemId() == 2)
					_protocol = "Incidental";

			String _numberofobservation = "";
			if (_txtNumberOfObservation != null)
				_numberofobservation = _txtNumberOfObservation.getText().toString();

			String _duration = "";
			if (_txtDuration != null)
				_duration = _txtDuration.getText().toString();

			String _isCompleteList = "";
			if (_completeList.equalsIgnoreCase("Yes"))
				_isCompleteList = "Y";
			else _isCompleteList = "N";

			String _distance = "";
			if (_txtDistanceArea != null) {
				_distance = _txtDistanceArea.getText().toString();

				// kilometres are converted to miles
				if (distanceUnit.equalsIgnoreCase("km.")) {
					try {
						// Kilometres are converted to miles; for example, "10" becomes about
						// 6.214. A distance that does not parse is written as typed.
						_distance = (Float.parseFloat(_distance) * 0.6214) + "";
					} catch (Exception e) {
					}
				}
			}


			String answer = "";

			// Double quotes in the location name become single quotes so that they cannot end the
			// quoted field early.
			String _tempMyCurrentLocationName = _myCurrentLocationName;
			_tempMyCurrentLocationName = _tempMyCurrentLocationName.replace("\"", "\'");
			// Coordinates are rounded to five decimals: 12.3456789 becomes 12.34568.
			answer = String.format(format,
					_tempMyCurrentLocationName,
					Double.toString(Math.round(_myCurrentLatitude * 100000.0) / 100000.0),
					Double.toString(Math.round(_myCurrentLongitude * 100000.0) / 100000.0),	
					_sightingDate,
					_sightingStartTime,
					_myBirdSightingDetail.getMyBirdSightingState(),
					_myBirdSightingDetail.getMyBirdSightingCountryCode(),
					_protocol,
					_numberofobservation,
					_duration,
					_isCompleteList,
					_distance,
					"",
					formatComment(_myBirdSightingDetail.get_mycomments())+" Submitted from  " + getString(R.string.app_name) + " for Android v" + getString(R.string.versionnumber));

			String lineAnswer;

			// One line per taxon with a count, and an "X" line per taxon at -1; taxa at 0 are left
			// out. The comment follows a "|" after the quoted fields.
			for (TaxanomyList taxa : allBirdsTaxnoList) {
				if (taxa.getQuantity() > 0) {
					String format1 = "\"%s\",\"%s\",\"%s\"|%s  \n";
					lineAnswer = String.format(format1,
							taxa.getEnglishName(),
							taxa.getScientificName(),
							taxa.getQuantity() + "",
							formatComment(taxa.getMyBirdSightingBirdDetail().getComment(), false));
					answer = answer + lineAnswer;

				} else if (taxa.getQuantity() == -1) {
					String format1 = "\"%s\",\"%s\",\"%s\"|%s\n";
					lineAnswer = String.format(format1,
							taxa.getEnglishName(),
							taxa.getScientificName(),
							"X",
							formatComment(taxa.getMyBirdSightingBirdDetail().getComment(), false));
					answer = answer + lineAnswer;


				}
			}

			Log.v("WEBSITE_EMAIL", answer);
			writer.write(answer);
			writer.flush();

			writer.close();
			fout.close();

			// Files above 1048000 bytes are deleted after the toast, and "" tells the caller there
			// is nothing to attach.
			if (csvFile.length() > 1048000L) {
				Toast.makeText(this.getApplicationContext(), "You checklist size is exceeding 1MB limit", Toast.LENGTH_LONG).show();
				csvFile.delete();
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}


	// Writes the submission CSV, named from the sighting ID (or "N") and the MMddyyyy start date.
	// It has header rows of the form ",value", then one "taxonID,count" or "taxonID,X" row per
	// sighted taxon, with "|comment" when a comment exists. It returns "" on a date parse failure
	// or when the file is over the size limit.
	public String CreateCurrentCheckListCSVFile(String distanceUnit, boolean toAttach) {
		String fileName = "";

		try {

			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date dateObj = curFormater.parse(_myBirdSightingStartDateTime);

			SimpleDateFormat postFormater = new SimpleDateFormat("MMddyyyy");

			String sightingDate = postFormater.format(dateObj);
			fileName = (_myBirdSightingID == 0 ? "N" : _myBirdSightingID) + "_submit_checklist_file_" + sightingDate + ".csv";

			File root = getFilesDir();

			File csvFile = new File(root, fileName);

			FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(fout);

			// Every header row has an empty first column and its value in the second.
			writer.append("");
			writer.append(",");

			curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateObj = curFormater.parse(_myBirdSightingStartDateTime);

			postFormater = new SimpleDateFormat("MM/dd/yyyy");

			sightingDate = postFormater.format(dateObj);

			writer.append(sightingDate);
			writer.append('\n');


			writer.append("");
			writer.append(",");
			writer.append(_myBirdSightingDetail.getMyBirdSightingLocationID());
			writer.append('\n');
			String _tempMyCurrentLocationName = _myCurrentLocationName;
			_tempMyCurrentLocationName = _tempMyCurrentLocationName.replace("\"", "\'");
			// The quoted name, and the latitude and longitude below, are written only when the
			// sighting has no location ID; otherwise those rows stay empty.
			_tempMyCurrentLocationName = _myBirdSightingDetail.getMyBirdSightingLocationID().equals("")?"\"" +  _tempMyCurrentLocationName + "\"": "";
			writer.append("");
			writer.append(",");
			writer.append(_tempMyCurrentLocationName);
			writer.append('\n');

			writer.append("");
			writer.append(",");
			writer.append(_myBirdSightingDetail.getMyBirdSightingLocationID().equals("")?Double.toString(Math.round(_myCurrentLatitude * 100000.0) / 100000.0):"");
			writer.append('\n');

			writer.append("");
			writer.append(",");
			writer.append(_myBirdSightingDetail.getMyBirdSightingLocationID().equals("")?Double.toString(Math.round(_myCurrentLongitude * 100000.0) / 100000.0):"");
			writer.append('\n');

			curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateObj = curFormater.parse(_myBirdSightingStartDateTime);


			postFormater = new SimpleDateFormat("HH:mm");
			String _sightingStartTime = postFormater.format(dateObj);
			writer.append("");
			writer.append(",");
			writer.append(_sightingStartTime);
			writer.append('\n');

			writer.append("");
			writer.append(",");
			writer.append(_myBirdSightingDetail.getMyBirdSightingState());
			writer.append('\n');

			writer.append("");
			writer.append(",");
			writer.append(_myBirdSightingDetail.getMyBirdSightingCountryCode());
			writer.append('\n');

			writer.append("");
			writer.append(",");

			String _protocol = "";
			if (_cmbProtocol != null)
				if (_cmbProtocol.getSelectedItemId() == 0)
					_protocol = "Traveling";
				else if (_cmbProtocol.getSelectedItemId() == 1)
					_protocol = "Stationary";
				else if (_cmbProtocol.getSelectedItemId() == 2)
					_protocol = "Incidental";

			writer.append(_protocol);
			writer.append('\n');

			writer.append("");
			writer.append(",");

			String _numberofobservation = "";
			if (_txtNumberOfObservation != null)
				_numberofobservation = _txtNumberOfObservation.getText().toString();

			writer.append(_numberofobservation);
			writer.append('\n');

			writer.append("");
			writer.append(",");

			String _duration = "";
			if (_txtDuration != null)
				_duration = _txtDuration.getText().toString();

			writer.append(_duration);
			writer.append('\n');

			writer.append("");
			writer.append(",");

			String _isCompleteList = "";
			if (_completeList.equalsIgnoreCase("Yes"))
				_isCompleteList = "Y";
			else _isCompleteList = "N";

			writer.append(_isCompleteList);
			writer.append('\n');

			writer.append("");
			writer.append(",");

			String _distance = "";
			if (_txtDistanceArea != null) {
				_distance = _txtDistanceArea.getText().toString();

				// kilometres are converted to miles
				if (distanceUnit.equalsIgnoreCase("km.")) {
					try {
						_distance = (Float.parseFloat(_distance) * 0.6214) + "";
					} catch (Exception e) {
					}
				}
			}

			writer.append(_distance);
			writer.append('\n');

			writer.append("");
			writer.append(",");

			// This row is always empty.
			writer.append("");
			writer.append('\n');

			writer.append("");
			writer.append(",");
			writer.append(formatComment(_myBirdSightingDetail.get_mycomments())+" Submitted from  " + getString(R.string.app_name) + " for Android v" + getString(R.string.versionnumber));
			writer.append('\n');

			// Taxa at 0 produce no row.
			for (TaxanomyList taxa : allBirdsTaxnoList) {
				if (taxa.getQuantity() > 0) {
					writer.append(taxa.getTaxonID());
					writer.append(",");
					writer.append(Integer.toString(taxa.getQuantity()));
					if (!taxa.getMyBirdSightingBirdDetail().getComment().equals(""))
						writer.append("|" + formatComment(taxa.getMyBirdSightingBirdDetail().getComment()));
					writer.append('\n');

					// Only counted taxa that are not in-list set the flag; X rows do not.
					if (taxa.isInlistBird == false) checkListhasExtraBirds = true;

				} else if (taxa.getQuantity() == -1) {
					writer.append(taxa.getTaxonID());
					writer.append(",");
					writer.append("X");
					if (!taxa.getMyBirdSightingBirdDetail().getComment().equals(""))
						writer.append("|" + formatComment(taxa.getMyBirdSightingBirdDetail().getComment()));
					writer.append('\n');
				}
			}

			writer.flush();

			writer.close();
			fout.close();

			// Over the size limit the file is deleted and "" is returned.
			if (csvFile.length() > 1048000L) {
				Toast.makeText(this.getApplicationContext(), "You checklist size is exceeding 1MB limit", Toast.LENGTH_LONG).show();
				csvFile.delete();
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
	
	// Runs the full offline database search in the background. It replaces
	// allBirdsTaxnomyForSearch, copies checklist quantities into it, then shows the results
	// through AfterSearchResult on the UI thread.
	private static class EntireDbSearch extends AsyncTask<String,String,List<TaxanomyList>> {
    	EnterBirdSightingsList list;
    	String searchText;
    	public EntireDbSearch(EnterBirdSightingsList owner, String searchtext){
    		this.list=owner;
    		this.searchText=searchtext;
    	}
        @Override
        protected List<TaxanomyList> doInBackground(String... params) {
        	
        	// A handler is built on the owner's shared helper for this worker thread.
        	DatabaseHandler _dbHandler = new DatabaseHandler(list.getApplicationContext(), list.dbHelper);
    		
        	// The trimmed search text is used.
        	ArrayList<TaxanomyList> all =  _dbHandler.getTaxanomyListForOffline(this.searchText.trim()) ;
    		// These fields are written and copyAbundance runs on the background thread, before
    		// onPostExecute.
    		list.allBirdsTaxnomyForSearch = all;
    		
    		list.copyAbundance();
    		
    		return all ;
        }

        /**
         * Runs on the UI thread, where AfterSearchResult dismisses the progress dialog and shows
         * the results.
         */
        @Override
        protected void onPostExecute(List<TaxanomyList> result){
            super.onPostExecute(result);
            list.AfterSearchResult(result);
        }
        
       
    } 
	
	// Redraws the given tab and then scrolls to the bird. Posting to a Handler made on the UI
	// thread runs this after the current event finishes.
	public void delayedButtonClick(final String button,final String _birdName){
		Handler handler = new Handler();
		
		// The likely and today tabs are rebuilt after an all-tab rebuild; anything other than
		// "LIKELY" or "ALL" goes to the today tab.
		handler.post(new Runnable(){
			public void run() {
				
				if (button.equalsIgnoreCase("LIKELY")){
					AllBirdsClickEvent(null);
					LikelyBirdsClickEvent(null);
				}else if  (button.equalsIgnoreCase("ALL")){
					AllBirdsClickEvent(null);
				}else{
					AllBirdsClickEvent(null);
					TodayBirdsClickEvent(null);
				}
				
				
				// After 140 ms the list scrolls to the bird's row, and all likely flags are
				// cleared so that the next likely-tab rebuild falls back to the limit rules.
				_lstBirdList.postDelayed(new Runnable() {
					     public void run() {
					    	int _listIndex = findBirdIndexInCurrentCheckList(_birdName);
					    	Log.v("indexof bird"  , _listIndex + "----------------");
							_lstBirdList.setSelection(_listIndex);
							resetShowinLikely();
					     }
					}, 140);

			}});
		
	}
	
	
	// Puts the screen into read-only mode. It disables quick entry and the footer inputs, hides
	// duration auto-fill and, unless the checklist is waiting for confirmation, also locks
	// sharing, hides save, submit and the complete-list row, and shows the report link instead of
	// the tab buttons.
	public void DisableScreen(){
		try{
			 findViewById(R.id.txtQuickEntry).setEnabled(false);
			 findViewById(R.id.txtQuickEntry).setFocusable(false);
			 findViewById(R.id.txtQuickEntry).setFocusableInTouchMode(false);
			 findViewById(R.id.txtQuickEntry).setClickable(false);
			 
			 footer.findViewById(R.id.cmbProtocol).setEnabled(false);
			 footer.findViewById(R.id.cmbProtocol).setFocusable(false);
			 footer.findViewById(R.id.cmbProtocol).setFocusableInTouchMode(false);
			 footer.findViewById(R.id.cmbProtocol).setClickable(false);
			 
			 footer.findViewById(R.id.txtDistanceArea).setEnabled(false);
			 footer.findViewById(R.id.txtDistanceArea).setFocusable(false);
			 footer.findViewById(R.id.txtDistanceArea).setFocusableInTouchMode(false);
			 footer.findViewById(R.id.txtDistanceArea).setClickable(false);
			 
			 footer.findViewById(R.id.txtDuration).setEnabled(false);
			 footer.findViewById(R.id.autoPopulate).setVisibility(View.GONE);
			 footer.findViewById(R.id.txtDuration).setFocusable(false);
			 footer.findViewById(R.id.txtDuration).setFocusableInTouchMode(false);
			 footer.findViewById(R.id.txtDuration).setClickable(false);
			 
			 footer.findViewById(R.id.txtNumberOfObservation).setEnabled(false);
			 footer.findViewById(R.id.txtNumberOfObservation).setFocusable(false);
			 footer.findViewById(R.id.txtNumberOfObservation).setFocusableInTouchMode(false);
			 footer.findViewById(R.id.txtNumberOfObservation).setClickable(false);
			 
			 
			 // A checklist waiting for confirmation keeps its email field, save and submit
			 // controls.
			 if(!IsCheckListWaitingForConfirmation(_sightingStatus)){
			 footer.findViewById(R.id.txtShareChecklistEmail).setEnabled(false);
			 footer.findViewById(R.id.txtShareChecklistEmail).setFocusable(false);
			 footer.findViewById(R.id.txtShareChecklistEmail).setFocusableInTouchMode(false);
			 footer.findViewById(R.id.txtShareChecklistEmail).setClickable(false);
			 
			 
			 footer.findViewById(R.id.btnSaveBirdSighting).setVisibility(View.GONE);
			 footer.findViewById(R.id.btnSubmitBirdSighting).setVisibility(View.GONE);
			 footer.findViewById(R.id.rowCompleteListConfirmation).setVisibility(View.GONE);	
			 
			 lblHeader.setText("View Bird Sighting");
			// The tab buttons give way to a text holder whose link button opens a web report page
			// in the browser.
			findViewById(R.id.abs_button_holder).setVisibility(View.GONE);
			findViewById(R.id.abs_text_holder).setVisibility(View.VISIBLE);
			Button linkButton= (Button)findViewById(R.id.abs_link_text);
			linkButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		    		 Intent i = new Intent(Intent.ACTION_VIEW, 
							 Uri.parse("http://ebird.org/ebird/eBirdReports?cmd=subReport"));
				startActivity(i);
					
				}
			});
			findViewById(R.id.quickTextHolder).setVisibility(View.GONE);
			 
			 }
			 
		 }catch(Exception ex){
     		// The failure message is shown in the quick-entry box.
     		Log.v("console_out"," ERROR : "+ex.getMessage()); 
     		((MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry)).setText(ex.getMessage());
			 
		 }

	}
	
	// Single entry point for the footer and picker auto-saves; it goes through accidentalSave and
	// so obeys the same save conditions.
	public void doAutoSave(){
		accidentalSave();
	}
	
	// Shows a non-cancelable progress dialog and searches the whole database for lastBirdName, the
	// last name typed into quick entry; AfterSearchResult dismisses the dialog.
	public void doDatabaseSearchForBirds(String birdName){
		
		pdEnterBirdSighting = ProgressDialog.show(this, "please wait", "Querying database", true,false);
		EntireDbSearch search=new EntireDbSearch(this,lastBirdName);
		search.execute("");
	}
	
	
	
	
	// Opens a mail chooser with the checklist as HTML text and, optionally, the CSV from
	// createCheckListForEmail attached through the app's FileProvider.
	private void doSendEmail(boolean withAttachment) {
		try{
	        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
	        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	        emailIntent.setType("text/html");
	        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dateObj = curFormater.parse(_myBirdSightingStartDateTime);
	        // The subject uses the deprecated Date getters: getYear counts from 1900 and getMonth
	        // from 0, so a month index of 2 is written as 3.
	        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BirdsEye-"+(_myCurrentLocationName!=null?_myCurrentLocationName:"")+"-"+(dateObj.getYear() + 1900)+"-"+(dateObj.getMonth() + 1)+"-"+(dateObj.getDate()));
	        
	        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(GetBirdListForSharing()));
	        
	       
	        if(withAttachment){
	        	DatabaseHandler _dbHandler = new DatabaseHandler(this.getApplicationContext(), dbHelper);
	        	MyAccount _myAccount = _dbHandler.GetMyAccountDetails(this);
	        	// The account's unit is "mi." when it is empty or "miles" (any case) and "km."
	        	// otherwise; km values are converted in the file.
	        	String unit ="mi.";
				if(_myAccount.getDistanceUnit()!=null && !"".equals(_myAccount.getDistanceUnit())
						&& (!_myAccount.getDistanceUnit().equalsIgnoreCase("miles"))){
					unit = "km.";
				}
	        	String fileName = createCheckListForEmail(unit); 
	        	
	        	if(fileName!=null && fileName!=""){
	        		
		             emailIntent.setType("plain/text");
		             ArrayList<Uri> uris = new ArrayList<Uri>();
		             // The mail app reads the private file through the app's FileProvider.
		             Uri uri = android.support.v4.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getFilesDir(), fileName));
		             // The read grant lets the mail app open the private file through the content
		             // URI.
		             emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		             uris.add(uri);
		             emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	        		
	        	}
	        }
	        // Set before the chooser opens so that leaving for the mail app does not auto-save.
	        deliberateExit =true;
	        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		
	}catch(Exception e){
		 e.printStackTrace();
	}
	}
	// Shows the start date and time dialog. Its OK button loads the bird list, online through
	// setBirdAfterLocationData or as the offline default list. afterLocationChange tells whether
	// this follows a map result.
	public void doSetDateTime(final String placename,final boolean afterLocationChange) throws ParseException{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		 
		 dateTimeView = getLayoutInflater().inflate(R.layout.date_time_dialog, null);
		 final Button _startTimeEdit = (Button) dateTimeView.findViewById(R.id.date_dialog_time);
		 final Button _lblDate = (Button) dateTimeView.findViewById(R.id.date_dialog_date);
		 
		 
			try {
				// The date/time view is filled from _myBirdSightingStartDateTime, which the
				// pickers update as the user edits.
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
            	// If the start string cannot be parsed, the current time is used as the check-in
            	// date.
            	SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date dateObj = new Date();
				try {
					dateObj = curFormater.parse(_myBirdSightingStartDateTime);
				} catch (Exception e1) {
					
					
				}
				// After a map result, the online list is fetched only with a network and when the
				// launch intent's FROM_MAP extra is "YES"; otherwise the offline default list is
				// loaded.
				if(afterLocationChange){
					
					 if(null != pdEnterBirdSighting) {
					        pdEnterBirdSighting.dismiss();
					    }
					pdEnterBirdSighting = ProgressDialog.show(EnterBirdSightingsList.this, "", " Loading. Please wait ...", true,false);
					
					isLocationRecorded = true;
					if(CommonFunctions.isNetworkAvailable(getApplicationContext())&&(getIntent().getStringExtra("FROM_MAP").equals("YES"))){
					setBirdAfterLocationData _myDownloadTask = new setBirdAfterLocationData(EnterBirdSightingsList.this, dateObj);
					_myDownloadTask.execute("Getting birdlist");
					}else{
						CommonFunctions.forceOffline = false;
						Toast.makeText(getApplicationContext(), "Loading Default Bird List. Please wait...", Toast.LENGTH_LONG).show(); 
						// Reopened sightings already have their taxa, so the offline list is not
						// started for them.
						if(!_isMyBirdSightingReSubmit){
			            	 new StartOfflineBirdListOperation(getApplicationContext(),EnterBirdSightingsList.this).execute();
			             }
						 if(null != pdEnterBirdSighting) {
						        pdEnterBirdSighting.dismiss();
						    }
						
					
					}
				}else{
				// Without a location change, a known place name fetches the list for the current
				// coordinates, while "unknown" in any case falls back to the offline default list.
				if(!"unknown".equalsIgnoreCase(placename)){
            		
            		setBirdAfterLocationData _myDownloadTask = new setBirdAfterLocationData(EnterBirdSightingsList.this, dateObj);
					_myDownloadTask.execute("Getting birdlist");
					
					if( !_isLocationChangedCalled ){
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
          // recorded yet, and keeps the start time it shows.
          if(!afterLocationChange){
       // A fresh entry sets the start to the current minute before the dialog is shown.
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	 _myBirdSightingStartDateTime = sdf.format(new Date());
	 
	 builder.create().show();
	 // Marks the location as recorded so that the dialog does not appear again after the next map
	 // result.
	 isLocationRecorded = true;
          }
	 else{
			if(afterLocationChange && !isLocationRecorded){
				 builder.create().show();
			}
			
		}
	}
	
	public void EditQuantityClickEvent(View view){

	}
	// Clears the quick-entry box; the delayed runnable only writes a log line.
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

	// Brings the list into its grouped state for the current tab and scrolls to birdname. The
	// today tab is left as it is. The all tab collapses every group without sightings, and other
	// tabs keep the adapter's rows.
	public void  ExpandCollapseAll(String birdname){
		
		Vector<BirdListData> _tmpBirdListData;
		if(lastPressedButton.equalsIgnoreCase("TODAY")){
			return;
		}else{
			if(lastPressedButton.equalsIgnoreCase("ALL")){
				
				// Built on the full _birddata so that the passes below see every row; the
				// collapsed view gets its own copy further down.
				_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _birddata, this);
			boolean foundBirds = false;
			BirdListData tempHeader = null;
			// First pass: each header starts collapsed and is reopened once a bird of its group
			// has a nonzero quantity, X included. For example, rows [A, a1=0, a2=0, B, b1=3] leave
			// A collapsed and B open.
			for(int ii= 0 ; ii < _adapter.getCount(); ii++){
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
			if(tempHeader!=null && foundBirds){
				tempHeader.collapsed = false;
			}
			
			
			
			// Second pass: keeps every header and only the birds of open groups, giving [A, B, b1]
			// for the example above; _birddata itself still holds all rows.
			_tmpBirdListData = new Vector<BirdListData>();
			for(int ii= 0 ; ii < _adapter.getCount(); ii++){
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
				_tmpBirdListData = (Vector<BirdListData>)_adapter.all;
			}
			
		}
        
		// The counter stops at the first row whose name matches, so setSelection(counter-1) lands
		// on that row. With no match it ends on the last row.
		int counter = 0;
		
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

	// Toggles the group whose header is at adapter position pos. If birds follow it before the
	// next header, they are removed from the shown copy; if none do, the group's birds are copied
	// back from the full _birddata right after the header.
	public void ExpandCollapseGroup(int pos){
		try{
				Vector<BirdListData> _tmpBirdListData = new Vector<BirdListData>();
				for(int ii= 0 ; ii < _adapter.getCount(); ii++){
					_tmpBirdListData.add(_adapter.getItem(ii));
				}
				
				// The returned index is the next header after pos, or the adapter size for the
				// last group.
				int _nextGroupHeaderIndex = findNextGroupHeaderIndex(_adapter.getItem(pos).mBirdGroupName,pos);
				if(_nextGroupHeaderIndex >= 0){
					
					// Collapse: removing from the end backwards keeps lower indices valid. For
					// example, a header at 3 and the next header at 6 remove rows 5 and then 4.
					if(pos+1 < _nextGroupHeaderIndex){
						/** collapse header **/
						for(int i= _nextGroupHeaderIndex-1;i>pos;i--){
							_tmpBirdListData.remove(_tmpBirdListData.get(i));
						}
						_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _tmpBirdListData, this);
						_adapter.getItem(pos).collapsed=!_adapter.getItem(pos).collapsed;
						
						_lstBirdList.setAdapter(_adapter);
						_lstBirdList.setTextFilterEnabled(true);
						_lstBirdList.setSelection(pos);

						
					}else{
						/** Expand header **/
						
						_adapter.getItem(pos).collapsed=!_adapter.getItem(pos).collapsed;
						
						int _birdDataGroupHeaderIndex = findBirdDataGroupHeaderIndex( _adapter.getItem(pos).mBirdGroupName );
						int _nextBirdDataGroupHeaderIndex = findBirdDataNextGroupHeaderIndex(_adapter.getItem(pos).mBirdGroupName);
						
						
						
						// Expand: each bird is inserted at pos+1 from last to first, so the
						// original order comes back. For example, _birddata rows 13, 12 and 11 end
						// up as 11, 12, 13.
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
	
	
	// Index of the first search-list taxon whose English name or any non-null code equals the
	// text, ignoring case. It returns -1 for a null list, empty text or no match.
	int findBirdIndexInAllTaxList(String birdName){
		try{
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

	// Same lookup in birdListInCurrentTab; comparing from the text's side lets null codes simply
	// not match.
	int findBirdIndexInBirdList(String birdName){
		try{
			if(birdListInCurrentTab != null && !birdName.equals("")){
					for(int ii=0; ii<birdListInCurrentTab.size(); ii++){
						if (birdListInCurrentTab.get(ii).getEnglishName().equalsIgnoreCase(birdName) ||
								birdName.equalsIgnoreCase(birdListInCurrentTab.get(ii).getCode1())	||
								birdName.equalsIgnoreCase(birdListInCurrentTab.get(ii).getCode2()) ||
								birdName.equalsIgnoreCase(birdListInCurrentTab.get(ii).getCode3())	){
							return ii ; 
						}
					}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return -1;
	}
	
	// Index of the header row for a group, matched by name ignoring case; -1 when the group has no
	// header.
	int findBirdDataGroupHeaderIndex(String groupheaderText){
		for (BirdListData bListData : _birddata){
			if (bListData.mBirdGroupName.equalsIgnoreCase(groupheaderText) && bListData.mGroupHeader ){
				return _birddata.indexOf(bListData);
			}
		}
		return -1;
	}

	// Index of the first header after the named group's header, or the row count when that group
	// is last, or -1 when it is absent. For example, rows [A, a1, B, b1] give 2 for "A" and 4 for
	// "B".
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


	// Like findBirdDataNextGroupHeaderIndex but over the adapter's rows, and the group's header
	// must sit exactly at startPosition; otherwise the result is -1.
	int findNextGroupHeaderIndex(String groupheaderText,int startPosition)
	{
		int _res=-1;

		boolean isFound=false;
		for(int i=0;i<_adapter.getCount();i++)
		{
			if(_adapter.getItem(i).mBirdGroupName.equalsIgnoreCase(groupheaderText) && _adapter.getItem(i).mGroupHeader)
			{
				if(i==startPosition)
				{
					isFound=true;  
				}
			}
			if(isFound && !_adapter.getItem(i).mBirdGroupName.equalsIgnoreCase(groupheaderText) && _adapter.getItem(i).mGroupHeader)
			{
				_res=i;
				break;
			}
		}
		if(_res==-1)
		{
			if(isFound)
			{
				_res=_adapter.getCount();
			}
		}

		return _res;
	}




	// Position of a taxon in the confirmation list by taxon ID, ignoring case; -1 when absent or
	// the list is empty.
	int findBirdIndexInFooterConfirmationCheckListByTaxaID(String taxaID)
	{
		int _res=-1;
		try
		{

			if(_footerConfirmationTaxaList!=null && _footerConfirmationTaxaList.size()>0)
			{
				for(int i=0;i<_footerConfirmationTaxaList.size();i++)
				{
					if(_footerConfirmationTaxaList.get(i).getTaxonID().equalsIgnoreCase(taxaID))
					{
						_res=i;
						break;
					}
				}

			}
		}

		catch(Exception ex){
			ex.printStackTrace();
		}

		return _res;
	}


	// Index in allBirdsTaxnoList of the first taxon whose ID equals the argument, ignoring case,
	// or -1.
	int findTaxaByTaxaID(String taxaid)
	{
		int res=-1;
		TaxanomyList _taxa;
		for ( Iterator<TaxanomyList> iterator = allBirdsTaxnoList.iterator(); iterator.hasNext(); )
		{
			_taxa =  iterator.next();
			if(_taxa.getTaxonID().equalsIgnoreCase(taxaid))
			{
				res=allBirdsTaxnoList.indexOf(_taxa);
				break;
			}
		}	

		return res;
	}



	// Formats a comment with no line-break tag appended.
	public String formatComment(String comment)
	{
		return formatComment(comment, false);
	}

	// Makes a comment fit one CSV or share field. Null or blank text gives "". Line breaks become
	// spaces, quotes become spaces, the result is wrapped in double quotes when it contains a
	// comma, and "<br/>" is appended when hasbr is set.
	public String formatComment(String comment,boolean hasbr)
	{
		String answer="";
		if (comment==null)
			answer="";
		else if (comment.trim().length()==0)
			answer="";
		else
		{
			comment.replace("\r\n", " ");
			// "\n" becomes a space and then "\r" is dropped, so "a\r\nb" ends up as "a b".
			answer=comment.replace("\n", " ");
			answer=answer.replace("\r", "");
			answer=answer.replace("'", " ");
			answer=answer.replace("\"", " ");
			// For example, he said "hi", ok becomes "he said  hi , ok" inside double quotes.
			if (answer.indexOf(",")!=-1)
			{
				answer="\"" + answer + "\"";
			}

			if(hasbr)
			{
				answer=answer+"<br/>";
			}

		}
		return answer;
	}


	// Fetches the location's checklist and taxa; it runs on a setBirdAfterLocationData worker
	// thread. Without a location ID the checklist is looked up by coordinates, otherwise by the
	// ID. If the lookup fails, allBirdsTaxnoList keeps its old value.
	public void GetBirdListByLocation(DataBaseHelper myDbHelper,Date checkedin)
	{
		try
		{

			isLocationRecorded=true;
			// The list is replaced under mLock so that readers on other threads never see a partly
			// built list.
			synchronized (mLock) {
				try {
					if(locId.equals(""))
					{

						GetCheckListByLocationXMLParser _xmlParserGetCheckListByLocation= new GetCheckListByLocationXMLParser(_myCurrentLatitude,_myCurrentLongitude);
						GetCheckListByLocationXMLHandler locationHandler= new GetCheckListByLocationXMLHandler();

						if(_xmlParserGetCheckListByLocation.GetCheckList(locationHandler))
						{

							GetTaxaListByCheckListXMLParser _xmlParserGetTaxaListByCheckList= new GetTaxaListByCheckListXMLParser(locationHandler.getCheckList(),getApplicationContext());
							allBirdsTaxnoList=_xmlParserGetTaxaListByCheckList.GetTaxaList( myDbHelper,checkedin);
						}
					}
					else
					{
						// The location ID is stored on the sighting so that the submission CSV
						// writes it instead of a name and coordinates.
						_myBirdSightingDetail.setMyBirdSightingLocationID(locId);
						GetCheckListByLOCIDXMLParser _xmlParserGetCheckListByLocation= new GetCheckListByLOCIDXMLParser(locId);

						GetCheckListByLOCXMLHandler locationHandler= new GetCheckListByLOCXMLHandler();

						if(_xmlParserGetCheckListByLocation.GetCheckList(locationHandler))
						{
							String checkListID = locationHandler.getCheckList();
							Log.v("LOC_ID", " the Checklist  id for "+locId+" loc id is  : "+checkListID);
							GetTaxaListByCheckListXMLParser _xmlParserGetTaxaListByCheckList= new GetTaxaListByCheckListXMLParser(locationHandler.getCheckList(),getApplicationContext());
							allBirdsTaxnoList=_xmlParserGetTaxaListByCheckList.GetTaxaList( myDbHelper,checkedin);
						}

					}
				}

				catch (Exception e) {

					e.printStackTrace();
				}}

			// The loading dialog is dismissed whether or not a list was found.
			if(pdEnterBirdSighting!=null)
			{
				pdEnterBirdSighting.dismiss();
			}

		}

		catch (Exception ex)
		{
			Log.v("console_out"," XML Pasing Excpetion = " + ex);
		}

	}




	// Builds the HTML body for sharing: observer, start, location, protocol, effort fields, the
	// complete-list answer, comments and one line per sighted taxon. It also writes distance,
	// duration, observer count and complete-list code into the sighting record.
	public String GetBirdListForSharing()
	{
		StringBuilder result=new StringBuilder ();
		String _protocol = "";
		try{
			DatabaseHandler _dbHandler=new DatabaseHandler(getApplicationContext(),dbHelper);
			MyAccount _myAccount= _dbHandler.GetMyAccountDetails(this);

			result.append("Observer: " + _myAccount.getFirst_name() + " " + _myAccount.getLast_name() );
			result.append("<br/>");



			result.append( _myBirdSightingStartDateTime );
			result.append("<br/>");

			if(_myCurrentLocationName!=null)
			{
				result.append(_myCurrentLocationName);
				result.append("<br/>");
			}

			_protocol="";
			if (this._cmbProtocol!=null)
			{
				if(this._cmbProtocol.getSelectedItemId() == 0) {
					_protocol="Traveling";
				}
				else if(this._cmbProtocol.getSelectedItemId() == 1)
				{
					_protocol="Stationary";
				}
				else if(this._cmbProtocol.getSelectedItemId() == 2)
				{
					_protocol="Incidental";
				}
			}
			result.append( "Protocol: " + _protocol );

			result.append("<br/>");


			String _distance="";
			if(_txtDistanceArea!=null)
			{
				_distance = this._txtDistanceArea.getText().toString();
			}
			// The distance line is shown with the account's unit only when a distance was typed.
			_myBirdSightingDetail.setMyBirdSightingDistance(_distance);

			if(_myBirdSightingDetail.getMyBirdSightingDistance()!=null && _myBirdSightingDetail.getMyBirdSightingDistance().trim().length()>0)
			{
				result.append( _myBirdSightingDetail.getMyBirdSightingDistance()+" "+_myAccount.getDistanceUnit() );
				result.append("<br/>");
			}


			String _duration="";
			if(_txtDuration!=null)
			{
				_duration = this._txtDuration.getText().toString();
			}

			_myBirdSightingDetail.setMyBirdSightingDuration(_duration);
			if(_myBirdSightingDetail.getMyBirdSightingDuration()!=null && _myBirdSightingDetail.getMyBirdSightingDuration().trim().length()>0)
			{

				result.append( _myBirdSightingDetail.getMyBirdSightingDuration()+" Minutes" );
				result.append("<br/>");
			}

			String _numberofobservation="0";
			if(_txtNumberOfObservation!=null)
			{
				_numberofobservation = this._txtNumberOfObservation.getText().toString();
			}

			// An empty observer count is read as 0. Non-numeric text throws in parseInt, and the
			// catch then returns the body built so far, without the Observers line or anything
			// after it.
			if(_numberofobservation.equals(""))
			{
				_numberofobservation="0";
			}
			_myBirdSightingDetail.setMyBirdSightingNumberOfObservation(Integer.parseInt(_numberofobservation));




			result.append("Observers: " + _myBirdSightingDetail.getMyBirdSightingNumberOfObservation() );
			result.append("<br/>");

			int _isCompleteList=0;

			if(_completeList.equalsIgnoreCase("Yes"))
			{
				_isCompleteList=1;

			}
			else if(_completeList.equalsIgnoreCase("No"))
			{
				_isCompleteList=2;
			}

			_myBirdSightingDetail.setMyBirdSightingCompleteList(_isCompleteList);

			// The "All birds reported?" line appears only once Yes or No has been chosen.
			if(_isCompleteList!=0)
			{
				result.append("All birds reported? " + ( _myBirdSightingDetail.getMyBirdSightingCompleteList()==1 ? "Yes":"No") );
				result.append("<br/>");
			}
			if(_myBirdSightingDetail.get_mycomments()!=null && _myBirdSightingDetail.get_mycomments().length()>0)
			{
				result.append("Comments: " + _myBirdSightingDetail.get_mycomments());
				result.append("<br/><br/>");
			}


			TaxanomyList _taxa;
			for ( Iterator<TaxanomyList> iterator = allBirdsTaxnoList.iterator(); iterator.hasNext(); )
			{
				_taxa =  iterator.next();
				// Counted taxa show their number, X taxa show "X", and unseen taxa are left out.
				if(_taxa.getQuantity()>0)
				{
					result.append("&nbsp; &nbsp; "+Integer.toString(_taxa.getQuantity()) + "&nbsp; &nbsp; " +_taxa.getEnglishName() + "&nbsp; &nbsp; " + formatComment(_taxa.getMyBirdSightingBirdDetail().getComment())+ "&nbsp; &nbsp;<br/> ");
				}
				if(_taxa.getQuantity()==-1)
				{
					result.append("&nbsp; &nbsp; "+ "X" + "&nbsp; &nbsp; " + _taxa.getEnglishName() + "&nbsp; &nbsp; " + formatComment(_taxa.getMyBirdSightingBirdDetail().getComment())+ "&nbsp; &nbsp;<br/> ");
				}


			}

			result.append("<br/>");
			result.append("<br/>");
			// A fixed attribution line with a link ends every body.
			result.append("This report was created and sent using FieldTally (<a href=\"http://fieldtally.example/\">http://fieldtally.example/</a>)");
			
			result.append("\n");



		}

		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return result.toString();
	}



	// Index of the first checklist taxon whose English name, or any non-null code, equals the text
	// ignoring case; -1 for a null list, empty text or no match.
	int findBirdIndexInTaxaList( String birdName)
	{
		int _res=-1;
		try{
			if(allBirdsTaxnoList!= null && !birdName.equals(""))
			{

				for(int i=0;i<allBirdsTaxnoList.size();i++)
				{
					if(allBirdsTaxnoList.get(i).getEnglishName().equalsIgnoreCase(birdName))
					{
						_res=i;
						break;
					}
					else if(allBirdsTaxnoList.get(i).getCode1()!=null && allBirdsTaxnoList.get(i).getCode1().equalsIgnoreCase(birdName))
					{
						_res=i;
						break;
					}
					else if(allBirdsTaxnoList.get(i).getCode2()!=null && allBirdsTaxnoList.get(i).getCode2().equalsIgnoreCase(birdName))
					{
						_res=i;
						break;
					}
					else if(allBirdsTaxnoList.get(i).getCode3()!=null && allBirdsTaxnoList.get(i).getCode3().equalsIgnoreCase(birdName))
					{
						_res=i;
						break;
					}
				}
			}



		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return _res;
	}




	// Index in _birddata of the first non-header row whose name or any non-empty code equals the
	// text ignoring case, or -1. This is a _birddata index, which matches the list position only
	// while the adapter shows _birddata unfiltered.
	int findBirdIndexInCurrentCheckList( String birdName)
	{
		int _res=-1;

		try {

			for(int i=0;i<_birddata.size();i++)
			{
				if(_birddata.get(i).mBirdName.equalsIgnoreCase(birdName) && !_birddata.get(i).mGroupHeader)
				{
					_res=i;
					break;
				}
				else if( !_birddata.get(i).mCode1.equals("") && _birddata.get(i).mCode1.equalsIgnoreCase(birdName) && !_birddata.get(i).mGroupHeader)
				{
					_res=i;
					break;
				}
				else if( !_birddata.get(i).mCode2.equals("") && _birddata.get(i).mCode2.equalsIgnoreCase(birdName) && !_birddata.get(i).mGroupHeader)
				{
					_res=i;
					break;
				}
				else if( !_birddata.get(i).mCode3.equals("") && _birddata.get(i).mCode3.equalsIgnoreCase(birdName) && !_birddata.get(i).mGroupHeader)
				{
					_res=i;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return _res;
	}




	// Index in _birddata of the first non-header row with this taxon ID, or -1.
	int findBirdIndexInCurrentCheckListByTaxaID( String taxaID)
	{
		int _res=-1;

		try {

			for(int i=0;i<_birddata.size();i++)
			{
				if(_birddata.get(i).mTaxonID.equalsIgnoreCase(taxaID) && !_birddata.get(i).mGroupHeader)
				{
					_res=i;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return _res;
	}






	// Searches from the end, so when a bird has both a main row and a confirmation row (appended
	// last), the confirmation row is found. It returns -1 whenever the confirmation list is empty.
	int findConfirmationBirdIndexByTaxaID( String taxaID)
	{
		int _res=-1;

		try {

			if(_footerConfirmationTaxaList!=null && _footerConfirmationTaxaList.size()>0)
			{
				for(int i=_birddata.size()-1;i>=0;i--)
				{
					if(_birddata.get(i).mTaxonID.equalsIgnoreCase(taxaID) && !_birddata.get(i).mGroupHeader )
					{
						_res=i;
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return _res;
	}




	// Taxa flagged as requiring confirmation, in checklist order; an empty list on failure.
	public ArrayList<TaxanomyList> GetConfirmationCheckList()
	{
		ArrayList<TaxanomyList> _confirmationTaxaList=new ArrayList<TaxanomyList>();
		try{
			for ( Iterator<TaxanomyList> iterator = allBirdsTaxnoList.iterator(); iterator.hasNext(); )
			{
				TaxanomyList	_taxa =  iterator.next();
				if(_taxa.requiresConfirmation)
				{
					_confirmationTaxaList.add(_taxa);
				}
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return _confirmationTaxaList;

	}




	// Loads the stored sighting by _myBirdSightingID and makes its taxa and status the current
	// state.
	public void GetMyBirdListingDetailByID()
	{
		try{
			DatabaseHandler _dbHandler=new DatabaseHandler(getApplicationContext(),dbHelper);

			_myBirdSightingDetail= _dbHandler.GetMyBirdSightingDetail(_myBirdSightingID,this);

			allBirdsTaxnoList=_myBirdSightingDetail.getMyBirdSightingTaxanomyList();

			_sightingStatus=_myBirdSightingDetail.getMyBirdSightingStatus();

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}






	// Falls back to "Location Unknown" only when the name is null.
	public String  GetMyShortLocationName()
	{
		String _res=_myCurrentLocationName;
		if(_res == null)
		{
			_res="Location Unknown";
		}

		return _res;
	}






	// Copies an email address of the picked contact into the footer share field: the first
	// non-empty address of each contact row, appended after ", " when the field already has text.
	protected void getContactInfo(Intent intent)
	{
		Cursor cursor = getContentResolver().query(intent.getData(), null, null, null, null);

		while (cursor.moveToNext())
		{
			String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
			cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));

			if (cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1"))
			{

			}

			// The contact ID from the picked row is placed directly into the selection string.
			Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,null, null);



			EditText _txtShareChecklistEmail=(EditText)footer.findViewById(R.id.txtShareChecklistEmail);

			// Only the first non-empty address of the contact is added
			while (emails.moveToNext())
			{
				// Empty addresses are skipped; after the first usable one the loop stops.
				String emailAddress = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

				if(emailAddress.equals("")) 
				{
					continue;
				}
				if(_txtShareChecklistEmail.getText().toString().equals("")) 
				{
					_txtShareChecklistEmail.setText(emailAddress);
				}
				else
				{
					_txtShareChecklistEmail.append(", "+emailAddress);
				}
				break;

			}
			emails.close();
		}

		cursor.close();
	}






	// One string per registered share field, in registration order. Empty fields give empty
	// strings, and a field may hold several comma-separated addresses.
	public ArrayList<String> GetShareCheckListViaEmailList()
	{
		ArrayList<String> _emailList=new ArrayList<String>();

		try{

			for(EditText editText: _editTextShareViaEmailList)
			{
				_emailList.add(editText.getText().toString());
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return _emailList;
	}

	// Applies a comment returned from the detail dialog. The taxon is found by the
	// "mybirdsightingtaxaid" extra; its detail is replaced by one holding only the "Messagebody"
	// text, and the matching visible row gets the same comment.
	public void gotResultFromDetailDialog(Intent data)
	{
		if(data.getStringExtra("mybirdsightingtaxaid")==null || data.getStringExtra("mybirdsightingtaxaid").equals(""))
		{
			return;
		}
		int _taxaIndex = findTaxaByTaxaID(data.getStringExtra("mybirdsightingtaxaid"));
		if(_taxaIndex>=0)
		{

		SharebirdSightdetails mybirdsightingBirdDetail=new SharebirdSightdetails();
		// The taxon's whole detail object is replaced, not just its comment field.
		mybirdsightingBirdDetail.setComment(data.getStringExtra("Messagebody").toString());

		allBirdsTaxnoList.get(_taxaIndex).setMyBirdSightingBirdDetail(mybirdsightingBirdDetail);
		int _listIndex=findBirdIndexInCurrentCheckList(allBirdsTaxnoList.get(_taxaIndex).getEnglishName());
		
		if(_listIndex>=0)
		{
			_birddata.get(_listIndex).mComment=data.getStringExtra("Messagebody").toString();
			_adapter.notifyDataSetChanged(); 	       	  
		}
		
		}

		
	}


	// Hides the soft keyboard using the root view's window token.
	public void hidekeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(findViewById(R.id.EnterBirdSightingListRootView).getWindowToken(), 0);

	}


	// True when the status makes the screen read-only. An empty status is editable, and "waiting"
	// in any case stays editable; otherwise the status must be a case-insensitive substring of a
	// keyword. For example, "Complete" gives true and "draft" gives false.
	public boolean IsScreenNeedsToDisable(String _status)
	{
		boolean result=false;
		try {
			if(!_status.equals(""))
			{

				// Waiting checklists stay editable so that birds can be confirmed.
				if(_status.toLowerCase().equals("waiting"))
				{
					return false;
				}
				for (String _keyword : _statusToDisableScreen) {

					// The keyword is searched for the status, not the reverse, so partial statuses
					// such as "proc" also match.
					int indexOfStatus =_keyword.toLowerCase().indexOf(_status.toLowerCase());
					if(indexOfStatus >= 0 ) {
						result=true;
						return result;
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}



	// True when the status is a case-insensitive substring of "waiting", for example "Waiting" or
	// "wait"; an empty status gives false.
	public boolean IsCheckListWaitingForConfirmation(String _status)
	{
		boolean result=false;
		try {
			if(!_status.equals(""))
			{
				for (String _keyword : _statusToConfirmList) {

					int indexOfStatus =_keyword.toLowerCase().indexOf(_status.toLowerCase());
					if(indexOfStatus >= 0 ) {
						result=true;
						return result;
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}


	// False when any row needs confirmation but its confirmed value is not "Yes" in any case;
	// header rows never need it.
	public boolean isCheckListConfirmSelected()
	{
		boolean result=true;
		for(BirdListData single:_birddata)
		{
			if(single.mConfirm && !(single.mIsConfirmed.equalsIgnoreCase("Yes")) )
			{
				result=false;
				break;
			}
		}
		return result;

	}




	// Matches one or more digits, one whitespace character, a word character and anything after.
	// "2 rtha" passes; "rtha", "2  rtha" with two spaces, and "2 -x" fail, which is why callers
	// collapse spaces first.
	public boolean isValidQuickEntry (String str) {
		String expression = "^\\d+\\s\\w.*$";
		Pattern pattern = Pattern.compile(expression);                  
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches())                          
		{       
			return true;
		}
		else
			return false;
	}






	// True when the date is now or earlier, so later start times are rejected.
	public boolean IsValidTime(Date toCheck)
	{
		boolean _res=false;
		try {
			Date _currentDate= new Date(System.currentTimeMillis());	  


			if(toCheck.before(_currentDate)) 
			{
				_res = true;
			}
			else if(toCheck.equals(_currentDate))
			{
				_res=true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _res;
	}








	// Shows the likely tab. It keeps taxa flagged likely or with a current limit of 2 or more,
	// plus default birds whose limit is 0. The top visible row's group is remembered so that
	// ExpandCollapseAll can scroll back to it.
	public void LikelyBirdsClickEvent(View view)
	{

		try {
			lastPressedButton ="LIKELY";
			if(view!=null)
			{
				hidekeyboard();
			}
			BirdListData item = null;
			int index=_lstBirdList.getFirstVisiblePosition();
			if(_adapter!=null) {
				try {
					item =_adapter.getItem(index);
				} catch (Exception ex) {

				}
			}

			this._btnAllBirds.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_all_btn));
			this._btnRecentBirds.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_likely_hilite_btn));
			this._btnRareBirds.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_submit_btn));
			this.findViewById(R.id.btnRareBird_counter).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_submit_cntr_btn));
			ArrayList <TaxanomyList> _newTaxList=	new ArrayList<TaxanomyList>();
			TaxanomyList taxa;
			// Likely list: birds flagged as likely, with a limit of 2 or more, or default birds with a limit of 0
			for ( Iterator<TaxanomyList> iterator = allBirdsTaxnoList.iterator(); iterator.hasNext(); )
			{
				taxa =  iterator.next();
				// The flag is cleared as the taxon is picked, so a bird added through quick entry
				// appears once and then stays only if its limit qualifies. For example, a limit-1
				// bird that is not a default is dropped on the next rebuild.
				if ( taxa.showInLikely ||( taxa.getCurrentLimit() >= 2 ) ) {
					Log.v("I got show in likely",taxa.getEnglishName());
					taxa.showInLikely=false;
					_newTaxList.add(taxa);
				}
				else if((taxa.getCurrentLimit() == 0 )&& taxa.isDefaultBird)
				{
					Log.v("I got show in likely",taxa.getEnglishName());
					taxa.showInLikely=false;
					_newTaxList.add(taxa);
				}
			}
			// Rows are built only from the filtered taxa, with headers unless a flat sort is
			// active.
			SetupBirdList(_newTaxList, this._includeGroupHeaderInBirdList);			
			
			_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, this._birddata,this);
			_lstBirdList.setAdapter(_adapter);
			_lstBirdList.setTextFilterEnabled(true);

			SetConfirmationFooter();
			
			// On this tab ExpandCollapseAll keeps all rows and only scrolls to the group header.
			if(item!=null)
			{
				ExpandCollapseAll(item.mBirdGroupName);
			}
		}

		catch (Exception ex)
		{
			Log.v("console_out", " ERROR : "+ex.getMessage());
		}
	}

    // Opens the bird detail dialog with coordinates, names, codes, the stored list ID, taxon ID
    // and comment. It is editable when the screen is not read-only or the status is empty.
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

    // Opens the map screen for a result under SIGHTING_LOCATION. All values go in one bundle under
    // "ib": ID, start, coordinates, location name, location ID, end time and whether editing is
    // allowed.
    public void LoadSightingLocationScreen() {
    	Intent intent = new Intent(getApplicationContext(), SightingLocationV2.class);
    	Bundle ib = new Bundle();
    	ib.putInt("myBirdSightingID", _myBirdSightingID);
    	ib.putString("SightingDate", _myBirdSightingStartDateTime);
    	ib.putString("lat", String.valueOf(_myCurrentLatitude));
    	ib.putString("lng", String.valueOf(_myCurrentLongitude));
    	ib.putString("CurrentLocation", GetMyShortLocationName());
    	ib.putBoolean("mapFirstOpen", mapFirstOpen);
    	ib.putString("LOC_ID", _myBirdSightingDetail.getMyBirdSightingLocationID());
    	// On the first automatic opening, the last saved coordinates are reset and the location is
    	// sent as "Unknown".
    	if (mapFirstOpen) {
    		CommonFunctions.LastSavedLat = 0.0;
    		CommonFunctions.lastSavedLong = 0.0;
    		ib.putString("CurrentLocation", "Unknown");
    	}
    	ib.putString("endtime", String.valueOf(_myBirdSightingDetail.getMyBirdSightingEndTime()));
    	ib.putString("caneditdata", IsScreenNeedsToDisable(_sightingStatus) ? "No" : "Yes");
    	intent.putExtra("ib", ib);
    	// Only the first automatic opening suppresses the pause auto-save; later openings from the
    	// location label allow it.
    	deliberateExit = mapFirstOpen;
    	Toast.makeText(this, "loading map screen", Toast.LENGTH_SHORT).show();
    	// SIGHTING_LOCATION routes the map result to its branch of onActivityResult.
    	startActivityForResult(intent, SIGHTING_LOCATION);
    }

    // Starts a new checklist by opening the map: any loading dialog is replaced by a
    // non-cancelable one, and the first-opening flag is set before the map screen starts.
    public void manageFirstEntryAfterEBS(final String placeName) {
    	int check = 1;
    	if (check == 1) {
    		if (pdEnterBirdSighting != null) {
    			pdEnterBirdSighting.dismiss();
    		}
    		pdEnterBirdSighting = ProgressDialog.show(this, "", " Loading. Please wait ...", true, false);
    		mapFirstOpen = true;
    		LoadSightingLocationScreen();
    	} else {
    		String message = "";
    		if (placeName != null) {
    			message = "Your location is detected as " + placeName + ". Do you want to change it?";
    		} else if (placeName == null) {
    			message = "Unable to determine location.  Enter location on the following map";
    		}
    		if ("unknown".equalsIgnoreCase(placeName)) {
    			message = "Unable to determine location.  Enter location on the following map";
    		}
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(message)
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
 
    // Handles returns from the contact picker and the map. onCreate also calls it with the launch
    // intent and RESULT_OK to seed a new checklist's location.
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
        	// Returning here ends any deliberate exit, so later pauses auto-save again.
        	deliberateExit = false;
            switch (requestCode) {
		                case PICK_CONTACT:
		                	getContactInfo(data);
		                	break;
		                case SIGHTING_LOCATION:
		                	try {
		                		mapFirstOpen = false;
		                		if (resultCode == Activity.RESULT_OK)
		                		{
		                			 if (IsScreenNeedsToDisable(_sightingStatus) == false) {
		  
		                                 if (data.getStringExtra("_updatedLatitude") != null
		                                                 && !data.getStringExtra("_updatedLatitude")
		                                                                 .equals("")) {
		                                         //Get new Location Id 
		                                         locId = data.getStringExtra("LOC_ID");
		                                         if(locId==null)locId="";
		                                         _myBirdSightingDetail.setMyBirdSightingLocationID(locId);
		                                         
		                                         _myCurrentLatitude = Double.parseDouble(data
		                                                         .getStringExtra("_updatedLatitude"));
		                                         _myCurrentLongitude = Double.parseDouble(data
		                                                         .getStringExtra("_updatedLongitude")
		                                                         .toString());
		                                         if (data.getStringExtra("_updatedLocationName") != null
		                                                         && !data.getStringExtra("_updatedLocationName")
		                                                                         .equals("")) {
		                                                 _myCurrentLocationName = data.getStringExtra(
		                                                                 "_updatedLocationName");
		
		                                                 // Works out whether the name is a real place. A name
		                                                 // without " x " is real. One with " x " counts as
		                                                 // coordinates only if splitting on 'x' gives exactly
		                                                 // two numeric parts: "45.1 x -93.2" gives false,
		                                                 // while "Lake x Park" and "Box x 3" (three parts)
		                                                 // give true.
		                                                 if (_myCurrentLocationName.toLowerCase().indexOf(" x ") == -1) {
		                                                         gotNameFromLocation = true;
		                                                 }
		                                                 else {
		                                                         // a "lat x lng" name has exactly 2 parts
		                                                         String parts[] = _myCurrentLocationName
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
		                                                                         Float
		                                                                                         .parseFloat(part1);
		                                                                 } catch (Exception ex) {
		                                                                         gotNameFromLocation = true;
		                                                                         nonFloat = true;
		                                                                 }
		                                                                 if (nonFloat == false) {
		                                                                         try {
		                                                                                 Float
		                                                                                                 .parseFloat(part2);
		                                                                                 gotNameFromLocation = false;
		                                                                         } catch (Exception ex) {
		                                                                                 gotNameFromLocation = true;
		                                                                         }
		                                                                 }
		                                                         }
		                                                 }
		                                         } else {
		                                                 // An empty returned name counts as coordinates only.
		                                                 gotNameFromLocation = false;
		                                         }
		                                 }
		
		                                 // A returned start time replaces the stored one; the
		                                 // label beneath shows only the location name.
		                                 if (data.getStringExtra("_updatedStartTime") != null
		                                                 && !data.getStringExtra("_updatedStartTime")
		                                                                 .equals("")) {
		                                        
		                                         _myBirdSightingStartDateTime = data.getStringExtra(
		                                                         "_updatedStartTime");
		                                         SimpleDateFormat curFormater = new SimpleDateFormat(
		                                                         "yyyy-MM-dd HH:mm");
		                                         Date dateObj = curFormater
		                                                         .parse(_myBirdSightingStartDateTime);
		
		                                         SimpleDateFormat postFormater = new SimpleDateFormat(
		                                                         "h:mma MMM dd, yyyy");
		
		                                         String newDateStr = postFormater.format(dateObj);
		
		                                         TextView lblDateAndLocation = (TextView) findViewById(R.id.lblDateAndLocation);
		                                         lblDateAndLocation
		                                                         .setText(GetMyShortLocationName());
		                                 }
		
		                                 if (data.getStringExtra("_updatedEndTime") != null
		                                                 && !data.getStringExtra("_updatedEndTime")
		                                                                 .equals("")) {
		                                         _myBirdSightingDetail
		                                                         .setMyBirdSightingEndTime(data.getStringExtra(
		                                                                         "_updatedEndTime"));
		                                 }
		
		                                 // Set while this screen uses the chosen location;
		                                 // onDestroy sets it back to false.
		                                 ReceiverPositioningAlarm.halt = true;
		                                
		                                 // After a location change the date/time dialog appears
		                                 // only when no location has been recorded yet; otherwise
		                                 // the list is not reloaded here.
		                                 doSetDateTime(_myCurrentLocationName, true);
		                                
		                                 // Keep the lat long values only if the location is not changed
		                                 if (_isLocationChangedCalled == false) {
		                                         // A latitude of exactly 0 is treated as no fix, and
		                                         // the sighting keeps its earlier coordinates.
		                                         if (Math.abs(_myCurrentLatitude) > 0.0) {
		                                                 _myBirdSightingDetail
		                                                                 .setMyBirdSightingLatitude(Double
		                                                                                 .toString(_myCurrentLatitude));
		                                                 _myBirdSightingDetail
		                                                                 .setMyBirdSightingLongitude(Double
		                                                                                 .toString(_myCurrentLongitude));
		                                         }
		                                 }
		                                 // Looks up the location name in the background.
		                                 new GetLocationNameOpeartion(this).execute();	
		                                 
		                			 }
		                		}
		                		else if(resultCode == 999){

		            	            // Result code 999 from the map closes this screen without an
		            	            // auto-save.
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
        // Read-only checklists with a status leave directly; editable ones ask first, because
        // unsaved values would be lost.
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
    
    // Called when a bird's quantity is reset. Without a comment the quantity is reset at once;
    // with one, the user must agree to delete it. changeBirdQty gets the row, the new quantity 0
    // and the old quantity.
    @Override
    public void onBirdDataReset(final BirdListData bd,final BirdQtyChangeAction act){
    	
    	// A null or blank comment needs no confirmation.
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
                               // The comment is cleared before the change is reported, so the
                               // callback sees an empty comment.
                               if(act !=null){
                            	   bd.mComment = "";
                            	   act.changeBirdQty(bd, 0,bd.getmQty());                                	   
                               }
                               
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


    // Creates the database helper and layout, then defers the rest with a posted runnable so that
    // it runs after the layout is set.
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	try{
    		super.onCreate(savedInstanceState);
   	
    		dbHelper = new DataBaseHelper(getApplicationContext(), 0);
    
    		// afterResume sets the content view, so the views found in the runnable below exist.
    		afterResume();
    		final Handler handler = new Handler();
    		handler.post(new Runnable() {
    		    @Override 
    		    public void run() {
    		        
	    		        _lstBirdList = (ListView) findViewById(R.id.lstBirdList);
	    		    
	    		        // A MyBirdSightingID extra means an existing sighting is being reopened
	    		        // for editing.
	    		        if (getIntent().getStringExtra("MyBirdSightingID") != null) {
	    		                _isMyBirdSightingReSubmit = true;
	    		                _myBirdSightingID = Integer.parseInt(getIntent().getStringExtra(
	    		                                "MyBirdSightingID"));
	    		                listHasError = getIntent().getBooleanExtra("ISERROR", false);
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

	  	    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	  	    		_myBirdSightingStartDateTime = sdf.format(new Date());
	  	
	    		    
	    		        // A reopened sighting loads its stored data in the background; a new one
	    		        // takes its location from the launch intent.
	    		        if (_isMyBirdSightingReSubmit == true) {    		                
	    		                isLocationRecorded = true;
	    		                new startGetLocationNameAndMyBirdListOperation(EnterBirdSightingsList.this).execute();
	    		             
	    		        } else {
	    		                // The launch intent is handled as if it were a map result, so its
	    		                // _updated extras seed the location and start time.
	    		                onActivityResult(SIGHTING_LOCATION, RESULT_OK, getIntent());
	    		             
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
     * DATE_DIALOG is the start date picker and TIME_DIALOG the start time picker. Both write
     * their text into invoker and auto-save only after validation.
     */
    protected Dialog onCreateDialog(int id) {
		// Builds the start date or time picker. Each picker checks the new value against the
		// current time, writes it to the invoking button and the start string, and auto-saves.
		// showDialog reuses the dialog made for an id, so the initial values come from sightingDt
		// when it was first shown.
		Dialog dialog = null;
		
        if (id == DATE_DIALOG) {
        	dialog = new DatePickerDialog(this, 
                    new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							try {
								// A clone is checked first so that a rejected choice leaves
								// sightingDt unchanged; for example, a date after today shows the
								// toast.
								Date toCheckDate = (Date) sightingDt.clone();
								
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
									
									invoker.setText(curFormater.format(sightingDt));
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									// The start string is kept in "yyyy-MM-dd HH:mm", the form
									// every parser in this class expects.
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
        } else if (id == TIME_DIALOG) {
        	dialog = new TimePickerDialog(this, 
                    new TimePickerDialog.OnTimeSetListener() {

        				@Override
        				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        					// The same clone-and-check rule applies to the time: a time later than
        					// now today is rejected.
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
								_myBirdSightingStartDateTime = sdf.format(sightingDt);
								doAutoSave();
							}
        				}
                    }, sightingDt.getHours(),
                    sightingDt.getMinutes(),
                    false);
        } else {
            // Other ids fall through to the platform's handling.
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }    
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		// Undoes the screen's wiring: it clears the positioning halt flag, closes the database
		// helper, detaches the quick-entry watcher, drops drawable callbacks and nulls the view
		// and data references.
		super.onDestroy();
		ReceiverPositioningAlarm.halt = false;
        gpsLoaded = true;
		_eventTracker.stop();
		this.dbHelper.close();
		MultiAutoCompleteTextView myMultiAutoCompleteTextView = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);				
		// The watcher was attached in SetupBirdListUI; without that setup the lookup finds the box
		// but it has no watcher to remove.
		myMultiAutoCompleteTextView.removeTextChangedListener(filterTextWatcher);
		// Clears drawable callbacks and child views from the root down.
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
		this._myCurrentLocationName = null;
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
	    this.birdListInCurrentTab = null;	    
	    this._strCheckListViaEmail = null;
	    this._editTextShareViaEmailList = null;
	    this._statusToDisableScreen = null;
	    this._btnSubmit = null;
	    this.footer = null;
	       
	     _myBirdSightingStartDateTime = "";
	      this._isNetworkAvailable = true;
		  this._isNeedToResetLocalBirdList = true;
		  this.listHasError = false;
		  System.gc();
	}      


	// Opens the detail dialog for the tapped row. The same position is used to read
	// allBirdsTaxnoList and the adapter.
	@SuppressWarnings("deprecation")
	public void onListItemClick(ListView parent, View v, int position, long id){

		TaxanomyList tx = this.allBirdsTaxnoList.get(position);		
		BirdListData bds = this._adapter.getItem(position);


		int qty = tx.getQuantity();
		// Non-empty codes are joined with commas: codes "", "AB" and "CD" give ",AB,CD".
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
    		// The auto-save runs before the platform pause.
    		this.accidentalSave();
    		super.onPause();
    		System.gc();
	}	
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	DatabaseHandler dHelper = new DatabaseHandler(getApplicationContext(),this.dbHelper);
    	// Each resume deletes the accidental-save record, so it exists only while the screen is
    	// away.
    	dHelper.deleteAccidentalSaving();
    	
    }

	@Override
	protected void onStart() {
		// Coming back from another activity allows the pause auto-save again.
		deliberateExit = false;
		super.onStart();
	}

	
	// Counts taxa with a count or an X. A nonzero total is shown on the counter button in place of
	// the today button; a zero total shows the today button again.
	public void resetCounter()
	{
		int counter = 0;
		_myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(allBirdsTaxnoList);
		if (_myBirdSightingDetail.getMyBirdSightingTaxanomyList() != null)
		{
			for (TaxanomyList single : _myBirdSightingDetail.getMyBirdSightingTaxanomyList())
			{				
				if(single.getQuantity() > 0 || single.getQuantity() == -1)
					counter++;
			}
		}

		if (counter > 0 )
		{
			Button counterButton = (Button) findViewById(R.id.btnRareBird_counter);
			counterButton.setText(counter + "");

			Button rareBirdButton = (Button) findViewById(R.id.btnRareBird);
			rareBirdButton.setVisibility(View.GONE);
			counterButton.setVisibility(View.VISIBLE);
		}
		else
		{
			Button counterButton = (Button) findViewById(R.id.btnRareBird_counter);
			counterButton.setText(counter+"");

			
			Button rareBirdButton = (Button) findViewById(R.id.btnRareBird);
			rareBirdButton.setVisibility(View.VISIBLE);
			counterButton.setVisibility(View.GONE);
		}
		
	}
	
	// Rebuilds the quick-entry suggestions from a copy of the checklist, ordered by quantity with
	// abundance breaking ties; the two stable sorts produce that order.
	public void ReSetQuickEntryBirdList(MultiAutoCompleteTextView edittext){
		try {
			ArrayList<TaxanomyList> _tmpTaxList = new ArrayList<TaxanomyList>();
			for (TaxanomyList taxa : allBirdsTaxnoList)
			{
				_tmpTaxList.add(taxa);
			}
			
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
	 * Clears the showInLikely flag on every taxon.
	 */
	public void resetShowinLikely()
	{
		
		for (TaxanomyList taxa : allBirdsTaxnoList)
		{
			taxa.showInLikely = false;
		}
	}
	
	// Saves the checklist. With _saveAndExit the work goes to StartSaveOperation in the
	// background; otherwise the record is added or updated here. The return value is true only
	// when that in-place write succeeds.
	public boolean SaveBirdList(boolean _saveAndExit)
	{
		boolean result = false;
		try
		{
			// deliberateExit is set before any saving and is cleared again in onStart, or when the
			// save fails below.
			deliberateExit = true;
        	_myBirdSightingDetail.setMyBirdSightingTaxanomyListArray(allBirdsTaxnoList);
        	_myBirdSightingDetail.setMyBirdSightingLocation((_myCurrentLocationName != null ? _myCurrentLocationName : ""));
        	_myBirdSightingDetail.setMyBirdSightingDate(_myBirdSightingStartDateTime);
        	
    		String _protocol = "";
    		if (_cmbProtocol != null) {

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
    		
    		// The protocol values are only parsed here; a non-numeric distance or duration ends the save with its message
    		if ((!_protocol.equalsIgnoreCase("Traveling") || !_distance.equals("") && !_duration.equals("")) &&
    				(!_protocol.equalsIgnoreCase("Stationary") || !_duration.equals("")) &&
    				(!_protocol.equalsIgnoreCase("Traveling") || _distance.equals("") || !(Double.parseDouble(_distance) < 0.01) && !(Double.parseDouble(_distance) > 25)) &&
    				(_protocol.equalsIgnoreCase("Traveling") || _protocol.equalsIgnoreCase("Stationary")) &&
    				!_duration.equals("") && Integer.parseInt(_duration) >= 1
    		)
    		{
    			Integer.parseInt(_duration);
    		}

		    	// On this path the result stays false, because the outcome is handled by the
		    	// background task.
		    	if (_saveAndExit)
		    	{
						pdEnterBirdSighting = ProgressDialog.show(this, "", " Loading. Please wait ...", true, true);
						new StartSaveOperation(this).execute();
		    		}
		    	else
		    	{
		    		DatabaseHandler _dbHandler = new DatabaseHandler(getApplicationContext(),this.dbHelper);
		    		// An empty observer count is read as 0; non-numeric text throws and ends in
		    		// the catch below.
		    		String _numberofobservation = "0";
		    		if (_txtNumberOfObservation != null)
		    			_numberofobservation = _txtNumberOfObservation.getText().toString();
		    		if (_numberofobservation.equals(""))
		    			_numberofobservation = "0";
		    		_myBirdSightingDetail.setMyBirdSightingNumberOfObservation(Integer.parseInt(_numberofobservation));
		    		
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
		    		// A reopened or already auto-saved sighting is updated; a new one is inserted.
		    		if (_isMyBirdSightingReSubmit == true)
		    		{
		    			if( _dbHandler.UpdateBirdSighting(_myBirdSightingDetail) == true){
		    				if (_saveAndExit)
		    				{
		    					Toast.makeText(getApplicationContext(), "Record updated successfully", Toast.LENGTH_LONG).show();		    					
		    					Intent intent = new Intent(getApplicationContext(),MyBirdSightings.class);
		    					deliberateExit = true;
		    					startActivity(intent);
		    					finish();
		    				}
		    				
		    				result = true;
		    			}
		    			else
		    			{
		    				Toast.makeText(getApplicationContext(), "There is an error in saving record", Toast.LENGTH_LONG).show();		    				
		    			}
		    			
		    			// The usage event is sent whether or not the update succeeded.
		    			_eventTracker.trackEvent("UPDATE_BIRD_LIST", GetMyShortLocationName(), "Bird count",_myBirdSightingDetail.getMyBirdSightingNumberOfObservation());
		    			_eventTracker.dispatch();
		    		}
		    		else
		    		{
		    			
		    			_eventTracker.trackEvent("UPDATE_BIRD_LIST", GetMyShortLocationName(), "Bird count",_myBirdSightingDetail.getMyBirdSightingNumberOfObservation());
		    			_eventTracker.dispatch();
		    			if( _dbHandler.AddBirdSighting(_myBirdSightingDetail) == true){
		    				if (_saveAndExit)
		    				{
		    					Toast.makeText(getApplicationContext(), "Record Saved successfully", Toast.LENGTH_LONG).show();
		    					
		    					Intent intent = new Intent(getApplicationContext(),MyBirdSightings.class);
		    					deliberateExit = true;
		    					startActivity(intent);						
		    					finish();
		    				}
		    				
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
			Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			// Nothing was saved, so leaving the screen is again kept by the accidental save.
			deliberateExit = false;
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
	
	// Snapshots protocol, distance, observer count and the complete-list answer into the _str
	// fields for SetFooterData; duration is not included.
	public void SaveFooterData()
	{
		try
		{
			
			
			if (_cmbProtocol != null) {

				// Ids 0 to 2 map as in SaveBirdList; this mapping also covers ids 3 and 4, and an
				// unmapped id leaves _strProtocol unchanged.
				if(_cmbProtocol.getSelectedItemId() == 0)
					_strProtocol = "Traveling";
				else if (_cmbProtocol.getSelectedItemId() == 1)
					_strProtocol = "Stationary";
				else if (_cmbProtocol.getSelectedItemId() == 2)
					_strProtocol = "Incidental";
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
	
	// Asks whether to attach the CSV file, then opens the mail chooser with or without it.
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
	
	// Fills the date and time buttons from the start string and wires them to the pickers. It
	// throws if the start string cannot be parsed, and read-only checklists get no click
	// listeners.
	public void setButtonTextForDateTime(Button _startTimeEdit,final Button _lblDate) throws Exception
	{	   
       
	    String _endTimeString = String.valueOf(_myBirdSightingDetail.getMyBirdSightingEndTime());
	    String _startTimeString = _myBirdSightingStartDateTime;
        
	    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	    Date dateObj = curFormater.parse(_startTimeString);
	    // The pickers begin from the stored start, not from the current time.
	    sightingDt = dateObj;
	    SimpleDateFormat postFormater = new SimpleDateFormat("h:mm a"); 
	    String _sightingStartTime = postFormater.format(dateObj); 
	    
	    boolean cannotedit = IsScreenNeedsToDisable(_sightingStatus);
		
		String canEdit = "Yes";
		// Read-only checklists also count as having a recorded location, so the date/time dialog
		// is not shown again after a map result.
		if (cannotedit) {
			canEdit = "No";
			isLocationRecorded = true;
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
	    if (canEdit.equalsIgnoreCase("Yes")){
		    // invoker records which button opened the dialog; DATE_DIALOG is for the date and
		    // TIME_DIALOG for the time.
		    _lblDate.setOnClickListener(new View.OnClickListener() {
		        
		    	public void onClick(View v) {			        		    	
			        		    	
		    		invoker = _lblDate;
		    		showDialog(DATE_DIALOG);	        
		    	}
		    });

		    _startTimeEdit.setOnClickListener(new View.OnClickListener() {
		        	        
		    	public void onClick(View v) {			        		    		    		
		    		invoker = _startTimeEdit;
		    		showDialog(TIME_DIALOG);	        
		    	}
		    });
	    }
	    
	}
	
	
	// On a checklist waiting for confirmation, appends a header row with the confirmation text and
	// one confirmation row per flagged taxon. It appends to _birddata, so it is called right after
	// each rebuild.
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
					// The header row has the group-header flag set and no taxon ID.
					BirdListData  _cbd = new BirdListData(0,
							getString(R.string.requireconfirmation_text),
							false, true, "", 0, "", "", 0, "", true, "", "", "");

					_birddata.add(_cbd);
										
					
					for (TaxanomyList taxa : _footerConfirmationTaxaList)
					{
						// Each confirmation row starts with its confirm flag set.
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
										
					if (_adapter != null){
						_adapter.notifyDataSetChanged();
					}
					
							
				}
			}					
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}//end SetConfirmationFooter
	
	// Puts the snapshots from SaveFooterData back into the footer: the complete-list highlight,
	// distance, observer count and protocol.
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
				// An unknown protocol, including "Random", selects item 0 (Traveling).
				int _index = 0;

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
	
	// Sets a row's quantity from text; non-numeric text throws NumberFormatException to the
	// caller.
	public void SetQuantity(int position, String qty) {
		
		_birddata.get(position).setmQty(Integer.parseInt(qty));
		_adapter.notifyDataSetChanged();
		
		
	}

    /* SET SELECTED BIRD FROM THE QUICK ENTRY BOX AND ADD IT INTO THE LIST */

    public void SetQuickEntryText(){
        // Applies the typed quick entry. In the count form the name after the count is resolved
        // through the visible rows, then the checklist taxa, then the suggestion filter tried with
        // spaces and then with hyphens. The box is rewritten as count plus resolved name, and the
        // box is emptied at the end.
        try {
            MultiAutoCompleteTextView edittext = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
            String text = edittext.getText().toString().trim();
            String selectedbird = text;
            if (!selectedbird.equals("")) {

                selectedbird = selectedbird.trim().replaceAll("( )+", " ");
                // Spaces are collapsed first, so "2   rtha" is treated as "2 rtha".
                boolean hasMultipleParts =  isValidQuickEntry(selectedbird);
                if(hasMultipleParts){
                    String selectedbirdName= "";
                    int idx = selectedbird.indexOf(" ");
                    // The name is everything after the first space; for example, "2 red tailed
                    // hawk" gives "red tailed hawk".
                    selectedbirdName = text.substring(idx);
                    Log.v("SELECTED BIRD NAME: ", selectedbirdName);

                    // The visible rows are searched first, so their exact names and codes win over
                    // filtering.
                    int _listIndex = findBirdIndexInCurrentCheckList(selectedbirdName.trim());

                    if(_listIndex>=0){
                        selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        String[] spltEditText = selectedbird.split(" ");
                        edittext.setText(spltEditText[0]+" "+selectedbirdName.trim());

                        AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim(),selectedbirdName.trim(),edittext);

                    }
                    else{
                        int _listIndex2 = findBirdIndexInTaxaList(selectedbirdName.trim());
                        if(_listIndex2>=0){
                            selectedbirdName = allBirdsTaxnoList.get(_listIndex2).getEnglishName();
                            String[] spltEditText = selectedbird.split(" ");
                            edittext.setText(spltEditText[0]+ " "+selectedbirdName.trim());

                            AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim(),selectedbirdName.trim(),edittext);
                        }else{
                            // The filter's first result is taken. If nothing matches, spaces
                            // become hyphens, so "red tailed hawk" is retried as
                            // "red-tailed-hawk".
                            allBirdListSearchAdapter.filterNow(selectedbirdName);
                            if(allBirdListSearchAdapter.getCount()==0){
                                // retry with hyphens in place of spaces
                                allBirdListSearchAdapter.filterNow(selectedbirdName.replace(' ', '-'));

                                if(allBirdListSearchAdapter.getCount()==0){
                                    Toast.makeText(getApplicationContext(),"Invalid Entry",Toast.LENGTH_LONG).show();
                                }
                                else{
                                    String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                    String[] spltEditText = selectedbird.split(" ");
                                    edittext.setText(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim());


                                    AddQuickEntryToList(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim(),spltEditText[0].trim(),selectedbirdByGetFilteredBird.trim(),edittext);

                                }
                            }else{
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                String[] spltEditText = selectedbird.split(" ");
                                edittext.setText(spltEditText[0]+ " "+selectedbirdByGetFilteredBird.trim());


                                AddQuickEntryToList(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim(),spltEditText[0].trim(),selectedbirdByGetFilteredBird.trim(),edittext);

                            }
                        }
                    }

                }
                else{
                    // Without a count, the text is matched against the rows and then the filter,
                    // and the empty count makes AddQuickEntryToList add one bird.
                    int _listIndex = findBirdIndexInCurrentCheckList(text.trim());

                    if(_listIndex>=0){
                        String selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        AddQuickEntryToList(selectedbirdName.trim(),"",selectedbirdName.trim(),edittext);
                    } else {
                        allBirdListSearchAdapter.filterNow(text);
                        if (allBirdListSearchAdapter.getCount() == 0) {
                            allBirdListSearchAdapter.filterNow(text.replace(' ', '-'));

                            if (allBirdListSearchAdapter.getCount() == 0) {
                                Toast.makeText(getApplicationContext(), "Invalid Entry", Toast.LENGTH_LONG).show();
                            } else {
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                edittext.setText(selectedbirdByGetFilteredBird.trim());
                                AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(),"",selectedbirdByGetFilteredBird.trim(),edittext);


                            }
                        } else {
                            String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                            edittext.setText(selectedbirdByGetFilteredBird.trim());
                            AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(),"",selectedbirdByGetFilteredBird.trim(),edittext);


                        }

                    }
                }



                // Clears the box once the entry has been handled, matched or not.
                emptyTextAndReset();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    // Applies a suggestion the user picked: data is the chosen English name, and any count comes
    // from the typed text. The lookup order is the same as in the no-argument version.
    public void SetQuickEntryText(String data){
        try {


            MultiAutoCompleteTextView edittext = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
            String text = edittext.getText().toString().trim();
            String selectedbird = text;
            selectedbird = selectedbird.trim().replaceAll("( )+", " ");
            if (!selectedbird.equals("")) {

                boolean hasMultipleParts =  isValidQuickEntry(selectedbird);
                // The picked name, not the typed text, is used as the bird name in the count form.
                String selectedbirdName=data;
                if(hasMultipleParts){
                    int _listIndex = findBirdIndexInCurrentCheckList(selectedbirdName.trim());
                    if(_listIndex>=0){
                        selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        String[] spltEditText = selectedbird.split(" ");
                        edittext.setText(spltEditText[0]+" "+selectedbirdName.trim());

                        AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim(),selectedbirdName.trim(),edittext);

                    }
                    else{
                        int _listIndex2 = findBirdIndexInTaxaList(selectedbirdName.trim());
                        if(_listIndex2>=0){
                            selectedbirdName = allBirdsTaxnoList.get(_listIndex2).getEnglishName();
                            String[] spltEditText = selectedbird.split(" ");
                            edittext.setText(spltEditText[0]+ " "+selectedbirdName.trim());

                            AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim(),selectedbirdName.trim(),edittext);
                        }else{
                            allBirdListSearchAdapter.filterNow(selectedbirdName);
                            if(allBirdListSearchAdapter.getCount()==0){
                                allBirdListSearchAdapter.filterNow(selectedbirdName.replace(' ', '-'));

                                if(allBirdListSearchAdapter.getCount()==0){
                                    Toast.makeText(getApplicationContext(),"Invalid Entry",Toast.LENGTH_LONG).show();
                                }
                                else{
                                    String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                    String[] spltEditText = selectedbird.split(" ");
                                    edittext.setText(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim());


                                    AddQuickEntryToList(spltEditText[0]+" "+selectedbirdByGetFilteredBird.trim(),spltEditText[0].trim(),selectedbirdByGetFilteredBird.trim(),edittext);

                                }
                            }else{
                                // When the filter finds matches, the picked name itself is added
                                // with the typed count.
                                String[] spltEditText = selectedbird.split(" ");
                                edittext.setText(spltEditText[0]+ " "+selectedbirdName.trim());


                                AddQuickEntryToList(spltEditText[0]+" "+selectedbirdName.trim(),spltEditText[0].trim(),selectedbirdName.trim(),edittext);

                            }
                        }
                    }

                }
                else{
                    // Without a count, the picked name is matched against the rows first.
                    int _listIndex = findBirdIndexInCurrentCheckList(data.trim());

                    if(_listIndex>=0){
                        selectedbirdName = _birddata.get(_listIndex).mBirdName;
                        AddQuickEntryToList(selectedbirdName.trim(),"",selectedbirdName.trim(),edittext);
                    } else {
                        allBirdListSearchAdapter.filterNow(data);
                        if (allBirdListSearchAdapter.getCount() == 0) {
                            allBirdListSearchAdapter.filterNow(data.replace(' ', '-'));

                            if (allBirdListSearchAdapter.getCount() == 0) {
                                Toast.makeText(getApplicationContext(), "Invalid Entry", Toast.LENGTH_LONG).show();
                            } else {
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                edittext.setText(selectedbirdByGetFilteredBird.trim());
                                AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(),"",selectedbirdByGetFilteredBird.trim(),edittext);


                            }
                        } else {
                            // When the picked name is a checklist taxon it is added by that name;
                            // otherwise the filter's first result is used.
                            int _listIndex2 = findBirdIndexInTaxaList(data.trim());

                            if(_listIndex2>-1){
                                AddQuickEntryToList(data.trim(),"",data.trim(),edittext);
                            }
                            else {
                                String selectedbirdByGetFilteredBird = allBirdListSearchAdapter.getItem(0).getEnglishName();
                                edittext.setText(selectedbirdByGetFilteredBird.trim());
                                AddQuickEntryToList(selectedbirdByGetFilteredBird.trim(), "", selectedbirdByGetFilteredBird.trim(), edittext);
                            }

                        }

                    }
                }


                emptyTextAndReset();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    // Shows the sort arrow on one column header. All three headers are cleared first; "a" and "d"
    // choose the ascending or descending arrow, and any other order leaves that column plain.
    public void SetSortingImage(String sortColumn,String sortOrder){
        try{
            TextView txtQuantity = (TextView)findViewById(R.id.quantityColumnHeader);
            TextView txtSpeciesName = (TextView)findViewById(R.id.speciesnameColumnHeader);
            TextView txtConfirm = (TextView)findViewById(R.id.confirmColumnHeader);
            txtQuantity.setBackgroundResource(0);
            txtSpeciesName.setBackgroundResource(0);
            txtConfirm.setBackgroundResource(0);
            if(sortColumn.equalsIgnoreCase("Quantity")){
                if(sortOrder.equalsIgnoreCase("a"))
                    txtQuantity.setBackgroundResource(R.drawable.qty_asc);
                else if (sortOrder.equalsIgnoreCase("d"))
                    txtQuantity.setBackgroundResource(R.drawable.qty_desc);
                else
                    txtQuantity.setBackgroundDrawable(null);
            }else if(sortColumn.equalsIgnoreCase("SpeciesName")){
                if(sortOrder.equalsIgnoreCase("a"))
                    txtSpeciesName.setBackgroundResource(R.drawable.speciesname_asc);
                else if (sortOrder.equalsIgnoreCase("d"))
                    txtSpeciesName.setBackgroundResource(R.drawable.speciesname_desc);
                else
                    txtSpeciesName.setBackgroundDrawable(null);
            }else if(sortColumn.equalsIgnoreCase("Confirm")){
                if(sortOrder.equalsIgnoreCase("a"))
                    txtConfirm.setBackgroundResource(R.drawable.confirm_asc);
                else if (sortOrder.equalsIgnoreCase("d"))
                    txtConfirm.setBackgroundResource(R.drawable.confirm_desc);
                else
                    txtConfirm.setBackgroundDrawable(null);
            }
        }
        catch (Exception ex){
            Log.v("console_out", " ERROR : " + ex.getMessage());
        }

    }

    // Rebuilds _birddata from the given taxa. A header row is inserted whenever the group name
    // changes from the previous taxon, so there is one header per group only when the list is
    // sorted by group.
    public void SetupBirdList(ArrayList<TaxanomyList> _myTaxList,boolean _allowGroupHeader) {
        try{
            _birddata =new Vector<BirdListData>();
            String _birdGroupName="";

            for(int i=0;i<_myTaxList.size();i++){
                try {
                    // Group names are compared ignoring case, so "Hawks" followed by "hawks"
                    // shares one header.
                    if(_allowGroupHeader && !_birdGroupName.equalsIgnoreCase(_myTaxList.get(i).getGroupName())){
                        _bd = new BirdListData(0, _myTaxList.get(i).getGroupName(), false, true, "", 0,_myTaxList.get(i).getGroupName(), "", 0, "", false,"","","");
                        _birddata.add(_bd);
                        _birdGroupName=_myTaxList.get(i).getGroupName();
                    }
                    Log.v("LIMIT", _myTaxList.get(i).getEnglishName() + _myTaxList.get(i).getQuantity() +"----"+ _myTaxList.get(i).getCurrentLimit());


                    // A row needs confirmation when its count exceeds the current limit, or when
                    // it is an X with a limit of 0. For example, count 3 with limit 2 needs it,
                    // and X with limit 1 does not.
                    boolean isExceedLimit=false;
                    if(_myTaxList.get(i).getQuantity() > _myTaxList.get(i).getCurrentLimit())
                        isExceedLimit=true;
                    else isExceedLimit=false;
                    if(_myTaxList.get(i).getQuantity() ==-1 && _myTaxList.get(i).getCurrentLimit() ==0)
                        isExceedLimit=true;

                    // Birds that are not in-list never need confirmation.
                    if(_myTaxList.get(i).isInlistBird){

                    }else{
                        isExceedLimit=false;
                    }

                    _bd = new BirdListData(_myTaxList.get(i).getQuantity(), _myTaxList.get(i).getEnglishName(),isExceedLimit,false, _myTaxList.get(i).getTaxonID(), _myTaxList.get(i).getBirdID(),_myTaxList.get(i).getGroupName(), _myTaxList.get(i).getConfirm(), _myTaxList.get(i).getMyBirdSightingBirdListID(), _myTaxList.get(i).getMyBirdSightingBirdDetail().getComment(), false,_myTaxList.get(i).getCode1(),_myTaxList.get(i).getCode2(),_myTaxList.get(i).getCode3());
                } catch (android.net.ParseException e) {
                    e.printStackTrace();
                }
                _birddata.add(_bd);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }
	
	/**
	 * Build the main bird list UI (footer panel, protocol dropdown, quick-entry text view,
	 * autosave focus listeners) the first time it is called.
	 */
	public void SetupBirdListUI() {

		try{

		// Everything below runs once per screen; later calls do nothing.
		if(_birdSetup==false){

			_birdSetup=true;

			// The footer and quick-entry wiring are built only when the checklist has taxa.
			if(allBirdsTaxnoList.size()>0){

				footer = getLayoutInflater().inflate(R.layout.list_item_footer, null);				
				final Button helpModeButton = (Button)footer.findViewById(R.id.abs_mode_help_button);
				Button autoPopulateButton = null;
				
				final Button commentButton = (Button) footer.findViewById(R.id.btnComments);
				
				// Read-only checklists hide the notes button and the duration auto-fill button.
				if(IsScreenNeedsToDisable(_sightingStatus)){
					commentButton.setVisibility(View.GONE);
					footer.findViewById(R.id.autoPopulate).setVisibility(View.GONE);
				}
				else{
					autoPopulateButton = (Button) footer.findViewById(R.id.autoPopulate);
					
					autoPopulateButton.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							try{
							    final SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							    
							    Date dateObj = curFormater.parse(_myBirdSightingStartDateTime );
							    Date now = new Date();

							    // Auto-fill puts the minutes from the stored start to now into the
							    // duration; a start 90 minutes ago gives 90. Any failure leaves
							    // the field unchanged.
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
		                View textContainerView = inflater.inflate(R.layout.checklistcomment, null);
							
		                final TextView view = (TextView) textContainerView.findViewById(R.id.checklistcomment);
						final String comment = _myBirdSightingDetail.get_mycomments();

						view.setText(comment);
						 
						 //Limit the length of the text to 500 characters
						 InputFilter[] FilterArray = new InputFilter[1];
						 FilterArray[0] = new InputFilter.LengthFilter(500);
						 view.setFilters(FilterArray);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(EnterBirdSightingsList.this);
				    	builder.setTitle("Checklist Notes")
				        .setView(textContainerView)
				        .setCancelable(true)
				        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int id) {
				    		// The edited notes are stored only when OK is pressed.
				    		_myBirdSightingDetail.set_mycomments(view.getText().toString());								    		
				    		dialog.cancel();
				    	}
				    	});

				    	final AlertDialog askAlert = builder.create();
				    	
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

				Button timeButton = (Button) footer.findViewById(R.id.foot_time);
				Button dateButton = (Button) footer.findViewById(R.id.foot_date);
				
				Button abs_share = (Button) footer.findViewById(R.id.abs_share_checklist);
				abs_share.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {					
						SendCheckListViaEmail();				
				}
				});
						
				try {
					// A start string that cannot be parsed leaves the buttons unset; setup
					// continues.
					setButtonTextForDateTime(timeButton, dateButton);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The first build always includes group headers.
				SetupBirdList(allBirdsTaxnoList, true);				
				_lstBirdList = (ListView) findViewById(R.id.lstBirdList);	

				// The footer is attached before this method's last step sets the first adapter
				// through the likely or today tab.
				_lstBirdList.addFooterView(footer);

				_cmbProtocol=(Spinner) footer.findViewById(R.id.cmbProtocol);
				
				_txtDistanceArea = (EditText) footer.findViewById(R.id.txtDistanceArea);
				_txtDuration =  (EditText) footer.findViewById(R.id.txtDuration);
				_txtNumberOfObservation = (EditText) footer.findViewById(R.id.txtNumberOfObservation);		

				if(_txtDuration!=null){
					_txtDuration.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					    public void onFocusChange(View v, boolean hasFocus) {
					        if (!hasFocus) {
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
				// Only this footer field is registered for GetShareCheckListViaEmailList.
				_editTextShareViaEmailList.add(_txtShareChecklistEmail);
							
				_btnSubmit = (Button) footer.findViewById(R.id.btnSubmitBirdSighting);
				_lblCompleteListOfBird = (TextView)footer.findViewById(R.id.lblCompleteListOfBird);
				
				SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.completelistofbirds_text));
				StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
				// Characters 21 to 39 of the string resource are made bold, so the text must have
				// at least 39 characters; a shorter text makes setSpan throw and the outer catch
				// skips the rest of the setup.
				sb.setSpan(bss, 21, 39, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // make characters 21 to 39 bold
				_lblCompleteListOfBird.setText(sb);
			
				// Positions 0 and 1 are Traveling and Stationary, and any other position is
				// Incidental. Fields that a protocol does not use are hidden and cleared, and each
				// selection auto-saves.
				_cmbProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					   @Override
					   public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

						   if(position==0){  //Traveling Option 0
							    final DatabaseHandler _dbHandler = new DatabaseHandler(getApplicationContext(), dbHelper);
							    final MyAccount _myAccount =  _dbHandler.GetMyAccountDetails(EnterBirdSightingsList.this);							    
							    
							    _txtDistanceArea.setVisibility(View.VISIBLE);
							    _txtDuration.setVisibility(View.VISIBLE);	
							    footer.findViewById(R.id.autoPopulate).setVisibility(IsScreenNeedsToDisable(_sightingStatus) ? View.GONE : View.VISIBLE);
							    
							    String unit= "mi.";
							    
							    // The distance hint shows "mi." for an empty or "miles" unit and
							    // "km." for anything else.
							    if(_myAccount.getDistanceUnit()!=null && !"".equals(_myAccount.getDistanceUnit()) && _myAccount.getDistanceUnit().equalsIgnoreCase("miles")==false){
							    	unit = "km.";
							    }
							    
							    _txtDistanceArea.setHint(EnterBirdSightingsList.this.getString(R.string.distance_hint_text)+" - "+ unit);
							    _txtDuration.setHint(EnterBirdSightingsList.this.getString(R.string.duration_hint_text));
						   } else if(position==1){  //Stationary Option 1
							    // Stationary drops the distance but keeps the duration and its
							    // auto-fill.
							    _txtDistanceArea.setVisibility(View.GONE);
							    _txtDistanceArea.setText("");
							    footer.findViewById(R.id.autoPopulate).setVisibility(IsScreenNeedsToDisable(_sightingStatus) ? View.GONE : View.VISIBLE);
							    _txtDuration.setVisibility(View.VISIBLE);
							    _txtDuration.setHint(EnterBirdSightingsList.this.getString(R.string.duration_hint_text));
						   } else{  //Incidental Option 2
							    // Incidental clears both effort fields along with their hints.
							    footer.findViewById(R.id.autoPopulate).setVisibility(View.GONE);
								_txtDistanceArea.setVisibility(View.GONE);
								_txtDuration.setVisibility(View.GONE);
								_txtDistanceArea.setText("");
								_txtDuration.setText("");
								_txtDistanceArea.setHint("");
							    _txtDuration.setHint("");

						   }

						   doAutoSave();						   
					   }

					   @Override
					   public void onNothingSelected(AdapterView<?> parentView) {
							_txtDistanceArea.setHint("");
							_txtDuration.setHint("");						   

						   doAutoSave(); 	
					   }

				});
							

				// A reopened sighting gets its stored footer values back: the complete-list
				// answer, effort fields, observers, protocol and first share address.
				if(_isMyBirdSightingReSubmit){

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
					
					// The fields are filled before the protocol selection, whose auto-save reads
					// them.
					_txtDistanceArea.setText(_myBirdSightingDetail.getMyBirdSightingDistance());					
					_txtDuration.setText(_myBirdSightingDetail.getMyBirdSightingDuration());
					_txtNumberOfObservation.setText(Integer.toString(_myBirdSightingDetail.getMyBirdSightingNumberOfObservation()));

					int _index=0;

					if(_myBirdSightingDetail.getMyBirdSightingProtocol().equalsIgnoreCase("Traveling")){
						_index=0;
					}else if(_myBirdSightingDetail.getMyBirdSightingProtocol().equalsIgnoreCase("Stationary")){
						_index=1;
					}
					else if(_myBirdSightingDetail.getMyBirdSightingProtocol().equalsIgnoreCase("Incidental")){
						_index=2;
					}					
				
					// Only the first stored share address is shown.
					if(_myBirdSightingDetail.getMyBirdSightingShareEmailList().size()>0){
						_strCheckListViaEmail = _myBirdSightingDetail.getMyBirdSightingShareEmailList();	
						_txtShareChecklistEmail.setText(_strCheckListViaEmail.get(0).toString());
					}
					
					// Last: the selection auto-saves at once, so the footer must be filled first.
					_cmbProtocol.setSelection(_index);
				
				}

				// Read-only is applied only to checklists with a non-empty status.
				if(IsScreenNeedsToDisable(_sightingStatus) && _sightingStatus.equals("")==false)
				{
					DisableScreen();
				}
				else
				{

					if(allBirdsTaxnoList.size()>0){

						MultiAutoCompleteTextView myMultiAutoCompleteTextView = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);
			    		// The filter clears and refills the list it is given, so it gets a copy.
			    		allBirdListSearchAdapter = new BirdListFilterAdapter(getApplicationContext(), R.id.txtQuickEntry,new ArrayList<TaxanomyList>(allBirdsTaxnoList), false);
			    		// The watcher records the typed count and name and drives suggestion
			    		// filtering as the user types.
			    		myMultiAutoCompleteTextView.addTextChangedListener(filterTextWatcher);
			    		myMultiAutoCompleteTextView.setAdapter(allBirdListSearchAdapter);
			    		// SpaceTokenizer makes suggestions apply to the word after a space, such
			    		// as the name after "3 ".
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
							
							  // The Done action applies the entry, except for an empty box or the
							  // "more birds" text, which return false and let the default handling
							  // run.
							  if (actionId == EditorInfo.IME_ACTION_DONE) {     

								  // empty text or the "more birds" entry is not added
								  if (edittext.getText().toString().equals("")  || edittext.getText().toString().equalsIgnoreCase(getString(R.string.moreBirds)))  
									  return false;
	          			
								  SetQuickEntryText();
							  }

							  // Returning true tells the platform that the action was handled.
							  return true;
							}
			    		});
					
 			    		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							public void onFocusChange(View v, boolean hasFocus) {
			
								String key = edittext.getText() + "";
								key = key.trim();
								if (key.length()==0)
									Log.v("KEY_BUG", "Changed to number" );
								else
									Log.v("KEY_BUG", "Changed to text" );
								
								// Each time the box gains focus, the suggestions are rebuilt so
								// that their order follows the latest quantities.
								if (hasFocus) {
									ReSetQuickEntryBirdList(edittext);
				            }
						}
		    		});
			    		
					edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										    									
								TaxanomyList _selectedTaxa =(TaxanomyList) edittext.getAdapter().getItem(position);
								
								// The "more birds" suggestion starts the full database search
								// instead of adding a bird.
								if(_selectedTaxa.getEnglishName().equalsIgnoreCase(getString(R.string.moreBirds))==true)
								{
									String typedText = edittext.getText().toString();							
									doDatabaseSearchForBirds(typedText);
								}
								else
								{							
									SetQuickEntryText(_selectedTaxa.getEnglishName());															
								}

								// The box is cleared after every suggestion tap.
								emptyTextAndReset();							
							}			

						});

					}
			    						
				// Submit is made clickable only when no confirmation is missing.
				if(ValidateCheckList()){
					_btnSubmit.setClickable(true);
					_btnSubmit.setFocusable(true);
				}
								
			}
				
		}
		
		// An errored sighting opens on the tab of entered birds; otherwise it opens on the likely
		// tab.
		if(listHasError){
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
	
	public void showKeyBoard(View v)
	{
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	}

	// Toggles between confirm order without headers and taxon order with headers, depending on the
	// sort order read from a new taxon object. The rows are then rebuilt, the confirmation footer
	// is appended and the all button is highlighted.
	public void SortConfirmClickEvent(View view){

		hidekeyboard();
				
		TaxanomyList _objTaxaList = new TaxanomyList() ;
		   
		// The sort order is read from and written to a new TaxanomyList instance each time.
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
		
		// A new adapter is needed because SetupBirdList replaced _birddata.
		_adapter = new CustomBirdListAdapter(getApplicationContext(),R.layout.list_item, R.id.cell_speciesname, _birddata,EnterBirdSightingsList.this);  
		_lstBirdList.setAdapter(_adapter);
		_lstBirdList.setTextFilterEnabled(true);
		SetConfirmationFooter();
		
		_btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_hilite_btn));
		_btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
		_btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_btn));
	}

	// Sorts the checklist by quantity and shows it flat, without group headers, under the all
	// highlight.
	public void SortQuantityClickEvent(View view){
				
		hidekeyboard();
					
		// The sort changes allBirdsTaxnoList itself, so later tab rebuilds keep this order.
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
	
	// Toggles between species-name order without headers and taxon order with headers, using the
	// order stored on a new taxon object.
	public void SortSpeciesNameClickEvent(View view){		
		 hidekeyboard();
		 TaxanomyList _objTaxaList = new TaxanomyList();
		 if (_objTaxaList.getSpeciesNameSortOrder().equals("") || _objTaxaList.getSpeciesNameSortOrder().equals("d")) {
			 Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListSpeciesName());
			 _objTaxaList.setSpeciesNameSortOrder("a");
			 
			 SetSortingImage("SpeciesName", "a");
			 SetupBirdList(allBirdsTaxnoList, false);
			 _includeGroupHeaderInBirdList = false;
		 }else if (_objTaxaList.getSpeciesNameSortOrder().equals("a")) {
			 Collections.sort(allBirdsTaxnoList, new SortTaxaBirdListTaxonOrder());
			 _objTaxaList.setSpeciesNameSortOrder("");
			 SetSortingImage("SpeciesName", "");
			 SetupBirdList(allBirdsTaxnoList, true);
			 _includeGroupHeaderInBirdList = true;
		 }
		 
		 _adapter = new CustomBirdListAdapter(getApplicationContext(),R.layout.list_item, R.id.cell_speciesname, _birddata, this);
		 _lstBirdList.setAdapter(_adapter);
		 _lstBirdList.setTextFilterEnabled(true);
		 SetConfirmationFooter();
		 
		 _btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_hilite_btn));
		 _btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
		 _btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_btn));
		 
	}
	// Checks the checklist and then submits it in the background. The checks run in this order:
	// confirmations, account details, the complete-list answer, effort fields for the protocol,
	// distance range, location name, duration range, and that start plus duration is not in the
	// future. A checklist with no sightings asks first.
	public void SubmitBirdSightingClickEvent(View view) {
		 hidekeyboard();
		 try {
			 // The adapter is refreshed before the rows' confirm state is read.
			 _adapter.notifyDataSetChanged();
			 _adapter.notifyDataSetInvalidated();
			 
				 if (!isCheckListConfirmSelected()) {
					Toast.makeText(getApplicationContext(), "There are birds that require confirmation", Toast.LENGTH_LONG).show();
					return;
				 }
				 
				 if (!ValidateCheckList()) {
					Toast.makeText(getApplicationContext(), getString(R.string.onsubmitconfirmationerrormessage_text), Toast.LENGTH_LONG).show();
					return;
				 }
				 
				 if (ValidateMyAccount() == false) {
					Toast.makeText(getApplicationContext(), getString(R.string.onsubmitmissinguserdetailerrormessage_text), Toast.LENGTH_LONG).show();
					return;
					}
	
				    // The complete-list question must be answered before submitting.
				    if (_completeList.equals("")) {
				    	Toast.makeText(getApplicationContext(), getString(R.string.onsubmitcompletelisterrormessage_text), Toast.LENGTH_LONG).show();
						return;
				    }
				    
				    // For Protocol
				    String _protocol = "";
				    if (_cmbProtocol != null) {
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
				    _myBirdSightingDetail.setMyBirdSightingDistance(_distance);
	            
				  //For Duration
				    String _duration = "";
				    if (_txtDuration != null) {
				    	_duration = _txtDuration.getText().toString();
					}
				    _myBirdSightingDetail.setMyBirdSightingDuration(_duration);
				    
				    // Traveling needs both distance and duration, and Stationary needs a duration.
				    if (_protocol.equalsIgnoreCase("Traveling") && (_distance.equals("") || _duration.equals(""))) {
						Toast.makeText(getApplicationContext(), "Distance and Duration are required for Traveling", Toast.LENGTH_LONG).show();
						return;
					}
				    
					if (_protocol.equalsIgnoreCase("Stationary") && (_duration.equals(""))) {
	                	Toast.makeText(getApplicationContext(), "Duration is required for Stationary", Toast.LENGTH_LONG).show();
						return;
					}
					
					// Non-numeric text makes parseDouble throw NumberFormatException. The outer
					// catch shows its message, and the submit ends.
					if (_protocol.equalsIgnoreCase("Traveling") && (!_distance.equals("")) && ((Double.parseDouble(_distance) < 0.01) || (Double.parseDouble(_distance) > 25)) ) {
	                	Toast.makeText(getApplicationContext(), "Distance should be in between 0.01 to 25", Toast.LENGTH_LONG).show();
						return;
					}
					
					// Any name containing "unknown", such as the default "Unknown Location",
					// blocks submission.
					if(_myCurrentLocationName.toLowerCase().contains("unknown")){
						
						Toast.makeText(getApplicationContext(), "Location name required", Toast.LENGTH_LONG).show();
						return;
					}
					
					// The duration must be 1 to 720 minutes; the distance checked above is the
					// typed value, in the account's unit.
					if ((_protocol.equalsIgnoreCase("Traveling") || _protocol.equalsIgnoreCase("Stationary")) && (!_duration.equals("")) && ((Integer.parseInt(_duration) < 1) || (Integer.parseInt(_duration) > 720)) ) {
	                	Toast.makeText(getApplicationContext(), "Duration should be in between 1 to 720 Minutes", Toast.LENGTH_LONG).show();
						return;
					}
					
					
					if (_protocol.equalsIgnoreCase("Traveling") || _protocol.equalsIgnoreCase("Stationary")) {
						int tempDuration = Integer.parseInt(_duration);
						
						long diff = 0;
					    // The start time must be in "yyyy-MM-dd HH:mm" form. A ParseException
					    // falls to the outer catch, which shows its message, and nothing is
					    // submitted.
					    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
					    Date dateObj = curFormater.parse(_myBirdSightingStartDateTime); 

	                    long lastTime = dateObj.getTime();
	                    Date now = new Date();
	                    long currentTime = now.getTime();
	                    // Whole minutes from start to now; integer division cuts 59.9 minutes down
	                    // to 59.
	                    diff =  ((currentTime - lastTime)/(60 * 1000));
	                    // For example, a start 60 minutes ago with a duration of 90 is rejected,
	                    // and a duration of 60 passes.
	                    if (tempDuration > diff) {
	                    	Toast.makeText(getApplicationContext(), "Error: start time plus duration is in the future", Toast.LENGTH_LONG).show();
							return;
						}
					}
					
	          // An empty checklist is submitted only after the user agrees.
	          if (checkListisEmpty()) {
	        	  AlertDialog.Builder builder = new AlertDialog.Builder (this);
	        	  builder.setMessage("Submit checklist with no sightings?")
	        	  .setCancelable(false)
	        	  .setPositiveButton("Yes", new DialogInterface.OnClickListener()
	        		{
	        		  public void onClick(DialogInterface dialog, int id){
	        			  
	        			 
	        			  pdEnterBirdSighting = ProgressDialog.show(EnterBirdSightingsList.this, "", " Loading. Please wait ...", true,true);	
	        		        
	        			  new StartSubmitOperation(EnterBirdSightingsList.this).execute();
	        				// Submit is disabled while the background submission runs.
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
			Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
	}
	
	// Shows only taxa with a count or an X and scrolls to the end of the list after 100 ms. Unseen
	// taxa lose their likely flag.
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
		// A quantity of 0 means not seen; -1 (X) counts as entered.
		for (TaxanomyList taxa : allBirdsTaxnoList) {

			if (taxa.getQuantity() == 0) {
				taxa.showInLikely = false;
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
        
    	// The delay lets the new adapter lay out before the list scrolls to its last item.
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

	// Walks the view tree, dropping each background drawable's callback and emptying each group.
	public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
        // AdapterView groups refuse removeAllViews and throw; the empty catch lets the walk
        // continue.
        try {
         ((ViewGroup) view).removeAllViews();
	    } catch (Exception e) {
	    }

         
        }
     }
	 // Only matters while waiting for confirmation. It returns false when a confirmation taxon is
	 // over its current limit and its confirm value is not "Yes" in any case; in every other case
	 // it returns true.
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
	 
	 // True when the stored account has a non-empty user name and password; any failure gives
	 // false.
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
	 
	 //Filter non zero quantity bird and put on top of the list
	 public static class Reseter extends AsyncTask<String,String,String>{
		 /**
		  * Sorted copy of the search list, built in the background and handed to the new adapter
		  * in onPostExecute.
		  */
		 ArrayList<TaxanomyList> _tmpTaxList = new ArrayList<TaxanomyList>();
		 EnterBirdSightingsList list;
		 MultiAutoCompleteTextView edittext;
		 Reseter(EnterBirdSightingsList list,MultiAutoCompleteTextView edittext){
			 this.list = list;
			 this.edittext = edittext;
		 }
		 @Override
		 protected String doInBackground(String... params) {
			 // The lock and the abundanceCopied flag make the quantity and limit copy run once until
			 // the flag is cleared. Taxa are matched by taxon ID, case-insensitively, and the
			 // first match wins.
			 synchronized (list.mLock) {
			 if(!list.abundanceCopied){
					list.abundanceCopied = true;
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
			 // The copy is ordered by quantity, with abundance breaking ties, because both sorts
			 // are stable.
			 _tmpTaxList = new ArrayList<TaxanomyList>();
		
		 for(TaxanomyList taxa : list.allBirdsTaxnomyForSearch){
			 _tmpTaxList.add(taxa);
		 }
	 
		 Collections.sort(_tmpTaxList, new SortTaxaBirdListAbundance());
		Collections.sort(_tmpTaxList, new SortTaxaBirdListQuantity());
			return null;
		}
		 
		 /**
		  * Runs on the UI thread, where the new adapter is attached to the quick-entry box.
		  */
		 protected void onPostExecute(String result) {
				 
				 list.allBirdListSearchAdapter = new BirdListFilterAdapter(list.getApplicationContext(),R.id.txtQuickEntry,_tmpTaxList,false);
					/// Set quick entery found
					     edittext.setAdapter(list.allBirdListSearchAdapter);
					    
				list._isNeedToResetLocalBirdList = true;
			 }
	 }
	 
	 // Background auto-save started by accidentalSave. It fills the observer count, complete-list
	 // code and share addresses, then updates or inserts the record and records an accidental-save
	 // marker on success.
	 public static class SaveOperationAuto extends AsyncTask<Void, String, String> {
			EnterBirdSightingsList list;	
			
			/**
			 * Returned as is; the task reports nothing else to its caller.
			 */
			String _result = "INPROCESS";	
			SaveOperationAuto( EnterBirdSightingsList list){
				this.list = list;
			}
			@Override
			protected String doInBackground(Void... params) {

				try {
					
					publishProgress("SAVING CHECKLIST");
					
					// An empty observer count is read as 0; non-numeric text throws into the
					// catch, and nothing is saved.
					String _numberofobservation = "0";
					if (list._txtNumberOfObservation != null) {
						_numberofobservation = list._txtNumberOfObservation.getText().toString();
					}				
					if (_numberofobservation.equals("")) {
						_numberofobservation = "0";
					}
					
					list._myBirdSightingDetail.setMyBirdSightingNumberOfObservation(Integer.parseInt(_numberofobservation));
					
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
							// The marker that onResume and deliberate exits delete.
							_dbHandler.recordAccidentalSaving();
							publishProgress("SAVING CHECKLIST SUCCESSFULL");
							
							
						}else {
							publishProgress("ERROR IN SAVING CHECKLIST");
						
						}
						
						
					}else {
						if (_dbHandler.AddBirdSighting(list._myBirdSightingDetail)) {
							_dbHandler.recordAccidentalSaving();
							list._myBirdSightingID = list._myBirdSightingDetail.getMyBirdSightingID();
							// After the first insert, later auto-saves update the same record
							// instead of inserting duplicates.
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
				// The activity reference is dropped once the task is done.
				list = null;
			}
			
	 }
	 // Loads the location's bird list in the background, then builds the list screen on the UI
	 // thread. A setup failure either offers a retry message that closes the screen or resets the
	 // footer.
	 public static class setBirdAfterLocationData extends AsyncTask<String, String, String> {
			EnterBirdSightingsList list;	
			Date checkedIn;
			
			setBirdAfterLocationData( EnterBirdSightingsList list,Date dt){
				this.list = list;
				this.checkedIn = dt;
			}
			
			@Override
			protected String doInBackground(String... params) {
				// Uses the check-in date from the date/time dialog when fetching the list.
				list.GetBirdListByLocation(list.dbHelper, checkedIn);
				return "done";
			}
			@Override
			protected void onPostExecute(String _result) {
				
				try {
					// The first call builds the list screen; later calls only close the loading
					// dialog.
					list.SetupBirdListUI();
					if (list.pdEnterBirdSighting != null) {
						list.pdEnterBirdSighting.dismiss();
					}
				} catch (final Exception e) {
					e.printStackTrace();
					
					Log.v("Trying to submit", String.valueOf(e.getMessage()) );
					Log.v("Trying to submit ", e.toString() );
					
					if (list.pdEnterBirdSighting != null) {
						list.pdEnterBirdSighting.dismiss();
					}
					
					list.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							
							// A refused connection is reported as a server problem, and pressing
							// ok closes the screen.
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
							// Other failures leave an empty checklist state: status, answer and
							// effort fields are cleared and the protocol goes back to Traveling.
							Toast.makeText(list.getApplicationContext(), "No Matches Found", Toast.LENGTH_LONG).show();
							list._txtNumberOfObservation.setText("");
							list._sightingStatus = "";
							list._completeList = "";
							list._cmbProtocol.setSelection(0);
							list._txtDistanceArea.setText("");
							list._txtDuration.setText("");
							}
							}
					});
				}
				super.onPostExecute(_result);
			}
			
	 }
	 // Reopens a saved sighting in the background: it loads the record and copies its location
	 // name, start and coordinates, then builds the list screen on the UI thread and closes the
	 // loading dialog.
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
					
					// The saved name and start replace the values that onCreate set.
					_target._myCurrentLocationName = _target._myBirdSightingDetail.getMyBirdSightingLocation();
					_target._myBirdSightingStartDateTime = _target._myBirdSightingDetail.getMyBirdSightingDate(); 
					// Coordinates that do not parse keep their previous values.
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
					
					((TextView)_target.findViewById(R.id.lblDateAndLocation)).setText("" + _target._myCurrentLocationName);
	 				      
		
					_target.SetupBirdListUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog shown by afterResume is closed here.
				_target.pdEnterBirdSighting.dismiss();
				
			}
			
			@Override
			protected void onPreExecute() {	}

			/**
			 * Runs on the UI thread for each publishProgress message, changing the loading text or
			 * the location label.
			 */
			@Override
			protected void onProgressUpdate(String... progress) {
				try {

					if (progress[0].equalsIgnoreCase("TIMEOUT")) {
						Toast.makeText(_target.getApplicationContext(),"Timeout in connecting to the server", Toast.LENGTH_LONG).show();
					}else if (progress[0].equalsIgnoreCase("CREATING CHECKLIST")) {
						_target.pdEnterBirdSighting.setMessage("Retrieving saved checklist");
					}else if (progress[0].equalsIgnoreCase("ACQUIRING LOCATION")) {
						_target.pdEnterBirdSighting.setMessage("BirdLog is currently acquiring location detail");
					}else if (progress[0].equalsIgnoreCase("Location Name")) {
					      
						    // The start string is parsed before the label is set; a bad string
						    // throws into the catch, and the label keeps its earlier text.
						    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
						    curFormater.parse(_target._myBirdSightingStartDateTime); 

						((TextView)_target.findViewById(R.id.lblDateAndLocation)).setText(_target.GetMyShortLocationName());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				}
			 
		 }
}
