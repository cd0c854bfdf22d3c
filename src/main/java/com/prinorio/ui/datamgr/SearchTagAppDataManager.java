/*
 * Runs a search by tag and collects the returned games, and reports each outcome to the UI
 * callback as MSG_SEARCH_TAG_SUCCESS or MSG_SEARCH_TAG_FAILED.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.search.SearchTagAppNetSource;

import java.util.ArrayList;

public class SearchTagAppDataManager extends AbstractDataManager {
    private ArrayList<GameBean> games = new ArrayList<GameBean>();
    private SearchTagAppNetSource searchGameNetSource = null;
    private DataManagerCallBack uiCallBack;
    public  static final int    MSG_SEARCH_TAG_SUCCESS = 1;
    public  static final int    MSG_SEARCH_TAG_FAILED = 2;

    /**
     * The callback is stored in uiCallBack, which handleMessage calls directly.
     */
    public SearchTagAppDataManager(DataManagerCallBack callback) {
        searchGameNetSource = new SearchTagAppNetSource();
        AbstractDataManager.DataManagerListener<GameData> searchListener = new AbstractDataManager.DataManagerListener<GameData>();
        searchGameNetSource.setListener(searchListener);
        uiCallBack = callback;
    }

    public ArrayList<GameBean> getGames() {
        return games;
    }

    public int getCount() {
        return searchGameNetSource.getCount();
    }

    /**
     * A what of 100 appends the returned games and reports success, and every other value is
     * reported as failure. Nothing is reported while uiCallBack is null.
     */
    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        if(uiCallBack == null)
            return;

        switch (what) {
            case 100:
                GameData data1 = (GameData) obj;
                ArrayList<GameBean> gameItems = data1.items;
                if (gameItems != null) {
                    games.addAll(gameItems);
                }
                uiCallBack.onBack(MSG_SEARCH_TAG_SUCCESS, 0, 0, 0);
                break;
            default:
                uiCallBack.onBack(MSG_SEARCH_TAG_FAILED, 0, 0, 0);
                break;
        }
    }

    /**
     * games is not cleared here, so the results of successive calls are appended after earlier
     * ones.
     */
    public void doSearchTag(String tag) {
        searchGameNetSource.setAppTag(tag);
        searchGameNetSource.doRequest();
    }

    public boolean hasNextPage() {
        return searchGameNetSource.hasNextPage();
    }
}
