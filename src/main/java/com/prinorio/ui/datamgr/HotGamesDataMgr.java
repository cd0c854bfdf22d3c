/*
 * Supplies hot games for a list code from a static copy. That copy is loaded from the file cache
 * at construction and replaced by each successful network reply. The listener installed here
 * replaces the parent's, saves each non-null reply to the cache and forwards its items.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameData;

import java.util.ArrayList;

public class HotGamesDataMgr extends GameListDataManager {
	public static final int MSG_READ_CACHE_DONE = 1;
	protected static final String CACHE_HOT_GAMES = "hot_games";
	/**
	 * Static, so the last loaded hot games are shared by every instance.
	 */
	private static GameData hotGameData;
	
	private AbstractCache hotGamesCache = new AbstractCache() {

		@Override
		protected void parserCacheData(String key, String data) {
			// A null read posts nothing, so MSG_READ_CACHE_DONE follows only when cached text
			// existed, whether or not it parsed.
			if(data!=null){
				try {
					hotGameData = JSON.parseObject(data, GameData.class);
				} catch (Exception e) {
				}
				sendEmptyMessage(MSG_READ_CACHE_DONE);
			}
		}
		
	};
	
	public HotGamesDataMgr(String listCode,DataManagerCallBack activity) {
		super(listCode,activity);
		DataManagerListener<GameData> hotListener = new DataManagerListener<GameData>() {
			@Override
			protected android.os.Message onSuccess(int what, GameData data) {
				Message message = null;
				if(data!=null){
					hotGameData = data;
					hotGamesCache.saveCache(CACHE_HOT_GAMES, data);
					message = Message.obtain(HotGamesDataMgr.this, 100, data.items);
				}
				return message;
			};
			
			@Override
			protected Message onFailed(int what) {
				return Message.obtain(HotGamesDataMgr.this, 110);
			}
		};
		gameListNetSource.setListener(hotListener);
		hotGamesCache.readCache(CACHE_HOT_GAMES);
	}

	@Override
	public boolean doRequest(boolean more) {
		return super.doRequest(more);
	}
	
	public ArrayList<GameBean> getHotGames(){
		ArrayList<GameBean> list=null;
		// With no data yet, this starts a request and returns null, so callers must ask again
		// after it completes.
		if(hotGameData==null){
			doRequest(false);
		}else{
			list = hotGameData.items;
		}
		return list;
	}
}
