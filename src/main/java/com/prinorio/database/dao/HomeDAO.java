/*
 * Reads and writes rows of table_home, which are grouped by the integer home_c_type: 1 for getADs
 * and deleteAllAD, 2 for getNotices and deleteAllNotice, and 3 for getGameList and deleteAllGame.
 * getRecords queries the fixed column list COLLUMS and copies each row into a HomeRecord by
 * position, so the index constants must follow the order of COLLUMS. insert goes the other way and
 * puts each HomeRecord field under its column name. The three transaction methods only forward to
 * the helper methods of the same names, so a caller can group a delete and several inserts between
 * beginTransaction and endTransaction.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinorio.database.HomeTable;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.database.beans.HomeRecord;

import java.util.ArrayList;

public class HomeDAO {
	/**
	 * These indices count positions in COLLUMS, not in the table's own column order; HOME_TYPE =
	 * 4, for example, reads "home_type" because that name is fifth in COLLUMS.
	 */
	private static final int HOME_CODE = 0;
	private static final int HOME_CONTENT_TYPE = 1;
	private static final int HOME_DESC = 2;
	private static final int HOME_IMG = 3;
	private static final int HOME_TYPE = 4;
	private static final int HOME_NAME = 5;
	private static final int HOME_WEBURL = 6;
	private static final int HOME_PKGNAME = 7;
	private static final int HOME_COMMENT = 8;
	private static final int HOME_CORNER_ICON = 9;
	private static final int HOME_SIZE = 10;
	private static final int HOME_COUNT = 11;
	private static final int HOME_GAMEACTIVITY = 12;
	private static final int HOME_GAMECLASS = 13;
	private static final int HOME_GAMEDOWNLOADURL = 14;
	private static final int HOME_GAMEVERSIONCODE = 15;
	/**
	 * The query returns columns in this order, so reordering or adding a name here means shifting
	 * the index constants above to match.
	 */
	private static final String[] COLLUMS = new String[] { "home_code",
			"home_c_type", "home_desc", "home_img", "home_type", "home_name",
			"home_weburl", "home_package", "home_comment",
			"home_cornericon", "home_size", "home_count", "home_activity",
			"home_class", "home_url", "home_var" };

	/**
	 * Only delegates to HomeTable.inintHomeTable; this DAO does no table work of its own here.
	 */
	public void reLoadDefaultRecords() {
		HomeTable.inintHomeTable();
	}

	public ArrayList<HomeRecord> getADs() {
		return getRecords(1);
	}

	public ArrayList<HomeRecord> getNotices() {
		return getRecords(2);
	}

	public ArrayList<HomeRecord> getGameList() {
		return getRecords(3);
	}

	/**
	 * Returns every row whose home_c_type equals type. When the cursor is null or has no rows, it
	 * returns an empty list, never null, and the cursor is closed once the loop ends.
	 */
	private ArrayList<HomeRecord> getRecords(int type) {
		ArrayList<HomeRecord> ads = new ArrayList<>();
		String selection = "home_c_type=?";
		// Selection arguments are strings, so the int is turned into text; type 3 binds as "3".
		String[] selectionArgs = new String[] { "" + type };
		Cursor cursor = PrinorioDatabaseHelper.query("table_home", COLLUMS,
				selection, selectionArgs, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HomeRecord record = new HomeRecord();
                record.code = cursor.getString(HOME_CODE);
                // Only content_type, type and varCode are read as ints; all other fields are read
                // as strings.
                record.content_type = cursor.getInt(HOME_CONTENT_TYPE);
                record.desc = cursor.getString(HOME_DESC);
                record.img = cursor.getString(HOME_IMG);
                record.type = cursor.getInt(HOME_TYPE);
                record.name = cursor.getString(HOME_NAME);
                record.webUrl = cursor.getString(HOME_WEBURL);
                record.packageName = cursor.getString(HOME_PKGNAME);
                record.itemComment = cursor.getString(HOME_COMMENT);
                record.itemCornerIcon = cursor.getString(HOME_CORNER_ICON);
                record.size = cursor.getString(HOME_SIZE);
                record.downloadCount = cursor.getString(HOME_COUNT);
                record.gameActivity = cursor.getString(HOME_GAMEACTIVITY);
                record.gameClass = cursor.getString(HOME_GAMECLASS);
                record.downloadUrl = cursor.getString(HOME_GAMEDOWNLOADURL);
                record.varCode = cursor.getInt(HOME_GAMEVERSIONCODE);
				ads.add(record);
			}
			cursor.close();
		}
		return ads;
	}

	/**
	 * Writes one new row from every field of record, including content_type, which decides which
	 * getter returns it later. Nothing here checks for a row that is already stored, so inserting
	 * the same record twice gives two rows.
	 */
	public void insert(final HomeRecord record) {
		ContentValues vals = new ContentValues();
		vals.put("home_name", record.name);
		vals.put("home_package", record.packageName);
		vals.put("home_weburl", record.webUrl);
		vals.put("home_code", record.code);
		vals.put("home_desc", record.desc);
		vals.put("home_img", record.img);
		vals.put("home_type", record.type);
		vals.put("home_c_type", record.content_type);
		vals.put("home_comment", record.itemComment);
		vals.put("home_cornericon", record.itemCornerIcon);
		vals.put("home_size", record.size);
		vals.put("home_count", record.downloadCount);
		vals.put("home_activity", record.gameActivity);
		vals.put("home_class", record.gameClass);
		vals.put("home_url", record.downloadUrl);
		vals.put("home_var",record.varCode);
		PrinorioDatabaseHelper.insert("table_home", null, vals);
	}

	/**
	 * Removes every row with content type 1, the same rows getADs reads.
	 */
	public void deleteAllAD() {
		PrinorioDatabaseHelper.delete("table_home", "home_c_type=?",
				new String[] { "1" });
	}

	public void deleteAllNotice() {
		PrinorioDatabaseHelper.delete("table_home", "home_c_type=?",
				new String[] { "2" });
	}

	public void deleteAllGame() {
		PrinorioDatabaseHelper.delete("table_home", "home_c_type=?",
				new String[] { "3" });
	}

	public void beginTransaction() {
		PrinorioDatabaseHelper.beginTransaction();
	}

	public void endTransaction() {
		PrinorioDatabaseHelper.endTransaction();
	}

	public void setTransactionSuccessful() {
		PrinorioDatabaseHelper.setTransactionSuccessful();
	}
}
