package com.pelterel.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The account module's database: one table of remembered accounts (JlAccountDAO).
 */
public class JlADBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "jlaccount.db";
	private static final int DB_VERSION = 1;

	private static JlADBHelper dbHelper;

	private JlADBHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
	}

	public static synchronized void initJlADB(Context ctx) {
		if (dbHelper == null) {
			dbHelper = new JlADBHelper(ctx.getApplicationContext());
		}
	}

	public static synchronized void releaseJlADBHelper() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	static SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(JlAccountDAO.SQL_CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
