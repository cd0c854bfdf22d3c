/*
 * Backs a ranking screen made of a list of ranking titles plus one game list per list code, each
 * shown first from a local JSON cache and then refreshed from the network. Titles come through
 * GameRankingNetSource. Lists come through one GameListNetSource per code kept in mapNetSource,
 * while mapData holds the games to display and mapRequestImg marks codes with a request in flight.
 * Loaded pages also go into the shared GameInfoCache, which decides whether a list request is
 * needed. setListCode must run for a code before doListGameRequest or getCurPageId, which look up
 * its net source without a null check.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.PageBean;
import com.prinorio.cache.GameInfoCache;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.rankinggame.GameRankingNetSource;
import com.prinorio.net.datasource.singlegame.GameListNetSource;

import java.util.ArrayList;
import java.util.HashMap;

public class GameRankingDataManager extends AbstractDataManager {
	public static final int GAME_SUCCESS_RANKING_TILEE = 1;
	public static final int GAME_SUCCESS_RANKING_LIST = 2;
	public static final int GAME_FAILE_RANGKING_TITLE = 3;
	public static final int GAME_FAILE_RANGKING_LIST = 4;
	public static final int GAME_SUCCESS_RANKING_LIST_MY = 5;
	public static final int GAME_RANKING_TITLEE_CACHE_DONE = 6;
	public static final int GAME_RANKING_LIST_CACHE_DONE = 7;

	protected static final String RANK_TITLE = "rank_title";
	private static final String RANK_FIRST_LIST_CACHE = "rank_first_lc";
	
	private GameInfoCache cache = GameInfoCache.getInstance();
	private ArrayList<GameListItemBean> titles = new ArrayList<GameListItemBean>();// 标题游戏列表数据
	private HashMap<String, ArrayList<GameBean>> mapData = new HashMap<String, ArrayList<GameBean>>();// 游戏列表数据
	private HashMap<String, Boolean> mapRequestImg = new HashMap<String, Boolean>();
	private HashMap<String, GameListNetSource> mapNetSource = new HashMap<String, GameListNetSource>();
	private GameRankingNetSource gameRankingNetSource;
	private String listCode = null;
	private GameListNetSource gameListNetSource;
	
	/**
	 * A missing, empty or unparsable entry leaves the data unchanged, but a delayed message is
	 * posted either way: 600 ms for titles and 620 ms for the first list.
	 */
	private AbstractCache rankGameCache = new AbstractCache(){

		@Override
		protected void parserCacheData(String key, String data) {
			if(RANK_TITLE.equals(key)){
				GameTypeData cacheData = null;
				if(!TextUtils.isEmpty(data)){
					
					try {
						cacheData = JSON.parseObject(data, GameTypeData.class);
					} catch (Exception e) {
					}
					if(cacheData != null && cacheData.items != null){
						titles = cacheData.items;
					}
				}
				
				// handleMessage answers this message by starting the title network request, so
				// titles are fetched only after the cache has been read.
				GameRankingDataManager.this.sendEmptyMessageDelayed(GAME_RANKING_TITLEE_CACHE_DONE, 600);
			} else if (RANK_FIRST_LIST_CACHE.equals(key)){
				if(!TextUtils.isEmpty(data)){
					GameData game = null;
					try {
						game = JSON.parseObject(data, GameData.class);
					} catch (Exception e) {
					}
					if(game != null && game.items != null){
						mapData.put(game.listCode, game.items);
					}
				}
				GameRankingDataManager.this.sendEmptyMessageDelayed(GAME_RANKING_LIST_CACHE_DONE, 620);
			}
		}
		
	};
	private DataManagerListener<GameTypeData> gameTypeListener = new DataManagerListener<GameTypeData>() {

		@Override
		protected Message onSuccess(int what, GameTypeData data) {
			// Titles are replaced and cached before the message is built, so when non-empty the
			// next getRankingTitle skips the cache read.
			titles = data.items;
			rankGameCache.saveCache(RANK_TITLE, data);
			return Message.obtain(GameRankingDataManager.this,
					GAME_SUCCESS_RANKING_TILEE, data.items);
		}

		@Override
		protected Message onFailed(int what) {
			return Message.obtain(GameRankingDataManager.this,
					GAME_FAILE_RANGKING_TITLE);
		}
	};


	public GameRankingDataManager(
			DataManagerCallBack cb) {
		super(cb);
		gameRankingNetSource = new GameRankingNetSource();
		gameRankingNetSource.setListener(gameTypeListener);
	}

	public void setListCode(String listCode) {
		// Each call builds a new source whose failure handler clears this code's in-flight flag.
		// Only the first source for a code is registered in mapNetSource, so a later one is held
		// in gameListNetSource alone.
		final String requestCode = listCode;
		gameListNetSource = new GameListNetSource(listCode);
		gameListNetSource.setListener(new DataManagerListener<GameData>() {

			@Override
			protected Message onSuccess(int what, GameData data) {
				return Message.obtain(GameRankingDataManager.this,
						GAME_SUCCESS_RANKING_LIST_MY, data);
			}

			@Override
			protected Message onFailed(int what) {
				mapRequestImg.put(requestCode, false);
				return Message.obtain(GameRankingDataManager.this,
						GAME_FAILE_RANGKING_LIST);
			}
		});
		// The flag starts false so that the first doListGameRequest for the code may send.
		if (mapRequestImg.get(listCode) == null) {
			mapRequestImg.put(listCode, false);
		}
		if (mapNetSource.get(listCode) == null) {
			mapNetSource.put(listCode, gameListNetSource);
		}

		this.listCode = listCode;
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case GAME_SUCCESS_RANKING_TILEE:
			break;
		case GAME_SUCCESS_RANKING_LIST:
			ArrayList<GameBean> cacheList = cache.getGameRanking(listCode);
			if (cacheList != null) {
				mapData.put(listCode, cacheList);
			}
			break;
		case GAME_FAILE_RANGKING_TITLE:
			break;
		case GAME_FAILE_RANGKING_LIST:
			break;
		case GAME_SUCCESS_RANKING_LIST_MY:
			GameData data = (GameData) obj;
			if (data != null && data.listCode != null) {
				String code = data.listCode;
				mapRequestImg.put(code, false);
				// The reached page is saved so that doListGameRequest can restore it onto the net
				// source and isListNextPage can read it.
				cache.putGameRankingPage(code, mapNetSource.get(code).getPage());
				// A first page replaces the cached ranking and is persisted as the single
				// first-list cache entry, whatever code it belongs to; later pages are appended.
				if (isListFirstPage(code)) {
					cache.putGameRanking(code, data.items);
					rankGameCache.saveCache(RANK_FIRST_LIST_CACHE, data);
				} else {
					cache.addMoreGameRanking(code, data.items);
				}

				ArrayList<GameBean> cacheLists = cache.getGameRanking(code);
				if (cacheLists != null) {
					mapData.put(code, cacheLists);
				}
			}
			break;
		case GAME_RANKING_TITLEE_CACHE_DONE:
			gameRankingNetSource.doRequest();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * The cache is read only while titles is empty; a null list, left by a success without items,
	 * skips it.
	 */
	public void getRankingTitle() {
		if (titles != null && titles.size() == 0) {
			rankGameCache.readCache(RANK_TITLE);
		}
	}

	public boolean doListGameRequest(boolean isScrollAddMore) {
		boolean request = false;
		PageBean page = cache.getGameRankingPage(listCode);
		if (page == null && !isScrollAddMore) {
			rankGameCache.readCache(RANK_FIRST_LIST_CACHE);
		}
		boolean isMore = true;
		if (page != null) {
			isMore = page.hasNext();
		}
		// && binds tighter than ||, so this reads (isMore && isScrollAddMore) || cache empty, and
		// isMore stays true when no page is saved. Example: a saved page with hasNext false, on a
		// scroll with a filled cache, takes the else branch and republishes the cached ranking 100
		// ms later.
		if (isMore && isScrollAddMore || cache.isGameRankNull(listCode)) {// 有更多且有更多操作，或当前数据缓存为空
			if (page != null) {
				mapNetSource.get(listCode).setPage(
						cache.getGameRankingPage(listCode));
			}
			// A code with a request in flight is not sent again, yet the method still returns
			// true.
			if (mapRequestImg.get(listCode) != null
					&& !mapRequestImg.get(listCode)) {// 防止请求发送之前二次点击
				mapRequestImg.put(listCode, true);
				mapNetSource.get(listCode).doRequest();
			}
			request = true;
		} else {
			Message msg = Message.obtain();
			msg.what = GAME_SUCCESS_RANKING_LIST;
			sendMessageDelayed(msg, 100);
		}
		return request;
	}

	/**
	 * The page in the shared cache wins; otherwise the net source decides, and with neither the
	 * result is false.
	 */
	public boolean isListNextPage() {
		boolean isNextPage = false;
		if(cache.getGameRankingPage(listCode) != null){
			isNextPage = cache.getGameRankingPage(listCode).hasNext();
		} else if(mapNetSource!=null){
			GameListNetSource list = mapNetSource.get(listCode);
			if(list!=null){
			isNextPage =  list.hasNextPage();
			}
		}
		return isNextPage;
	}

	public boolean isListFirstPage(String listCode) {
 		return mapNetSource.get(listCode).getCurrentPage() <= PageBean.FIRST_PAGE;
	}

	public void setNullListener() {
		if (mapNetSource.get(this.listCode) != null) {
			mapNetSource.get(this.listCode).setListener(null);
		}
		if (gameRankingNetSource != null) {
			gameRankingNetSource.setListener(null);
		}
	}

	public ArrayList<GameBean> getDate(String listCode) {
		ArrayList<GameBean> list = null;
		if (listCode != null) {
			list = mapData.get(listCode);
		}
		return list;
	}

	public ArrayList<GameListItemBean> getTitleList() {
		return titles;
	}

	public boolean getRequestIng(String listCode) {
		if (listCode != null && mapRequestImg.get(listCode) != null) {
			return mapRequestImg.get(listCode);
		} else {
			return false;
		}
	}

	public int getCurPageId() {
		return mapNetSource.get(listCode).getCurrentPage();
	}
}
