/*
 * Schema for a SQLite table storing game type JSON in one text column, whose create statement
 * leaves an existing table alone.
 */
package com.prinorio.database;

public class GameTypeTable {

	public static final String TABLE_NAME_TYPE = "table_type_list";
	public static final String ID = "_id";
	public static final String TYPE_TITLEJSON = "typejson";

	public static final String SQL_CREATE_TYPE_LIST = "create table if not exists " + TABLE_NAME_TYPE + "("
			+ ID + " INTEGER primary key AUTOINCREMENT," + TYPE_TITLEJSON + " TEXT)";
}
