/*
 * Activity declaring two public void methods over an input stream and a SQLite database; the first
 * also takes a file output stream.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import java.io.FileOutputStream;
import java.io.InputStream;

public class DownloadeBirdTaxonomy extends Activity {
    public void downloadCSVFileAndAddDataToDatabase(FileOutputStream fos, InputStream inr, SQLiteDatabase db) {
    }

    public void ReadCSVFileAndAddToDatabase(InputStream inr, SQLiteDatabase db) {
    }
}
