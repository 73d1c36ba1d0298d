package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

@SuppressWarnings({"deprecation", "unchecked"})
public class EnterBirdSightingsList extends Activity 
implements BirdDataReset {

	public ArrayList<TaxanomyList> allBirdsTaxnomyForSearch;

	public CustomBirdListAdapter _adapter = null;
	public Vector<BirdListData> _birddata;
	public Boolean _birdSetup = false;

	public Button _btnAllBirds;
	public Button _btnRareBirds;
	public Button _btnRecentBirds;
	public Spinner _cmbProtocol;
	public GoogleEventTracker _eventTracker;

	ListView _lstBirdList;

	String _completeList = "";

	boolean _includeGroupHeaderInBirdList = true;

	MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();
	int _myBirdSightingID = 0;

	String _myBirdSightingStartDateTime = "";
	public double _myCurrentLatitude = 0;

	public String _myCurrentLoactionName = "Unknown Location";

	public double _myCurrentLongitude = 0;
	public EditText _txtDistanceArea;
	public EditText _txtDuration;
	public EditText _txtNumberOfObservation;
	public String _sightingStatus = "";

	// Whether the abundance data has already been copied
	public boolean abdunceCopied = false;
	public ProgressDialog pdEnterBirdSighting;
	ArrayList<TaxanomyList> allBirdsTaxnoList = null;
	public boolean checkListhasExtraBirds = false;
	public boolean deliberateExit = false;

	AlertDialog birdsAlert;
	
	
	String lastBirdCount="";
	String lastBirdName="";
	public String lastPressedButton = "LIKELY";
	

	public void afterResume() {
		try {
			setContentView(R.layout.enterbirdsightingslist);
			final Button cancelButton = (Button) findViewById(R.id.cancel_sighting);
			cancelButton.setVisibility(View.GONE);
			final MultiAutoCompleteTextView quickEntry = (MultiAutoCompleteTextView) findViewById(R.id.txtQuickEntry);

			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

				}
			});



			checkListhasExtraBirds = false;
			abdunceCopied = false;
			pdEnterBirdSighting = ProgressDialog.show(this, "", " Loading. Please wait ...", true, true);
			_eventTracker = new GoogleEventTracker(this);
			_eventTracker.trackPageView("/EnterBirdSightingsList");
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			_birdSetup = false;

		} catch (Exception ee) {

		}
	}
	
	public void AfterSearchResult(List<TaxanomyList> result)
	{
		if(pdEnterBirdSighting!=null)
			pdEnterBirdSighting.dismiss();
		
		if (result == null) {
			hidekeyboard();
			Toast.makeText(getApplicationContext(), "no matches for that bird", Toast.LENGTH_LONG).show();

		} else if (result.size() == 0) {

			hidekeyboard();
			Toast.makeText(getApplicationContext(), "no matches for that bird", Toast.LENGTH_LONG).show();

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			View offlineView = (View) this.getLayoutInflater().inflate(R.layout.birdsearchdblist, null);

			builder.setView(offlineView);
			builder.setTitle("Select Bird");
			builder.setCancelable(true);
			
			ListView birdList = (ListView) offlineView;
			birdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					hidekeyboard();
					TaxanomyList aTaxanomyList = ((TaxanomyList) ((Adapter) arg0.getAdapter()).getItem(position));
					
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
	
	public void AllBirdsClickEvent(View p_view) {
		
		try {

			if(p_view != null) 
				hidekeyboard();

			int nd = _lstBirdList.getFirstVisiblePosition();
			BirdListData bdd = null;

			if(_adapter != null)
			{
				try {
					bdd= _adapter.getItem(nd);
				} catch (Exception e) {

				}
			}
			lastPressedButton = "ALL";
			_btnAllBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_all_hilite_btn));
			_btnRecentBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_likely_btn));
			_btnRareBirds.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_btn));
			View btnRareBird_counter = findViewById(R.id.btnRareBird_counter);
			btnRareBird_counter.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs_submit_cntr_btn));


			SetupBirdList(allBirdsTaxnoList, _includeGroupHeaderInBirdList);

			_adapter = new CustomBirdListAdapter(getApplicationContext(), R.layout.list_item, R.id.cell_speciesname, _birddata, this);
			_lstBirdList.setAdapter(_adapter);

			_lstBirdList.setTextFilterEnabled(true);
			SetConfirmationFooter();
			if (bdd != null) {
				ExpandCollapseAll(bdd.mBirdGroupName);
			} else ExpandCollapseAll(null);

		} catch (Exception ex) {
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}

	}

	public void btnHomeClickEvent(View p_view) {
		try {
			if (IsScreenNeedsToDisable(_sightingStatus) && !_sightingStatus.equals("")) {
				Intent inte = new Intent(getApplicationContext(), MainScreen.class);

				deliberateExit = true;
				startActivity(inte);
				inte.putExtra("fromAPP", "yes");
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("All unsaved data will be lost. Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent inte = new Intent(getApplicationContext(), MainScreen.class);

						deliberateExit = true;
						startActivity(inte);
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

	public boolean checkListisEmpty() {
		boolean answer = true;

		if (allBirdsTaxnoList != null) {
			for (TaxanomyList _taslist : allBirdsTaxnoList) {
				if (_taslist.getQuantity() > 0 || _taslist.getQuantity() == -1) {
					answer = false;
					break;
				}
			}
		}

		return answer;
	}

	public void CompleteCheckListNoClickEvent(View p_view) {
		hidekeyboard();
		if (IsScreenNeedsToDisable(_sightingStatus)) {
			return;
		}
		final Button btnYes = (Button) findViewById(R.id.btnCompleteCheckListYes);
		final Button btnNo = (Button) findViewById(R.id.btnCompleteCheckListNo);
		btnYes.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_yes_btn));
		btnNo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.abs_no_hilite_btn));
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
	public void copyAbdunce() {

		HashMap<String, TaxanomyList> map1 = new HashMap<String, TaxanomyList>();
		for (TaxanomyList tx : allBirdsTaxnoList) {
			map1.put(tx.getTaxonID(), tx);
		}

		Object found;
		for (TaxanomyList taxanomyList : allBirdsTaxnomyForSearch) {

			found = map1.get(taxanomyList.getTaxonID());
			if (found != null) {
				TaxanomyList txsource = (TaxanomyList) found;
				taxanomyList.setCurrentLimit(txsource.getCurrentLimit());
				taxanomyList.setQuantity(txsource.getQuantity());
			}
		}

		Collections.sort(allBirdsTaxnomyForSearch, new SortTaxaBirdListAbundance());
		Collections.sort(allBirdsTaxnomyForSearch, new SortTaxaBirdListQuantity());

	}


	public String createCheckListForEmail(String distanceUnit) {
		String fileName = "";

		try {
			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date dateObj = curFormater.parse(_myBirdSightingStartDateTime);

			SimpleDateFormat postFormater = new SimpleDateFormat("MMddyyyy");

			String _sightingDate = postFormater.format(dateObj);
			fileName = (_myBirdSightingID == 0 ? "N" : _myBirdSightingID) + "_BirdLog_export_" + _sightingDate + ".csv";

			File root = getFilesDir();

			File gpxfile = new File(root, fileName);

			FileOutputStream fout = openFileOutput(fileName, MODE_WORLD_READABLE);
			OutputStreamWriter writer = new OutputStreamWriter(fout);


			curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateObj = curFormater.parse(_myBirdSightingStartDateTime);

			postFormater = new SimpleDateFormat("MM/dd/yyyy");

			_sightingDate = postFormater.format(dateObj);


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
						_distance = (Float.parseFloat(_distance) * 0.6214) + "";
					} catch (Exception e) {
					}
				}
			}


			String answer = "";

			String _tempMyCurrentLoactionName = _myCurrentLoactionName;
			_tempMyCurrentLoactionName = _tempMyCurrentLoactionName.replace("\"", "\'");
			answer = String.format(format,
					_tempMyCurrentLoactionName,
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
					formatComment(_myBirdSightingDetail.get_mycomments())+" Submitted from  " + getString(R.string.app_name) + " for Android v" + getString(R.string.versionnumber))
					.toString();

			String lineAnswer;

			for (TaxanomyList taxa : allBirdsTaxnoList) {
				if (taxa.getQuantity() > 0) {
					String format1 = "\"%s\",\"%s\",\"%s\"|%s  \n";
					lineAnswer = String.format(format1,
							taxa.getEnglishName(),
							taxa.getScientificName(),
							taxa.getQuantity() + "",
							formatComment(taxa.getMyBirdSightingBirdDetail().getComment(), false))
							.toString();
					answer = answer + lineAnswer;

				} else if (taxa.getQuantity() == -1) {
					String format1 = "\"%s\",\"%s\",\"%s\"|%s\n";
					lineAnswer = String.format(format1,
							taxa.getEnglishName(),
							taxa.getScientificName(),
							"X",
							formatComment(taxa.getMyBirdSightingBirdDetail().getComment(), false))
							.toString();
					answer = answer + lineAnswer;


				}
			}

			Log.v("WEBSITE_EMAIL", answer);
			writer.write(answer);
			writer.flush();

			writer.close();
			fout.close();

			if (gpxfile.length() > 1048000L) {
				Toast.makeText(this.getApplicationContext(), "You checklist size is exceeding 1MB limit", Toast.LENGTH_LONG).show();
				gpxfile.delete();
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}


	public String CreateCurrentCheckListCSVFile(String distanceUnit, boolean toAttach) {
		String fileName = "";

		try {

			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date dateObj = curFormater.parse(_myBirdSightingStartDateTime);

			SimpleDateFormat postFormater = new SimpleDateFormat("MMddyyyy");

			String sightingDate = postFormater.format(dateObj);
			fileName = (_myBirdSightingID == 0 ? "N" : _myBirdSightingID) + "_submit_checklist_file_" + sightingDate + ".csv";

			File root = getFilesDir();

			File gpxfile = new File(root, fileName);

			FileOutputStream fout = openFileOutput(fileName, MODE_WORLD_READABLE);
			OutputStreamWriter writer = new OutputStreamWriter(fout);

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
			String _tempMyCurrentLoactionName = _myCurrentLoactionName;
			_tempMyCurrentLoactionName = _tempMyCurrentLoactionName.replace("\"", "\'");
			_tempMyCurrentLoactionName = _myBirdSightingDetail.getMyBirdSightingLocationID().equals("")?"\"" +  _tempMyCurrentLoactionName + "\"": "";
			writer.append("");
			writer.append(",");
			writer.append(_tempMyCurrentLoactionName);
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

			writer.append("");
			writer.append('\n');

			writer.append("");
			writer.append(",");
			writer.append(formatComment(_myBirdSightingDetail.get_mycomments())+" Submitted from  " + getString(R.string.app_name) + " for Android v" + getString(R.string.versionnumber));
			writer.append('\n');

			for (TaxanomyList taxa : allBirdsTaxnoList) {
				if (taxa.getQuantity() > 0) {
					writer.append(taxa.getTaxonID());
					writer.append(",");
					writer.append(Integer.toString(taxa.getQuantity()));
					if (!taxa.getMyBirdSightingBirdDetail().getComment().equals(""))
						writer.append("|" + formatComment(taxa.getMyBirdSightingBirdDetail().getComment()));
					writer.append('\n');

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

			if (gpxfile.length() > 1048000L) {
				Toast.makeText(this.getApplicationContext(), "You checklist size is exceeding 1MB limit", Toast.LENGTH_LONG).show();
				gpxfile.delete();
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
	

}
