/*
 * Schema constants for a SQLite table holding rank list JSON with its list code, plus a create
 * statement that does nothing if the table exists.
 */
package com.prinorio.database;

public class GameRankListTable {

	public static final String TABLE_NAME_RANK = "table_rank_list";
	public static final String ID = "_id";
	public static final String RANK_LISTCODE = "listcode";
	public static final String RANK_LISTJSON = "listjson";//list的json
	public static final String SQL_CREATE_RANK_LIST = 
			"create table if not exists " + TABLE_NAME_RANK + "("
			+ ID + " INTEGER primary key AUTOINCREMENT," 
			+ RANK_LISTCODE + " TEXT," 
			+ RANK_LISTJSON + " TEXT)";
}
