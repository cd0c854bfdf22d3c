/*
 * Schema constants for the recommended games table. Each row holds a game's code, package, class,
 * name, icon and APK URLs as text, and its version, size, type, item type and signer hash as
 * integers.
 */
package com.prinorio.database;

public class RecommendGamesTable {
	public static final String TABLE_NAME_RECOMMENDGAMES = "table_recommend_games";
	public static final String ID = "_id";
	public static final String RECOMMEND_GAMES_CODE= "game_code";
	public static final String RECOMMEND_GAMES_PACKAGE = "pkg_name";
	public static final String RECOMMEND_GAMES_CLASS = "class_name";
	public static final String RECOMMEND_GAMES_NAME = "game_name";
	public static final String RECOMMEND_GAMES_ICON_URL = "icon_url";
	public static final String RECOMMEND_GAMES_VERSION_CODE = "version_code";
	public static final String RECOMMEND_GAMES_APK_SIZE = "apk_size";
	public static final String RECOMMEND_GAMES_APK_URL = "apk_url";
	public static final String RECOMMEND_GAME_TYPE = "game_type";
	public static final String RECOMMEND_GAME_ITEMTYPE = "item_type";
	public static final String RECOMMEND_SIGNER_HASHCODE="signer_hash";

	public static final String SQL_CREATE_RECOMMEND_GAMES_TABLE = "create table if not exists " + TABLE_NAME_RECOMMENDGAMES + "(" + ID
			+ " INTEGER primary key AUTOINCREMENT," + RECOMMEND_GAMES_CODE + " TEXT," + RECOMMEND_GAMES_PACKAGE + " TEXT," + RECOMMEND_GAMES_CLASS + " TEXT," 
			+ RECOMMEND_GAMES_NAME + " TEXT," + RECOMMEND_GAMES_ICON_URL + " TEXT," + RECOMMEND_GAMES_VERSION_CODE + " INTEGER,"
			+ RECOMMEND_GAMES_APK_SIZE + " INTEGER," + RECOMMEND_GAMES_APK_URL + " TEXT," + RECOMMEND_GAME_TYPE + " INTEGER," 
			+ RECOMMEND_GAME_ITEMTYPE	+ " INTEGER,"
			+ RECOMMEND_SIGNER_HASHCODE+" INTEGER )";

	/**
	 * Drop removes the table itself. SQL_CLEAR_TAB_DATA deletes every row but keeps the table, so
	 * it can be refilled without the create statement. Because _id is AUTOINCREMENT, rows added
	 * after a clear get ids above the old ones instead of starting again at 1.
	 */
	public static final String SQL_DELETE_RECOMMEND_GAMES_TABLE = "drop table if exists " + TABLE_NAME_RECOMMENDGAMES;
	public static final String SQL_CLEAR_TAB_DATA = "delete from "+ TABLE_NAME_RECOMMENDGAMES;
	
}
