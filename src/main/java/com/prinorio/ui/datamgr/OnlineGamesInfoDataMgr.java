/*
 * Fetches game info over the network and keeps the latest result in gameInfo. handleMessage stores
 * each incoming object and, when it is non-null, saves it to the cache under ONLINE_GAME_INFO; the
 * cache parser can also fill gameInfo from stored JSON.
 */
package com.prinorio.ui.datamgr;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.onlinepage.GameInfoBean;
import com.prinorio.net.datasource.onlinepage.GameInfoNetSrc;

public class OnlineGamesInfoDataMgr extends AbstractDataManager {

	private static final String ONLINE_GAME_INFO = "online_game_info";
	private GameInfoNetSrc netsrc = new GameInfoNetSrc();
	private GameInfoBean gameInfo;
	private AbstractCache gamesInfoCache;

	public OnlineGamesInfoDataMgr(DataManagerCallBack callBack) {
		super(callBack);
		DataManagerListener<GameInfoBean> listener = new DataManagerListener<GameInfoBean>();
		netsrc.setListener(listener);
		gamesInfoCache=new AbstractCache() {
			
			@Override
			protected void parserCacheData(String cacheName, String data) {
				// A parse error is swallowed and leaves gameInfo as it was.
				if(data!=null){
					try{
						gameInfo=JSON.parseObject(data, GameInfoBean.class);
					}catch(Exception e){
						
					}
				}
			}
		};
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// Every message replaces gameInfo regardless of its code, so a message with a null obj
		// clears it and skips the save.
		gameInfo = (GameInfoBean) obj;
		if(gameInfo!=null)
			gamesInfoCache.saveCache(ONLINE_GAME_INFO, gameInfo);
	}

	
	public void initData() {
		netsrc.doRequest();
	}

	public GameInfoBean getGameInfo() {
		return gameInfo;
	}

}
