/*
 * Keeps server messages in a local SQLite table with one row per message, tagged with the user
 * code so that every query can filter by user. Each method gets a database from MySqliteOpenHelper
 * and closes it when it is done, so no connection stays open between calls. Deleting and reading
 * only update flags: deleteMsg and readMsg write the message's current isDelete or isRead value
 * into its row. getAllMsgs and getNewMsgsCount then filter on those flags.
 */
package com.prinorio.net.datasource.mymessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prinorio.net.beans.UserMsg;

import java.util.ArrayList;
import java.util.List;

public class MyMessageDao {
	/**
	 * These are query arguments for the flag columns; getAllMsgs reads a stored 1 as true, so 0
	 * means unread and not deleted.
	 */
	private static final String MSG_IS_NEW = "0";
	private static final String MSG_NO_DELETE = "0";
	private MySqliteOpenHelper myMessageHelper;

	/**
	 * The helper is built with version 1 and the given table name; the database opens only when a
	 * method asks for it.
	 */
	public MyMessageDao(Context context, String tableName, String database_name) {
		this.myMessageHelper = new MySqliteOpenHelper(context, database_name, 1,
				tableName);
	}

	/**
	 * Inserts a single row for userCode. Any handling of duplicate msgIds is left to the table
	 * definition.
	 */
	public void addMsg2DB(UserMsg msg, String tableName, String userCode) {
		SQLiteDatabase db = myMessageHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(MyMessageDBInfo.COLUMN_MSG_ID, msg.getMsgId());
			values.put(MyMessageDBInfo.COLUMN_MSG_TITLE, msg.getMsgTitle());
			values.put(MyMessageDBInfo.COLUMN_MSG_CONTENT, msg.getMsgCntent());
			values.put(MyMessageDBInfo.COLUMN_MSG_TIME_NICK,
					msg.getMsgTimeNick());
			values.put(MyMessageDBInfo.COLUMN_MSG_IS_READ, msg.isRead());
			values.put(MyMessageDBInfo.COLUMN_MSG_IS_DELETE, msg.isDelete());
			values.put(MyMessageDBInfo.COLUMN_USER_CODE, userCode);
			db.insert(MyMessageDBInfo.TABLE_NAME_ALL, null, values);
			db.close();
		}
	}

	/**
	 * Opens the database once for the whole batch and closes it after the last insert; an empty
	 * list opens and closes it without writing anything.
	 */
	public void addMsg2DB(List<UserMsg> userMsgs, String userCode) {
		SQLiteDatabase db = myMessageHelper.getWritableDatabase();
		if (db.isOpen()) {
			for (UserMsg msg : userMsgs) {
				ContentValues values = new ContentValues();
				values.put(MyMessageDBInfo.COLUMN_MSG_ID, msg.getMsgId());
				values.put(MyMessageDBInfo.COLUMN_MSG_TITLE, msg.getMsgTitle());
				values.put(MyMessageDBInfo.COLUMN_MSG_CONTENT, msg.getMsgCntent());
				values.put(MyMessageDBInfo.COLUMN_MSG_TIME_NICK,
						msg.getMsgTimeNick());
				values.put(MyMessageDBInfo.COLUMN_MSG_IS_READ, msg.isRead());
				values.put(MyMessageDBInfo.COLUMN_MSG_IS_DELETE, msg.isDelete());
				values.put(MyMessageDBInfo.COLUMN_USER_CODE, userCode);
				db.insert(MyMessageDBInfo.TABLE_NAME_ALL, null, values);
			}
			db.close();
		}
	}

	/***
	 * 获取数据库中最大的消息ID
	 */
	public long getMaxMsgID(String userCode) {
		SQLiteDatabase db = myMessageHelper.getReadableDatabase();
		Cursor cursor = db.query(MyMessageDBInfo.TABLE_NAME_ALL,
				new String[] { MyMessageDBInfo.COLUMN_MSG_ID },
				MyMessageDBInfo.COLUMN_USER_CODE + "=?",
				new String[] { userCode }, null, null, null);
		// The scan starts at 0, so a user with no rows gets 0. The loop keeps the largest msgId it
		// has seen; for example, ids 5, 12 and 9 leave 12.
		long maxID = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				if (maxID < id) {
					maxID = id;
				}
			}
			cursor.close();
		}
		db.close();
		return maxID;
	}

	public List<UserMsg> getAllMsgs(String userCode) {
		// This stays null only if the database isn't open or the cursor is null; otherwise the
		// result is a list, which is empty when no rows match.
		List<UserMsg> msgs = null;
		SQLiteDatabase db = myMessageHelper.getReadableDatabase();
		if (db.isOpen()) {
			// Returns only this user's rows that are not deleted, with the highest msgId first.
			Cursor cursor = db.query(
					MyMessageDBInfo.TABLE_NAME_ALL,
					new String[] { MyMessageDBInfo.COLUMN_MSG_ID,
							MyMessageDBInfo.COLUMN_MSG_TITLE,
							MyMessageDBInfo.COLUMN_MSG_CONTENT,
							MyMessageDBInfo.COLUMN_MSG_TIME_NICK,
							MyMessageDBInfo.COLUMN_MSG_IS_READ,
							MyMessageDBInfo.COLUMN_MSG_IS_DELETE },
					MyMessageDBInfo.COLUMN_MSG_IS_DELETE
							+ "=? AND "+MyMessageDBInfo.COLUMN_USER_CODE+"=?", new String[] { MSG_NO_DELETE,
							userCode }, null, null, MyMessageDBInfo.COLUMN_MSG_ID + " desc");
			if (cursor != null) {
				msgs = new ArrayList<UserMsg>();
				while (cursor.moveToNext()) {
					UserMsg msg = new UserMsg();
					msg.setMsgId(cursor.getLong(0));
					msg.setMsgTitle(cursor.getString(1));
					msg.setMsgCntent(cursor.getString(2));
					msg.setMsgTimeNick(cursor.getString(3));
					// The indexes follow the projection order above. A stored 1 becomes true and
					// any other value becomes false.
					msg.setRead(cursor.getInt(4)==1?true:false);
					msg.setDelete(cursor.getInt(5)==1?true:false);
					msgs.add(msg);
				}
				cursor.close();
			}
			db.close();
		}
		return msgs;
	}

	/**
	 * 获得未读消息数
	 */
	public int getNewMsgsCount(String userCode) {
		// Counts the matching rows by stepping through the cursor, so every unread row for this
		// user is counted once.
		int count = 0;
		SQLiteDatabase db = myMessageHelper.getReadableDatabase();
		if (db.isOpen()) {
			String sql = "select * from mymessage where isRead=? and userCode=?;";
			Cursor cursor = db.rawQuery(sql, new String[] { MSG_IS_NEW,userCode });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					count++;
				}
				cursor.close();
			}
			db.close();
		}
		return count;
	}

	/**
	 * Writes whatever isDelete flag msg currently holds, so the caller sets it before calling. The
	 * row stays in the table and getAllMsgs skips it.
	 */
	public void deleteMsg(UserMsg msg, String userCode) {
		SQLiteDatabase db = myMessageHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(MyMessageDBInfo.COLUMN_MSG_IS_DELETE,
				msg.isDelete() ? "1" : "0");
		db.update(
				MyMessageDBInfo.TABLE_NAME_ALL,
				values,
				MyMessageDBInfo.COLUMN_MSG_ID + "=? AND "+MyMessageDBInfo.COLUMN_USER_CODE+"=?",
				new String[] { msg.getMsgId().toString(),userCode });
		db.close();
	}

	/**
	 * Writes msg's current isRead flag, so setting it to true before calling removes the row from
	 * getNewMsgsCount.
	 */
	public void readMsg(UserMsg msg,String userCode) {
		SQLiteDatabase db = myMessageHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(MyMessageDBInfo.COLUMN_MSG_IS_READ, msg.isRead() ? "1" : "0");
		db.update(
				MyMessageDBInfo.TABLE_NAME_ALL,
				values,
				MyMessageDBInfo.COLUMN_MSG_ID + "=? AND "+MyMessageDBInfo.COLUMN_USER_CODE+"=?",
				new String[] { msg.getMsgId().toString(),userCode });
		db.close();
	}
}
