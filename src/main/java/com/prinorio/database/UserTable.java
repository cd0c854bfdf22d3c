/*
 * Names the user table and its columns, and builds the create and drop statements used by
 * PrinorioDatabaseHelper. The helper drops and recreates this table on every upgrade, every
 * downgrade and every failed query, so its rows never survive those events.
 */
package com.prinorio.database;

public class UserTable{
	//数据库表名
	public static final String TABLE_NAME_USER = "table_user";
	public static final String ID = "_id";
	public static final String USER_CODE = "user_code";
	public static final String USER_NAME = "user_name";
	public static final String USER_PASSWORD = "user_password";
	public static final String USER_SALT = "user_salt";//密码盐值
	
	public static final String USER_NICKNAME = "user_nickname";
	public static final String USER_AGE = "user_age";
	public static final String USER_SEX = "user_sex";
	public static final String USER_PROVINCE = "user_province";
	public static final String USER_CITY = "user_city";
	public static final String USER_VIPLEVEL = "user_viplevel";
	public static final String USER_HONOR = "user_honor";
	public static final String USER_CURRENCY = "user_currency";
	public static final String USER_HEADIMG = "user_headimg";
	public static final String USER_BINDPHONE = "user_bindphone";
	public static final String USER_INTREST = "user_intrest";
	public static final String USER_MOOD = "user_mood";
	public static final String USER_EMAIL = "user_email";
	
	public static final String USER_MODILEPHONE = "user_modilephone";
	public static final String USER_SESSIONID= "user_sessionid";
	//是否最近一次登陆的账号
	public static final String USER_ISLASTLOGIN= "user_islastlogin";

	/**
	 * SQLite gives INTEGER affinity to any declared type containing INT, so the SMALLINT, INT64
	 * and INT columns all hold integers. The "if not exists" clause lets onCreate and onUpgrade
	 * both run this statement safely.
	 */
	public static final String SQL_CREATE_USER_TABLE = "create table if not exists " + TABLE_NAME_USER + "("+
		    ID + " INTEGER primary key AUTOINCREMENT," +
			USER_CODE + " TEXT," +
			USER_NAME + " TEXT," +
			USER_PASSWORD + " TEXT," +
			USER_SALT + " TEXT," +
			USER_NICKNAME + " TEXT," +
			USER_AGE + " SMALLINT," +
			USER_SEX + " TEXT," +
			USER_PROVINCE + " TEXT," +
			USER_CITY + " TEXT," +
			USER_VIPLEVEL + " SMALLINT," +
			USER_HONOR + " INT64," +
			USER_CURRENCY + " INT64," +
			USER_HEADIMG + " TEXT," +
			USER_BINDPHONE + " TEXT," +
			USER_INTREST + " TEXT," +
			USER_MOOD + " TEXT," +
			USER_EMAIL + " TEXT," +
			USER_MODILEPHONE + " TEXT," +
			USER_SESSIONID + " TEXT," +
			USER_ISLASTLOGIN + " INT);";

	    /**
	     * Always run just before SQL_CREATE_USER_TABLE, so the table is emptied and rebuilt with
	     * the current columns.
	     */
	    public static final String SQL_DELETE_USER_TABLE = "drop table if exists " + TABLE_NAME_USER;
}
