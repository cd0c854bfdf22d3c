/*
 * Keeps one user record in table_user. insertUser clears the table and then writes the UserBean's
 * fields, and getUser reads the first row back, or returns null when there is none. getInstance
 * creates a shared instance on first use, and getUser is synchronized on that instance.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinorio.beans.UserBean;
import com.prinorio.database.PrinorioDatabaseHelper;

public class UserDAO {
    private static UserDAO userDao;
    /**
     * getUser queries with a null projection, which returns every table column in table order, so
     * the COLUMN_USER_* indices count table columns, not positions in this array. For example,
     * user_code is at 0 here but at index 1 below.
     */
    public static String[] mColunmUser = new String[]{"user_code",
            "user_name", "user_password", "user_salt", "user_nickname",
            "user_age", "user_sex", "user_province", "user_city",
            "user_viplevel", "user_honor", "user_currency", "user_headimg",
            "user_bindphone", "user_intrest", "user_mood", "user_email",
            "user_modilephone", "user_sessionid", "user_islastlogin"};
    public static final int COLUMN_USER_ID = 0;
    public static final int COLUMN_USER_CODE = 1;
    public static final int COLUMN_USER_NAME = 2;
    public static final int COLUMN_USER_PASSWORD = 3;
    public static final int COLUMN_USER_SALT = 4;
    public static final int COLUMN_USER_NICKNAME = 5;
    public static final int COLUMN_USER_AGE = 6;
    public static final int COLUMN_USER_SEX = 7;
    public static final int COLUMN_USER_PROVINCE = 8;
    public static final int COLUMN_USER_CITY = 9;
    public static final int COLUMN_USER_VIPLEVEL = 10;
    public static final int COLUMN_USER_HONOR = 11;
    public static final int COLUMN_USER_CURRENCY = 12;
    public static final int COLUMN_USER_HEADIMG = 13;
    public static final int COLUMN_USER_BINDPHONE = 14;
    public static final int COLUMN_USER_INTREST = 15;
    public static final int COLUMN_USER_MOOD = 16;
    public static final int COLUMN_USER_EMAIL = 17;
    public static final int COLUMN_USER_MODILEPHONE = 18;
    public static final int COLUMN_USER_SESSIONID = 19;
    public static final int COLUMN_USER_ISLASTLOGIN = 20;

    /**
     * Creates the instance on the first call and then returns that same object on every later
     * call.
     */
    public static UserDAO getInstance() {
        if (userDao == null) {
            userDao = new UserDAO();
        }
        return userDao;
    }

    /**
     * Deletes every existing row first, so only this user is left. user_islastlogin is not written
     * here.
     */
    public void insertUser(UserBean user) {
        deleteUser();
        ContentValues vals = new ContentValues();
        vals.put("user_age", user.age);
        vals.put("user_bindphone", user.bindphone);
        vals.put("user_city", user.city);
        vals.put("user_code", user.userCode);
        vals.put("user_currency", user.currency);
        vals.put("user_email", user.email);
        vals.put("user_headimg", user.headImg);
        vals.put("user_honor", user.honor);
        vals.put("user_intrest", user.intrest);
        vals.put("user_modilephone", user.mobilephone);
        vals.put("user_mood", user.mood);
        vals.put("user_name", user.userName);
        vals.put("user_nickname", user.nickName);
        vals.put("user_password", user.password);
        vals.put("user_province", user.province);
        vals.put("user_salt", user.salt);
        vals.put("user_sessionid", user.sessionid);
        vals.put("user_sex", user.sex);
        vals.put("user_viplevel", user.viplevel);
        PrinorioDatabaseHelper.insert("table_user", null, vals);
    }


    /**
     * A null where clause removes every row in table_user.
     */
    public void deleteUser() {
        PrinorioDatabaseHelper.delete("table_user", null, null);
    }

    /**
     * moveToFirst reads only the first row. The method returns null when the cursor is null or the
     * table is empty, and the cursor is closed in both the found and not-found cases.
     */
    public synchronized UserBean getUser() {
        UserBean user = null;
        Cursor cursor = PrinorioDatabaseHelper.query("table_user",null, null,
                null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				user = new UserBean();
				user.userCode = cursor.getString(COLUMN_USER_CODE);
			    // age and viplevel are read as short, and currency and honor as long, to match the
			    // UserBean field types.
			    user.age = cursor.getShort(COLUMN_USER_AGE);
				user.bindphone = cursor.getString(COLUMN_USER_BINDPHONE);
				user.city = cursor.getString(COLUMN_USER_CITY);
				user.currency = cursor.getLong(COLUMN_USER_CURRENCY);
				user.email = cursor.getString(COLUMN_USER_EMAIL);
				user.headImg = cursor.getString(COLUMN_USER_HEADIMG);
				user.honor = cursor.getLong(COLUMN_USER_HONOR);
				user.intrest = cursor.getString(COLUMN_USER_INTREST);
				user.mobilephone = cursor.getString(COLUMN_USER_MODILEPHONE);
				user.mood = cursor.getString(COLUMN_USER_MOOD);
				user.nickName = cursor.getString(COLUMN_USER_NICKNAME);
				user.password = cursor.getString(COLUMN_USER_PASSWORD);
				user.province = cursor.getString(COLUMN_USER_PROVINCE);
				user.salt = cursor.getString(COLUMN_USER_SALT);
				user.sessionid = cursor.getString(COLUMN_USER_SESSIONID);
				user.sex = cursor.getString(COLUMN_USER_SEX);
				user.userName = cursor.getString(COLUMN_USER_NAME);
				user.viplevel = cursor.getShort(COLUMN_USER_VIPLEVEL);
				// insertUser does not write this column, so the value comes from whatever the
				// table holds for it.
				user.isLastLogin = cursor.getInt(COLUMN_USER_ISLASTLOGIN);
			}
			cursor.close();
		}
		return user;
	}
}
