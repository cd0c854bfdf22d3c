/*
 * Stores download tasks in table_game, one row per package name, through the static
 * PrinorioDatabaseHelper calls. insertGame writes a full row from a DownloadTask and its GameBean,
 * and the update methods rewrite chosen columns of the row whose pkg_name matches.
 * getAllDownloadExeTask reads every row back into DownloadTask objects keyed by package name. The
 * COLUMN_* indexes must stay in the same order as mColunmGameItemName, because the query uses that
 * array as its projection and sqlToDownloadTask reads columns by position.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinorio.beans.GameBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.download.DownloadTask;

import java.util.HashMap;

public class GameDAO {

	/**
	 * 列索引
	 */
	public static final int COLUMN_GAME_ID=0;
	public static final int COLUMN_GAME_PACKAGE=1;
	public static final int COLUMN_GAME_CLASS=2;
	public static final int COLUMN_GAME_NAME=3;
	public static final int COLUMN_GAME_ICONURL=4;
	public static final int COLUMN_GAME_VERSIONCODE=5;
	public static final int COLUMN_GAME_APKSIZE=6;
	public static final int COLUMN_GAME_DOWNURL=7;
	public static final int COLUMN_GAME_DOWNSTATE=8;
	public static final int COLUMN_GAME_DOWNLOAD_POSITION=9;
	/**
	 * 游戏的类型
	 */
	public static final int COLUMN_GAME_GAME_TYPE=10;
	/**
	 * 游戏第一次装load的Flag
	 */
	public static final int COLUMN_GAME_LOAD_FLAG=11;
	
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static GameDAO instance;

	/**
	 * table_game表的列数组
	 */
	public static String mColunmGameItemName[] = new String[] { "game_code", "pkg_name", "class_name", "game_name",
			"icon_url", "version_code", "apk_size", "apk_url", "download_state", "loaded_size","game_type","load_flag" };


	public static GameDAO getInstance() {
		if (instance == null) {
			instance = new GameDAO();
		}
		return instance;
	}
	
	/**
	 * Returns false only for a null task; otherwise it returns true whatever the insert does,
	 * because the helper's result is not checked. Download state, loaded size and load flag come
	 * from the task, and the other columns come from task.loadGame.
	 */
	public boolean insertGame(DownloadTask task) {
		if (task == null) {
			return false;
		}
		GameBean game = task.loadGame;
		ContentValues insertKeyValue = new ContentValues();
		insertKeyValue.put("game_code", game.gameCode);
		insertKeyValue.put("pkg_name", game.gamePkgName);
		insertKeyValue.put("class_name", game.gameActivity);
		insertKeyValue.put("game_name", game.gameName);
		insertKeyValue.put("icon_url", game.gameIconSmall);
		insertKeyValue.put("version_code", game.gameVersionCode);
		insertKeyValue.put("apk_size", game.gameSize);
		insertKeyValue.put("apk_url", game.gameDownloadUrl);
		insertKeyValue.put("download_state", task.gameDownloadState);
		//大小
		insertKeyValue.put("loaded_size", task.gameDownloadPostion);
		insertKeyValue.put("game_type", game.gameType);
		//load flag
		insertKeyValue.put("load_flag", task.loadFlag);
		
		PrinorioDatabaseHelper.insert("table_game", null, insertKeyValue);
		return true;
	}
	
	/**
	 * Rewrites the game columns and load flag of the row whose pkg_name equals the game's package;
	 * download_state and loaded_size are not touched, so saved progress is kept. task and
	 * task.loadGame must be non-null.
	 */
	public void updateGame(DownloadTask task) {
		GameBean game = task.loadGame;
		ContentValues insertKeyValue = new ContentValues();
		insertKeyValue.put("game_code", game.gameCode);
		insertKeyValue.put("pkg_name", game.gamePkgName);
		insertKeyValue.put("class_name", game.gameActivity);
		insertKeyValue.put("game_name", game.gameName);
		insertKeyValue.put("icon_url", game.gameIconSmall);
		insertKeyValue.put("version_code", game.gameVersionCode);
		insertKeyValue.put("apk_size", game.gameSize);
		insertKeyValue.put("apk_url", game.gameDownloadUrl);
		//保存游戏类型
		insertKeyValue.put("game_type", game.gameType);
		//load flag
		insertKeyValue.put("load_flag", task.loadFlag);
		
		String clause = "pkg_name=?";
		String[] selectionArgs = new String[]{game.gamePkgName};
		PrinorioDatabaseHelper.update("table_game", insertKeyValue, clause, selectionArgs);
	}
	
	public void deleteData(String gamePackage) {
		String clause = "pkg_name=?";
		String[] values = new String[]{gamePackage};
		PrinorioDatabaseHelper.delete("table_game", clause, values);
	}

	/**
	 * 更新游戏的下载状态，只保存状态1、2、4
	 * 
	 * @param pkgName
	 * @param state
	 */
	public void updateState(String pkgName, int state) {
		// Only states 1, 2 and 4 are written; any other value, such as 0 or 3, leaves the stored
		// state as it was.
		if (state == 1
				|| state == 2 
				|| state == 4) {
			ContentValues values = new ContentValues();
			values.put("download_state", state);
			
			String clause = "pkg_name=?";
			String[] selectionArgs = new String[]{pkgName};
			PrinorioDatabaseHelper.update("table_game", values, clause, selectionArgs);
		}
	}

	/**
	 * Writes apk_size and loaded_size together, so a reload gets a total and a progress value from
	 * the same call.
	 */
	public void updateDownloadSize(String pkgName, long totalSize, long progress) {
		ContentValues values = new ContentValues();
		values.put("apk_size", totalSize);
		values.put("loaded_size", progress);
		
		String clause = "pkg_name=?";
		String[] selectionArgs = new String[]{pkgName};
		
		PrinorioDatabaseHelper.update("table_game", values, clause, selectionArgs);
	}
	
	/**
	 * 更新game的static download falg
	 * 
	 * @param task
	 */
	public void updateGameFlag(DownloadTask task){
		// A null task is ignored; task.loadGame is dereferenced without a check.
		if(task!=null){
			ContentValues values = new ContentValues();
			values.put("load_flag", task.loadFlag);
			String pkgName = task.loadGame.gamePkgName;
			
			
			String clause = "pkg_name=?";
			String[] selectionArgs = new String[]{pkgName};
			
			PrinorioDatabaseHelper.update("table_game", values, clause, selectionArgs);
		}
	}
	

	/**
	 * 加载所有保存的下载任务，按包名索引
	 * 
	 * @return
	 */
	public HashMap<String, DownloadTask> getAllDownloadExeTask() {
		HashMap<String, DownloadTask> mDownDataMap = new HashMap<String, DownloadTask>();
		// No selection and no ordering, so every row is read, and column i of the cursor is
		// mColunmGameItemName[i].
		Cursor mCursor = PrinorioDatabaseHelper.query("table_game", mColunmGameItemName, null, null, null, null, null);
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				DownloadTask data = sqlToDownloadTask(mCursor);
				// Rows with the same package name replace each other in the map, so the last row
				// read wins.
				mDownDataMap.put(data.loadGame.gamePkgName, data);
			}
			mCursor.close();
		}
		return mDownDataMap;
	}

	/**
	 * Fills the GameBean that a new DownloadTask already holds in loadGame, using the fixed
	 * COLUMN_* positions.
	 */
	private DownloadTask sqlToDownloadTask(Cursor mCursor) {
		DownloadTask data = new DownloadTask();
		GameBean game = data.loadGame;
		game.gameCode=mCursor.getString(COLUMN_GAME_ID);
		game.gameActivity=mCursor.getString(COLUMN_GAME_CLASS);
		game.gamePkgName=mCursor.getString(COLUMN_GAME_PACKAGE);
		game.gameName=mCursor.getString(COLUMN_GAME_NAME);
		game.gameIconSmall=mCursor.getString(COLUMN_GAME_ICONURL);
		game.gameVersionCode=mCursor.getInt(COLUMN_GAME_VERSIONCODE);
		game.gameSize = mCursor.getLong(COLUMN_GAME_APKSIZE);
		game.gameDownloadUrl=mCursor.getString(COLUMN_GAME_DOWNURL);

		data.gameDownloadState = mCursor.getInt(COLUMN_GAME_DOWNSTATE);
		// 状态0和3在重新加载后都当成暂停(4)
		if (data.gameDownloadState == 0
				|| 3 == data.gameDownloadState) {
			data.gameDownloadState = 4;
		}
		// Both sizes are narrowed to int before setDownloadSize; a value above Integer.MAX_VALUE
		// would wrap around to a negative number.
		int loadsize = (int) mCursor.getLong(COLUMN_GAME_DOWNLOAD_POSITION);
		data.setDownloadSize((int) game.gameSize, loadsize);
		//游戏的类型
		game.gameType=(byte)mCursor.getInt(COLUMN_GAME_GAME_TYPE);
		//加载的Flag
		data.loadFlag = mCursor.getInt(COLUMN_GAME_LOAD_FLAG);
		return data;
	}
}
