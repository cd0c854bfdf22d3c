/*
 * Defines a table holding an autoincrement id and one TEXT column for a JSON string, plus the
 * create statement the helper runs.
 */
package com.prinorio.database;

public class HomeNewTable {
	public static final String ID = "_id";
	public static final String HOMENEWJSON="homenewjson";
	//首页最新游戏信息表
	public static final String TABLE_NAME_HOMENEW="table_homenew";
	
	public static final String SQL_CREATE_HOMENEW="create table if not exists " + TABLE_NAME_HOMENEW + "("+
			ID + " INTEGER primary key AUTOINCREMENT," +
			HOMENEWJSON + " TEXT)";
}
