/*
 * Holds game lists in memory, keyed by a list code: the full game lists and the ranking lists,
 * each paired with a PageBean of paging data. One shared instance is created lazily by getInstance
 * and discarded by setGameCache, so the next call starts with empty maps. A first page is stored
 * with putGameList or putGameRanking; the addMore methods then append later pages to that same
 * list.
 */
package com.prinorio.cache;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.PageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GameInfoCache {
	private static GameInfoCache instance = null;
	/**
	 * 游戏排行榜
	 */
	private HashMap<String, ArrayList<GameBean>> gameRankingMap;
	/**
	 * Public, unlike the other maps, so callers can change ranking paging entries directly without
	 * the null-code check in putGameRankingPage.
	 */
	public HashMap<String, PageBean> rankingPageMap;
	/**
	 * 全部游戏列表
	 */
	private HashMap<String, ArrayList<GameBean>> gameListMap;

	/**
	 * 全部游戏列表分页信息
	 */
	private HashMap<String, PageBean> gameListPage;

	private GameInfoCache() {
		gameRankingMap = new HashMap<String, ArrayList<GameBean>>();
		gameListMap = new HashMap<String, ArrayList<GameBean>>();
		gameListPage = new HashMap<String, PageBean>();
		rankingPageMap = new HashMap<String, PageBean>();
	}

	public static GameInfoCache getInstance() {
		if (instance == null) {
			instance = new GameInfoCache();
		}
		return instance;
	}

	/**
	 * Only the static reference is dropped; existing holders keep the old maps.
	 */
	public void setGameCache() {
		if (instance != null) {
			instance = null;
		}
	}

	public ArrayList<GameBean> getGameList(String gameCode) {
		if (gameCode == null) {
			return null;
		}
		return gameListMap.get(gameCode);
	}

	public void putGameList(String gameCode, ArrayList<GameBean> games) {
		if (gameCode != null) {
			gameListMap.put(gameCode, games);
		}
	}

	public PageBean getGameListPage(String listCode) {
		if (listCode == null) {
			return null;
		}
		return gameListPage.get(listCode);
	}

	public void setGameListPage(String listCode, PageBean page) {
		if (listCode != null) {
			gameListPage.put(listCode, page);
		}
	}

	public ArrayList<GameBean> getGameRanking(String listCode) {
		if (listCode == null) {
			return null;
		}
		return gameRankingMap.get(listCode);
	}

	public void putGameRanking(String listCode, ArrayList<GameBean> games) {
		if (listCode != null) {
			gameRankingMap.put(listCode, games);
		}
	}

	public PageBean getGameRankingPage(String listCode) {
		if (listCode == null) {
			return null;
		}
		return rankingPageMap.get(listCode);
	}

	public void putGameRankingPage(String listCode, PageBean page) {
		if (listCode != null) {
			rankingPageMap.put(listCode, page);
		}
	}

	/**
	 * Appends in place, e.g. a stored list of 20 plus 10 games becomes 30; if no list exists for
	 * the code the games are dropped. The returned value is the live backing map, so edits to it
	 * change the cache.
	 */
	public HashMap<String, ArrayList<GameBean>> addMoreGameList(
			String listCode, ArrayList<GameBean> games) {
		if (games != null && listCode != null) {
			if (gameListMap.get(listCode) != null) {
				gameListMap.get(listCode).addAll(games);
			}
		}
		return gameListMap;
	}

	public HashMap<String, ArrayList<GameBean>> addMoreGameRanking(
			String listCode, ArrayList<GameBean> games) {
		if (games != null && listCode != null) {
			if (gameRankingMap.get(listCode) != null) {
				gameRankingMap.get(listCode).addAll(games);
			}
		}
		return gameRankingMap;
	}

	/**
	 * True for a null code, an absent key, or a stored null list.
	 */
	public boolean isGameRankNull(String listCode) {
		if (listCode != null && gameRankingMap.get(listCode) != null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isGameListNull(String listCode) {
		if (listCode != null && gameListMap.get(listCode) != null) {
			return false;
		} else {
			return true;
		}
	}

}
