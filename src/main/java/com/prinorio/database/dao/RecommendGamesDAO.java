/*
 * Stores recommended games in table_recommend_games, using the same column names as the my-games
 * table but without _id and flag. insertGame writes one GameBean per call, and fetchRecommendGames
 * reads every row back as GameBeans whose listcode is always "200". Rows are removed by package
 * name or all at once with clearTable. Nothing here skips a package that is already stored.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinorio.beans.GameBean;
import com.prinorio.database.PrinorioDatabaseHelper;

import java.util.ArrayList;

public class RecommendGamesDAO {
	/**
	 * With no _id column, game_code is at position 0; the index constants below are positions in
	 * this array.
	 */
	public static String[] mColunmGameItemName = new String[] { "game_code",
			"pkg_name", "class_name", "game_name", "icon_url", "version_code",
			"apk_size", "apk_url", "game_type", "item_type", "signer_hash" };
	public static final int COLUMN_RECOMMEND_GAMES_CODE = 0;
	public static final int COLUMN_RECOMMEND_GAMES_PACKAGE = 1;
	public static final int COLUMN_RECOMMEND_GAMES_CLASS = 2;
	public static final int COLUMN_RECOMMEND_GAMES_NAME = 3;
	public static final int COLUMN_RECOMMEND_GAMES_ICONURL = 4;
	public static final int COLUMN_RECOMMEND_GAMES_VERSIONCODE = 5;
	public static final int COLUMN_RECOMMEND_GAMES_APKSIZE = 6;
	public static final int COLUMN_RECOMMEND_GAMES_DOWNURL = 7;
	public static final int COLUMN_RECOMMEND_GAMES_TYPE = 8;
	public static final int COLUMN_RECOMMEND_GAMES_ITEM_TYPE = 9;
	public static final int COLUMN_RECOMMEND_SIGNER_HASHCODE = 10;

	/**
	 * A null bean is ignored. Otherwise each call adds a new row, even when the package already
	 * has one.
	 */
	public void insertGame(final GameBean gameBean) {
		if (gameBean != null) {
			ContentValues vals = new ContentValues();
			vals.put("game_code", gameBean.gameCode);
			vals.put("pkg_name", gameBean.gamePkgName);
			vals.put("class_name", gameBean.gameActivity);
			vals.put("game_name", gameBean.gameName);
			vals.put("icon_url", gameBean.gameIconSmall);
			vals.put("version_code", gameBean.gameVersionCode);
			vals.put("apk_size", gameBean.gameSize);
			vals.put("apk_url", gameBean.gameDownloadUrl);
			vals.put("game_type", gameBean.gameType);
			vals.put("item_type", gameBean.itemType);
			vals.put("signer_hash", gameBean.gameHashcode);
			PrinorioDatabaseHelper.insert("table_recommend_games", null, vals);
		}
	}

	/**
	 * Removes every row whose pkg_name equals pkgName.
	 */
	public void deleteDataByPkgName(String pkgName) {
		PrinorioDatabaseHelper.delete("table_recommend_games", "pkg_name=?",
				new String[] { pkgName });
	}

	/**
	 * Returns an empty list, never null, when the cursor is null or the table has no rows.
	 */
	public ArrayList<GameBean> fetchRecommendGames() {
		ArrayList<GameBean> dataList = new ArrayList<GameBean>();
		Cursor cursor = PrinorioDatabaseHelper.query("table_recommend_games",
				mColunmGameItemName, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				dataList.add(sqlToDGameData(cursor));
			}
			cursor.close();
		}
		return dataList;
	}

	/**
	 * Runs a raw DELETE with no WHERE and no bind arguments, which removes every row in the table.
	 */
	public void clearTable() {
		PrinorioDatabaseHelper.executeSQL("delete from table_recommend_games",
				null);
	}

	/**
	 * Maps one row to a GameBean by position, using the COLUMN_RECOMMEND_* constants. gameType and
	 * itemType are narrowed from int to byte, so only the low 8 bits are kept.
	 */
	private GameBean sqlToDGameData(Cursor cursor) {
		GameBean dGameBean = new GameBean();
		dGameBean.gameCode = cursor.getString(COLUMN_RECOMMEND_GAMES_CODE);
		dGameBean.gameActivity = cursor.getString(COLUMN_RECOMMEND_GAMES_CLASS);
		dGameBean.gamePkgName = cursor.getString(COLUMN_RECOMMEND_GAMES_PACKAGE);
		dGameBean.gameName = cursor.getString(COLUMN_RECOMMEND_GAMES_NAME);
		dGameBean.gameIconSmall = cursor
				.getString(COLUMN_RECOMMEND_GAMES_ICONURL);
		dGameBean.gameVersionCode = cursor
				.getInt(COLUMN_RECOMMEND_GAMES_VERSIONCODE);
		dGameBean.gameSize = cursor.getLong(COLUMN_RECOMMEND_GAMES_APKSIZE);
		dGameBean.gameDownloadUrl = cursor
				.getString(COLUMN_RECOMMEND_GAMES_DOWNURL);
		dGameBean.gameType = (byte) cursor
				.getInt(COLUMN_RECOMMEND_GAMES_TYPE);
		dGameBean.itemType = (byte) cursor
				.getInt(COLUMN_RECOMMEND_GAMES_ITEM_TYPE);
		dGameBean.gameHashcode = cursor
				.getInt(COLUMN_RECOMMEND_SIGNER_HASHCODE);
		// This is the same "200" that MyGamesDAO assigns to games for which isRecommendGame
		// returns true.
		dGameBean.listcode = "200";
		return dGameBean;
	}

}
