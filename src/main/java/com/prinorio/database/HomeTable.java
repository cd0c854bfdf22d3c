/*
 * Defines the home table schema and fills it from the bundled home_source asset. inintHomeTable
 * reads the asset line by line and runs each line that starts with "insert" as SQL, either on the
 * database from PrinorioDatabaseHelper or on one passed in. Those lines run as written, so they
 * must name columns declared here.
 */
package com.prinorio.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.prinorio.BaseApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HomeTable {

	public static final String TABLE_NAME_GAME = "table_home";
	public static final String ID = "_id";

	public static final String HOME_TYPE = "home_type";
	public static final String HOME_CODE = "home_code";
	public static final String HOME_IMG = "home_img";
	public static final String HOME_DESC = "home_desc";
	public static final String HOME_PACKAGE = "home_package";

	public static final String HOME_WEBURL = "home_weburl";
	public static final String HOME_NAME = "home_name";
	public static final String HOME_CONTENT_TYPE = "home_c_type";
	public static final String HOME_CORNER_ICON = "home_cornericon";
	public static final String HOME_COMMENT = "home_comment";
	public static final String HOME_SIZE = "home_size";
	public static final String HOME_COUNT = "home_count";

	public static final String HOME_GAMEACTIVITY = "home_activity";
	public static final String HOME_GAMECLASS = "home_class";
	public static final String HOME_GAMEDOWNLOADURL = "home_url";
	public static final String HOME_GAMEVERSIONCODE = "home_var";

	public static final String SQL_CREATE_HOME_TABLE = "create table if not exists " + TABLE_NAME_GAME + "(" + ID
			+ " INTEGER primary key AUTOINCREMENT," + HOME_TYPE + " INTEGER," + HOME_CODE + " TEXT," + HOME_IMG
			+ " TEXT," + HOME_DESC + " TEXT," + HOME_PACKAGE + " TEXT," + HOME_WEBURL + " TEXT," + HOME_NAME + " TEXT,"
			+ HOME_CONTENT_TYPE + " TEXT," + HOME_CORNER_ICON + " TEXT," + HOME_COMMENT + " TEXT," + HOME_SIZE + " TEXT,"
			+ HOME_COUNT + " TEXT," + HOME_GAMEACTIVITY + " TEXT," + HOME_GAMECLASS + " TEXT," + HOME_GAMEDOWNLOADURL
			+ " TEXT," + HOME_GAMEVERSIONCODE + " TEXT)";

	/**
	 * Drops the table and its rows, so running SQL_CREATE_HOME_TABLE afterwards rebuilds it empty.
	 */
	public static final String SQL_DELETE_HOME_TABLE = "drop table if exists " + TABLE_NAME_GAME;

	public static void inintHomeTable() {
		inintHomeTable(PrinorioDatabaseHelper.getDatabase());
	}

	// Runs every "insert" line of the bundled home_source asset inside one transaction
	public static void inintHomeTable(SQLiteDatabase db) {
		BufferedReader in = null;
		db.beginTransaction();
		try {
			// Needs BaseApplication.curActivityContext to be set. Returning here still runs the
			// finally block, which ends the transaction without marking it successful.
			InputStream file = BaseApplication.curActivityContext.getAssets().open("home_source");
			if (file != null) {
				in = new BufferedReader(new InputStreamReader(file));
			} else {
				return;
			}
			String str;

			while ((str = in.readLine()) != null) {
				// The match is case-sensitive, so blank lines, other statements and "INSERT" lines
				// are all skipped.
				if (str.startsWith("insert")) {
					db.execSQL(str);
				}
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			db.setTransactionSuccessful();
		} finally {
			// Commits or rolls back according to the flag set above, and runs on every path.
			db.endTransaction();
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {

				}
			}
		}

	}
}
