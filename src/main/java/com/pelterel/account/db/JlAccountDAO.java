package com.pelterel.account.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.pelterel.account.JoloAccount;
import com.prinorio.beans.UserBean;

import java.util.ArrayList;

/**
 * Remembered accounts, one row a user (by user code), the last logged in first. Every save is a
 * login, so it stamps the login time.
 */
public class JlAccountDAO {

	private static final String TABLE_NAME = "jl_account";
	private static final String USER_CODE = "user_code";
	private static final String USER = "user";
	private static final String FLAG = "flag";
	private static final String LOGIN_STR = "login_str";
	private static final String LAST_LOGIN_TIME = "last_login_time";

	static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + "("
			+ USER_CODE + " TEXT primary key,"
			+ USER + " TEXT,"
			+ FLAG + " INTEGER,"
			+ LOGIN_STR + " TEXT,"
			+ LAST_LOGIN_TIME + " INTEGER);";

	public static ArrayList<JoloAccount> initJoloAccounts() {
		ArrayList<JoloAccount> accounts = new ArrayList<JoloAccount>();
		Cursor cursor = JlADBHelper.getDatabase().query(TABLE_NAME, null, null, null, null, null,
				LAST_LOGIN_TIME + " desc");
		while (cursor.moveToNext()) {
			JoloAccount account = new JoloAccount();
			account.setUser(JSON.parseObject(cursor.getString(cursor.getColumnIndex(USER)), UserBean.class));
			account.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
			account.setLoginStr(cursor.getString(cursor.getColumnIndex(LOGIN_STR)));
			account.setLastLoginTime(cursor.getLong(cursor.getColumnIndex(LAST_LOGIN_TIME)));
			accounts.add(account);
		}
		cursor.close();
		return accounts;
	}

	/**
	 * A user already remembered is replaced.
	 */
	public static void insertAccout(JoloAccount account, String loginString) {
		ContentValues values = toValues(account);
		values.put(LOGIN_STR, loginString);
		JlADBHelper.getDatabase().insertWithOnConflict(TABLE_NAME, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * A null loginString keeps the stored one.
	 */
	public static void updateAccout(JoloAccount account, String loginString) {
		ContentValues values = toValues(account);
		if (loginString != null) {
			values.put(LOGIN_STR, loginString);
		}
		JlADBHelper.getDatabase().update(TABLE_NAME, values, USER_CODE + "=?",
				new String[] { account.getUser().userCode });
	}

	/**
	 * account is null when no remembered account matched; nothing is deleted then.
	 */
	public static void deleteAccout(JoloAccount account) {
		if (account != null) {
			JlADBHelper.getDatabase().delete(TABLE_NAME, USER_CODE + "=?",
					new String[] { account.getUser().userCode });
		}
	}

	private static ContentValues toValues(JoloAccount account) {
		ContentValues values = new ContentValues();
		values.put(USER_CODE, account.getUser().userCode);
		values.put(USER, JSON.toJSONString(account.getUser()));
		values.put(FLAG, account.getFlag());
		values.put(LAST_LOGIN_TIME, System.currentTimeMillis());
		return values;
	}
}
