package com.prirato.androidworld;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Database copied from the app assets on first use and shared through one static connection.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Paths are built as DB_PATH + DB_NAME with no separator added.
	 */
	public static String DB_PATH = "";

	private static String DB_NAME = "PriraToDB.sqlite";

	private static SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources. The version argument is
	 * ignored; the helper always uses version 1.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context, int version) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// By calling this method and empty database will be created into
			// the
			// default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			//
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// The copy failure becomes an unchecked Error.
				throw new Error("Error copying database");
			}
		}
	}

	public static String getDBPath() {
		return DB_PATH + DB_NAME;
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

			checkDB.close();

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		// Exists only if the read-only open succeeded.
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		AssetManager am = myContext.getAssets();

		String outFileName = DB_PATH + DB_NAME;

		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		String[] files = am.list("");
		// binarySearch needs the sorted list.
		Arrays.sort(files);

		// Appends numbered asset parts in order, stopping at the first missing one. Only
		// PriraToDB1.sqlite is tried. If it is absent, the output file stays empty.
		for (int i = 1; i < 2; i++) {
			String fn = String.format("PriraToDB%d.sqlite", i);
			boolean found = Arrays.binarySearch(files, fn) >= 0;
			if (found) {
				InputStream myInput = myContext.getAssets().open(fn);

				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myInput.close();
			} else {
				break;
			}
		}

		myOutput.flush();
		myOutput.close();

	}

	public void openDataBase() throws SQLException {

		// Open the database
		if (myDataBase == null) {
			String myPath = DB_PATH + DB_NAME;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		}

		if (myDataBase.isOpen() == false) {
			String myPath = DB_PATH + DB_NAME;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		}

	}

	/**
	 * Copy failures are only logged, and the open is still attempted.
	 */
	public SQLiteDatabase getDataBase() throws SQLException, IOException {

		// Open the database
		if (myDataBase == null) {

			try {
				createDataBase();
			} catch (Exception e) {
				Log.v("SQLiteDatabase", e.getMessage());
			}

			openDataBase();
		}

		if (myDataBase.isOpen() == false) {
			openDataBase();
		}

		return myDataBase;
	}

	/**
	 * No-op, so the shared static connection stays open for other helper instances.
	 */
	@Override
	public synchronized void close() {

	}

	/**
	 * The schema comes from the copied asset, so nothing is created or upgraded here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
