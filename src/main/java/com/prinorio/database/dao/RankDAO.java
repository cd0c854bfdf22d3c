/*
 * Caches two kinds of JSON text. One title JSON is kept in table_rank_title, and one list JSON per
 * listcode is kept in table_rank_list. Each write deletes the old rows and then inserts a new one.
 * Each read walks all matching rows and returns the text of the last row, or null when there is no
 * row.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinorio.database.PrinorioDatabaseHelper;

public class RankDAO {
	private static final int TITLEJSON = 0;
	private static final String[] TITLECOL = new String[] { "titlejson" };
	/**
	 * These indices count positions in LISTCOL.
	 */
	private static final int RANK_LISTCODE = 0;
	private static final int RANK_LISTJSON = 1;
	private static final String[] LISTCOL = new String[] { "listcode",
			"listjson" };

	/**
	 * Keeps overwriting json while it walks the rows, so the result is the last row's text, or
	 * null when the cursor is null or empty.
	 */
	public String getTitleJson() {
		String json = null;
		Cursor cursor = PrinorioDatabaseHelper.query("table_rank_title",
				TITLECOL, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				json = cursor.getString(TITLEJSON);
			}
			cursor.close();
		}
		return json;
	}

	/**
	 * Clears the whole title table before inserting, so the next getTitleJson reads back only this
	 * value.
	 */
	public void updatetitle(String json) {
		PrinorioDatabaseHelper.delete("table_rank_title", null, null);
		ContentValues vals = new ContentValues();
		vals.put("titlejson", json);
		PrinorioDatabaseHelper.insert("table_rank_title", null, vals);
	}

	public String getListJson(String listcode) {
		String json = null;
		String selection = "listcode=?";
		// String concatenation turns a null listcode into the text "null", so a null key matches
		// rows stored under "null".
		String[] selectionArgs = new String[] { "" + listcode };
		Cursor cursor = PrinorioDatabaseHelper.query("table_rank_list", LISTCOL,
				selection, selectionArgs, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				json = cursor.getString(RANK_LISTJSON);
			}
			cursor.close();
		}
		return json;
	}

	/**
	 * Deletes only the rows for this listcode before inserting, so lists stored under other codes
	 * are kept.
	 */
	public void updatelist(String listcode, String json) {
		String where = "listcode=?";
		String[] selectionArgs = new String[] { "" + listcode };
		PrinorioDatabaseHelper.delete("table_rank_list", where, selectionArgs);
		ContentValues vals = new ContentValues();
		vals.put("listcode", listcode);
		vals.put("listjson", json);
		PrinorioDatabaseHelper.insert("table_rank_list", null, vals);
	}
}
