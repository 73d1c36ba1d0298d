package com.prirato.androidworld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnterBirdSightingsList extends Activity implements BirdDataReset{
	ListView _lstBirdList;
	public Vector<BirdListData> _birddata;
	public CustomBirdListAdapter _adapter=null;
	public DataBaseHelper dbHelper;
	public ProgressDialog pdEnterBirdSighting = null;
	public EditText _txtShareChecklistEmail;
	public EditText _txtDuration;
	public EditText _txtNumberOfObservation;
	public EditText _txtDistanceArea;
	public Spinner _cmbProtocol;
	public  Button _btnRareBirds;
	public Button _btnAllBirds;
	public Button _btnRecentBirds ;
	View footer;
	String _completeList="";
	List<EditText> _editTextShareViaEmailList = new ArrayList<EditText>();

	ArrayList<TaxanomyList> _footerConfirmationTaxaList=null;
	boolean _includeGroupHeaderInBirdList=true;

	MyBirdSightingDetail _myBirdSightingDetail= new MyBirdSightingDetail();
	int _myBirdSightingID=0;
	String _myBirdSightingStartDateTime="";
	public double _myCurrentLatitude=0;
	public String _myCurrentLoactionName="Unknown Location";
	public double _myCurrentLongitude=0;
	public String _sightingStatus ="";

	String[] _statusToConfirmList=new String[]{"waiting"};
	String[] _statusToDisableScreen=new String[]{"queued","processing","waiting","continued","complete"};

	ArrayList<TaxanomyList> allBirdsTaxnoList=null;


	/**
	 * Returns the index of the next header with a different group name after the header for
	 * groupheaderText. Searching only starts if that header sits exactly at startPosition;
	 * otherwise the result is -1. If there is no later header, the result is getCount(). Example:
	 * headers "Ducks" at 0 and "Hawks" at 5 give 5 for ("Ducks", 0) and getCount() for ("Hawks",
	 * 5).
	 */
	int findNextGroupHeaderIndex(String groupheaderText,int startPosition)
	{
		int _res=-1;

		boolean isFound=false;
		for(int i=0;i<_adapter.getCount();i++)
		{
			if(( _adapter.getItem(i)).mBirdGroupName.equalsIgnoreCase(groupheaderText) && _adapter.getItem(i).mGroupHeader)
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




	/**
	 * Case-insensitive ID match in the footer list. Returns -1 when the list is null or empty,
	 * when nothing matches, or when a comparison throws.
	 */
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


	/**
	 * allBirdsTaxnoList must be non-null here; unlike the other finders, nothing is caught.
	 */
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



	public String formatComment(String comment)
	{
		return formatComment(comment, false);
	}

	/**
	 * A null or blank comment gives "". The hasbr flag appends an HTML line break.
	 */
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
			// Together with the next line this turns "a\r\nb" into "a b": "\n" becomes a space,
			// then any "\r" is dropped.
			answer=comment.replace("\n", " ");
			answer=answer.replace("\r", "");
			answer=answer.replace("'", " ");
			answer=answer.replace("\"", " ");
			// Quotes were already replaced by spaces above, so wrapping in double quotes never
			// leaves an inner quote. Example: He said "hi", ok becomes "He said  hi , ok".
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


	/**
	 * Holds mLock for the whole lookup, so concurrent callers run one at a time. allBirdsTaxnoList
	 * is replaced only when GetCheckList returns true; otherwise the previous list stays.
	 */
	public void GetBirdListByLocation(DataBaseHelper myDbHelper,Date checkedin)
	{
		try
		{

			isLocationRecored=true;
			synchronized (mLock) {
				try {
					// An empty locId looks up the checklist by the current coordinates. A
					// non-empty one looks it up by location ID and also stores that ID on the
					// sighting.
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

			// Reached after success or after a caught failure inside the lock, so the dialog is
			// dismissed either way.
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




	/**
	 * Builds an HTML body separated by <br/>. It also writes distance, duration, observer count
	 * and complete-list state into _myBirdSightingDetail. Any exception stops the build and
	 * returns only the text appended so far.
	 */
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

			if(_myCurrentLoactionName!=null)
			{
				result.append( (  ( _myCurrentLoactionName!=null) ?    _myCurrentLoactionName:"").toString() );
				result.append("<br/>");
			}

			_protocol="";
			if (this._cmbProtocol!=null)
			{
				// Spinner positions 0, 1 and 2 map to the three protocol names. Any other
				// position, or no spinner, leaves the protocol empty.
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

			// An empty field counts as 0 observers. Non-numeric text throws NumberFormatException,
			// so the result ends after the duration line.
			if(_numberofobservation.equals(""))
			{
				_numberofobservation="0";
			}
			_myBirdSightingDetail.setMyBirdSightingNumberOfObservation(Integer.parseInt(_numberofobservation));




			result.append("Observers: " + _myBirdSightingDetail.getMyBirdSightingNumberOfObservation() );
			result.append("<br/>");

			// 0 means not answered and leaves the line out; 1 is Yes, 2 is No.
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
				// A quantity above 0 prints as a count and -1 prints as "X". A quantity of 0, or
				// any other negative, leaves the bird out.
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
			result.append("This report was created and sent using FieldTally (<a href=\"http://fieldtally.example/\">http://fieldtally.example/</a>)");
			
			result.append("\n");



		}

		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return result.toString();
	}



	/**
	 * First taxon whose English name or any of three codes equals birdName, ignoring case. A null
	 * list or empty name gives -1, and a null name is caught and also gives -1.
	 */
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




	/**
	 * Header rows never match. Empty codes are skipped so an empty name cannot match a blank code.
	 * A null code throws, is caught, and gives -1.
	 */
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






	/**
	 * Scans _birddata from the end, so the last matching non-header row wins. The index refers to
	 * _birddata, not the footer list. Returns -1 whenever the footer confirmation list is null or
	 * empty.
	 */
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




	/**
	 * Collects the taxa with requiresConfirmation set. A null taxa list is caught and yields an
	 * empty list.
	 */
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




	/**
	 * Reloads detail, taxa list and status from the database for _myBirdSightingID.
	 */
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






	/**
	 * A null location name falls back to a fixed label.
	 */
	public String  GetMyShortLocationName()
	{
		String _res=_myCurrentLoactionName;
		if(_res == null)
		{
			_res="Location Unknown";
		}

		return _res;
	}






	/**
	 * Walks every contact in the picked URI and appends email addresses to the share field,
	 * separated by ", ".
	 */
	protected void getContactInfo(Intent intent)
	{
		Cursor cursor = managedQuery(intent.getData(), null, null, null, null);

		while (cursor.moveToNext())
		{
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));

			if (cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1"))
			{

			}

			Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,null, null);



			// footer must already hold this field before a contact result arrives.
			EditText _txtShareChecklistEmail=(EditText)footer.findViewById(R.id.txtShareChecklistEmail);

			// Only the first non-empty address of the contact is added
			while (emails.moveToNext())
			{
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

	/**
	 * Needs the "Messagebody" extra whenever "mybirdsightingtaxaid" is present. The taxon's detail
	 * is replaced by a new one holding only that comment. The visible row is found by English
	 * name, not by taxon ID.
	 */
	public void gotResultFromDetailDialog(Intent data)
	{
		if(data.getStringExtra("mybirdsightingtaxaid")==null || data.getStringExtra("mybirdsightingtaxaid").equals(""))
		{
			return;
		}
		int _ind = findTaxaByTaxaID(data.getStringExtra("mybirdsightingtaxaid").toString());
		if(_ind>=0)
		{

		SharebirdSightdetails mybirdsightingBirdDetail=new SharebirdSightdetails();
		mybirdsightingBirdDetail.setComment(data.getStringExtra("Messagebody").toString());

		allBirdsTaxnoList.get(_ind).setMyBirdSightingBirdDetail(mybirdsightingBirdDetail);
		int _listIndex=findBirdIndexInCurrentCheckList(allBirdsTaxnoList.get(_ind).getEnglishName());
		
		if(_listIndex>=0)
		{
			_birddata.get(_listIndex).mComment=data.getStringExtra("Messagebody").toString();
			_adapter.notifyDataSetChanged(); 	       	  
		}
		
		}

		
	}


	public void hidekeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(findViewById(R.id.EnterBirdSightingListRootView).getWindowToken(), 0);

	}


	/**
	 * Matching is by substring: the status is true when any keyword contains it, so "ing" matches
	 * "processing". "waiting" is checked first and always returns false, even though it is in the
	 * list. An empty status returns false; a null status throws, is caught, and returns false.
	 */
	public boolean IsScreenNeedsToDisable(String _status)
	{
		boolean result=false;
		try {
			if(!_status.equals(""))
			{

				if(_status.toLowerCase().equals("waiting"))
				{
					return false;
				}
				for (String _keyword : _statusToDisableScreen) {

					int indOfCurency =_keyword.toLowerCase().indexOf(_status.toLowerCase());
					if(indOfCurency >= 0 ) {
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



	/**
	 * Same substring rule against "waiting" alone, so "wait" also counts as waiting. Empty or null
	 * status gives false.
	 */
	public boolean IsCheckListWaitingForConfirmation(String _status)
	{
		boolean result=false;
		try {
			if(!_status.equals(""))
			{
				for (String _keyword : _statusToConfirmList) {

					int indOfCurency =_keyword.toLowerCase().indexOf(_status.toLowerCase());
					if(indOfCurency >= 0 ) {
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


	/**
	 * True when every row marked for confirmation has mIsConfirmed equal to "Yes"; an empty list
	 * gives true.
	 */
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




	/**
	 * One or more digits, exactly one whitespace character, then a word character and anything
	 * after it. "3 robin" passes; "robin 3" and "3  robin" fail.
	 */
	public boolean isValidQuickEntry (String str) {
		String expression = "^\\d+\\s\\w.*$";
		CharSequence inputStr = str;
		Pattern pattern = Pattern.compile(expression);                  
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches())                          
		{       
			return true;
		}
		else
			return false;
	}






	/**
	 * True when toCheck is not after the current time. A null date is caught and gives false.
	 */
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








	/**
	 * The first visible row is read before the list is rebuilt, so its group can be expanded again
	 * afterwards. A null view skips hiding the keyboard.
	 */
	public void LikelyBirdsClickEvent(View view)
	{

		try {
			lastPressedButton ="LIKELY";
			if(view!=null)
			{
				hidekeyboard();
			}
			BirdListData bdd = null;
			int nd=_lstBirdList.getFirstVisiblePosition();
			if(_adapter!=null) {
				try {
					bdd =_adapter.getItem(nd);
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
				if ( taxa.showInLikey ||( taxa.getCurrentLimit() >= 2 ) ) {
					Log.v("I got show in likely",taxa.getEnglishName());
					// The flag is cleared once the taxon is taken, so next time it is only listed
					// by its limit or default-bird rule.
					taxa.showInLikey=false;
					_newTaxList.add(taxa);
				}
				else if((taxa.getCurrentLimit() == 0 )&& taxa.isDefaultBird)
				{
					Log.v("I got show in likely",taxa.getEnglishName());
					taxa.showInLikey=false;
					_newTaxList.add(taxa);
				}
			}
			SetupBirdList(_newTaxList, this._includeGroupHeaderInBirdList);			
			
			// A new adapter is bound to _birddata after SetupBirdList has run.
			_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, this._birddata,this);
			_lstBirdList.setAdapter(_adapter);
			_lstBirdList.setTextFilterEnabled(true);

			SetConfirmationFooter();
			
			if(bdd!=null)
			{
				ExpandCollapseAll(bdd.mBirdGroupName);
			}
		}

		catch (Exception ex)
		{
			Log.v("console_out", " ERROR : "+ex.getMessage());
		}
	}


	/**
	 * Guards the checklist lookup in GetBirdListByLocation.
	 */
	public final Object mLock = new Object();
	public  boolean isLocationRecored=false;
	public String  lastPressedButton ="LIKELY";
	public String locId ="";
}
