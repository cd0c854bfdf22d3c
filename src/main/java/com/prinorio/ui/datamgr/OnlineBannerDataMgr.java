/*
 * Loads the online page's banner data in two steps. initData reads the cached banner JSON, and the
 * cache callback posts ONLINE_PAGE_CACHE_DONE 900 ms later. Handling that message starts the
 * network request through loadData. Each successful response is written back to the cache under
 * the same key before its normal delivery.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.onlinepage.OnlineBannerNetSource;

public class OnlineBannerDataMgr extends AbstractDataManager {
	private static final String OL_BANNER_KEY = "online_banner";
	private OnlineBannerNetSource bannerNetSrc;
	/**
	 * Used as the message code for cache completion; handleMessage uses it only to trigger
	 * loadData and does not read the cached object.
	 */
	public static final int ONLINE_PAGE_CACHE_DONE = 1;
	public OnlineBannerDataMgr(DataManagerCallBack callBack) {
		super(callBack);
		bannerNetSrc = new OnlineBannerNetSource();
		DataManagerListener<GameTypeData> bannerListener = new DataManagerListener<GameTypeData>(){
			@Override
			protected Message onSuccess(int what, GameTypeData data) {
				// Saving before delegating means the next initData finds the latest banners.
				cache.saveCache(OL_BANNER_KEY, data);
				return super.onSuccess(what, data);
			}
		};
		bannerNetSrc.setListener(bannerListener);
	}
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if(ONLINE_PAGE_CACHE_DONE == what){
			loadData();
		}
	}
	public void initData(){
		cache.readCache(OL_BANNER_KEY);
	}
	private void loadData(){
		bannerNetSrc.doRequest();
	}
	public int getCurrentPage(){
		return bannerNetSrc.getCurrentPage();
	}
	//cache
	private AbstractCache cache = new AbstractCache(){
		@Override
		protected void parserCacheData(String key, String jsonData) {
			Message msg = Message.obtain();
			if (!TextUtils.isEmpty(jsonData)) {
				try{
					GameTypeData data = JSON.parseObject(jsonData, GameTypeData.class);
					msg.obj = data;
				}catch(Exception e){
					
				}
			}
			msg.what = ONLINE_PAGE_CACHE_DONE;
			OnlineBannerDataMgr.this.sendMessageDelayed(msg, 900);
		}
	};
}
