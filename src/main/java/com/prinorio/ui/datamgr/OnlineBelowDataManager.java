/*
 * Loads a game-type list in two stages: getData reads the cached list, and once the cache parser
 * runs it posts WHAT_CACHE_LIST_DONE, whose handling starts the network request. The network
 * listener saves a non-empty result under the same ONLINE_BELOW_LIST key and reports
 * WHAT_SUCESS_LIST. An empty list is reported as WHAT_FAILED_NONE and a failed request as
 * WHAT_FAILED_LIST.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.onlinepage.OnlineGamestNetSource;

public class OnlineBelowDataManager extends AbstractDataManager {

	private static final String ONLINE_BELOW_LIST = "online_below_list";

	public final static int WHAT_SUCESS_LIST = 5;
	public final static int WHAT_FAILED_LIST = 6;
	public final static int WHAT_FAILED_NONE = 10;
	public final static int WHAT_CACHE_LIST_DONE = 7;

	/**
	 * Empty or unparsable cache data leaves msg.obj null, but WHAT_CACHE_LIST_DONE is still sent,
	 * so the network fetch follows in every case.
	 */
	private AbstractCache filecache = new AbstractCache() {
		protected void parserCacheData(String cacheName, String data) {
			Message msg = Message.obtain();
			if (cacheName.equals(ONLINE_BELOW_LIST)) {
				if (!TextUtils.isEmpty(data)) {
					try {
						GameTypeData cachedata=JSON.parseObject(data, GameTypeData.class);
						msg.obj=cachedata;
					} catch (Exception e) {
					}
				}
				msg.what = WHAT_CACHE_LIST_DONE;
				sendMessageDelayed(msg, 360);
			}
		};
	};

	public OnlineBelowDataManager(DataManagerCallBack callback) {
		super(callback);

		gameListNetSource = new OnlineGamestNetSource();
		gameListNetSource.setListener(gameListListener);
	}

	/**
	 * Field initializers run before the constructor body, so this null is replaced by the
	 * constructor, and gameListListener already exists when it is attached there.
	 */
	private OnlineGamestNetSource gameListNetSource = null;

	private DataManagerListener<GameTypeData> gameListListener = new DataManagerListener<GameTypeData>() {
		@Override
		protected Message onSuccess(int outDateState, GameTypeData data) {
			// data and data.items must be non-null. An empty list is not cached, so the last
			// non-empty list stays in the cache.
			if (data.items.size() > 0) {
				Message msg = null;
				filecache.saveCache(ONLINE_BELOW_LIST, data);
				msg = super.onSuccess(WHAT_SUCESS_LIST, data);
				return msg;
			}else{
				return super.onFailed(WHAT_FAILED_NONE);
			}
		}

		@Override
		protected Message onFailed(int outDateState) {
			return super.onFailed(WHAT_FAILED_LIST);
		}
	};

	private void getGameList() {
		gameListNetSource.doRequest();
	}

	public void getData() {
		filecache.readCache(ONLINE_BELOW_LIST);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// Only the cache-done code triggers anything here; the cached object in obj is passed on
		// by the base class, not read here.
		if (WHAT_CACHE_LIST_DONE == what) {
			getGameList();
		}
	}

}
