/*
 * Caches one JSON text in table_type_list. update replaces the stored text, and getListJson
 * returns the text of the last row it reads, or null when the table is empty or the cursor is
 * null.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.prinorio.database.PrinorioDatabaseHelper;

public class TypeDAO {
	private static final int TYPELISTJSON = 0;
	private static final String[] LISTCOL = new String[] { "typejson" };

	public String getListJson() {
		String json = null;
		Cursor cursor = PrinorioDatabaseHelper.query("table_type_list",
				LISTCOL, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				json = cursor.getString(TYPELISTJSON);
			}
			cursor.close();
		}
		return json;
	}

	public void update(String json) {
		// TextUtils.isEmpty is true for both null and "", so in either case the old cached text is
		// left in place.
		if (!TextUtils.isEmpty(json)) {
			PrinorioDatabaseHelper.delete("table_type_list", null, null);
			ContentValues vals = new ContentValues();
			vals.put("typejson", json);
			PrinorioDatabaseHelper.insert("table_type_list", null, vals);
		}
	}
}
