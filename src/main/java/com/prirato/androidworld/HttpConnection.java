/*
 * Runs one network or import job per instance and reports its progress to a Handler as DID_*
 * messages. Each public request method records the job's kind and inputs through create, which
 * hands the instance to ConnectionManager. run then performs the job and calls didComplete on the
 * same manager. The jobs are HTTP GET, POST, PUT and DELETE (optionally with Basic auth) whose
 * body text is returned, a bitmap fetch, a CSV file download with percent progress, and a
 * CSV-to-SQLite import. The fields set by create are the only state that create and run share, so
 * an instance holds a single job and a second create overwrites the first one's inputs.
 */
package com.prirato.androidworld;

import au.com.bytecode.opencsv.CSVReader;
import net.iharder.Base64;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;

public class HttpConnection implements Runnable {
	/**
	 * Message.what codes sent to the handler. With DID_SUCCEED, obj holds a String or a Bitmap;
	 * with DID_ERROR, the Exception; with DID_PROGRESS, a status String.
	 */
	public final static int DID_START          = 0;
	public final static int DID_ERROR          = 1;
	public final static int DID_SUCCEED        = 2;
	public final static int DID_PROGRESS        = 3;
	
	/**
	 * Job kinds. Their order matters because run treats every value below BITMAP as a plain HTTP
	 * call whose body is read by processEntity.
	 */
	private static final int GET               = 0;
	private static final int POST              = 1;
	private static final int PUT               = 2;
	private static final int DELETE            = 3;
	private static final int BITMAP            = 4;
	private static final int DOWNLOADCSV       = 5;
	private static final int READCSVANDADDTODATABASE = 6;
	
	/**
	 * When true, the CSV import drops and recreates the bird list table first, so each import
	 * replaces earlier rows.
	 */
	private static boolean DROP_TABLE_BEFORE_INSERT = true;
	
	private int                 method;
	private String              url;
	private String              data;
	private FileOutputStream    fos;
	private InputStreamReader   in;
	private Handler             handler;
	private HttpClient          httpClient;
	private String              priraToUsername;
    private String              priraToPassword;
    private SQLiteDatabase      _db;
    
	/*
	 * SQLite Statements
	 */
	private SQLiteStatement   birdListStmt = null; 
	
	//File CSV Header
	private boolean           _isFileHasHeaderIncluded   = true;
	
	/**
	 * Every status message goes to this handler and is delivered on the thread that owns its
	 * Looper.
	 */
	public HttpConnection(Handler _handler) {
		handler  = _handler; 
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this constructor must be called on a
	 * thread that has one, such as the UI thread.
	 */
	public HttpConnection() {
		this(new Handler()); 
	}
	
	/**
	 * Stores the job's inputs in fields that run reads later, then queues this instance. The
	 * wrappers below pass null for the inputs their job does not use.
	 */
	public void create(int _method, String _url, String _data, FileOutputStream _fos, InputStreamReader _in, String _username, String _password, SQLiteDatabase _database) {
		method  = _method;
		url     = _url; 
		data    = _data;
		fos     = _fos;
		this.in = _in;
		priraToUsername = _username;
    	priraToPassword = _password;
    	this._db       = _database;
		
		ConnectionManager.getInstance().push(this);
	}
	
	public void get(String _url, String _username, String _password) {		
		create(GET, _url, null, null, null, _username, _password, null);
	}
	
	public void post(String _url, String _data, String _username, String _password) {
		create(POST, _url, _data, null, null, _username, _password, null);
	}
	
	public void put(String _url, String _data, String _username, String _password) {
		create(PUT, _url, _data, null, null, _username, _password, null);
	}
	
	public void delete(String _url, String _username, String _password) {
		create(DELETE, _url, null, null, null, _username, _password, null);
	}
	
	/**
	 * Stores null credentials, which is why the BITMAP branch in run checks for null before
	 * comparing with the empty string.
	 */
	public void bitmap(String _url) {
		create(BITMAP, _url, null, null, null, null, null, null);
	}
	
	/**
	 * processDownloadCSVEntity closes the stream when the download ends, whether or not it
	 * succeeded.
	 */
	public void downloadcsv(String _url, FileOutputStream _fos) {
		create(DOWNLOADCSV, _url, null, _fos, null, null, null, null);
	}
	
	/**
	 * No URL is used. The reader is closed once the import ends.
	 */
	public void readcsvandaddtodatabase(InputStreamReader _in, SQLiteDatabase _database) {
		create(READCSVANDADDTODATABASE, null, null, null, _in, null, null, _database);
	}
	
	public void run() {
		handler.sendMessage(Message.obtain(handler, DID_START));
		// Socket reads on this client wait at most 25000 ms for data. The CSV download branch uses
		// URLConnection instead, so this limit does not apply to it.
		httpClient =  GlobalVariables.getSSLEnabledHttpClient();
		
		/* Set Socket Timeout */
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25000);
		
		try {
			HttpResponse response = null;

			switch (method) {
			case GET:
				HttpGet request = new HttpGet(url);
				// The Basic auth header carries the Base64 of "user:password" and is added only
				// when both values are non-empty.
				if (!priraToUsername.equals("") && !priraToPassword.equals(""))
		    		request.setHeader("Authorization", "Basic " + Base64.encodeBytes((priraToUsername + ":" + priraToPassword).getBytes()));
				response = httpClient.execute(request);
				break;
			case POST:
				HttpPost post = new HttpPost(url);
				post.setEntity(new StringEntity(data));
				if (!priraToUsername.equals("") && !priraToPassword.equals(""))
		    		post.setHeader("Authorization", "Basic " + Base64.encodeBytes((priraToUsername + ":" + priraToPassword).getBytes()));
				response = httpClient.execute(post);
				break;
			case PUT:
				HttpPut put = new HttpPut(url);
				put.setEntity(new StringEntity(data));
				if (!priraToUsername.equals("") && !priraToPassword.equals(""))
		    		put.setHeader("Authorization", "Basic " + Base64.encodeBytes((priraToUsername + ":" + priraToPassword).getBytes()));
				response = httpClient.execute(put);
				break;
			case DELETE:
				// Unlike GET, POST and PUT, DELETE sets no Authorization header.
				response = httpClient.execute(new HttpDelete(url));
				break;
			case BITMAP:
				HttpGet get = new HttpGet(url);
				if (priraToUsername != null && priraToPassword != null && !priraToUsername.equals("") && !priraToPassword.equals(""))
		    		get.setHeader("Authorization", "Basic " + Base64.encodeBytes((priraToUsername + ":" + priraToPassword).getBytes()));
				response = httpClient.execute(get);
				processBitmapEntity(response.getEntity());
				break;
			case DOWNLOADCSV:
				// Neither CSV job uses httpClient. Both send their own success or error message
				// and leave response null.
				processDownloadCSVEntity(url, fos);
				break;
			case READCSVANDADDTODATABASE:
				processReadCSVAndAddToDatabaseEntity(in, this._db);
				break;
			}
			// Only GET, POST, PUT and DELETE (values 0 to 3) reach processEntity. The other
			// branches have already sent their result, and their response may be null.
			if (method < BITMAP)
				processEntity(response.getEntity());
		}
		catch (Exception e) {
			handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
		}
		
		// Reached after success and after a caught error alike, because the catch does not
		// rethrow.
		ConnectionManager.getInstance().didComplete(this);
	}
	
	/**
	 * Joins the body's lines with their line breaks removed, so "a\nb" becomes "ab", and sends the
	 * text as DID_SUCCEED.
	 */
	private void processEntity(HttpEntity entity) throws IllegalStateException, IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(entity.getContent()));	
		String result = "";
		String line;     
		while ((line = r.readLine()) != null)
			result += line;

		Message message = Message.obtain(handler, DID_SUCCEED, result); 
		handler.sendMessage(message);
	}
	
	private void processBitmapEntity(HttpEntity entity) throws IOException {
		// Buffers the body in memory before decoding. BitmapFactory returns null for data it
		// cannot decode, and that null is sent as the result.
		BufferedHttpEntity buf = new BufferedHttpEntity(entity);
		Bitmap bm = BitmapFactory.decodeStream(buf.getContent());
		handler.sendMessage(Message.obtain(handler, DID_SUCCEED, bm));
	}
	
	/**
	 * Downloads through java.net.URL, writing chunks of up to 1024 bytes to _fos and sending a
	 * DID_PROGRESS message after each chunk.
	 */
	private void processDownloadCSVEntity(String _url, FileOutputStream _fos) throws IOException {
		InputStream is = null;
		try{
			URL u = new URL(_url);
			URLConnection connection = u.openConnection();
			// This connection supplies only the content length. openStream below opens a second
			// connection for the data.
			connection.connect();
			// this will be useful so that you can show a tipical 0-100% progress bar
			int lengthOfFile = connection.getContentLength();

			is = u.openStream();
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			int progress       = 0;
			int progress_temp  = 0;
			
			while ((count = is.read(data)) != -1) {
				// total is a long, so total*100 cannot overflow an int. For a 4096-byte file,
				// after three 1024-byte chunks total is 3072 and the percentage is 3072*100/4096 =
				// 75.
				total += count;
				// publishing the progress....
				// An unknown length (-1) leaves the percentage at 0.
				progress_temp = lengthOfFile > 0 ? (int)(total*100/lengthOfFile) : 0;
				
				if(progress_temp%1==0 && progress != progress_temp){
                    progress = progress_temp;
                }
				
				_fos.write(data, 0, count);
				handler.sendMessage(Message.obtain(handler, DID_PROGRESS, "Downloading : " + progress + "%"));
			}
				
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, "File Downloaded Successfully"));
		}catch(Exception ex){
			Log.v("console_out", " ERROR : " + ex.getMessage());
			handler.sendMessage(Message.obtain(handler, DID_ERROR, ex));
		}finally{
			// Both streams are closed here, including the caller's _fos. An IOException thrown by
			// close propagates to run.
			if(is != null){
				is.close();
			}
			if(_fos != null){
				_fos.close();
			}
		}
	}
	
	/**
	 * Reads CSV rows and inserts each one with its own statement and no surrounding transaction,
	 * so rows already inserted stay if a later row fails.
	 */
	private void processReadCSVAndAddToDatabaseEntity(InputStreamReader _in, SQLiteDatabase _database) throws IOException {
		try{
			String msg = "Record Inserted. Please check Log for detail";
			CSVReader _csvReader = new CSVReader(_in); 
			int i = 0;
			// With a header, i starts at 0 and row 0 is skipped. Without one, i starts at 1.
			// Either way the first data row is numbered 1.
			if(_isFileHasHeaderIncluded)i=0;else i=1;
			
			if(DROP_TABLE_BEFORE_INSERT){
				// Dropping and then creating the table leaves it empty before any insert.
				birdListStmt = _database.compileStatement(GlobalVariables.BIRD_LIST_DROP_STATEMENT);
				birdListStmt.execute();
				birdListStmt.close();
				birdListStmt = _database.compileStatement(GlobalVariables.BIRD_LIST_CREATE_STATEMENT);
				birdListStmt.execute();
				birdListStmt.close();
			}
			
			// A row that fails is reported and skipped, and the loop goes on to the next row.
			for(String[] RowData; (RowData = _csvReader.readNext()) != null; i++) {
				try{
					if((_isFileHasHeaderIncluded && i>0) || !_isFileHasHeaderIncluded){
						birdListStmt = _database.compileStatement(GlobalVariables.BIRD_LIST_INSERT_STATEMENT);
						// Column mapping: parameter 1 from column 9, 2 from column 5, 3 from
						// column 0 parsed as a double, 4 to 7 from columns 1 to 4, and 8 to 10
						// from columns 6 to 8. A row with fewer than ten fields, or a non-numeric
						// column 0, throws and is handled by the row catch.
						birdListStmt.bindString(1, RowData[9]!=null?RowData[9]:"");
						birdListStmt.bindString(2, RowData[5]!=null?RowData[5]:"");
						birdListStmt.bindDouble(3, RowData[0]!=null?Double.parseDouble(RowData[0]):0);
						birdListStmt.bindString(4, RowData[1]!=null?RowData[1]:"");
						birdListStmt.bindString(5, RowData[2]!=null?RowData[2]:"");
						birdListStmt.bindString(6, RowData[3]!=null?RowData[3]:"");
						birdListStmt.bindString(7, RowData[4]!=null?RowData[4]:"");
						birdListStmt.bindString(8, RowData[6]!=null?RowData[6]:"");
						birdListStmt.bindString(9, RowData[7]!=null?RowData[7]:"");
						birdListStmt.bindString(10, RowData[8]!=null?RowData[8]:"");
						birdListStmt.executeInsert();
						birdListStmt.close();
						handler.sendMessage(Message.obtain(handler, DID_PROGRESS, "Processed Record # : " + i));
					} 
				}catch (Exception e) {
					// A row that threw before its close() closes its statement here.
					if(birdListStmt != null){
						birdListStmt.close();
					}
					handler.sendMessage(Message.obtain(handler, DID_PROGRESS, "Error in processing Record # : " + i + "(" + e.getMessage() + ")"));
				}
			}
			
			// Sent once the reader is exhausted, even if some rows failed. Those failures appear
			// only as DID_PROGRESS messages.
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, msg));
		}catch(Exception ex){
			Log.v("console_out", " ERROR : " + ex.getMessage());
			handler.sendMessage(Message.obtain(handler, DID_ERROR, ex));
		}finally{
			// Closes a statement that the drop or create left open; closing a closed one does nothing.
			if(birdListStmt != null){
				birdListStmt.close();
			}
			if(_in != null){
				_in.close();
			}
		}
	}
}
