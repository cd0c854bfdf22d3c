/*
 * Drives game search for the UI: it issues paged keyword searches, fetches a list of hot keywords,
 * and keeps a search history that persists through a cache under one key. Network sources report
 * through two listeners, which turn results into Messages aimed at this manager. handleMessage
 * then appends search results to games or loads hot keys, and clears the loading flag on every
 * message. doSearch starts a fresh search when the keyword changes, fetches the next page when it
 * repeats, and refuses while a request is still loading. Hot keys and their rotation index are
 * static, so all instances share them.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.HotKeyBean;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.search.GetHotKeyNetSource;
import com.prinorio.net.datasource.search.HotKeyData;
import com.prinorio.net.datasource.search.SearchGameNetSource;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索游戏推荐按钮
 *
 *
 */
public class SearchGameDataManager extends AbstractDataManager {

    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    public static final int WHAT_SUCESS_HOTKEY = 1;
    public static final int WHAT_SUCESS_SEARCH = 2;
    public static final int WHAT_FAILED_HOTKEY = 3;
    public static final int WHAT_FAILED_SEARCH = 4;
    /**
     * Shared by every instance; sortHotKeys only appends to it, and doGetHotKey asks the network
     * only while it is empty.
     */
    private static ArrayList<HotKeyBean> hotKeys = new ArrayList<HotKeyBean>();
    /**
     * Rotation index for getHotKeyWord; it is also static, so calls from any instance step through
     * the same list.
     */
    private static int hotId = 0;
    private ArrayList<GameBean> games = new ArrayList<GameBean>();
    /**
     * Set when a search request is issued and cleared by handleMessage on any message or by clear;
     * while it is set, doSearch issues nothing.
     */
    private boolean isLoadingMore;
    private String keyWord;
    private ArrayList<String> histroyStrings;
    private AbstractCache historySearchCache = new AbstractCache() {

        @Override
        protected void parserCacheData(String cacheFile, String cacheData) {
            String historyStr = null;
            try {
                historyStr = JSON.parseObject(cacheData, String.class);
            } catch (Exception e) {
            }
            if (historyStr != null) {
                String[] strs = historyStr.split("\\|");
                for (String oneStr : strs) {
                    histroyStrings.add(oneStr);
                }
                histroyStrings.remove("");
            }
        }
    };

    private SearchGameNetSource searchGameNetSource = null;
    private int searchType;

    private AbstractDataManager.DataManagerListener<GameData> searchListener = new AbstractDataManager.DataManagerListener<GameData>() {

        @Override
        protected Message onSuccess(int what, GameData data) {
            ArrayList<GameBean> items = data.items;
            // An empty result list is reported as a failed search, so the UI gets
            // WHAT_FAILED_SEARCH rather than a success with nothing to add.
            if (items.size() == 0) {
                return Message.obtain(SearchGameDataManager.this, WHAT_FAILED_SEARCH);
            }
            return Message.obtain(SearchGameDataManager.this, WHAT_SUCESS_SEARCH, data);
        }

        @Override
        protected Message onFailed(int what) {
            return Message.obtain(SearchGameDataManager.this, WHAT_FAILED_SEARCH);
        }
    };
    private GetHotKeyNetSource getHotKeyNetSource = null;
    private AbstractDataManager.DataManagerListener<HotKeyData> hotKeyListener = new AbstractDataManager.DataManagerListener<HotKeyData>() {

        @Override
        protected Message onSuccess(int what, HotKeyData data) {
            return Message.obtain(SearchGameDataManager.this, WHAT_SUCESS_HOTKEY, data);
        }

        @Override
        protected Message onFailed(int what) {
            return Message.obtain(SearchGameDataManager.this, WHAT_FAILED_HOTKEY);
        }
    };

    /**
     * searchType goes to the search source and is also kept here, because saveHistory records
     * keywords only when it is 0. The history list is created before readCache so that
     * parserCacheData has a list to fill.
     */
    public SearchGameDataManager(DataManagerCallBack callback, byte searchType) {
        super(callback);
        searchGameNetSource = new SearchGameNetSource(searchType);
        this.searchType = searchType;
        searchGameNetSource.setListener(searchListener);
        getHotKeyNetSource = new GetHotKeyNetSource();
        getHotKeyNetSource.setListener(hotKeyListener);
        histroyStrings = new ArrayList<String>();
        historySearchCache.readCache(SEARCH_HISTORY);
    }

    public void clearHistory() {
        histroyStrings.clear();
        historySearchCache.saveCache(SEARCH_HISTORY, "");
    }

    /**
     * Moves a repeated keyword to the end instead of storing it twice and drops the oldest entry
     * once more than ten are held, then rewrites the whole list as one '|'-joined string. The list
     * therefore holds at most eleven entries: with eleven held, a new keyword removes index 0 and
     * is appended, leaving eleven.
     */
    private void saveHistory(String saveStr) {
        if (searchType == 0) {
            if (histroyStrings.contains(saveStr)) {
                histroyStrings.remove(saveStr);
            }
            if (histroyStrings.size() > 10) {
                histroyStrings.remove(0);
            }
            histroyStrings.add(saveStr);
            StringBuilder data = new StringBuilder();
            for (String oneStr : histroyStrings) {
                data.append(oneStr);
                data.append("|");
            }
            // Removes the trailing separator. The list is never empty here because a keyword was
            // just appended, so [a, b] is saved as "a|b".
            data.deleteCharAt(data.length() - 1);
            historySearchCache.saveCache(SEARCH_HISTORY, data.toString());
        }
    }

    /**
     * Live list that grows with each loaded page until clear empties it.
     */
    public ArrayList<GameBean> getGames() {
        return games;
    }

    public ArrayList<HotKeyBean> getHotKeys() {
        return hotKeys;
    }

    /**
     * Returns hot keys in turn and wraps hotId back to 0 once it passes the end; with three keys,
     * successive calls use indexes 0, 1, 2, 0. An empty list or a null entry yields the built-in
     * default keyword.
     */
    public String getHotKeyWord() {
        String s = "斗罗大陆";
        if (hotKeys == null || hotKeys.isEmpty()) {
            s = "斗罗大陆";
        } else {
            if (hotId >= hotKeys.size()) {
                hotId = 0;
            }
            HotKeyBean key = hotKeys.get(hotId);
            hotId++;
            s = key == null ? "斗罗大陆" : key.keyword;
        }
        return s;
    }

    public int getCount() {
        return searchGameNetSource.getCount();
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case WHAT_SUCESS_HOTKEY:
                HotKeyData data = (HotKeyData) obj;
                ArrayList<HotKeyBean> hotkeyItems = data.items;
                sortHotKeys(hotkeyItems);
                break;
            case WHAT_SUCESS_SEARCH:
                GameData data1 = (GameData) obj;
                ArrayList<GameBean> gameItems = data1.items;
                if (gameItems != null) {
                    games.addAll(gameItems);
                }
                break;
            // Failures need no work beyond the shared reset below.
            default:
                break;
        }
        // Reset for every message, success or failure, so the next doSearch call can request
        // again.
        isLoadingMore = false;
    }

    /**
     * Gives each item its received position as sortId, keeps the first item at the front and
     * shuffles the rest before appending them to the shared list. For example, [A, B, C, D]
     * becomes A followed by B, C and D in random order, and sortIds 0 to 3 still record the
     * received order.
     */
    private void sortHotKeys(ArrayList<HotKeyBean> hotkeyItems) {
        if (hotkeyItems == null || hotkeyItems.size() == 0) {
            return;
        }
        int size = hotkeyItems.size();
        for (int i = 0; i < size; i++) {
            hotkeyItems.get(i).sortId = i;
        }
        HotKeyBean firstHotKey = hotkeyItems.remove(0);
        Collections.shuffle(hotkeyItems);
        hotkeyItems.add(0, firstHotKey);
        hotKeys.addAll(hotkeyItems);
    }

    /**
     * Returns true only when a request was actually issued. A keyword that differs from the last
     * one first resets paging and results through clear and is saved to history. The same keyword
     * asks for the next page, provided the source still has one.
     */
    public boolean doSearch(String keyWord) {
        boolean canSearch = false;
        if (!isLoadingMore) {
            if (!keyWord.equals(this.keyWord)) {
                clear();
                this.keyWord = keyWord;
                saveHistory(keyWord);
            }
            if (searchGameNetSource.hasNextPage()) {

                searchGameNetSource.setKeyWord(keyWord);
                searchGameNetSource.doRequest();

                isLoadingMore = true;
                canSearch = true;
            }
        }
        return canSearch;
    }

    /**
     * Returns the number of hot keys already held; 0 means a request has just been started and its
     * result arrives later through handleMessage.
     */
    public int doGetHotKey() {
        int size = hotKeys.size();
        if (size == 0) {
            getHotKeyNetSource.doRequest();
        }
        return size;
    }

    /**
     * Setting keyWord to null makes the next doSearch treat any keyword as new, which also saves
     * it to history again.
     */
    public void clear() {
        isLoadingMore = false;
        keyWord = null;
        searchGameNetSource.resetSearchInfo();
        games.clear();
    }

    public boolean hasNextPage() {
        return searchGameNetSource.hasNextPage();
    }

    public boolean isFormThirdAppmarket() {
        return (searchGameNetSource.getGameSearchFromTag() == 2);
    }

    public String getThirdAppMarketName() {
        return searchGameNetSource.getGameSearchFromInfo();
    }

    public int getCurPage() {
        return searchGameNetSource.getCurentPage();
    }

    public ArrayList<String> getHistory() {
        return histroyStrings;
    }
}
