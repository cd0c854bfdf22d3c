package com.prinorio.net.datasource.mymessage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息数据库，建立 MyMessageDao 所用的消息表
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper {

	private String tableName;

	public MySqliteOpenHelper(Context context, String name, int version, String tableName) {
		super(context, name, null, version);
		this.tableName = tableName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + tableName + "("
				+ MyMessageDBInfo.COLUMN_MSG_ID + " INTEGER,"
				+ MyMessageDBInfo.COLUMN_MSG_TITLE + " TEXT,"
				+ MyMessageDBInfo.COLUMN_MSG_CONTENT + " TEXT,"
				+ MyMessageDBInfo.COLUMN_MSG_TIME_NICK + " TEXT,"
				+ MyMessageDBInfo.COLUMN_MSG_IS_READ + " INTEGER,"
				+ MyMessageDBInfo.COLUMN_MSG_IS_DELETE + " INTEGER,"
				+ MyMessageDBInfo.COLUMN_USER_CODE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// MyMessageDao 总以版本1打开
	}
}
