/*
 * Wraps the app's SQLite database, fetched through dbHelper.getDataBase(), with methods that read
 * and write checklists (the sighting row, its species rows, a comment per species row and share
 * emails), the account row, version info and small flag tables. Most methods fetch the database
 * into the shared field db before they run, and many write methods compile into the shared field
 * stmt, so calls on one instance from several threads would share both. Writes that touch several
 * tables run in one transaction that commits only when every step succeeded. Some checklist reads
 * also ask a server parser for upload status and write a changed status back. Account saves post
 * the account to a server over HTTP. updateMessageId and IsShareEmailExistForMyBirdList use db
 * without fetching it, so a fetching method must run on the instance first.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class DatabaseHandler {	
	
	/**
	 * Source of the database handle; getDataBase() is called again at the start of nearly every
	 * method rather than once here.
	 */
	private DataBaseHelper dbHelper;
	/**
	 * Handle from the most recent getDataBase() call, shared by every method. updateMessageId and
	 * IsShareEmailExistForMyBirdList rely on it being set already.
	 */
	private SQLiteDatabase db;	
	/**
	 * Used for network checks and to build the upload-status parser; it is never touched by the
	 * plain database methods.
	 */
	private Context mContext;
	
	/**
	 * Statement shared by the write methods. Each step compiles into it, binds, runs and closes it
	 * before the next step compiles again, and some finally blocks close whatever it last held.
	 */
	private SQLiteStatement stmt;
	
	/**
	 * Only stores the two references; nothing is opened here, so the database is first fetched by
	 * whichever method runs first.
	 */
	public DatabaseHandler(Context _context, DataBaseHelper _dbHelper) {
		try
		{
		mContext = _context;
		dbHelper = _dbHelper;
		} catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Sets the version and the current time in milliseconds on every myaccount row, since the
	 * statement has no WHERE clause. It uses the database passed in, not the shared field, and
	 * lets SQL errors reach the caller.
	 */
	public void updateDatabaseVersion(int version, SQLiteDatabase database) throws SQLException, IOException {
		String sql = "update myaccount set database_version = ? , last_check=?";		
		SQLiteStatement st = database.compileStatement(sql);
		st.bindLong(1,version);
		st.bindLong(2,new Date().getTime());
		st.execute();
		st.close();
	}
	
	/**
	 * Removes every row of accidental_saving, which turns hasAccidentalSaving false again. Errors
	 * are printed and not rethrown.
	 */
	public void deleteAccidentalSaving()
	{
		try
		{
		String sql = "delete from accidental_saving";		
		db = dbHelper.getDataBase();	
		SQLiteStatement st = db.compileStatement(sql);
		st.execute();
		st.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads messageid from the first versioninfo row. With an empty table the cursor has no first
	 * row, so getInt throws and the exception reaches the caller, as the signature allows.
	 */
	public int getLastMessageId() throws Exception {
	
		String sql = "select messageid from versioninfo";
		Log.v("console_out", " " + sql);
		db = dbHelper.getDataBase();
		
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		
		int version = c.getInt(c.getColumnIndex("messageid"));
		Log.v("console_out", " the current messageversion on db is " + version);
		c.close();
		return version;
	}
	
	/**
	 * Writes messageid on every versioninfo row. It compiles against the db field without fetching
	 * it, so getLastMessageId or another fetching method must have run on this instance first.
	 */
	public void updateMessageId(int messageid) {
		String sql = "update versioninfo set messageid = ?";				
		SQLiteStatement st = db.compileStatement(sql);
		st.bindLong(1,messageid);
		st.execute();
		st.close();
	}
	
	/**
	 * Deletes one checklist from child to parent: the comments of its species rows, then the
	 * species rows, then the sighting row. Any failure is rethrown unchecked. The three statements
	 * run outside a transaction, so deletes that already ran stay done.
	 */
	public void deleteSavedCheckList(int checklistid)
	{
		try
		{
			// The subquery finds the checklist's species-row ids, so this delete must run before
			// the next one removes those rows. Otherwise the comments could no longer be found
			// through them.
			String sql = "delete from birdsightingdetail  where myBirdSightingBirdListId in (select myBirdSightingBirdListID from mybirdSightingBirdList WHERE myBirdSightingid = '" + checklistid + "')" ; 
			db = dbHelper.getDataBase();
			SQLiteStatement st = db.compileStatement(sql);
			st.execute();
			st.close();
			

			
			sql = "delete  FROM mybirdSightingBirdList WHERE myBirdSightingid = '" + checklistid  + "'" ; 
			db = dbHelper.getDataBase();
			st = db.compileStatement(sql);
			st.execute();
			st.close();
			
			// The sighting row goes last, once nothing left refers to its id.
			sql = "delete from mybirdsighting where mybirdsightingid=" + checklistid;  
			st = db.compileStatement(sql);
			st.execute();
			st.close();
		}
		catch(Exception e) {throw new RuntimeException(e);}
	}
	
	/**
	 * Adds a 'T' marker row. hasAccidentalSaving checks only whether any row exists, so calling
	 * this twice adds a duplicate row without changing that answer. deleteAccidentalSaving clears
	 * them all.
	 */
	public void recordAccidentalSaving()
	{
		try
		{
		String sql = "insert into accidental_saving(accidental_saving) values('T')";		
		db = dbHelper.getDataBase();	
		SQLiteStatement st = db.compileStatement(sql);
		st.execute();
		st.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the highest sighting id. ifnull turns the NULL max of an empty table into 0, and 0
	 * is also returned when the query throws.
	 */
	public int getLastSavedId()
	{
		int lastId = 0;
		try
		{
		String sql = "select  ifnull(max(mybirdsightingid),0) answer from mybirdsighting" ;
		db = dbHelper.getDataBase();
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		lastId = c.getInt(c.getColumnIndex("answer"));
		c.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return lastId;
	}

	/**
	 * True as soon as accidental_saving has at least one row, whatever its value. Any error leaves
	 * the answer false.
	 */
	public boolean hasAccidentalSaving()
	{
		boolean has = false;
		try
		{
		String sql = "select * from accidental_saving";
		db = dbHelper.getDataBase();
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount() > 0)
			has = true;
		else has = false;
		c.close();
		} catch(Exception e) {
			Log.v("ACCIDENTAL_SAVE", e.getMessage());
			e.printStackTrace();
		}
		return has;
	}
	
	/**
	 * Returns a two-element array. Element 0 is a map from location name to LocDetail, and element
	 * 1 is a LinkedHashSet of the names, most recently used first. Rows come from the 50 newest
	 * sightings that have non-empty, non-zero coordinates and a name other than "unknown" in any
	 * letter case. If the query fails, both collections are returned empty.
	 */
	public Object[] getRecentLocations()
	{
		Map<String,LocDetail> details = new HashMap<String,LocDetail>();
		ArrayList<String> sortedList = new ArrayList<String>();
		try
		{
		// distinct includes the sighting id, so it never merges two visits to the same place.
		// Names are made unique later in Java. Newest rows come first because of the descending id
		// order.
		String sql = "select distinct mybirdsightingid,mybirdsightinglocation,mybirdsightinglatitude, mybirdsightinglongitude,mybirdsightingLocationID from mybirdsighting  where   mybirdsightinglatitude!=0 and  lower(mybirdsightinglocation) !='unknown' and mybirdsightinglongitude is not null and mybirdsightinglatitude is not null and mybirdsightinglongitude!=''  and mybirdsightinglatitude!=''  order by mybirdsightingid desc limit 50";
		db = dbHelper.getDataBase();	
		Cursor c = db.rawQuery(sql, null);
		int count = c.getCount();
		c.moveToFirst();
		int counter=0;
		
		for(counter=0 ; counter < count; counter++)
		{
			LocDetail detail = new LocDetail();
			detail.setLocationReadId(c.getString(0));
			detail.setLatitude(c.getString(2));
			detail.setLongitude(c.getString(3));
			detail.setLocationName(c.getString(1));
			detail.setLocId(c.getString(4));
			detail.setOrder(counter);
			// A repeated name overwrites the map entry, so the map keeps the last row seen, which
			// is the oldest visit. For example, rows A(id 9), B(id 7), A(id 3) leave A mapped to
			// the id-3 row with order 2.
			details.put(detail.getLocationName(),detail);
			sortedList.add(counter,detail.getLocationName());
			c.moveToNext();
		}
		c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// LinkedHashSet keeps each name at its first position. The list A, B, A from the example
		// becomes A, B, so the set gives recency order while the map gives the details.
		LinkedHashSet<String> s = new LinkedHashSet<String>(sortedList);
		return new Object[]{details,s};
	}
	
	/**
	 * Returns the stored bird database version text, or "0" when versioninfo.lastmodified is less
	 * than 12 hours old. Returning "0" makes the recent case distinguishable to the caller. Errors
	 * reach the caller.
	 */
	public String getDatabaseVersion() throws SQLException, IOException {
		// strftime('%s','now') is the current time in Unix seconds. last_check in myaccount is
		// written by updateDatabaseVersion in milliseconds instead.
		String sql = "select birddatabaseversion,strftime('%s','now')-lastmodified diff_per from versioninfo";
		Log.v("console_out", " " + sql);
		db = dbHelper.getDataBase();
		
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		String version = c.getString(c.getColumnIndex("birddatabaseversion"));
		long difference =c.getLong(c.getColumnIndex("diff_per"));
		
		c.close();
		
		
		Log.v("LAST_DB_UPDATED_AGO",difference + " seconds");
		
		// difference is in seconds, and two integer divisions give whole hours. For example, 43199
		// s gives 11 h, so the result is "0", while 43200 s gives 12 h and returns the stored
		// version. A lastmodified in the future gives a negative difference and also "0".
		if (difference/60/60 < 12)
		{
			version = "0";
		}
		return version;
	}	
	
	/******************Add My Bird Sighting********************/
	
	public boolean AddBirdSighting(MyBirdSightingDetail _myBirdSightingDetail)
    {
		// Inserts a new checklist with its species rows, per-species comments and share emails in
		// one transaction, and returns true only if everything committed. The new sighting id and
		// each species-row id are written back into the passed objects, so a later
		// UpdateBirdSighting updates those rows instead of inserting them again. Any exception
		// skips setTransactionSuccessful, so endTransaction rolls back every insert and false is
		// returned.
		boolean result = false;
          
		long _insertID;                        
        try
        {
        	//Start the Transaction Now
    		db = dbHelper.getDataBase();
        	db.beginTransaction();
                                                                                              
    	  	long _myBirdListID;
          	// An empty status is stored as "InProcess". A null status throws here, inside the open
          	// transaction, so nothing is saved and false is returned.
          	String _myDetailStatus = (_myBirdSightingDetail.getMyBirdSightingStatus().equals("")) ? 
          									"InProcess" : 
          									_myBirdSightingDetail.getMyBirdSightingStatus();		
          
    	  	stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_INSERT_STATEMENT);
        	// Binds 1 to 18 must follow the placeholder order of
        	// MY_BIRD_SIGHTING_INSERT_STATEMENT. Position 1 always gets an empty string.
        	stmt.bindString(1, "");
    		stmt.bindString(2, _myDetailStatus);
    		stmt.bindString(3, _myBirdSightingDetail.getMyBirdSightingDate());
    		stmt.bindString(4, _myBirdSightingDetail.getMyBirdSightingLocation());
    		stmt.bindString(5, _myBirdSightingDetail.getMyBirdSightingProtocol());
    		stmt.bindString(6, _myBirdSightingDetail.getMyBirdSightingDistance());
    		stmt.bindString(7, Integer.toString(_myBirdSightingDetail.getMyBirdSightingNumberOfObservation()));
    		stmt.bindDouble(8, _myBirdSightingDetail.getMyBirdSightingCompleteList());
    		// Positions 9 to 16 turn null into "" because bindString throws on null. Comments and
    		// location id at 17 and 18 are bound as they are, so a null there aborts and rolls
    		// back the whole save.
    		stmt.bindString(9, (_myBirdSightingDetail.getMyBirdSightingUploadID() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingUploadID());
    		stmt.bindString(10, (_myBirdSightingDetail.getMyBirdSightingCountryCode() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingCountryCode());
    		stmt.bindString(11, (_myBirdSightingDetail.getMyBirdSightingSubNational1() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingSubNational1());
    		stmt.bindString(12, (_myBirdSightingDetail.getMyBirdSightingSubNational2() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingSubNational2());
    		stmt.bindString(13, (_myBirdSightingDetail.getMyBirdSightingLatitude() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingLatitude());
    		stmt.bindString(14, (_myBirdSightingDetail.getMyBirdSightingLongitude() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingLongitude());
    		stmt.bindString(15, (_myBirdSightingDetail.getMyBirdSightingEndTime() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingEndTime());
    		stmt.bindString(16, (_myBirdSightingDetail.getMyBirdSightingDuration() == null) ? "" : _myBirdSightingDetail.getMyBirdSightingDuration());
    		stmt.bindString(17, _myBirdSightingDetail.get_mycomments());
    		stmt.bindString(18, _myBirdSightingDetail.getMyBirdSightingLocationID());
    		
    		// The returned row id becomes the parent key for every species row and share email
    		// inserted below.
    		_insertID = stmt.executeInsert();
    		
    		Log.v("UPLOAD_STS", _insertID + "_insertID");
    		
    		stmt.close();
    		
    		// The long id is converted through its decimal text. An id outside int range would
    		// make parseInt throw and roll the save back.
    		_myBirdSightingDetail.setMyBirdSightingID(Integer.parseInt("" + _insertID));

    		for(int i = 0; i < _myBirdSightingDetail.getMyBirdSightingTaxanomyList().size(); i++)
    		{	
    					// Binds are, in order, sighting id, bird id, quantity, taxon id, current
    					// limit and a confirm flag. The flag is 1 only for "Yes" in any case,
    					// otherwise 0, and the same rule is used when updating.
    					stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_BIRDLIST_INSERT_STATEMENT);
    					TaxanomyList _tmpBirdListData = _myBirdSightingDetail.getMyBirdSightingTaxanomyList().get(i);
   					
    					stmt.bindDouble(1, _insertID);            					
            			stmt.bindDouble(2, _tmpBirdListData.getBirdID());
            			stmt.bindDouble(3, _tmpBirdListData.getQuantity());
            			stmt.bindString(4, _tmpBirdListData.getTaxonID()); 
            			stmt.bindDouble(5, _tmpBirdListData.getCurrentLimit());
            			stmt.bindDouble(6, (_tmpBirdListData.getConfirm().equalsIgnoreCase("Yes")) ? 1 : 0 );
            				 
    					_myBirdListID = stmt.executeInsert();
    					stmt.close();
    					 					 					
    					// The species-row id is stored on the item, since the comment rows below
    					// and later updates key on it.
    					_tmpBirdListData.setMyBirdSightingBirdListID(Integer.parseInt("" + _myBirdListID));
    					
    					//Validate Confirm limit
    					if ((_tmpBirdListData.getQuantity() > _tmpBirdListData.getCurrentLimit()) 
    							&& !_tmpBirdListData.getConfirm().equalsIgnoreCase("Yes")
    						) {
			           		if (_myDetailStatus.equalsIgnoreCase("Error")) {
			           			
			           		}
			           	}
    					
    					// Any comment row for this species-row id is deleted before the optional
    					// insert, so this path leaves at most one comment per species row.
    					stmt = db.compileStatement(GlobalVariables.BIRD_SIGHTINGDETAIL_DELETE_STATEMENT);
		            	stmt.bindDouble(1, _myBirdListID);
		            	stmt.execute();
		            	stmt.close();	
		            	
    					// An empty comment stores no row. getMyBirdSightingBirdDetail() must not
    					// return null, or the save rolls back.
    					if(!_tmpBirdListData.getMyBirdSightingBirdDetail().getComment().equals(""))
		            		{
		            			stmt = db.compileStatement(GlobalVariables.BIRD_SIGHTINGDETAIL_INSERT_STATEMENT);

		            			stmt.bindDouble(1, _myBirdListID);
		            			stmt.bindString(2, _tmpBirdListData.getMyBirdSightingBirdDetail().getComment());
		    					stmt.executeInsert();
		    					stmt.close();
		            		}
    		}
    		
    		//Save Share Email List
    		if(_myBirdSightingDetail.getMyBirdSightingShareEmailList().size() > 0) {
    			// Empty addresses are skipped. Repeated addresses are inserted each time, because
    			// this path, unlike UpdateBirdSighting, does no existence check.
    			for (String _shareEmail : _myBirdSightingDetail.getMyBirdSightingShareEmailList()) {
    				if(!_shareEmail.equals("")) {
	    					stmt = db.compileStatement(GlobalVariables.SHARE_BIRD_SIGHTING_INSERT_STATEMENT);
	        				stmt.bindDouble(1, _insertID);
	    					stmt.bindString(2, _shareEmail);
	    					stmt.executeInsert();
	    					stmt.close();
	    				}			
    			}
    		}
    		
    		// Marked successful only after the last insert, so the commit in endTransaction is
    		// all-or-nothing.
    		db.setTransactionSuccessful();
    		result = true;
          }
          catch(Exception e)
          {
        }
          finally {
        	  db.endTransaction();
          }
          
          return result;
     }	
	
	/******************End Add My Bird Listing********************/
	
	/******************Update My Bird Listing********************/
	public boolean UpdateBirdSighting(MyBirdSightingDetail _myBirdSightingDetail)
 {
  // Rewrites an existing checklist in one transaction. It updates the sighting row, inserts
  // species rows that have no row id yet, updates the other species rows, replaces each species'
  // comment, turns an "Error" status into "InProcess" and rebuilds the share-email list. Species
  // rows missing from the passed list are left in the database. The result is true only if the
  // transaction committed, and exceptions are printed and give false.
  boolean result = false;
        
  try
  {
// Start the Transaction Now
  db = dbHelper.getDataBase();
           db.beginTransaction();
           
           // Stays "" for the whole method, so the status reset after the loop depends only on the
           // incoming checklist status.
           String _myDetailStatus = "";
           
           Log.v("UPLOAD_STS",_myBirdSightingDetail.getMyBirdSightingStatus() + ":STATUS");
           Log.v("UPLOAD_STS",_myBirdSightingDetail.getMyBirdSightingUploadID() + ":ID");
           Log.v("UPLOAD_STS",_myBirdSightingDetail.getMyBirdSightingID() + "ID BIRD"); 
           
           //Replace missing sub-national and end time values with empty strings.
           if (_myBirdSightingDetail.getMyBirdSightingSubNational1() == null) 
        	   _myBirdSightingDetail.setMyBirdSightingSubNational1("");
           
           if (_myBirdSightingDetail.getMyBirdSightingSubNational2() == null)
        	   _myBirdSightingDetail.setMyBirdSightingSubNational2("");
           
           if (_myBirdSightingDetail.getMyBirdSightingEndTime() == null)
        	   _myBirdSightingDetail.setMyBirdSightingEndTime("");
             
           	//Update My Bird Listing Table
        stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_UPDATE_STATEMENT);
        stmt.bindString(1, _myBirdSightingDetail.getMyBirdSightingProtocol());
        stmt.bindString(2, _myBirdSightingDetail.getMyBirdSightingDistance());
        stmt.bindString(3, Integer.toString(_myBirdSightingDetail.getMyBirdSightingNumberOfObservation()));
        stmt.bindDouble(4, _myBirdSightingDetail.getMyBirdSightingCompleteList());
        stmt.bindString(5, _myBirdSightingDetail.getMyBirdSightingStatus());
        stmt.bindString(6, _myBirdSightingDetail.getMyBirdSightingUploadID());
        stmt.bindString(7, _myBirdSightingDetail.getMyBirdSightingCountryCode());
        stmt.bindString(8, _myBirdSightingDetail.getMyBirdSightingSubNational1());
        stmt.bindString(9, _myBirdSightingDetail.getMyBirdSightingSubNational2());
        stmt.bindString(10, _myBirdSightingDetail.getMyBirdSightingLatitude());
        stmt.bindString(11, _myBirdSightingDetail.getMyBirdSightingLongitude());
        stmt.bindString(12, _myBirdSightingDetail.getMyBirdSightingEndTime());
        stmt.bindString(13, _myBirdSightingDetail.getMyBirdSightingDuration());
        stmt.bindString(14, _myBirdSightingDetail.getMyBirdSightingLocation());
        stmt.bindString(15, _myBirdSightingDetail.get_mycomments());
        stmt.bindString(16, _myBirdSightingDetail.getMyBirdSightingLocationID());
        stmt.bindString(17, _myBirdSightingDetail.getMyBirdSightingDate());
        // Position 18 is the sighting id, which selects the row. Positions 1 to 17 must follow
        // MY_BIRD_SIGHTING_UPDATE_STATEMENT's placeholder order.
        stmt.bindDouble(18, _myBirdSightingDetail.getMyBirdSightingID()); 
        stmt.execute();
        stmt.close();              
        
        Log.v("updating birds",_myBirdSightingDetail.getMyBirdSightingTaxanomyList().size() + " count of birds");
        
        for(int i = 0; i < _myBirdSightingDetail.getMyBirdSightingTaxanomyList().size(); i++)
             {                                 
        	TaxanomyList _tmpBirdListData = _myBirdSightingDetail.getMyBirdSightingTaxanomyList().get(i);

        	Log.v("updating birds",_tmpBirdListData.getMyBirdSightingBirdListID() + "  bird list id " + _tmpBirdListData.getEnglishName());

         	// A species-row id of 0 marks a species added since the checklist was loaded. It gets
         	// a new row, and the new id is stored back so the comment step below and the next save
         	// use it.
         	if (_tmpBirdListData.getMyBirdSightingBirdListID() == 0) 
         	{
         		stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_BIRDLIST_INSERT_STATEMENT);
                
        		stmt.bindLong(1, _myBirdSightingDetail.getMyBirdSightingID());            					
        		stmt.bindDouble(2, _tmpBirdListData.getBirdID());
        		stmt.bindDouble(3, _tmpBirdListData.getQuantity());
        		stmt.bindString(4, _tmpBirdListData.getTaxonID()); 
        		stmt.bindDouble(5, _tmpBirdListData.getCurrentLimit());
        		stmt.bindDouble(6, (_tmpBirdListData.getConfirm().equalsIgnoreCase("Yes")) ? 1 : 0 );

        		// The long row id is narrowed with a cast here, while AddBirdSighting converts it
        		// through parseInt.
        		_tmpBirdListData.setMyBirdSightingBirdListID((int) stmt.executeInsert());
        		stmt.close();
            } else {
            	//Update the Bird Detail
             	stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_BIRDLIST_UPDATE_STATEMENT);
            	
        		// Only quantity and the confirm flag change on an existing row. Bird id, taxon and
        		// confirm limit keep their stored values.
        		stmt.bindDouble(1, _tmpBirdListData.getQuantity());
        		stmt.bindDouble(2, (_tmpBirdListData.getConfirm().equalsIgnoreCase("Yes")) ? 1 : 0);                 					
        		stmt.bindLong(3, _tmpBirdListData.getMyBirdSightingBirdListID());
        		stmt.execute();
        		stmt.close();
            }
         
         //Validate Confirm limit
         if ((_tmpBirdListData.getQuantity() > _tmpBirdListData.getCurrentLimit()) 
             && !_tmpBirdListData.getConfirm().equalsIgnoreCase("Yes")
            )
         {
             if (_myDetailStatus.equalsIgnoreCase("Error")) 
             {                          
             }
         }
         // The old comment is deleted for every species, even when no new text follows. An emptied
         // comment therefore removes the stored one.
         stmt = db.compileStatement(GlobalVariables.BIRD_SIGHTINGDETAIL_DELETE_STATEMENT);
         stmt.bindDouble(1, _tmpBirdListData.getMyBirdSightingBirdListID());
         stmt.execute();
         stmt.close();                        
         if(!_tmpBirdListData.getMyBirdSightingBirdDetail().getComment().equals(""))
         {
            stmt = db.compileStatement(GlobalVariables.BIRD_SIGHTINGDETAIL_INSERT_STATEMENT);
            stmt.bindDouble(1, _tmpBirdListData.getMyBirdSightingBirdListID());
            stmt.bindString(2, _tmpBirdListData.getMyBirdSightingBirdDetail().getComment());
            stmt.executeInsert();
            stmt.close();
         }
             }
             
             // A checklist stored as "Error", in any case, is reset to "InProcess" once it has
             // been edited and saved.
             if (_myDetailStatus.equals("") && _myBirdSightingDetail.getMyBirdSightingStatus().equalsIgnoreCase("Error")) {
                  stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_UPDATE_STATUS_STATEMENT);
                  stmt.bindString(1, "InProcess");
                  stmt.bindDouble(2, _myBirdSightingDetail.getMyBirdSightingID());
                  stmt.execute();
                  stmt.close();
             }
             
             //Save Share Email List
             stmt = db.compileStatement(GlobalVariables.SHARE_BIRD_SIGHTING_DELETE_STATEMENT);
             // All share emails of the sighting are deleted first. The list passed in then fully
             // replaces the stored one.
             stmt.bindDouble(1, _myBirdSightingDetail.getMyBirdSightingID());
             stmt.execute();
             stmt.close();
             
             if(_myBirdSightingDetail.getMyBirdSightingShareEmailList().size() > 0) {
               for (String _shareEmail : _myBirdSightingDetail.getMyBirdSightingShareEmailList()) 
               {
                  if(!_shareEmail.equals(""))            
                  {
    	              // The check reads through the same handle inside the open transaction, so it
    	              // sees addresses inserted earlier in this loop. For example, [a, a, b]
    	              // stores a and b once each.
    	              if(!IsShareEmailExistForMyBirdList(_myBirdSightingDetail.getMyBirdSightingID(), _shareEmail)) {
             	     
                      	stmt = db.compileStatement(GlobalVariables.SHARE_BIRD_SIGHTING_INSERT_STATEMENT);
                      	stmt.bindDouble(1, _myBirdSightingDetail.getMyBirdSightingID());
                        stmt.bindString(2, _shareEmail);
                        stmt.executeInsert();
                        stmt.close();
                     }
                  }                             
               }
             }
             
             db.setTransactionSuccessful();
             result = true;              
         }
         catch(Exception e)
         {
        	 e.printStackTrace();
         } finally {
        	 db.endTransaction();        	 
         }
         
         return result;
    }       
	/******************End Update My Bird Listing*******************/

	/**************** Get Full Taxanomy List by Search Criteria ***************/
	public Cursor getTaxanomyListSearchCursor(String crit)
	{
		
		
		// Returns an open cursor over birdlist rows matching the search text, for a cursor-backed
		// list. The caller owns it and must close it, and null comes back if the query throws.
		// Names match when they start with the text or when a word after a space starts with it.
		// Codes must equal the text, and all comparisons use lower case.
		Cursor c = null;
		
		// Text of two characters or fewer after trimming is replaced by a fixed string before the
		// query runs, instead of searching on the short input.
		if(crit.trim().length() <= 2) {
			crit="zzzzzzzzzzzz";
		}
		
		try
		{	
			// The untrimmed text is used here, so leading or trailing spaces in the input stay in
			// every pattern.
			String lowerCrit = crit.toLowerCase();
			// birdid is selected twice, once as _id, because Android's CursorAdapter requires an
			// _id column.
			String sql = "select birdid _id, birdid,Taxon_ID , SPECIES_CODE , TAXON_ORDER , CATEGORY , SCIENTIFIC_NAME , ENGLISH_NAME , eBird_SPECIES_GROUP ,Code_1 , Code_2 , Code_3 , isDefault  from birdlist " +
					"where  lower(ENGLISH_NAME) like ?" +
					" or " +
					" lower(ENGLISH_NAME) like ?" +
					" or " +
					" lower(Code_1)=?" +
					" or "+
					" lower(Code_2)=?" +
					" or " +
					" lower(Code_3)=? " +
					" order by ENGLISH_NAME ";
			
			Log.v("console_out", " " + sql);
			db = dbHelper.getDataBase();
			
			// For example, "Rob" gives the patterns "rob%" and "% rob%", so "Robin" and "American
			// Robin" both match. The three code columns must equal "rob" exactly.
			c = db.rawQuery(sql, new String[]{lowerCrit + "%", "% " + lowerCrit + "%", lowerCrit, lowerCrit, lowerCrit});
		}
		catch(Exception ex) {ex.printStackTrace();}

		return c;
	}
	
	/**
	 * Builds a TaxanomyList for each birdlist row matching text, in taxon order. Each one starts
	 * with quantity 0, confirm "No", the in-list flag set and a Limit of zeros. An empty list
	 * comes back when nothing matches, and null comes back when anything throws.
	 */
	public ArrayList<TaxanomyList> getTaxanomyListForOffline(String text)
	{
		
		
		Cursor c = null;
		ArrayList<TaxanomyList> all = null;
		try
		{	
			// Checked once per call. Both branches below set the same values, so the result does
			// not depend on it.
			boolean _networkAvailable = CommonFunctions.isNetworkAvailable(mContext);
					
			all = new ArrayList<TaxanomyList>();
			String sql = "select birdid,Taxon_ID , SPECIES_CODE , TAXON_ORDER , CATEGORY , SCIENTIFIC_NAME , ENGLISH_NAME , eBird_SPECIES_GROUP ,Code_1 , Code_2 , Code_3 , isDefault  from birdlist where " +
					"upper(ENGLISH_NAME) like upper(?) " +
					"or " +
					"upper(Code_1) like upper(?) " +
					" or "+
					" upper(Code_2) like upper(?)" +
					" or " +
					" upper(Code_3) like upper(?)" +
					" or " +
					" upper(ENGLISH_NAME) like upper(?)" +
					" or " +
					" upper(ENGLISH_NAME) like upper(?)" +
					" or " +
					" upper(ENGLISH_NAME) like upper(?) order by TAXON_ORDER";
			db = dbHelper.getDataBase();
			
			// The seven patterns fill the placeholders in order. The first four are name and codes
			// 1 to 3 by prefix, then a word after a space, after " (" and after "(" inside the
			// name. For example, "gull" matches "Herring Gull" through the "% gull%" pattern.
			c = db.rawQuery(sql,new String[]{text + "%" ,text + "%" , text + "%" ,text + "%" ,"% "+text+"%" , "% ("+text+"%" , "%("+text+"%" });
			int numRows = c.getCount();
			
			if(numRows > 0)
        	{
        	 c.moveToFirst();                  
					
        	 for(int i = 0; i < numRows; i++) 
        	 {                  
        		 // Rows with a birdid of 0 or less are skipped, but the cursor still advances past
        		 // them.
        		 if(c.getInt(0) > 0)
	               {
	                 TaxanomyList singleTaxnomy = new TaxanomyList();
	                 
	                 singleTaxnomy.setBirdID(c.getInt(c.getColumnIndex("birdID")));
	                 singleTaxnomy.setQuantity(0);
	                 singleTaxnomy.setTaxonID(c.getString(c.getColumnIndex("Taxon_ID")));
	                 singleTaxnomy.setEnglishName(c.getString(c.getColumnIndex("ENGLISH_NAME")));
	                 singleTaxnomy.setScientificName(c.getString(c.getColumnIndex("SCIENTIFIC_NAME")));
	                 singleTaxnomy.setGroupName(c.getString(c.getColumnIndex("eBird_SPECIES_GROUP")));
	                 singleTaxnomy.setCategory(c.getString(c.getColumnIndex("CATEGORY")));
	                 singleTaxnomy.setSpeciesCode(c.getString(c.getColumnIndex("SPECIES_CODE")));                                                              
	                 singleTaxnomy.setCode1(c.getString(c.getColumnIndex("Code_1")));
	                 singleTaxnomy.setCode2(c.getString(c.getColumnIndex("Code_2")));
	                 singleTaxnomy.setCode3(c.getString(c.getColumnIndex("Code_3")));
	                 singleTaxnomy.setConfirm("No");
	                 singleTaxnomy.isInlistBird = true;
	                 
	                 
	                 Log.v("SOME_LOG_ON",c.getInt(c.getColumnIndex("isDefault")) + "");                            
	                 // Only an isDefault of exactly 1 marks a default bird. Any other value,
	                 // including NULL read as 0, does not.
	                 singleTaxnomy.isDefaultBird = c.getInt(c.getColumnIndex("isDefault")) == 1 ? true : false;
	                 
	                 // Whatever the network result, default birds get showInLikely and a limit of
	                 // 1000, and all other birds a limit of 0.
	                 if(_networkAvailable == false) 
	                 {	         		
	                 	if (singleTaxnomy.isDefaultBird) {
	                 		//The bird is mandatory to be in the list thus no confirmation.
	                 		singleTaxnomy.showInLikely = true;
	                 		singleTaxnomy.setCurrentLimit(1000);            				
	                 	}
		            	 else {
		            		 singleTaxnomy.setCurrentLimit(0);
		            	 }
	                 }
	                 else {
	                	 if (singleTaxnomy.isDefaultBird) 
	                	 {
	                 		//The bird is mandatory to be in the list thus no confirmation.
	                 		singleTaxnomy.showInLikely = true;        				
	                 		singleTaxnomy.setCurrentLimit(1000);
	                	 }
		            	 else 
		            	 {
		            		 singleTaxnomy.setCurrentLimit(0);
		            	 }
	                 }
	                 
	                // Each result gets its own Limit object with day, month and number all 0.
	                Limit l = new Limit();
	                l.setDay(0);
	                l.setMonth(0);
	                l.setNumber(0);
	                 
	                singleTaxnomy.setLimit(l);
	                singleTaxnomy.setTaxonOrder(c.getInt(c.getColumnIndex("TAXON_ORDER")));
	                //Add the record in the list
	                all.add(singleTaxnomy);
	               }
        		 
        		 c.moveToNext();
                 
        	 }
        	}
			c.close();
		}
		catch(Exception e) {
				e.printStackTrace();
			return null;
			}
		finally {
			if(stmt != null)
				stmt.close();
			
			if(c != null)
				c.close();
		}

		return all;
	}
	/**************** End Get Full Taxanomy List by Search Criteria ***************/
	
	/******************Get My Bird Sighting Detail********************/
	
	public MyBirdSightingDetail GetMyBirdSightingDetail(int _myBirdListingID, Activity act)
	{
		
		// Loads one checklist by id: the sighting row, its species joined with birdlist plus
		// optional comments, and its share emails. When the sighting has an upload id, the server
		// status is fetched, a changed status is written to the database and the upload id may be
		// cleared. Returns null when the id matches no row or any step throws.
		Cursor c = null;
		// Created before the queries, so the server status it receives is still at hand when the
		// species rows are built and can flag species needing confirmation.
		UploadStatusXmlHandler uploadStatusXmlHandler = new UploadStatusXmlHandler();
		
		try
		{
			db = dbHelper.getDataBase();
					
			c = db.rawQuery("SELECT * FROM " + GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME + " WHERE myBirdSightingID = '" + _myBirdListingID + "'", null);
			int numRows = c.getCount();
			if(numRows > 0)
        	{
				
        		MyBirdSightingDetail _myBirdSightingDetail = new MyBirdSightingDetail();
        		
        		c.moveToFirst();                  
					
                // If several rows matched, each would overwrite the fields in turn, so the last
                // one with a positive id would win.
                for(int i = 0; i < numRows; i++) 
                {
                	if(c.getInt(c.getColumnIndex("myBirdSightingID")) > 0)
                	{     		                         		   
        			  	_myBirdSightingDetail.setMyBirdSightingID(c.getInt(c.getColumnIndex("myBirdSightingID")));
        			  	_myBirdSightingDetail.setMyBirdSightingStatus(c.getString(c.getColumnIndex("myBirdSightingStatus")));
        			  	_myBirdSightingDetail.setMyBirdSightingDate(c.getString(c.getColumnIndex("myBirdSightingDate")));
        			  	_myBirdSightingDetail.setMyBirdSightingLocation(c.getString(c.getColumnIndex("myBirdSightingLocation")));
        			  	_myBirdSightingDetail.setMyBirdSightingProtocol(c.getString(c.getColumnIndex("myBirdSightingProtocol")));
        			  	_myBirdSightingDetail.setMyBirdSightingDistance(c.getString(c.getColumnIndex("myBirdSightingDistance")));
        			  	_myBirdSightingDetail.setMyBirdSightingNumberOfObservation(c.getInt(c.getColumnIndex("myBirdSightingNumberOfObservation")));
        			  	_myBirdSightingDetail.setMyBirdSightingCompleteList(c.getInt(c.getColumnIndex("myBirdSightingIsCompleteList")));
        			  	_myBirdSightingDetail.setMyBirdSightingCountryCode(c.getString(c.getColumnIndex("myBirdSightingCountryCode")));
        			  	_myBirdSightingDetail.setMyBirdSightingSubNational1(c.getString(c.getColumnIndex("myBirdSightingSubNational1")));
        			  	_myBirdSightingDetail.setMyBirdSightingSubNational2(c.getString(c.getColumnIndex("myBirdSightingSubNational2")));
        			  	_myBirdSightingDetail.setMyBirdSightingLatitude(c.getString(c.getColumnIndex("myBirdSightingLatitude")));
        			  	_myBirdSightingDetail.setMyBirdSightingLongitude(c.getString(c.getColumnIndex("myBirdSightingLongitude")));
        			  	_myBirdSightingDetail.setMyBirdSightingEndTime(c.getString(c.getColumnIndex("myBirdSightingEndTime")));      	
        			  	// A NULL upload id becomes "", so the check below can call equals on it.
        			  	_myBirdSightingDetail.setMyBirdSightingUploadID(c.getString(c.getColumnIndex("myBirdSightingUploadID")) == null ? "" : c.getString(c.getColumnIndex("myBirdSightingUploadID")));
        			  	_myBirdSightingDetail.setMyBirdSightingDuration(c.getString(c.getColumnIndex("myBirdSightingDuration")));
        			  	_myBirdSightingDetail.set_mycomments(c.getString(c.getColumnIndex("mycomments")));
        			  	_myBirdSightingDetail.setMyBirdSightingLocationID(c.getString(c.getColumnIndex("mybirdsightingLocationID")));
        			  	//Refresh the status from the server when the sighting has an upload id
        			  	if(!_myBirdSightingDetail.getMyBirdSightingUploadID().equals("")) 
        			  	{
	        			  	// Get the Bird Sighting Upload Status
	        				UploadStatusXmlParser _xmlParserUploadStatus = new UploadStatusXmlParser(mContext, act);
	        				String sts = "";
	        				// sts gets a value only when GetFileUploadStatus returns true and the
	        				// handler holds a status. Otherwise it stays "" and nothing is
	        				// written.
	        				if (_xmlParserUploadStatus.GetFileUploadStatus(_myBirdSightingDetail.getMyBirdSightingUploadID(), uploadStatusXmlHandler, dbHelper) == true) {
	        					if(uploadStatusXmlHandler.uploadStatus != null) {
	        						sts = uploadStatusXmlHandler.uploadStatus.getStatus();
	        					}
	        				}
	        				
		        			//This must be excuted only when the status has returned a valid message
	        				if (!sts.equals("")) {
	        					// The database is written only when the server status differs from
	        					// the stored one, ignoring case and outer spaces. The returned
	        					// object gets the server's text in either case.
	        					if(!_myBirdSightingDetail.getMyBirdSightingStatus().trim().equalsIgnoreCase(sts.trim())) {			        			
		        					stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_UPDATE_STATUS_STATEMENT);
		        					stmt.bindString(1, sts);
		        					stmt.bindDouble(2, _myBirdSightingDetail.getMyBirdSightingID()); 					
		        					stmt.execute();
		        					stmt.close();
		        					
			                		//Clear the upload id once the status no longer needs it
		        					if (IsStatusToRemoveUploadID(sts) == true) {
							   				// The stored upload id is cleared only on a status
							   				// change that IsStatusToRemoveUploadID accepts. The
							   				// object returned still carries the old upload id.
							   				stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_UPDATE_UPLOAD_ID_STATEMENT);
							   		        stmt.bindString(1, "");
							   		        stmt.bindDouble(2, _myBirdSightingDetail.getMyBirdSightingID());
							                stmt.execute();
							                stmt.close();
							        }
		        					
	        					}        					
	        					_myBirdSightingDetail.setMyBirdSightingStatus(sts);
	        				}	        			  	
        			  	}
        			  	
                		Log.v("My Bird Sighting Detail", "SUCCESS");
                	}
                	c.moveToNext();
                }
                c.close();
				
				//Get all Bird Sighting Detail List for this Bird
                    
                String joinedSql = " SELECT distinct a.birdID, a.quantity, a.Taxon_ID, b.ENGLISH_NAME, b.SCIENTIFIC_NAME, b.eBird_SPECIES_GROUP, b.CATEGORY, b.SPECIES_CODE, a.myBirdSightingBirdListID, a.ConfirmLimit, a.isConfirmed, b.TAXON_ORDER, c.comment,b.isDefault,b.Code_1 , b.Code_2 , b.Code_3 " +
					 " FROM " + GlobalVariables.MY_BIRD_SIGHTING_BIRD_LIST_TABLE_NAME + " AS a LEFT JOIN " + GlobalVariables.BIRD_SIGHTING_DETAIL_TABLE_NAME + " AS c ON a.myBirdSightingBirdListID = c.myBirdSightingBirdListID, " +
					 GlobalVariables.BIRD_LIST_TABLE_NAME + " AS b WHERE a.myBirdSightingID = '" + _myBirdListingID + "' AND a.Taxon_ID = b.Taxon_ID" +
					 " ORDER BY b.TAXON_ORDER"; 

				System.out.println(joinedSql);
				// The LEFT JOIN keeps species rows without a comment, which come back as NULL. The
				// join to birdlist on Taxon_ID drops species whose taxon is not in birdlist.
				// distinct removes only fully identical rows, so a species row with two different
				// comment rows yields two rows.
				c = db.rawQuery(joinedSql, null);
				numRows = c.getCount();
                if(numRows > 0)
                {
                     c.moveToFirst();
                     
                     for(int i = 0; i < numRows; i++) 
                     {
                           // Rows with a bird id of 0 or less are skipped but still advanced past.
                           if(c.getInt(0) > 0)
                           {                     	   
                               TaxanomyList _tmpTaxanomyList = new TaxanomyList();
                               _tmpTaxanomyList.setBirdID(c.getInt(0));
                               _tmpTaxanomyList.setQuantity(c.getInt(1));
                               _tmpTaxanomyList.setTaxonID(c.getString(2));
                               _tmpTaxanomyList.setEnglishName(c.getString(3));
                               _tmpTaxanomyList.setScientificName(c.getString(4));
                               _tmpTaxanomyList.setGroupName(c.getString(5));
                               _tmpTaxanomyList.setCategory(c.getString(6));
                               _tmpTaxanomyList.setSpeciesCode(c.getString(7));                                                              
                               _tmpTaxanomyList.setCode1(c.getString(c.getColumnIndex("Code_1")));
                               _tmpTaxanomyList.setCode2(c.getString(c.getColumnIndex("Code_2")));
                               _tmpTaxanomyList.setCode3(c.getString(c.getColumnIndex("Code_3")));
                               _tmpTaxanomyList.setMyBirdSightingBirdListID(c.getInt(8));
                               _tmpTaxanomyList.setCurrentLimit(c.getInt(c.getColumnIndex("ConfirmLimit")));
                              
                               //A confirm limit above 2 marks the bird as a default bird.
                               _tmpTaxanomyList.isDefaultBird = _tmpTaxanomyList.getCurrentLimit() > 2 ? true : false;
                               
                               // A stored limit of 0 or a confirmed row sets the in-list flag. For
                               // example, a row with limit 5 and not confirmed becomes a default
                               // bird (5 > 2), and the in-list flag is not set here.
                               if (_tmpTaxanomyList.getCurrentLimit() == 0)
                            		   _tmpTaxanomyList.isInlistBird = true;
                                                                                                         
                               if (c.getInt(10) == 1)
                            	   _tmpTaxanomyList.isInlistBird = true;
                               
                               _tmpTaxanomyList.setConfirm(c.getInt(10) == 1 ? "Yes" : "No");
                               _tmpTaxanomyList.setTaxonOrder(c.getDouble(11));
                               // Only a non-empty comment attaches a detail object. Its id is the
                               // species-row id from column 8, the key the comment table uses.
                               if((c.getString(12) != null) && (!c.getString(12).equals(""))) {
                            	   SharebirdSightdetails _tmpSightingDetail = new SharebirdSightdetails();
                            	   _tmpSightingDetail.setbirdsightdetailsid(c.getInt(8));
                            	   _tmpSightingDetail.setComment(c.getString(12));
                            	   _tmpTaxanomyList.setMyBirdSightingBirdDetail(_tmpSightingDetail);
                               }
               				   
                               // A species needs confirmation when any sighting in the server
                               // status has the same taxon id. Only the server's value is trimmed
                               // before the comparison.
                               if(uploadStatusXmlHandler.uploadStatus != null) {	
                               		ArrayList<Sighting> sightings = uploadStatusXmlHandler.uploadStatus.getSighting();
                               		
                               		//Validate each of the sighting record for the taxonomy
                               		if(sightings != null) {
	                               		for(int k=0;k<sightings.size();k++) {
		                    				if (sightings.get(k).getTaxonId().trim().equals(_tmpTaxanomyList.getTaxonID())) {
		                    						_tmpTaxanomyList.requiresConfirmation = true;
		                    						break;
		                    				}
	                               		}
                               		}
                               }
                               
                               _myBirdSightingDetail.setMyBirdSightingTaxanomyList(_tmpTaxanomyList);
                               Log.v("Record # : ", Integer.toString(i));
                           }
                           c.moveToNext();
                     }
                }
                c.close();

                // Share emails of the checklist. Empty addresses are skipped, and a NULL address
                // would make equals throw, turning the whole result into null.
                c = db.rawQuery("SELECT email FROM " + GlobalVariables.SHARE_BIRD_SIGHTING_TABLE_NAME + " WHERE myBirdSightingID = '" + _myBirdListingID + "'", null);
				numRows = c.getCount();
                if(numRows > 0)
                {                          
                     c.moveToFirst();
                     
                     for(int i = 0; i < numRows; i++) 
                     {
                    	 if(!c.getString(0).equals(""))
                    		 _myBirdSightingDetail.setMyBirdSightingShareEmailList(c.getString(0));
                           
                           c.moveToNext();
                     }
                }
                c.close();
                
                // Returning from inside try still runs finally, which closes the last cursor.
                return _myBirdSightingDetail;
        	}
		}
		catch(Exception e) 	{
			e.printStackTrace();
		}
		finally {if(c != null) c.close();}	
		
		// Reached when no sighting row matched the id or an exception was caught.
		return null;
	}
	/******************End Get My Bird Sighting Detail********************/
	
	/******************Get Bird List Count********************/
	public int GetBirdListCount()
	{
		
		// Counts the birdlist rows. A failed query also gives 0, so an empty table and an error
		// look the same to the caller.
		Cursor c = null;

		int birdtaxanomyCount = 0;

		try
		{
			db = dbHelper.getDataBase();
			
			c = db.rawQuery("SELECT COUNT(*) FROM " + GlobalVariables.BIRD_LIST_TABLE_NAME, null);
			c.moveToFirst();
			birdtaxanomyCount = c.getInt(0);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {if(c != null) c.close();}
		
		return birdtaxanomyCount;	
	}
	/******************End Get BirdList Count************************/
	
	/******************Get All Bird List********************/
	public ArrayList<BirdList> GetAllBirdList()
	{
		
		// Returns every birdlist row with a positive id in taxon order. Values are read by column
		// position from SELECT *: 1 taxon id, 6 name, 7 group, 8 to 10 codes. The result therefore
		// depends on the table's column order, and an empty table or any error returns null rather
		// than an empty list.
		Cursor c = null;
		
		try
		{
			db = dbHelper.getDataBase();
			
			c = db.rawQuery("SELECT * FROM " + GlobalVariables.BIRD_LIST_TABLE_NAME + " ORDER BY TAXON_ORDER", null);
			int numRows = c.getCount();
	        if(numRows > 0)
         	{
	        	
	        	ArrayList<BirdList> list = new ArrayList<BirdList>();
               c.moveToFirst();                  
					
               for(int i = 0; i < numRows; i++) 
               {
                   if(c.getInt(0) > 0)
                   {
                	   BirdList _tmpBirdList = new BirdList();
                      
                       _tmpBirdList.setTaxonID(c.getString(1));
                       _tmpBirdList.setEnglishName(c.getString(6));
                       _tmpBirdList.setGroupName(c.getString(7));
                       _tmpBirdList.setCode1(c.getString(8));
                       _tmpBirdList.setCode2(c.getString(9));
                       _tmpBirdList.setCode3(c.getString(10));
                       list.add(_tmpBirdList);
                       Log.v("Bird # : ", Integer.toString(i));
                   }  
                   c.moveToNext();
               }
               c.close();
               return list;
         	}
		}	
		catch(Exception e) { e.printStackTrace();}		
		finally {if(c != null) c.close();}
		
		return null;	
	}
	/******************End Get All Bird List************************/
	
	/******************Is Share Email Exist Already For My Bird List********************/
	public boolean IsShareEmailExistForMyBirdList(int _myBirdListID, String _email)
	{
		
		// True when at least one share row has this sighting id and exactly this email. It queries
		// the db field without fetching it, so it runs on whichever handle the caller last
		// fetched. Inside UpdateBirdSighting that is the handle with the open transaction. Any
		// error gives false.
		Cursor c = null;		

		try
		{
			c = db.rawQuery("SELECT COUNT(*) FROM " + GlobalVariables.SHARE_BIRD_SIGHTING_TABLE_NAME + " WHERE myBirdSightingID = ? AND email = ?", new String[]{String.valueOf(_myBirdListID), _email});
			c.moveToFirst();
			if(c.getInt(0) > 0)
			{
				if(c != null) c.close();
				return true;
			}
		}
		catch(Exception e) { e.printStackTrace();}
		finally {if(c != null) c.close();}
		
		return false;	
	}
	/******************End Is Share Email Exist Already For My Bird List************************/
	
	/******************Get My Account Details********************/
	public MyAccount GetMyAccountDetails(Activity act)
	{
		
		// Reads the account table into a single MyAccount. If several rows exist, the last one
		// with a positive id wins. An empty table or a failed query still returns an object, with
		// the defaults below applied, never null.
		Cursor c = null;		
		MyAccount accountDetails = new MyAccount();
		
		try
		{
			db = dbHelper.getDataBase();

			c = db.query(GlobalVariables.MY_ACCOUNT_TABLE_NAME, new String[] {"myAccountID","ebirdUsername","ebirdPassword","myEmail", "myPhoneNumber", "sendEmail", "receiveNews", "distanceUnit", "first_name", "last_name", "send_copy_self", "last_selected_locale", "database_version", "last_check"}, null, null, null, null, null);
			int numRows = c.getCount();
			if(numRows > 0)
         	{
               c.moveToFirst();                  
					
               for(int i = 0; i < numRows; i++) 
               {
            	   if(c.getInt(0) > 0)
                   {
            		   accountDetails.setMyAccountID(c.getInt(0));
                	   accountDetails.setUserName(c.getString(1));
                	   accountDetails.setPassword(c.getString(2));
                	   accountDetails.setMyEmail(c.getString(3));
                	   accountDetails.setMyPhoneNumber(c.getString(4));
                	   accountDetails.setSendEmail(c.getInt(5));
                	   accountDetails.setReceiveNews(c.getInt(6));
                	   accountDetails.setDistanceUnit(c.getString(7));
                	   accountDetails.setFirst_name(c.getString(8));
                	   accountDetails.setLast_name(c.getString(9));
                	   accountDetails.setSend_copy_self(c.getString(10));
                	   accountDetails.setLastSelectedLocale(c.getString(11));
                	   accountDetails.setDataBaseVersion(c.getInt(12));
                	   accountDetails.setLastChecktime(c.getLong(13));
                	   
                	   	Log.v("My Account Detail", "SUCCESS");
                   }                   
                   c.moveToNext();
               }
               c.close();
         	}
		}
		catch(Exception e) { 
			e.printStackTrace();
		}
		finally {if(c != null) c.close();}	
		
		// A missing last-check time becomes 0, so callers can compare it as a number.
		if(accountDetails.getLastChecktime() == null) {
			accountDetails.setLastChecktime(0l);
		}
		
		// An empty or missing locale falls back to the app's string resource, so act must not be
		// null. The empty check comes first, and "".equals(null) is false, so a null locale
		// reaches the second test without throwing.
		if("".equals(accountDetails.getLastSelectedLocale()) ||  accountDetails.getLastSelectedLocale() == null) {
			accountDetails.setLastSelectedLocale(act.getString(R.string.BITH_LOCALE));
		}
		
		return accountDetails;
	}
	/******************End Get My Account Details************************/
	
	/******************Update My Account Details********************/
	public boolean UpdateMyAccountDetails(MyAccount accountDetails)
	{
		// A positive account id, as read by GetMyAccountDetails, selects the update path, and 0 or
		// below selects the insert path. The chosen method's result is returned, and false is
		// returned if it throws.
		boolean result;
		 		
		try
	    {
               if(accountDetails.getMyAccountID() > 0)
               {            	   
            	   result = UpdateMyAccount(accountDetails);
               }
               else
            	   result = AddMyAccount(accountDetails);
	    }
	    catch(Exception e) { e.printStackTrace(); result = false;}
        
        return result;
	}
		
	/******************Add My Account********************/
	public boolean AddMyAccount(MyAccount accountDetails)
	{
		
		// Inserts the account row in a transaction. When getFirstRunScreen() is true, it also
		// posts the new user to the account-management server before the transaction ends. That
		// call catches its own errors, so a network failure still leaves result true and the row
		// committed.
		boolean result;	 		

		try
	    {
			db = dbHelper.getDataBase();
			
			//Start the Transaction Now
			db.beginTransaction();

			stmt = db.compileStatement(GlobalVariables.MY_ACCOUNT_INSERT_STATEMENT);
			// Binds 1 to 12 follow MY_ACCOUNT_INSERT_STATEMENT's placeholder order. The two flags
			// are bound as doubles and the database version as a long.
			stmt.bindString(1, accountDetails.getUserName());
			stmt.bindString(2, accountDetails.getPassword());
			stmt.bindString(3, accountDetails.getMyEmail());
			stmt.bindString(4, accountDetails.getMyPhoneNumber());
			stmt.bindDouble(5, accountDetails.getSendEmail());
			stmt.bindDouble(6, accountDetails.getReceiveNews());
			stmt.bindString(7, accountDetails.getDistanceUnit());
			stmt.bindString(8, accountDetails.getFirst_name());
			stmt.bindString(9, accountDetails.getLast_name());
			stmt.bindString(10, accountDetails.getSend_copy_self());
			stmt.bindString(11, accountDetails.getLastSelectedLocale());
			stmt.bindLong(12,accountDetails.getDataBaseVersion());
			stmt.executeInsert();
			
			// Marked successful before the server call, so the commit in finally does not depend
			// on that call. The newsletter flag is sent as "true" for any receiveNews above 0.
			db.setTransactionSuccessful();
            	   
			//Add New User to Server
			if(accountDetails.getFirstRunScreen() == true)
				AddUserToPlanitUserManagementServer
                (
	  		    		GlobalVariables.UNIQUE_ACCOUNT_MANAGEMENT_SERVER_URL, 
	    	    		GlobalVariables.UNIQUE_ACCOUNT_MANAGEMENT_SERVER_API_KEY, 
	    	    		accountDetails.getUserName(), 
	    	    		accountDetails.getMyEmail(),
	    	    		(accountDetails.getReceiveNews() > 0) ? "true" : "false"
                );
        	   
            result = true;
	    }
	    catch(Exception e) { e.printStackTrace(); result = false;}
        finally
        {
        	if(db != null) db.endTransaction();
        	if(stmt != null) stmt.close();
        }
        
        return result;
	}
	/******************End Add My Account************************/
	
	public void updateAccountToServer(MyAccount accountDetail) {
		// Posts the username change, email and newsletter flag as multipart fields, and only when
		// a network is available. Offline, nothing is sent and nothing is queued. Any failure,
		// including reading the response, is logged without detail and not rethrown.
		if (CommonFunctions.isNetworkAvailable(mContext)) {
			HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();

			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(GlobalVariables.BTH_UPDATE_URL);
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				entity.addPart("apikey", new StringBody(GlobalVariables.UNIQUE_ACCOUNT_MANAGEMENT_SERVER_API_KEY));
				entity.addPart("newebirdusername", new StringBody(accountDetail.getUserName()));
				// The old username identifies the server account, and the new one replaces it.
				entity.addPart("ebirdusername", new StringBody(accountDetail.getOldUserName()));
				entity.addPart("email", new StringBody(accountDetail.getMyEmail()));
				// Only receiveNews equal to 1 sends "true". AddMyAccount sends "true" for any
				// value above 0.
				entity.addPart("issubscribedtonewsletter", new StringBody(Boolean.toString((accountDetail.getReceiveNews() == 1) ? true : false)));
				httpPost.setEntity(entity);
				HttpResponse response = httpClient.execute(httpPost, localContext);
				// The whole response body is read as text and only logged. Nothing is checked in
				// it.
				String content = EntityUtils.toString(response.getEntity());
				Log.v("CONSOLE_OUT", content);
			}
			catch (Exception e){
				Log.v("NO_MESSAGE","NO_NESAGE");
			}
		}
	}
	
	
	/******************Update My Account********************/	
	public boolean UpdateMyAccount(MyAccount accountDetails)
	{
		
		// Rewrites the account row in a transaction, then pushes the change to the server while
		// the transaction is still open. The database result does not depend on the server.
		boolean result;	 		

		try
	    {
			db = dbHelper.getDataBase();
			
			//Start the Transaction Now
			db.beginTransaction();

        	// No account id is bound, so the rows that change are chosen entirely by
        	// MY_ACCOUNT_UPDATE_STATEMENT's own text. Binds 1 to 12 follow the same order as the
        	// insert.
        	stmt = db.compileStatement(GlobalVariables.MY_ACCOUNT_UPDATE_STATEMENT);
        	stmt.bindString(1, accountDetails.getUserName());
        	stmt.bindString(2, accountDetails.getPassword()); 
        	stmt.bindString(3, accountDetails.getMyEmail());  
        	stmt.bindString(4, accountDetails.getMyPhoneNumber());
        	stmt.bindDouble(5, accountDetails.getSendEmail());
        	stmt.bindDouble(6, accountDetails.getReceiveNews());
        	stmt.bindString(7, accountDetails.getDistanceUnit());
        	stmt.bindString(8, accountDetails.getFirst_name());
        	stmt.bindString(9, accountDetails.getLast_name());  
        	stmt.bindString(10, accountDetails.getSend_copy_self());
        	stmt.bindString(11, accountDetails.getLastSelectedLocale());
        	stmt.bindLong(12,accountDetails.getDataBaseVersion());
        	stmt.execute();
        	
        	db.setTransactionSuccessful();
        	
        	// The inner try keeps a server failure from reaching the outer catch, where it would
        	// turn result into false.
        	try {
        		updateAccountToServer(accountDetails);
        	}
        	catch(Exception e) {
        		e.printStackTrace();
        	}
        	      	   
            result = true;
	    }
	    catch(Exception e) { e.printStackTrace(); result=false;}
        finally {
        	db.endTransaction();
        	stmt.close();
        }
        
        return result;
	}
	
	/**
	 * Binds only the new password, so the rows that change are chosen by the update statement's
	 * own text. Errors give false and end the transaction without committing.
	 */
	public boolean UpdateMyAccountPassword(String newpassword)
	{
		
		boolean result;	 		

		try
	    {
			db = dbHelper.getDataBase();
			
			//Start the Transaction Now
			db.beginTransaction();

        	stmt = db.compileStatement(GlobalVariables.MY_ACCOUNT_UPDATE_PASSWORD_STATEMENT);
        	stmt.bindString(1, newpassword);        	 
        	stmt.execute();   	
        	
        	db.setTransactionSuccessful();
        	
            result = true;
	    }
	    catch(Exception e) { e.printStackTrace(); result=false;}
        finally {
        	db.endTransaction();
        	stmt.close();
        }
        
        return result;
	}
	/******************End Update My Account************************/	
	
	/******************Update My Bird Listing Location********************/
	public boolean UpdateMyBirdSightingLocation(String _countryCode, String _subNational1, String _subNational2, String _lat, String _lng, String _endTime, String _startTime, int _myBirdSightingID)
	{
		// Updates country, two sub-national levels, coordinates, end time and start time of one
		// sighting in a transaction. bindString throws on null, so every string argument must be
		// non-null. A null is caught and returns false with nothing written.
		boolean result;		
		try
	    {
			db = dbHelper.getDataBase();
			
			//Start the Transaction Now
			db.beginTransaction();
					
    		stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_LOCATION_UPDATE_STATEMENT);
    		stmt.bindString(1, _countryCode);
    		stmt.bindString(2, _subNational1);
    		stmt.bindString(3, _subNational2);
    		stmt.bindString(4, _lat);
    		stmt.bindString(5, _lng);
    		stmt.bindString(6, _endTime);
    		stmt.bindString(7, _startTime);   		
    		stmt.bindDouble(8, _myBirdSightingID);
    		stmt.execute();
	    	
    		db.setTransactionSuccessful();
    		
    		result = true;
	    }
	    catch(Exception e) { e.printStackTrace(); result = false;}
        finally
        {
        	stmt.close();
        	db.endTransaction();
        }
        
        return result;
	}
	/******************End Update My Bird Listing Location************************/
		
	/******************Get My Bird Listing List********************/
	public ArrayList<MyBirdSightingList> GetMyBirdSightingList(Activity act)
	{
		
		// Builds the checklist overview. A stored date that does not parse as yyyy-MM-dd is shown
		// as stored. Every checklist whose status is not exactly "complete" and
		// that has an upload id triggers one server status request.
		Cursor c = null;

		// Holds one entry per sighting with a positive id, in the order the unsorted query returns
		// them. Any exception in the loop discards the list and returns null. A changed server
		// status is written back, and the upload id may be cleared, as in GetMyBirdSightingDetail.
		ArrayList<MyBirdSightingList> _myBirdSightingList = new ArrayList<MyBirdSightingList>();
		try
		{	
			db = dbHelper.getDataBase();
			c = db.query(GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME, new String[] {"myBirdSightingID", "myBirdSightingStatus", "myBirdSightingDate", "myBirdSightingLocation", "myBirdSightingUploadID"}, null, null, null, null, null);			
			int numRows = c.getCount();     
	        
	        c.moveToFirst();
			
			for(int i = 0; i < numRows; i++) 
			{
			if(c.getInt(0) > 0)
				{
				MyBirdSightingList _myBirdSight = new MyBirdSightingList();

				_myBirdSight.setBirdID(c.getInt(0));
				// parse reads only the leading yyyy-MM-dd and ignores any text after it. The value
				// is shown as full weekday, month name, day and year.
				SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
				
				String _observationDateTime = c.getString(2);
				try {
				Date dateObj = curFormater.parse(c.getString(2));
				
				SimpleDateFormat postFormater = new SimpleDateFormat("EEEE, MMMMM d, yyyy");

				_observationDateTime = postFormater.format(dateObj);
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}

				_myBirdSight.setObservationDate(_observationDateTime);		
				
				_myBirdSight.setLocationName(c.getString(3));		
				_myBirdSight.setMyBirdSightingID(c.getInt(0));
				
				_myBirdSight.setStatus(c.getString(1));
				
				Log.v("_myBirdSight.getStatus()", _myBirdSight.getStatus());
				
				// A NULL upload id is not copied, so the item keeps whatever upload id it was
				// created with.
				if(c.getString(4) != null)
					_myBirdSight.setUploadID(c.getString(4));
				
				
				
				//Until the sighting is complete, check its status on the server.
				if(!"complete".equals(_myBirdSight.getStatus()) && !_myBirdSight.getUploadID().equals("")) 
				{
					// Get the Bird Sighting Upload Status
	   				UploadStatusXmlParser _xmlParserUploadStatus = new UploadStatusXmlParser(mContext, act);
	   				String sts = "";
	   				// A new handler per checklist, so each row's status comes from its own
	   				// request. The whole status object is attached to the list item.
	   				UploadStatusXmlHandler handler = new UploadStatusXmlHandler();
	   				if (_xmlParserUploadStatus.GetFileUploadStatus(_myBirdSight.getUploadID(), handler, dbHelper) == true) {
	   					if(handler.uploadStatus != null) {
	   						sts = handler.uploadStatus.getStatus();
	   						_myBirdSight.setUploadStatus(handler.uploadStatus);
	   					}
	   				}
	   			
	   				if (!sts.equals("")) {
	   					// Compared with the status still in the cursor, ignoring case and outer
	   					// spaces. The writes go through the shared stmt field while the cursor
	   					// stays open.
	   					if (!c.getString(1).trim().equalsIgnoreCase(sts.trim())) {
	   						stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_UPDATE_STATUS_STATEMENT);
		   					stmt.bindString(1, sts);
		   					stmt.bindDouble(2, c.getInt(0)); 					
		   					stmt.execute();
		   					stmt.close();
		   					
	   						//Clear the upload id once the status no longer needs it
				   			if (IsStatusToRemoveUploadID(sts) == true) {
						   		stmt = db.compileStatement(GlobalVariables.MY_BIRD_SIGHTING_UPDATE_UPLOAD_ID_STATEMENT);
						   		stmt.bindString(1, "");
						   		stmt.bindDouble(2, c.getInt(0));
						        stmt.execute();
						        stmt.close();
				    		}
	   					}        					
	   					_myBirdSight.setStatus(sts);
	   				}
				}

				_myBirdSightingList.add(_myBirdSight);
				}
			c.moveToNext();
			}
		}
		catch(Exception ex) { 
			Log.v("console_out", " ERROR : " + ex.getMessage());
			return null;
		}
		finally {if(c != null) c.close();}
		
		return _myBirdSightingList;		
	}
	/******************End Get My Bird Listing List************************/
	
	/******************Get My Trip Summary Report Data********************/
	public ArrayList<MyTripSummaryList> GetMyTripSummaryList(String _startDate, String _endDate)
	{		
		// Each species seen (a count above 0, or -1 for X) in the checklists whose day lies from the
		// start date's day to the end date's day, with the total of its counts (X adds nothing).
		Cursor c = null;
		// Dates are compared as text through substr, so both arguments and the stored dates must
		// start with a yyyy-MM-dd form for BETWEEN to follow calendar order. For example, counts
		// 3, X and 2 for one species give a total of 5. Errors are logged and return the rows
		// collected so far.
		ArrayList<MyTripSummaryList> _myTripSummaryList = new ArrayList<MyTripSummaryList>();
		try
		{
			db = dbHelper.getDataBase();
			c = db.rawQuery("SELECT b.ENGLISH_NAME, SUM(CASE WHEN a.quantity > 0 THEN a.quantity ELSE 0 END)" +
					" FROM " + GlobalVariables.MY_BIRD_SIGHTING_BIRD_LIST_TABLE_NAME + " AS a, " + GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME + " AS s, " +
					GlobalVariables.BIRD_LIST_TABLE_NAME + " AS b WHERE a.myBirdSightingID = s.myBirdSightingID AND a.Taxon_ID = b.Taxon_ID" +
					" AND (a.quantity > 0 OR a.quantity = -1) AND substr(s.myBirdSightingDate, 1, 10) BETWEEN substr(?, 1, 10) AND substr(?, 1, 10)" +
					" GROUP BY b.Taxon_ID ORDER BY MIN(b.TAXON_ORDER)", new String[]{_startDate, _endDate});
			while (c.moveToNext())
			{
				MyTripSummaryList _myTripSummary = new MyTripSummaryList();
				_myTripSummary.setBirdEnglishName(c.getString(0));
				// A species recorded only as X appears with a total of 0.
				_myTripSummary.setTotalQuantity(c.getInt(1));
				_myTripSummaryList.add(_myTripSummary);
			}
		}
		catch(Exception ex) { 
			Log.v("console_out", " ERROR : " + ex.getMessage());
		}
		finally {if(c != null) c.close();}
		
		return _myTripSummaryList;		
	}	
	/******************End Get My Trip Summary Report Data************************/
		
	
	/******************Is Status To Remove Upload ID********************/
	private boolean IsStatusToRemoveUploadID(String _status)
	{
		
			// True when the status, ignoring case, appears anywhere inside any name in
			// UPDATE_UPLOAD_ID_STATUS, so a partial word also matches a longer name. The empty
			// check matters because indexOf("") is 0, so an empty status would otherwise match
			// every name.
			if(!_status.equals("")) {
				for(String statusName: GlobalVariables.UPDATE_UPLOAD_ID_STATUS) {
					int i = statusName.toLowerCase().indexOf(_status.toLowerCase());
					if( i >= 0)
						return true;
				}
			}
		
		return false;
	}
	/******************End Is Status To Remove Upload ID************************/
	
	/******************update_share_birdsightdetail********************/
	public int UpdateBirdSightingDetail(int rowId,String comment)	
	{
	// Saves a comment for one species row. An existing comment row is updated, otherwise
	// AddSharesighting inserts one. The return value is the number of rows updated, so the insert
	// path always returns 0 whether or not it worked, and errors also give 0.
	int result=0;
	String colID="myBirdSightingBirdListID";
	SharebirdSightdetails _tmpSightingDetail;
	try
	{
		_tmpSightingDetail =  GetBirdSightingDetail(rowId);
		db = dbHelper.getDataBase();
		// GetBirdSightingDetail sets the id only when it finds a comment row, so a positive id
		// means the row exists.
		if (_tmpSightingDetail.getbirdsightdetailsid() > 0)
		{
			ContentValues cv=new ContentValues();
			 
	         cv.put("comment",comment);
	        // Every comment row with this species-row id gets the new text.
	        result = db.update(GlobalVariables.BIRD_SIGHTING_DETAIL_TABLE_NAME, cv, colID+"=?", new String[]{String.valueOf(rowId)});
		}
		else 
		{
			_tmpSightingDetail.setbirdsightdetailsid(rowId);
			_tmpSightingDetail.setComment(comment);
			AddSharesighting(_tmpSightingDetail);
		}
	}
	catch(Exception e) { e.printStackTrace();}
	
	return result;
		
	}
	/******************update_share_birdsightdetail end********************/
	
	/******************Add update_share_birdsightdetail********************/
	public boolean AddSharesighting(SharebirdSightdetails sharesightDetails)
	{
		
		// Writes the per-species comment table. It deletes any comment rows for the species-row id
		// and inserts the new comment in one transaction, so the row ends with exactly one
		// comment. Any error rolls back both steps and returns false.
		boolean result;	 		

		try
	    {
			db = dbHelper.getDataBase();
			
			//Start the Transaction Now
			db.beginTransaction();

			stmt = db.compileStatement(GlobalVariables.BIRD_SIGHTINGDETAIL_DELETE_STATEMENT);
			stmt.bindDouble(1, sharesightDetails.getbirdsightdetailsid());
			stmt.execute();
			stmt.close();
			
			stmt = db.compileStatement(GlobalVariables.BIRD_SIGHTINGDETAIL_INSERT_STATEMENT);
			stmt.bindDouble(1, sharesightDetails.getbirdsightdetailsid());
			stmt.bindString(2, sharesightDetails.getComment());
			stmt.executeInsert();
			
        	db.setTransactionSuccessful();
        	
            result = true;
	    }
	    catch(Exception e) { e.printStackTrace(); result = false;}
        finally {
        	db.endTransaction();
        	stmt.close();
        }
        
        return result;
	}
	
	
	/******************Get update_share_birdsightdetail********************/
	public SharebirdSightdetails GetBirdSightingDetail(int birdListID)
	{
		
		// Looks up the comment for a species-row id and always returns an object, never null. It
		// has no id or comment set when no row exists. If several rows exist, the last one's
		// comment wins. The comment is read from column 2 of SELECT *, so the table's column order
		// matters.
		Cursor c = null;
		SharebirdSightdetails _tmpSightingDetail = new SharebirdSightdetails();

		try
		{
				db = dbHelper.getDataBase();
			
			//Get all Bird Sighting Detail List for this Bird
				c = db.rawQuery("SELECT * FROM " + GlobalVariables.BIRD_SIGHTING_DETAIL_TABLE_NAME + " WHERE myBirdSightingBirdListID = '" + birdListID + "'", null);
	            int numRows = c.getCount();
	      
	                
	                if(numRows > 0)
	                {
	                      
	                      c.moveToFirst();
	
	                      for(int i = 0; i < numRows; i++) 
	                      {                                         	                      	                      
	                                 _tmpSightingDetail.setbirdsightdetailsid(birdListID);
	                                 _tmpSightingDetail.setComment(c.getString(2));
	                                                                                  	                               
	                                 c.moveToNext();
	                      }
	                      c.close();                      
	              }
		}
		catch(Exception e) { e.printStackTrace();}
		finally {
			if(c != null) c.close();
		}		
		return _tmpSightingDetail;
	}
	
	/**
	 * Same lookup as the single-argument overload, but on a database the caller passes. The shared
	 * db field is neither read nor changed.
	 */
	public SharebirdSightdetails GetBirdSightingDetail(SQLiteDatabase _db, int birdListID)
	{
		
		Cursor _c = null;
		SharebirdSightdetails _tmpSightingDetail = new SharebirdSightdetails();

		try
		{
			//Get all Bird Sighting Detail List for this Bird
			_c = _db.rawQuery("SELECT * FROM " + GlobalVariables.BIRD_SIGHTING_DETAIL_TABLE_NAME + " WHERE myBirdSightingBirdListID = '" + birdListID + "'", null);
            int numRows = _c.getCount();
      
                
                if(numRows > 0)
                {
                      
                      _c.moveToFirst();
		
                      for(int i = 0; i < numRows; i++) 
                      {                                         	                      	                      
                                 _tmpSightingDetail.setbirdsightdetailsid(birdListID);
                                 _tmpSightingDetail.setComment(_c.getString(2));
                                                                                  	                               
                                 _c.moveToNext();
                      }
                      _c.close();                      
              }
		}
		catch(Exception e) { e.printStackTrace();}
		finally {
			if(_c != null) _c.close();
		}		
		return _tmpSightingDetail;
	}
	/******************End Get update_share_birdsightdetail************************/
	
	/******************Is Application Run First Time********************/
	public int IsApplicationRunFirstTime()
	{
		
		// Returns the number of account rows, so 0 means no account has been saved yet. A failed
		// query also returns 0. The finally block still closes the cursor after the return inside
		// try.
		Cursor c = null;		
		
		try
		{
				db = dbHelper.getDataBase();
			
			c = db.rawQuery("SELECT COUNT(*) FROM " + GlobalVariables.MY_ACCOUNT_TABLE_NAME, null);
			c.moveToFirst();
				return c.getInt(0);
		}
		catch(Exception e) { e.printStackTrace();}
		finally {if(c != null) c.close();}
		
		return 0;	
	}
	/******************End Is Application Run First Time************************/

		
	/******************Add User to Planit User Management Server********************/	
	private void AddUserToPlanitUserManagementServer
                (
                    String paramURL, 
                    String paramAPIKey, 
                    String paramUsername, 
                    String paramEmail,
                    String paramNewsletterSubscription
                )
	{
		      
   	// Sends api key, username, email and newsletter flag as a multipart form to paramURL. Nothing
   	// is returned to the caller, and errors are printed only, which keeps AddMyAccount's result
   	// independent of the server.
   	try
       {          	   
			HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
			        
			HttpContext localContext = new BasicHttpContext();
        
			HttpPost httpPost = new HttpPost(paramURL);
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("apikey", new StringBody(paramAPIKey));
			entity.addPart("ebirdusername", new StringBody(paramUsername));
			entity.addPart("email", new StringBody(paramEmail));
			entity.addPart("issubscribedtonewsletter", new StringBody(paramNewsletterSubscription));
			
			httpPost.setEntity(entity);
			  
			HttpResponse response = httpClient.execute(httpPost, localContext);
			  
			Log.v("PLAN IT SERVER RESPONSE : ", response.getEntity().getContent().toString());
       }
			
   		catch(Exception error) { error.printStackTrace();} 	
	}
	/******************End Add User to Planit User Management Server************************/
	
	
	
	public boolean isAppRated()
	{
		// True when any userinfo row has app_rated 'Y'. Any query error leaves the answer false.
		boolean has = false;
		try
		{
		String sql = "select * from userinfo where app_rated='Y'";
		db = dbHelper.getDataBase();
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount() > 0)
			has = true;
		else has = false;
		c.close();
		} catch(Exception e) {
			Log.v("ACCIDENTAL_SAVE", e.getMessage());
			e.printStackTrace();
		}
		return has;
	}
	
	public void insertAppRated()
	{
		// Adds a 'Y' row on each call. isAppRated checks only for existence, so repeats do not
		// change its answer.
		try
		{
		String sql = "insert into userinfo(app_rated) values('Y')";
		db = dbHelper.getDataBase();
		SQLiteStatement st = db.compileStatement(sql);
		st.execute();
		st.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs seven schema statements from GlobalVariables in a fixed order, fetching the database
	 * again before each one.
	 */
	public void dbUpdates() throws Exception
	{
		
		
		
		try
		{
			// Each schema change has its own try. A change that fails, for example because the
			// column or table already exists, does not stop the later ones. The shared database
			// stays open for the other tasks.
			db = dbHelper.getDataBase();
			SQLiteStatement st = db.compileStatement(GlobalVariables.addLocaleField);
			st.execute();
			st.close();
		}
		catch(Exception e) {
				Log.v("CAUGHT " , e.getMessage());		
			} 
		
		
		try
		{
			db = dbHelper.getDataBase();
			SQLiteStatement st = db.compileStatement(GlobalVariables.addLastCheck);
			st.execute();
			st.close();
		}
		catch(Exception e) {
				Log.v("CAUGHT " , e.getMessage());		
			} 
		
		
		try
		{
			db = dbHelper.getDataBase();
			SQLiteStatement st = db.compileStatement(GlobalVariables.addVersionField);
			st.execute();
			st.close();
		}
		catch(Exception e) {
				Log.v("CAUGHT " , e.getMessage());		
			} 
		
		
		try
		{
			
			db = dbHelper.getDataBase();
			SQLiteStatement st = db.compileStatement(GlobalVariables.mycommentFieldAppend);
			st.execute();
			st.close();
		}
		catch(Exception e) {
				Log.v("CAUGHT " , e.getMessage());		
			} 
	
		try
		{
			
			db = dbHelper.getDataBase();
			// This step and the next one log nothing when they fail, unlike the other five.
			SQLiteStatement st = db.compileStatement(GlobalVariables.userinfoTableCreate);
			st.execute();
			st.close();
		}
		catch(Exception e) { } 
		
		
		try
		{
			
			db = dbHelper.getDataBase();
			SQLiteStatement st = db.compileStatement(GlobalVariables.add_send_copy_self);
			st.execute();
			st.close();
		}
		catch(Exception e) {  } 
		
		try
		{
			
			db = dbHelper.getDataBase();
			// The last change. A failure here is logged like the first four, and nothing is
			// rethrown.
			SQLiteStatement st = db.compileStatement(GlobalVariables.addLocationIDField);
			st.execute();
			st.close();
		}
		catch(Exception e) { Log.v("CAUGHT " , e.getMessage()); } 
		
	}
}
