/*
 * Keeps one process-wide SQLiteOpenHelper and its writable database in static fields. getDatabase
 * opens them on first use, and releasePrinorioDataBase closes them. The schema version is the
 * app's version code, so installing a build with a higher code runs onUpgrade, and installing one
 * with a lower code runs onDowngrade. executeSQL, update, insert and delete queue their work on
 * SQLSingleThreadExcutor, return at once and discard any exception. query, rawQuery and the
 * transaction calls run on the caller's thread.
 */
package com.prinorio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.threads.SQLSingleThreadExcutor;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;

import java.util.Locale;

public class PrinorioDatabaseHelper extends SQLiteOpenHelper{
	
	private static final String DB_NAME = "DownloadManager.db";
	private static final int DB_VERSION;
	static {
		ClientInfo.getInstance();
		// The upgrade thresholds 3400001 and 3800000 in onUpgrade are therefore app version codes.
		// SQLiteOpenHelper rejects a version below 1, which would make the constructor throw.
		DB_VERSION = ClientInfo.apkVerCode;
	}
	public static final String SQL_CREATE_TABLE = "create table if not exists ";
	public static final String SQL_DELETE_TABLE = "drop table if exists ";
	
	/**
	 * Shared by every static method; set by initPrinorioSQLiteDatabase and cleared by
	 * releasePrinorioDataBase.
	 */
	private static PrinorioDatabaseHelper dbHelper;
	private static SQLiteDatabase database;
	
	public interface DatabaseInsertResult {
		/**
		 * Receives the value of SQLiteDatabase.insert: the new row id, or -1 if the insert failed.
		 */
		public void insertResult(long insertResult);
	}
	public interface DatabaseDeleteResult {
		public void deleteResult(int deleteResult);
	}
	
	
	public PrinorioDatabaseHelper() {
		super(BaseApplication.appContext, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * Synchronized so that concurrent first callers create only one helper. If getWritableDatabase
	 * throws, dbHelper stays set and database stays null, so later calls skip creation and
	 * getDatabase keeps returning null.
	 */
	public static synchronized void initPrinorioSQLiteDatabase() {
		if(dbHelper == null) {
			try {
				dbHelper = new PrinorioDatabaseHelper();
				database = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 
	    * @Description: 释放数据库
	 */
	public static void releasePrinorioDataBase() {
		// The database is closed before its helper, and both fields are nulled so that the next
		// getDatabase reopens them.
		if(database != null) {
			database.close();
			database = null;
		}
		if(dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		} 
	}
	
	
	public static SQLiteDatabase getDatabase() {
		
		// The null check is not synchronized, but initPrinorioSQLiteDatabase checks again under
		// its lock.
		if(database == null) {
			initPrinorioSQLiteDatabase();
		}
		
		return database;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		//游戏信息表
		db.execSQL("create table if not exists table_game(_id INTEGER primary key AUTOINCREMENT,game_code TEXT,pkg_name TEXT,class_name TEXT,game_name TEXT,icon_url TEXT,version_code INTEGER,apk_size INTEGER,apk_url TEXT,download_state INTEGER,loaded_size INTEGER,game_type INTEGER,load_flag INTEGER)");
		//新账号登陆用户信息表
		db.execSQL(UserTable.SQL_CREATE_USER_TABLE);
		//首页最新游戏表
		db.execSQL(HomeNewTable.SQL_CREATE_HOMENEW);
		
		ClientInfo.getInstance();
		// Runs on a fresh install, and onUpgrade repeats it, so the channel code is stored after
		// either path.
		FileUtils.saveFixedInfo("jp_channel_id", ClientInfo.channelCode);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//用户信息表
		db.execSQL(UserTable.SQL_DELETE_USER_TABLE);
		db.execSQL(UserTable.SQL_CREATE_USER_TABLE);
		//游戏信息表
		if(oldVersion < 3400001){
			db.execSQL("drop table if exists table_game");
			db.execSQL("create table if not exists table_game(_id INTEGER primary key AUTOINCREMENT,game_code TEXT,pkg_name TEXT,class_name TEXT,game_name TEXT,icon_url TEXT,version_code INTEGER,apk_size INTEGER,apk_url TEXT,download_state INTEGER,loaded_size INTEGER,game_type INTEGER,load_flag INTEGER)");
		}
		
		DataStoreUtils.saveLocalInfo("x", "");
		ClientInfo.getInstance();
		FileUtils.saveFixedInfo("jp_channel_id", ClientInfo.channelCode);
		
		if(oldVersion < 3800000){
			// The create uses "if not exists", so it is harmless if the table is already present.
			db.execSQL(HomeNewTable.SQL_CREATE_HOMENEW);
		}
		
		//移除不再使用的数据库表
		db.execSQL("drop table if exists table_mygames");
		db.execSQL("drop table if exists table_recommend_games");
		db.execSQL("drop table if exists table_home");
		db.execSQL("drop table if exists table_ol_games");
		db.execSQL("drop table if exists table_type_list");
		db.execSQL("drop table if exists table_rank_list");
		db.execSQL("drop table if exists table_rank_title");
	}
	
	
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String country = null;
		Locale locale = Locale.getDefault();
        country = locale.getCountry();
        // Shows the Chinese message with the application context when the default locale's country
        // is China. Otherwise it shows the English message with the current activity context.
        if (Locale.CHINA.getCountry().equals(country)) {
        	Toast.makeText(BaseApplication.appContext, "你进行了降级操作,为确保您的正常使用,请升级新版本.", Toast.LENGTH_LONG).show();
        } else {
        	Toast.makeText(BaseApplication.curActivityContext, "You degraded operation, to ensure that you properly, please upgrade to the new version.", Toast.LENGTH_LONG).show();;
        }
        clearDB(db);
	}
	/**
	 * 
	    * @Description: 删除并重建用户信息表和游戏信息表
	 */
	private static void clearDB(SQLiteDatabase db) {
		db.execSQL(UserTable.SQL_DELETE_USER_TABLE);
		db.execSQL(UserTable.SQL_CREATE_USER_TABLE);
		
		db.execSQL("drop table if exists table_game");
		db.execSQL("create table if not exists table_game(_id INTEGER primary key AUTOINCREMENT,game_code TEXT,pkg_name TEXT,class_name TEXT,game_name TEXT,icon_url TEXT,version_code INTEGER,apk_size INTEGER,apk_url TEXT,download_state INTEGER,loaded_size INTEGER,game_type INTEGER,load_flag INTEGER)");
	}
	/**
	 * 
	    * @Description: 运行一条sql语句
	    * @param sql
	    * @param bindArgs 绑定参数,没有则为null
	 */
	public static void executeSQL(final String sql,final Object[] bindArgs){
		// The statement runs later on the executor, so the caller cannot see its failure. With a
		// null bindArgs, the overload without arguments is used.
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					if(bindArgs != null){//有参数
						getDatabase().execSQL(sql, bindArgs);
					}else {
						getDatabase().execSQL(sql);
					}
					
				} catch (Exception e) {

				}
			}
		});
	}
	public static void update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					getDatabase().update(table, values, whereClause, whereArgs);
				} catch (Exception e) {

				}
			}
		});
	}
	
	/**
	 * The callback runs on the executor after the insert and receives -1 on failure. It is not
	 * called if the insert throws, for example when getDatabase returns null.
	 */
	public static void insert(final String table, final String nullColumnHack, final ContentValues values, final DatabaseInsertResult resultCB) {
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					long result = getDatabase().insert(table, nullColumnHack, values);
					resultCB.insertResult(result);
				} catch (Exception e) {
					
				}
			}
		});
	}
	
	public static void insert(final String table, final String nullColumnHack, final ContentValues values) {
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					getDatabase().insert(table, nullColumnHack, values);
				} catch (Exception e) {

				}
			}
		});
	}
	
	public static void delete(final String table, final String whereClause, final String[] whereArgs) {
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					getDatabase().delete(table, whereClause, whereArgs);
				} catch (Exception e) {

				}
			}
		});
	}
	
	/**
	 * Runs synchronously and returns null on any exception. In that case it first rebuilds the
	 * user and game tables, which loses their rows. Callers must check for null and close the
	 * cursor.
	 */
	public static Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		} catch (Exception e) {
			try {
				// Uses the database field directly, so a null database throws here and is
				// swallowed.
				clearDB(database);
			}catch (Exception e2) {
				
			}
			
		}
		return cursor;
	}

	/**
	 * 开启事务
	 */
	public static void beginTransaction() {
		try {
			getDatabase().beginTransaction();
		} catch (Exception e2) {
		}
	}
	
	public static void endTransaction() {
		try {
			// Commits if setTransactionSuccessful was called first; otherwise it rolls back.
			getDatabase().endTransaction();
		} catch (Exception e2) {
		}
	}
	
	public static void setTransactionSuccessful() {
		try {
			getDatabase().setTransactionSuccessful();
		} catch (Exception e2) {
		}
	}
	
	
	public static Cursor rawQuery(String sql, String[] selectionArgs) {
		// Unlike the other methods, this one catches nothing, so a SQL error or a null database
		// propagates to the caller.
		return  getDatabase().rawQuery(sql, selectionArgs);
	}
	
}
