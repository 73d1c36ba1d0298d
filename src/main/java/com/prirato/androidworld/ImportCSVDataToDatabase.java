/*
 * Imports a bird list CSV into SQLite on a background thread, replacing the live table from a
 * temporary one within a single transaction. The constructor wraps the stream in an ISO-8859-1
 * reader and takes the database from DataBaseHelper. doInBackground fills the temp table row by
 * row, then deletes the live rows and copies the temp rows in. onPostExecute shows a success Toast
 * only when all of that finished. Row errors are published and shown as Toasts by onProgressUpdate
 * while the import continues.
 */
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

public class ImportCSVDataToDatabase extends AsyncTask<Void, String, String> {
	/**
	 * Set from outside to stop the import. It is checked after each row that did not throw, and
	 * stopping leaves the transaction unmarked, so it rolls back.
	 */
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

	/**
	 * mContext is assigned first so the error Toast has a context. If getDataBase fails, db stays
	 * null.
	 */
	public ImportCSVDataToDatabase(Context _context, InputStream _inputStream, DataBaseHelper myDbHelper) {
		try {
			mContext     = _context;
			this.in      = new InputStreamReader(_inputStream, "ISO-8859-1");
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
			
			// Everything up to setTransactionSuccessful is one transaction. Returning early or
			// throwing lets endTransaction in finally roll it all back.
			db.beginTransaction();
			
			if(DROP_TABLE_BEFORE_INSERT){
				birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_TEMP_DROP_STATEMENT);
				birdListStmt.execute();
				birdListStmt.close();
				birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_TEMP_CREATE_STATEMENT);
				birdListStmt.execute();
				birdListStmt.close();
			}
			
			for(String[] rowData; (rowData = _csvReader.readNext()) != null; i++) {
				try{
					if((_isFileHasHeaderIncluded && i>0) || !_isFileHasHeaderIncluded){
						birdListStmt = db.compileStatement(GlobalVariables.BIRD_LIST_TEMP_INSERT_STATEMENT);
						// Uses the same column mapping as HttpConnection's import plus parameter
						// 11 from column 10, so each row needs at least eleven fields.
						birdListStmt.bindString(1, rowData[9]!=null?rowData[9]:"");
						birdListStmt.bindString(2, rowData[5]!=null?rowData[5]:"");
						birdListStmt.bindDouble(3, rowData[0]!=null?Double.parseDouble(rowData[0]):0);
						birdListStmt.bindString(4, rowData[1]!=null?rowData[1]:"");
						birdListStmt.bindString(5, rowData[2]!=null?rowData[2]:"");
						birdListStmt.bindString(6, rowData[3]!=null?rowData[3]:"");
						birdListStmt.bindString(7, rowData[4]!=null?rowData[4]:"");
						birdListStmt.bindString(8, rowData[6]!=null?rowData[6]:"");
						birdListStmt.bindString(9, rowData[7]!=null?rowData[7]:"");
						birdListStmt.bindString(10, rowData[8]!=null?rowData[8]:"");
						birdListStmt.bindString(11, rowData[10]!=null?rowData[10]:"");
						birdListStmt.executeInsert();
						Log.v("ERRORDB", rowData[1]);
						birdListStmt.close();
					} 
					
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
			
			// The live rows are replaced only after every CSV row has been attempted, so the live
			// table is emptied and refilled within the same transaction.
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

		// onPostExecute treats null as success. The "ERROR" and "FORCE_TERM" results do not count
		// as success.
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
		// Every published value is an error message, so each one is shown with an ERROR prefix.
		Toast.makeText(mContext,  "ERROR : " + values[0], Toast.LENGTH_LONG).show();
	}
}
