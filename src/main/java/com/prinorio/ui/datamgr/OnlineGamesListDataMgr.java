/*
 * Keeps a paged online-game list, seeded from a local cache and then filled from the network.
 * initData must come first: it reads the cache, whose parser posts the result after 980 ms, and
 * that message stores the cached list and starts the first network request. Network results are
 * tagged MSG_NET_SUCCESS and appended to games, which getGames prefers over the cached copy.
 * isLoading keeps only one request in flight.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.onlinegame.OnlineGameNetSource;

public class OnlineGamesListDataMgr  extends AbstractDataManager{
	
	public static final int MSG_NET_SUCCESS = 1000;
	protected static final String OL_LIST_KEY = "ol_list";
	public static final int ONLINE_PAGE_MSG_CACHE_DONE = 1001;
	
	private OnlineGameNetSource onlineGamesNetSrc;
	
	/**
	 * Only the first successful result after construction is written to cache, so the cache holds
	 * the first page.
	 */
	private boolean refreshCache = true;
	
	private GameData games;
	
	private GameData cacheData;
	
	private boolean isLoading = false;
	
	

	private AbstractCache onlineListCache = new AbstractCache(){

		@Override
		protected void parserCacheData(String key, String result) {
			Message msg = Message.obtain();
			// An empty or unparsable cache still sends the message with a null obj, so the network
			// load starts anyway.
			if(!TextUtils.isEmpty(result)){
				try{
					GameData games = JSON.parseObject(result,GameData.class);
					msg.obj = games;
				}catch(Exception e){

				}
			}
			msg.what = ONLINE_PAGE_MSG_CACHE_DONE;
			OnlineGamesListDataMgr.this.sendMessageDelayed(msg,980L);
		}
		
	};
	
	public OnlineGamesListDataMgr(DataManagerCallBack callback) {
		super(callback);
		onlineGamesNetSrc = new OnlineGameNetSource();
		//设置网络监听器
		DataManagerListener<GameData> onlineGamesListener = new DataManagerListener<GameData>(){

			@Override
			protected Message onSuccess(int what, GameData result) {
				if(result!=null&&refreshCache){
					onlineListCache.saveCache(OL_LIST_KEY, result);
					refreshCache = false;
				}
				// Forces the success code so handleMessage recognises the result whatever code
				// arrived.
				what = MSG_NET_SUCCESS;
				return super.onSuccess(what, result);
			}
		};
		
		onlineGamesNetSrc.setListener(onlineGamesListener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		GameData result = (GameData)obj;
		if(ONLINE_PAGE_MSG_CACHE_DONE==what){
			cacheData = result;
			loadData();
		}else{
			// Any message other than the cache one ends the load, including failures, so a retry
			// is possible.
			isLoading = false;
			if(MSG_NET_SUCCESS==what &&result!=null){
				// The first page replaces the list, later pages append, e.g. two pages of 20 give
				// 40 items.
				if(games==null){
					games = result;
				}else{
					games.items.addAll(result.items);
				}
			}
		}
	}
	
	public GameData getGames(){
		return games!=null?games:cacheData;
	}

	public void initData() {
		onlineListCache.readCache(OL_LIST_KEY);
	}
	
	
	public void getMoreGames(){
		if(onlineGamesNetSrc.hasNextPage()&&!isLoading){
			loadData();
		}
	}

	public boolean hasMoreGames() {
		return onlineGamesNetSrc.hasNextPage();
	}

	private void loadData() {
		if(!isLoading){
			onlineGamesNetSrc.doRequest();
			isLoading = true;
		}
	}
	
	public int getCurentPage(){
		return onlineGamesNetSrc.getCurrentPage();
	}
	

}
