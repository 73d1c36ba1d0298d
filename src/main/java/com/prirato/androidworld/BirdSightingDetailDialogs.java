/*
 * Shows and edits one bird sighting in a dialog: a read-only name and code header, a quantity
 * field and a comment box capped at 500 characters. The caller must open it with show(bds, ebs),
 * which fills the quantity and keeps the list item and screen that the save, cancel and keypad
 * paths rely on. Tapping the quantity opens CustomKeyBoardDialog, which reports back through
 * changeBirdQty and onBirdDataReset. Save runs DoneClickEvent, an optional confirmation, then
 * DoneClickEventAfter, which stores the comment, reports to the list screen and pushes the
 * quantity to its adapter. The location button requests a fix, and gotLocation then setPosition
 * append the coordinates to the comment.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirato.androidworld.geoservices.LocationResult;
import com.prirato.androidworld.geoservices.MyLocation;

import java.text.DecimalFormat;

public class BirdSightingDetailDialogs extends Dialog implements View.OnClickListener, LocationResult, BirdDataReset, BirdQtyChangeAction{
	/**
	 * Comment text as last captured by onCreate, CommentDoneClickEvent or setPosition; the share
	 * screen, the confirmation check and the saved result read this copy, not the live EditText.
	 */
	String Message;
	private Context context;
	private TextView _qtyTextField;	
	private Button btnShareSighting;
	private EditText _txtComment;
	private EnterBirdSightingsList ebs;
	private BirdListData bds;
	private Button AddCurrentLocation;
	String _curLongitude;
	String _curLatitude;
	/**
	 * Quantity held by the item when show() ran; Cancel writes it back and Save passes it to the
	 * adapter as the previous value.
	 */
	private int oldQty = 1;
	
	/**
	 * When false, the keypad does not open and the location button and comment box are disabled.
	 */
	private boolean isEditable=true;
	String _taxaID="";
	/**
	 * Parsed from mybirdsightinglistid in onCreate; above zero means the sighting already has a
	 * database row.
	 */
	int _birdListID=0;

	private ProgressDialog progress;	
	private View.OnClickListener doneComment= new View.OnClickListener() {
		
		public void onClick(View v) {
			CommentDoneClickEvent(v);
		}
	};
	private View.OnClickListener qtyFieldClicked= new View.OnClickListener() {
		public void onClick(View v) {			
			showKeyboard();
		}
	};
	private String speciesName;	
	private DataBaseHelper dbHelper;
	private String codes;
	private String scientificName;
	
	private String mybirdsightinglistid;
	private String mybirdsightingtaxaid;
	private String currentComment;
	
	/**
	 * Blocks a late location fix. It is set by cancelling the progress, answering No, Cancel, or
	 * an applied fix, and cleared when a new request starts.
	 */
	private boolean userCanceled = false;
	/**
	 * Zero in both means no fix has arrived since the last one was applied.
	 */
	private double newLong = 0;
	private double newLat = 0;

	public BirdSightingDetailDialogs(Context context, String _curLongitude, String _curLatitude,boolean isEditable, String speciesName, String codes, String scientificName,
			String mybirdsightinglistid, String mybirdsightingtaxaid, String currentComment) {
		super(context);
		this.context = context;
		this._curLongitude = _curLongitude;
		this._curLatitude = _curLatitude;
		this.isEditable=isEditable;
		this.speciesName=speciesName;
		this.codes = codes;
		this.scientificName = scientificName;
		this.mybirdsightinglistid = mybirdsightinglistid;
		this.mybirdsightingtaxaid = mybirdsightingtaxaid;
		this.currentComment = currentComment;
	}

	/**
	 * Passes the field's current text to the keypad and registers this dialog for both callbacks,
	 * so the keypad's result lands in changeBirdQty or onBirdDataReset.
	 */
	public void showKeyboard(){
		if(isEditable){
		CustomKeyBoardDialog bd = new CustomKeyBoardDialog(ebs,speciesName, bds,_qtyTextField.getText().toString());
		bd.setResetAction(this);
		bd.setBirdQtyChangeAction(this);
		bd.show();
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    try {    
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dbHelper=new DataBaseHelper(context, 0);
        setContentView(R.layout.birdsightingdetail);
                
        _qtyTextField = (TextView)findViewById(R.id.QtyField); 
        _qtyTextField.setOnClickListener(qtyFieldClicked);            
        
        TextView sc_name = (TextView) findViewById(R.id.scientific_name);
		TextView codesText = (TextView) findViewById(R.id.quick_name);
		// Both strings are rendered as HTML, so any markup they contain is shown formatted.
		sc_name.setText(Html.fromHtml("" + scientificName));
		codesText.setText(Html.fromHtml(codes));
		

		// Both buttons share onClick(View), which tells save from cancel by view id.
		findViewById(R.id.save_sightings_detail).setOnClickListener(this);
        findViewById(R.id.cancel_sighting_detail).setOnClickListener(this);
        
        findViewById(R.id.btnCommentDone).setOnClickListener(doneComment);
        
        btnShareSighting = (Button)findViewById(R.id.btnShareSighting) ;
        btnShareSighting.setOnClickListener( new View.OnClickListener() {			
			public void onClick(View v) {
				LoadShareSightingScreen();				
			}
		});
        
        AddCurrentLocation =(Button)findViewById(R.id.btnAddCurrentLocation) ;
        AddCurrentLocation.setOnClickListener( new View.OnClickListener() {			
			public void onClick(View v) {
				LoadCurrentLongitudeandlatitude();				
			}
		});
        
        
        /*-----Comment field on the sighting detail dialog........*/
        _txtComment = (EditText)findViewById(R.id.txtBirdSightingComment);        
        
        InputFilter[] FilterArray = new InputFilter[1];
        // The filter also applies to text added by setPosition, so an appended location is cut off
        // at 500 characters.
        FilterArray[0] = new InputFilter.LengthFilter(500);
        _txtComment.setFilters(FilterArray);
        
        _txtComment.setCursorVisible(true);        
        /*-----Show the done button only when the user touches the text.......*/
        _txtComment.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {	
					findViewById(R.id.btnCommentDone).setVisibility(View.VISIBLE);					
					_txtComment.setCursorVisible(true);					
					
				}
				// Returning false lets the EditText still handle the touch itself, so focus and
				// cursor placement keep working.
				return false;
			}
		});
        	
        
        // A null or empty id gives 0. A non-numeric id throws, and the outer catch logs it,
        // leaving the rest of the setup undone.
        _birdListID =(mybirdsightinglistid!=null && !mybirdsightinglistid.equals(""))?Integer.parseInt(mybirdsightinglistid):0;
        _taxaID = (mybirdsightingtaxaid!=null && !mybirdsightingtaxaid.equals(""))? mybirdsightingtaxaid :"";
        
        if(!isEditable){
        	AddCurrentLocation.setEnabled(false);
       	    _txtComment.setEnabled(false);
       	    // TYPE_NULL keeps the soft keyboard from opening on the read-only field.
       	    _txtComment.setInputType(InputType.TYPE_NULL);
        }       
                
        // A stored sighting takes its comment from the database and ignores currentComment.
        if(_birdListID>0){
        	DatabaseHandler _dbHandler= new DatabaseHandler(context, dbHelper);
		    SharebirdSightdetails _sightingDetail = _dbHandler.GetBirdSightingDetail(_birdListID);
		    _txtComment.setText(_sightingDetail.getComment());
        }
        else{
        	if(currentComment!=null && !currentComment.equals("")){        		
        		_txtComment.setText(currentComment);
        	}
        }
        // Seeds Message so that sharing or saving before Done is pressed still has the loaded
        // comment.
        Message = _txtComment.getText().toString();
        
        }catch(Exception ex) {
			Log.v("console_out", " ERROR : "+ ex.getMessage());
		} 
        
	}

	/**
	 * Forwards the constructor values plus the last captured Message; edits typed since the last
	 * Done are not included.
	 */
	private void LoadShareSightingScreen() {				
		Intent intent= new Intent(context, ShareSighting.class);
		intent.putExtra("isEditable", this.isEditable);
		intent.putExtra("SpeciesName", this.speciesName);
		intent.putExtra("mybirdsightinglistid", this.mybirdsightinglistid);
		intent.putExtra("mybirdsightingtaxaid", this.mybirdsightingtaxaid);
		intent.putExtra("currentComment", this.currentComment);
		intent.putExtra("CurrentLatitude", this._curLatitude);
		intent.putExtra("CurrentLongitude", this._curLongitude);
		intent.putExtra("MessageBody", this.Message);
		context.startActivity(intent);
	}

	public void CancelClickEvent(View view){
		// Set first so that a location fix arriving after the dialog closes does not write into
		// the comment.
		userCanceled = true;

		
		bds.setmQty(oldQty);	
		dismiss();
		
	}
	
	/**
	 * Captures the comment first, then asks for confirmation when the quantity is "0" or blank
	 * while the trimmed comment is longer than one character. For example, quantity "0" with
	 * comment "ok" asks, but with comment "a" it saves straight away. "No" only closes the alert
	 * and leaves this dialog open.
	 */
	public void DoneClickEvent(View view){
		CommentDoneClickEvent(view);
		String qtyStr = _qtyTextField.getText().toString().trim();
		if(("0".equals(qtyStr)|| qtyStr.equals("")  )&&Message.trim().length()>1){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ebs);
    	builder.setMessage("Comment for "+ bds.mBirdName+" will be deleted !")
    	       .setCancelable(false)
    	       .setTitle("Confirm")
    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   DoneClickEventAfter(view);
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

		
		
			
		} else {
			DoneClickEventAfter(view);
		}
			
		
	}
	
	
		
	
	
	/**
	 * Rejects a comment over 500 characters, keeping the dialog open. Otherwise it updates the
	 * stored comment, sends the result intent to the list screen, converts the quantity and hands
	 * it to the adapter before dismissing.
	 */
	public void DoneClickEventAfter(View view){
		
		try {
		
			if(Message.length()>500){
				Toast.makeText(context, "Commnet too long ", Toast.LENGTH_LONG).show();
			}else{
			
				Intent resultIntent = new Intent();
		 
		 /*Save the comment in the local db.*/
		if(_birdListID>0){
        	DatabaseHandler _dbHandler= new DatabaseHandler(context, dbHelper);
        	_dbHandler.UpdateBirdSightingDetail(_birdListID, _txtComment.getText().toString());
        }
		
        
		resultIntent.putExtra("Messagebody", Message);
		 resultIntent.putExtra("mybirdsightinglistid", _birdListID);
		 resultIntent.putExtra("mybirdsightingtaxaid", _taxaID);		 
			
		// The context must be an EnterBirdSightingsList; any other type throws, which ends in the
		// error toast.
		EnterBirdSightingsList list = (EnterBirdSightingsList) context;
		// The result is delivered before the quantity is parsed, so a blank or non-numeric
		// quantity reaches the catch after the comment is already saved and sent.
		list.gotResultFromDetailDialog(resultIntent);
		
		int _myQTY;
		String valText = _qtyTextField.getText().toString();
		// "X" maps to -1, the reverse of the display rule in show().
		if("X".equalsIgnoreCase(valText)){
			_myQTY = -1;
		}else{
			_myQTY=Integer.parseInt(valText);
		}
		// Example: a quantity changed from 3 to 1 reaches the adapter as (1, 0), not (1, 3).
		if(_myQTY == 1  ){
			oldQty = 0;
		}
		ebs._adapter.changeBirdQty(bds, _myQTY, oldQty);
		dismiss();
			}
		} catch (Exception e) {			
				e.printStackTrace();
			
			Toast.makeText(context, "Error while saving data", Toast.LENGTH_SHORT).show();
		}
	
		
	}

	/**
	 * Copies the comment into Message, hides the soft keyboard and hides the Done button that a
	 * touch on the comment box shows.
	 */
	public void CommentDoneClickEvent(View view) {
		try {
	              
		 Message = "";
		 Message = _txtComment.getText().toString();
		 
		 
		 /*-----Clear focus from the EditText so that hiding the keyboard works properly......*/
		 InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);		 
		 // Focus is cleared before hiding the keyboard, as the comment above notes.
		 _txtComment.clearFocus();
		 imm.hideSoftInputFromWindow(_txtComment.getWindowToken(), 0);		 
		 findViewById(R.id.btnCommentDone).setVisibility(View.GONE); 

		
		 
		 
		} catch (Exception ex) {
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}
	}
	private void LoadCurrentLongitudeandlatitude() {
		new MyLocation().getLocation(context, this);
		// A fix already stored in newLong/newLat skips the progress and reminder; otherwise both
		// start.
		if(newLong == 0 && newLat == 0 ) {	
			progress = ProgressDialog.show(context, "fetching..","fetching GPS location", true, true);
			// Reset so the fix from this request is applied.
			userCanceled = false;
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				public void onCancel(DialogInterface dialog) {
					userCanceled = true;
					
				}
			});

			 Handler handler = new Handler();

			     // After 8000 ms, if no fix was applied and the user has not given up, asks
			     // whether to keep waiting. "No" closes the progress and ignores any later fix;
			     // "OK" only closes the question.
			     handler.postDelayed(new Runnable(){
			                 public void run(){
			                  try{
			                         if(!userCanceled){
			                        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
			                 			builder.setMessage("GPS is taking a long time to get the location. Keep trying?");
			                 			builder.setTitle("GPS failed");
			                 			builder.setCancelable(false);
			                 			 builder.setNegativeButton("No", new DialogInterface.OnClickListener() {						
			                 				
			                 				public void onClick(DialogInterface dialog, int which) {
			                 					try{
			                 						dialog.cancel();						
			                 					
			                 						progress.dismiss();
			                 						userCanceled = true;
			                 					}catch(Exception e) {
			                 						
			                 					}
			                 				}
			                 			});
			                 			 
			                 			 
			                 			 builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			                 		           public void onClick(DialogInterface dialog, int id) {
			                 		                try{
			                 		                		dialog.dismiss();				                 		                		
			                 		                	}catch(Exception e) {
			                 		                		
			                 		                	}			                 		                 
			                 		           }
			                 		       });			                 			 		

			                 			 
			                 			AlertDialog askAlert = builder.create();
			     		                askAlert.show();
			                         }
			                  } catch(Exception e) {
			                	  e.printStackTrace();
			                  }                                
			                 }
			              }, 8000);
				
			}			
		}
	   /**
	    * Runs on the activity's UI thread because it changes views. The context must be an
	    * Activity; otherwise the cast fails and nothing happens.
	    */
	   private void setPosition() {
		   try{
		   Activity tempAct = (Activity)context;
		   
		   tempAct.runOnUiThread(new Runnable() {
			
			
			public void run() {
				try {
					 // Keeps four decimals: 12.345678 becomes "12.3457", and 0.5 becomes ".5000"
					 // because the integer digits are optional.
					 DecimalFormat f = new DecimalFormat("##.0000");					
					 _curLatitude = f.format(CommonFunctions.LastSavedLat);
					 _curLongitude = f.format( CommonFunctions.lastSavedLong);
					 String whole =CommonFunctions.getFormattedLongLat(_curLatitude, _curLongitude);
					 Message = " ";
					 
					 Message = _txtComment.getText().toString();
					 // The coordinates are appended after the current comment, with a space on
					 // each side.
					 whole = Message + " " + whole +" ";
					 _txtComment.setText("");				
					_txtComment.append(whole);
					 _txtComment.setSelection(_txtComment.getText().length());
					 _txtComment.setCursorVisible(true);
					 // Marks the fix as used, so the 8-second reminder stays quiet and the next
					 // button press asks for a fresh location.
					 userCanceled = true;
					 newLong = 0;
					 newLat = 0;
										
				} catch(Exception e) {
					
				}				
				
				
			}
		});
		}catch(Exception e) {
			
		}
		
	   }	
	   

/**
 * Any id other than the save button is treated as cancel; only the save and cancel buttons are
 * wired to this listener.
 */
public void onClick(View v) {
		if(v.getId() == R.id.save_sightings_detail){
			DoneClickEvent(v);
		}else {
			CancelClickEvent(v);
		}
		
	}

	@Override
	public void gotLocation(Location location) {
		CommonFunctions.lastSavedLong = location.getLongitude();
		CommonFunctions.LastSavedLat = location.getLatitude();
		newLong = CommonFunctions.lastSavedLong;
		newLat = CommonFunctions.LastSavedLat;
		
		if(progress!=null) {
			try{
			progress.dismiss();
			} catch(Exception e) {
				
			}
		}
		
			
			if(!userCanceled) {
				setPosition();
			}
		
	}
	
	/**
	 * Calls super.show() first so that onCreate has created the views used below. A -1 is shown as
	 * "X" and 0 as "1", but oldQty keeps the raw value. The keyboard request waits 100 ms for the
	 * window to be ready.
	 */
	public void show(BirdListData bds, EnterBirdSightingsList ebs){
		super.show();
		if(bds.getmQty()==-1){
			_qtyTextField.setText("X");
		}
		else if(bds.getmQty()==0){
			_qtyTextField.setText("1");
		}
		else{
			_qtyTextField.setText(bds.getmQty()+"");
		}
		oldQty = bds.getmQty();
		this.bds = bds;
		this.ebs = ebs;
		_txtComment.requestFocus();
		_txtComment.postDelayed(new Runnable() {
		    public void run() {
		        InputMethodManager imm = (InputMethodManager) ebs.getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.showSoftInput(_txtComment, InputMethodManager.SHOW_IMPLICIT);
		    }
		}, 100);
		

	}

	/**
	 * Only resets the displayed quantity to "0"; the arguments are not used.
	 */
	public void onBirdDataReset(BirdListData bd, BirdQtyChangeAction action) {
		_qtyTextField.setText("0");
		
	}
	/**
	 * Updates the display only. The item and oldQty stay unchanged until Save hands the value to
	 * the adapter.
	 */
	public void changeBirdQty(BirdListData data, int _myQTY, int oldQty) {
		if(_myQTY == -1){
			_qtyTextField.setText("X");
		}else{
		_qtyTextField.setText(_myQTY+"");
		}
	}  

}
