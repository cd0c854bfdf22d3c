/*
 * Keeps the user's own game list in table_mygames, together with a per-instance set of package
 * names that stops insertGame from writing the same package twice. insertGame and each row read by
 * fetchMyGames, through sqlToDGameData, add names to that set, and deleteDataByPkgName removes
 * them. A fresh instance therefore knows only about stored rows after fetchMyGames has run. All
 * updates and deletes pick their rows by pkg_name.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinorio.beans.GameBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.local.datasource.mygame.MyGameBean;

import java.util.ArrayList;
import java.util.HashSet;

public class MyGamesDAO {
    private static final String TAG = "MyGamesDAO";
    /**
     * The set is an instance field, so two MyGamesDAO objects each keep their own set and do not
     * see each other's inserts.
     */
    private HashSet<String> pkgNameHash = new HashSet<String>();
    /**
     * Position 0 is the _id column, so the index constants below count from it;
     * COLUMN_MY_GAMES_STATE = 9, for example, reads "flag".
     */
    public static String[] mColunmGameItemName = new String[]{"_id",
            "game_code", "pkg_name", "class_name", "game_name", "icon_url",
            "version_code", "apk_size", "apk_url", "flag", "game_type",
            "item_type", "signer_hash"};
    public static final int COLUMN_MY_GAMES_ROW_ID = 0;
    public static final int COLUMN_MY_GAMES_CODE = 1;
    public static final int COLUMN_MY_GAMES_PACKAGE = 2;
    public static final int COLUMN_MY_GAMES_CLASS = 3;
    public static final int COLUMN_MY_GAMES_NAME = 4;
    public static final int COLUMN_MY_GAMES_ICONURL = 5;
    public static final int COLUMN_MY_GAMES_VERSIONCODE = 6;
    public static final int COLUMN_MY_GAMES_APKSIZE = 7;
    public static final int COLUMN_MY_GAMES_DOWNURL = 8;
    public static final int COLUMN_MY_GAMES_STATE = 9;
    public static final int COLUMN_MY_GAMES_TYPE = 10;
    public static final int COLUMN_MY_GAMES_ITEM_TYPE = 11;
    public static final int COLUMN_MY_GAMES_SINGER_HASH = 12;

    /**
     * A null bean is ignored. If the package is already in the set, the method returns without
     * writing anything. Otherwise the package is added to the set before the row is written.
     */
    public void insertGame(final MyGameBean myGame) {
        if (myGame == null){
        	return;
        }
        final GameBean gameBean = myGame.myGame;
        // HashSet accepts null, so a bean whose gamePkgName is null can pass this check once and
        // is then blocked on later calls.
        if (pkgNameHash.contains(gameBean.gamePkgName)) {
            return;
        }
        pkgNameHash.add(gameBean.gamePkgName);

        ContentValues vals = new ContentValues();
        vals.put("game_code", gameBean.gameCode);
        vals.put("pkg_name", gameBean.gamePkgName);
        vals.put("class_name", gameBean.gameActivity);
        vals.put("game_name", gameBean.gameName);
        vals.put("icon_url", gameBean.gameIconSmall);
        vals.put("version_code", gameBean.gameVersionCode);
        vals.put("apk_size", gameBean.gameSize);
        vals.put("apk_url", gameBean.gameDownloadUrl);
        vals.put("flag", myGame.gameFlag);
        vals.put("game_type", gameBean.gameType);
        vals.put("item_type", gameBean.itemType);
        vals.put("signer_hash", gameBean.gameHashcode);
        // placeholder until the insert callback reports the real row id
        myGame.rowId = Integer.MAX_VALUE;
        PrinorioDatabaseHelper.insert("table_mygames", null, vals,
                new PrinorioDatabaseHelper.DatabaseInsertResult() {
                    @Override
                    public void insertResult(long result) {
                        // The row id arrives as a long and is narrowed to int here.
                        myGame.rowId = (int) result;
                    }
                });
    }

    /**
     * Deletes every row for the package and also drops it from the set, so a later insertGame for
     * the same package is written again.
     */
    public void deleteDataByPkgName(String pkgName) {
        PrinorioDatabaseHelper.delete("table_mygames", "pkg_name=?",
                new String[]{pkgName});
        pkgNameHash.remove(pkgName);
    }

    /**
     * Reads every row of the table into a list. As a side effect, each package read is added to
     * the set. Returns an empty list when the cursor is null or the table is empty.
     */
    public ArrayList<MyGameBean> fetchMyGames() {
        ArrayList<MyGameBean> dataList = new ArrayList<MyGameBean>();
        Cursor cursor = PrinorioDatabaseHelper.query("table_mygames", mColunmGameItemName, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                dataList.add(sqlToDGameData(cursor));
            }

            cursor.close();
        }
        return dataList;
    }

    /**
     * Changes only the flag column, for all rows that have this package name.
     */
    public void updateMyGameFlag(String packageName, int flag) {
        ContentValues vals = new ContentValues();
        vals.put("flag", flag);
        PrinorioDatabaseHelper.update("table_mygames", vals, "pkg_name=?",
                new String[]{packageName});
    }

    /**
     * Copies only the values that are present: strings that are not null and numbers that are not
     * 0. Null or 0 therefore means the stored value is kept. For example, gameCode "x" with
     * gameType 0 changes only game_code. This method never touches gameName or gameSize, and a
     * null bean does nothing.
     */
    public void updateMyGameInfo(GameBean gameConfigBean) {
        if (gameConfigBean != null) {
            String packageName = gameConfigBean.gamePkgName;
            ContentValues vals = new ContentValues();
            if (gameConfigBean.gameCode != null)
                vals.put("game_code", gameConfigBean.gameCode);
            if (gameConfigBean.gameDownloadUrl != null)
                vals.put("apk_url", gameConfigBean.gameDownloadUrl);
            if (gameConfigBean.gameIconSmall != null)
                vals.put("icon_url", gameConfigBean.gameIconSmall);
            if (gameConfigBean.gameType != 0)
                vals.put("game_type", gameConfigBean.gameType);
            if (gameConfigBean.itemType != 0)
                vals.put("item_type", gameConfigBean.itemType);
            if (gameConfigBean.gameHashcode != 0)
                vals.put("signer_hash", gameConfigBean.gameHashcode);
            if (gameConfigBean.gameActivity != null)
                vals.put("class_name", gameConfigBean.gameActivity);
            if (gameConfigBean.gameVersionCode != 0)
                vals.put("version_code", gameConfigBean.gameVersionCode);

            PrinorioDatabaseHelper.update("table_mygames", vals, "pkg_name=?",
                    new String[]{packageName});
        }
    }

    /**
     * Builds a MyGameBean from the current cursor row by position, using the COLUMN_MY_GAMES_*
     * constants. It also records the row's package in the set, and sets listcode from
     * isRecommendGame: "200" when that returns true, otherwise "myG".
     */
    private MyGameBean sqlToDGameData(Cursor cursor) {
        GameBean dGameBean = new GameBean();
        MyGameBean myGameBean = new MyGameBean(dGameBean);
        myGameBean.rowId = cursor.getInt(COLUMN_MY_GAMES_ROW_ID);
        dGameBean.gameCode = cursor.getString(COLUMN_MY_GAMES_CODE);
        dGameBean.gameActivity = cursor.getString(COLUMN_MY_GAMES_CLASS);
        dGameBean.gamePkgName = cursor.getString(COLUMN_MY_GAMES_PACKAGE);
        dGameBean.gameName = cursor.getString(COLUMN_MY_GAMES_NAME);
        dGameBean.gameIconSmall = cursor.getString(COLUMN_MY_GAMES_ICONURL);
        dGameBean.gameVersionCode = cursor.getInt(COLUMN_MY_GAMES_VERSIONCODE);
        dGameBean.gameSize = cursor.getLong(COLUMN_MY_GAMES_APKSIZE);
        dGameBean.gameDownloadUrl = cursor.getString(COLUMN_MY_GAMES_DOWNURL);
        // The byte casts keep only the low 8 bits of the stored int; a stored 300 becomes 44.
        dGameBean.gameType = (byte) cursor.getInt(COLUMN_MY_GAMES_TYPE);
        dGameBean.itemType = (byte) cursor.getInt(COLUMN_MY_GAMES_ITEM_TYPE);
        dGameBean.gameHashcode = cursor.getInt(COLUMN_MY_GAMES_SINGER_HASH);
        myGameBean.gameFlag = cursor.getInt(COLUMN_MY_GAMES_STATE);
        
        pkgNameHash.add(dGameBean.gamePkgName);
        if (myGameBean.isRecommendGame()) {
            dGameBean.listcode = "200";
        } else {
            dGameBean.listcode = "myG";
        }

        return myGameBean;
    }
}
