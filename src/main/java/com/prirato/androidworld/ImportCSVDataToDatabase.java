package com.prirato.androidworld;

import au.com.bytecode.opencsv.CSVReader;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the CSV into a temp table, then replaces the bird list from it, all inside one database
 * transaction.
 */
public class ImportCSVDataToDatabase extends AsyncTask<Void, String, String> {
	public boolean  isForceTerminated   = false;
	Context         mContext;
	ProgressDialog  pd;
	public String   version;
	InputStream     is                   = null;
	private SQLiteDatabase   db;
	private InputStreamReader in;
	DataBaseHelper  myDbHelper;
	
	/*
	 * SQLite Statements
	 */
	private SQLiteStatement   birdListStmt = null; 
	
	//File CSV Header
	private boolean           _isFileHasHeaderIncluded   = true;
	
	private static boolean DROP_TABLE_BEFORE_INSERT = true;

	public ImportCSVDataToDatabase(Context _context, InputStream _inr, DataBaseHelper myDbHelper) {
		try {
			mContext     = _context;
			// ISO-8859-1 maps every byte to one character, so decoding never fails.
			this.in      = new InputStreamReader(_inr, "ISO-8859-1");
			this.db      = myDbHelper.getDataBase();
			this.myDbHelper   = myDbHelper;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext,  "ERROR : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(Void... params) {
		try{
			CSVReader _csvReader = new CSVReader(in); 
			int i = 0;
			if(_isFileHasHeaderIncluded)i=0;else i=1;
			
			// Unless setTransactionSuccessful below is reached, endTransaction rolls back
			// everything, and the existing bird list stays as it was.
			db.beginTransaction();
			
			if(DROP_TABLE_BEFORE_INSERT){
				birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_TEMP_DROP_STATEMENT);
				birdListStmt.execute();
				birdListStmt.close();
				birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_TEMP_CREATE_STATEMENT);
				birdListStmt.execute();
				birdListStmt.close();
			}
			
			// This uses the same mapping as HttpConnection, plus column 10 to parameter 11, so a
			// row needs at least 11 columns.
			for(String[] RowData; (RowData = _csvReader.readNext()) != null; i++) {
				try{
					if((_isFileHasHeaderIncluded && i>0) || !_isFileHasHeaderIncluded){
						birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_TEMP_INSERT_STATEMENT);
						birdListStmt.bindString(1, RowData[9]!=null?RowData[9].toString():"");
						birdListStmt.bindString(2, RowData[5]!=null?RowData[5].toString():"");
						birdListStmt.bindDouble(3, RowData[0]!=null?Double.parseDouble(RowData[0].toString()):0);
						birdListStmt.bindString(4, RowData[1]!=null?RowData[1].toString():"");
						birdListStmt.bindString(5, RowData[2]!=null?RowData[2].toString():"");
						birdListStmt.bindString(6, RowData[3]!=null?RowData[3].toString():"");
						birdListStmt.bindString(7, RowData[4]!=null?RowData[4].toString():"");
						birdListStmt.bindString(8, RowData[6]!=null?RowData[6].toString():"");
						birdListStmt.bindString(9, RowData[7]!=null?RowData[7].toString():"");
						birdListStmt.bindString(10, RowData[8]!=null?RowData[8].toString():"");
						birdListStmt.bindString(11, RowData[10]!=null?RowData[10].toString():"");
						birdListStmt.executeInsert();
						Log.v("ERRORDB", RowData[1]);
						birdListStmt.close();
					} 
					
					// Returning here skips setTransactionSuccessful, so all temp inserts are
					// rolled back.
					if(isForceTerminated){
						return "FORCE_TERM";
					}
				}catch (Exception e) {
					e.printStackTrace();
					Log.v("ERRORDB", e.getMessage());
					publishProgress(e.getMessage());
					if(birdListStmt != null){birdListStmt.close();}
				}
			}
			
			// Delete and copy run in the same transaction, so either both take effect or neither
			// does.
			birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_DELETE);
			birdListStmt.execute();
			birdListStmt.close();
			birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_COPY_FROM_TEMP);
			birdListStmt.execute();
			birdListStmt.close();
			
			db.setTransactionSuccessful();
			  
			new DatabaseHandler(mContext,this.myDbHelper);
		} catch (Exception e) {
			Log.v("ERRORDB", e.getMessage());
			e.printStackTrace();
			publishProgress(e.getMessage());
			return "ERROR";
		}finally{
			db.endTransaction();
			if(birdListStmt != null){
				birdListStmt.close();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// A failed or stopped import returns a result, so success is told only for null.
		if(!isForceTerminated && result == null)
			Toast.makeText(mContext, "Data has been imported successfully", Toast.LENGTH_SHORT).show();
		
		try {
			if(pd != null){pd.dismiss();}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// publishProgress is only called with error messages, so each value is shown as an error.
		Toast.makeText(mContext,  "ERROR : " + values[0], Toast.LENGTH_LONG).show();
	}
}
