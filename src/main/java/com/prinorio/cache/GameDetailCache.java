/*
 * Keeps per-game detail data in memory, keyed by a game code string: the game bean, its gift list,
 * related games, comment list and a comment count held as text. getInstance creates one shared
 * instance on first use, and setGameDetailCache drops that static reference so the next
 * getInstance starts empty. Every put ignores a null code, and every get returns null for a null
 * code or a missing entry. Comments must be stored with putComment before putCommentMore can
 * append to them.
 */
package com.prinorio.cache;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameCommentBean;
import com.prinorio.beans.GameGiftBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDetailCache {

	/**
	 * Public and reassignable, so this is the same reference that getInstance tests and
	 * setGameDetailCache clears.
	 */
	public static GameDetailCache instance;
	private HashMap<String, GameBean> gameDetailMap;
	private HashMap<String, ArrayList<GameGiftBean>> gameGiftListMap;
	private HashMap<String, ArrayList<GameBean>> relativeGamesMap;
	private HashMap<String, ArrayList<GameCommentBean>> commentMap;
	/**
	 * Counts are kept as the strings given, never parsed, so any number format comes from the
	 * caller.
	 */
	private HashMap<String, String> commentCount;

	private GameDetailCache() {
		gameDetailMap = new HashMap<String, GameBean>();
		gameGiftListMap = new HashMap<String, ArrayList<GameGiftBean>>();
		relativeGamesMap = new HashMap<String, ArrayList<GameBean>>();
		commentMap = new HashMap<String, ArrayList<GameCommentBean>>();
		commentCount = new HashMap<String, String>();
	}

	public static GameDetailCache getInstance() {
		if (instance == null) {
			instance = new GameDetailCache();
		}
		return instance;
	}

	/**
	 * Only the static reference is cleared; callers still holding the old object keep reading its
	 * maps, while the next getInstance returns a new empty cache.
	 */
	public void setGameDetailCache() {
		if (instance != null) {
			instance = null;
		}
	}

	public ArrayList<GameGiftBean> getGameGifts(String gamecode) {
		if (gamecode != null) {
			return gameGiftListMap.get(gamecode);
		} else {
			return null;
		}
	}

	public void putGameGift(String gamecode, ArrayList<GameGiftBean> items) {
		if (gamecode != null) {
			// A null list is stored as well, after which isGameGiftNull reports true for that
			// code.
			gameGiftListMap.put(gamecode, items);
		}
	}

	public GameBean getGameDetails(String gamecode) {
		if (gamecode != null) {
			return gameDetailMap.get(gamecode);
		} else {
			return null;
		}
	}

	public void putGameDetail(String gamecode, GameBean game) {
		if (gamecode != null) {
			gameDetailMap.put(gamecode, game);
		}
	}

	public ArrayList<GameBean> getRelativeGames(String gamecode) {
		if (gamecode != null) {
			return relativeGamesMap.get(gamecode);
		} else {
			return null;
		}
	}

	public void putRealtiveGame(String gamecode, ArrayList<GameBean> items) {
		if (gamecode != null) {
			relativeGamesMap.put(gamecode, items);
		}
	}

	public ArrayList<GameCommentBean> getComments(String gamecode) {
		if (gamecode != null) {
			return commentMap.get(gamecode);
		} else {
			return null;
		}
	}

	public void putComment(String gamecode, ArrayList<GameCommentBean> items) {
		if (gamecode != null) {
			commentMap.put(gamecode, items);
		}
	}

	public void putCommentMore(String gamecode,
			ArrayList<GameCommentBean> items) {
		// Appends in place to the list stored by putComment, so earlier getComments results see
		// the new items; a null or empty batch does nothing, and a batch for a code with no stored
		// list is dropped, e.g. 10 comments sent before any putComment are lost.
		if (gamecode != null && items != null && !items.isEmpty()) {
			if (commentMap.get(gamecode) != null) {
				commentMap.get(gamecode).addAll(items);
			}
		}
	}

	public String getCommentCount(String gamecode) {
		// Unlike the other getters, an empty code also returns null here.
		if (gamecode != null && !gamecode.isEmpty()) {
			return commentCount.get(gamecode);
		} else {
			return null;
		}
	}

	public void putCommentCount(String gamecode, String commentCounts) {
		if (gamecode != null) {
			commentCount.put(gamecode, commentCounts);
		}
	}

	public boolean isGameDetailNull(String gamecode) {
		// Reports true for a null code, an absent key, or a key stored with a null bean.
		if (gamecode != null && gameDetailMap.get(gamecode) != null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isGameGiftNull(String gamecode) {
		if (gamecode != null && gameGiftListMap.get(gamecode) != null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isRelativeGameNull(String gamecode) {
		if (gamecode != null && relativeGamesMap.get(gamecode) != null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isCommentNull(String gamecode) {
		if (gamecode != null && commentMap.get(gamecode) != null) {
			return false;
		} else {
			return true;
		}
	}

}
