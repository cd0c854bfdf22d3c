/*
 * Caches the home recommendation list's JSON in table_homenew as a single text column.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.prinorio.database.PrinorioDatabaseHelper;

/**
 * 首页推荐列表
 * */
public class HomeNewDAO {

	private static final String[] LISTCOL = {"homenewjson"};
	
	//读取缓存数据
	public String getJsonCache() {
		// Stays null when the query gives no cursor or the table is empty; when there are several
		// rows, the last one read is returned.
		String listjson = null;
		Cursor mCursor = PrinorioDatabaseHelper.query("table_homenew", LISTCOL, null, null, null, null, null);
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				listjson = mCursor.getString(0);
			}
			mCursor.close();
		}
		return listjson;
	}

	//update json
	public void updateJsonCache(String json) {
		// Null or empty JSON is ignored, so the old cache stays. Otherwise every row is deleted
		// before the insert, which leaves this call's JSON as the only row.
		if(!TextUtils.isEmpty(json)){
			PrinorioDatabaseHelper.delete("table_homenew", null, null);
			
			//插入数据
			ContentValues values = new ContentValues();
			values.put("homenewjson", json);
			PrinorioDatabaseHelper.insert("table_homenew", null, values);
		}
	}
}
