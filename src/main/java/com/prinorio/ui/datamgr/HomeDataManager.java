/*
 * Loads the home screen's recommendations, notices and game list, reading each one from a file
 * cache before requesting it from the network. getData starts three cache reads, and each read
 * posts its own done message after a short delay. handleMessage turns that message into the
 * matching network request. Each listener maps network results onto this class's WHAT_ codes and
 * saves any non-empty reply under that section's cache key.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.home.GameListNetSource;
import com.prinorio.net.datasource.home.GetRecommandNetSource;
import com.prinorio.net.datasource.home.NoticeListNetSource;

public class HomeDataManager extends AbstractDataManager {
	public static final int WHAT_SUCESS_RECOMMAND = 1;
	public static final int WHAT_FAILED_RECOMMAND = 2;
	public static final int WHAT_SUCESS_NOTICE = 3;
	public static final int WHAT_FAILED_NOTICE = 4;
	public static final int WHAT_SUCESS_LIST = 5;
	public static final int WHAT_FAILED_LIST = 6;
	public static final int WHAT_CACHE_LIST_DONE = 7;
	public static final int WHAT_CACHE_NOTICE_DONE = 8;
	public static final int WHAT_CACHE_BANNER_DONE = 9;
	public static final int WHAT_FAILED_NONE = 10;
	private static final String HOME_LIST = "home_list";
	public static final String HOME_NOTICE = "home_notice";
	public static final String HOME_RECOMMAND = "home_recommand";
	
	/**
	 * Each known key posts its done message whether or not the stored text parsed, with a null
	 * payload on a miss. The delays are 200 ms for recommendations, 250 ms for notices and 360 ms
	 * for the list.
	 */
	private AbstractCache filecache = new AbstractCache() {

		@Override
		protected void parserCacheData(String key, String data) {
			Message msg = Message.obtain();
			// An unknown key posts nothing, and the obtained message is never sent.
			if(key.equals(HOME_LIST)){
				if(!TextUtils.isEmpty(data)){
					try {
						GameTypeData cacheData = JSON.parseObject(data, GameTypeData.class);
						msg.obj = cacheData;
					} catch (Exception e) {
					}
				}
				msg.what = WHAT_CACHE_LIST_DONE;
				sendMessageDelayed(msg, 360);
			}else if(key.equals(HOME_NOTICE)){
				if(!TextUtils.isEmpty(data)){
					try {
						GameTypeData cacheData = JSON.parseObject(data, GameTypeData.class);
						msg.obj = cacheData;
					} catch (Exception e) {
					}
				}
				msg.what = WHAT_CACHE_NOTICE_DONE;
				sendMessageDelayed(msg, 250);
			}else if(key.equals(HOME_RECOMMAND)){
				if(!TextUtils.isEmpty(data)){
					try {
						GameTypeData cacheData = JSON.parseObject(data, GameTypeData.class);
						msg.obj = cacheData;
					} catch (Exception e) {
					}
				}
				msg.what = WHAT_CACHE_BANNER_DONE;
				sendMessageDelayed(msg, 200);
			}
		}
		
	};

	private GetRecommandNetSource getRecommandNetSource = null;
	private DataManagerListener<GameTypeData> recommandListener = new DataManagerListener<GameTypeData>() {
		@Override
		protected Message onSuccess(int what, GameTypeData data) {
			// An empty item list is reported as WHAT_FAILED_RECOMMAND and is not cached, so a
			// stored non-empty set stays in the cache.
			if (data.items.size() > 0) {
				filecache.saveCache(HOME_RECOMMAND, data);
				return super.onSuccess(WHAT_SUCESS_RECOMMAND, data);
			} else {
				return super.onFailed(WHAT_FAILED_RECOMMAND);
			}

		};

		@Override
		protected Message onFailed(int what) {
			return super.onFailed(WHAT_FAILED_RECOMMAND);
		}
	};

	private NoticeListNetSource noticeNetSource = null;
	private DataManagerListener<GameTypeData> noticeListener = new DataManagerListener<GameTypeData>() {
		@Override
		protected Message onSuccess(int what, GameTypeData data) {
			if (data.items.size() > 0) {
				filecache.saveCache(HOME_NOTICE, data);
				return super.onSuccess(WHAT_SUCESS_NOTICE, data);
			} else {
				return super.onFailed(WHAT_FAILED_NOTICE);
			}

		};

		@Override
		protected Message onFailed(int what) {
			return super.onFailed(WHAT_FAILED_NOTICE);
		}
	};

	private GameListNetSource gameListNetSource = null;
	private DataManagerListener<GameTypeData> gameListListener = new DataManagerListener<GameTypeData>() {
		@Override
		protected Message onSuccess(int what, GameTypeData data) {
			// An empty list reply gets its own code, WHAT_FAILED_NONE, which is separate from the
			// WHAT_FAILED_LIST used when the request itself fails.
			if (data.items.size() > 0) {
				filecache.saveCache(HOME_LIST, data);
				return super.onSuccess(WHAT_SUCESS_LIST, data);
			} else {
				return super.onFailed(WHAT_FAILED_NONE);
			}

		};

		@Override
		protected Message onFailed(int what) {
			return super.onFailed(WHAT_FAILED_LIST);
		}

	};

	/**
	 * The listener fields are set before this body runs, so each source gets its listener as soon
	 * as it is built.
	 */
	public HomeDataManager(DataManagerCallBack callback) {
		super(callback);
		getRecommandNetSource = new GetRecommandNetSource();
		getRecommandNetSource.setListener(recommandListener);
		noticeNetSource = new NoticeListNetSource();
		noticeNetSource.setListener(noticeListener);
		gameListNetSource = new GameListNetSource();
		gameListNetSource.setListener(gameListListener);
	}

	public void getGameList() {
		gameListNetSource.doRequest();
	}

	public void getNotices() {
		noticeNetSource.doRequest();
	}

	public void getRecommands() {
		getRecommandNetSource.doRequest();
	}

	public boolean hasNextPage() {
		return gameListNetSource.hasNextPage();
	}

	public boolean isFirstPage() {
		return gameListNetSource.isFirstPage();
	}

	/**
	 * Starts all three cache reads; each network request follows only after its cache read has
	 * posted its done message.
	 */
	public void getData() {
		filecache.readCache(HOME_RECOMMAND);
		filecache.readCache(HOME_NOTICE);
		filecache.readCache(HOME_LIST);
	}

	@Override
	protected void handleMessage(int msgId, int p1, int p2, Object obj) {
		// Only the three cache-done codes are acted on here, and each one starts its section's
		// network request.
		if(WHAT_CACHE_LIST_DONE==msgId){
			getGameList();
		}else if(WHAT_CACHE_NOTICE_DONE==msgId){
			getNotices();
		}else if(WHAT_CACHE_BANNER_DONE==msgId){
			getRecommands();
		}
	}
	
}
