/*
 * Schema for a SQLite table with an auto-increment _id and one text column of rank title JSON,
 * whose create statement skips an existing table.
 */
package com.prinorio.database;

public class GameRankTitleTable {

	public static final String TABLE_NAME_TITLE = "table_rank_title";
	public static final String ID = "_id";
	public static final String RANK_TITLEJSON="titlejson";//title的json
	
	public static final String SQL_CREATE_RANK_TITLE =
			"create table if not exists " + TABLE_NAME_TITLE +"("
			+ID +" INTEGER primary key AUTOINCREMENT," 
			+RANK_TITLEJSON +" TEXT)";
}
