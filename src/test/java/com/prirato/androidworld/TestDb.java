package com.prirato.androidworld;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * A fresh database for each test, copied from the asset by DataBaseHelper, with DB_PATH set the
 * way MainScreen sets it.
 */
class TestDb {
	static DatabaseHandler fresh(Context context) throws Exception {
		Field shared = DataBaseHelper.class.getDeclaredField("myDataBase");
		shared.setAccessible(true);
		shared.set(null, null);
		DataBaseHelper.DB_PATH = context.getDatabasePath("PriraToDB.sqlite").toString().replace("PriraToDB.sqlite", "");
		new java.io.File(DataBaseHelper.DB_PATH).mkdirs();
		return new DatabaseHandler(context, new DataBaseHelper(context, 1));
	}

	static MyAccount account(String user, String password) {
		MyAccount account = new MyAccount();
		account.setUserName(user);
		account.setPassword(password);
		account.setMyEmail(user + "@example.org");
		account.setFirst_name("First");
		account.setLast_name("Last");
		account.setSend_copy_self("N");
		return account;
	}
}
