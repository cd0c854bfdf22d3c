package com.prinorio.ui.datamgr;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.local.cache.AbstractCache;

import java.util.ArrayList;

/**
 * @Description 我收藏的游戏数据管理类
 * 
 * @Klass_name MyFavorDataMgr
 */
public class MyFavorDataMgr {
	final private static String MY_FAVOR_GAMES_CACHE = "my_favors";

	final private static int MY_FAVOR_MSG_REFRESH_CACHE = 1;
	final private static int MY_FAVOR_MSG_UPDATE_UI = 2;

	private static MyFavorDataMgr instance; // 单例支持
	private MyFavorCache myFavorCache; // 收藏游戏列表
	private DataManagerCallBack uiCallBack; // 供UI处理数据

	/**
	 * Handler created on the thread that first calls getInstance. Every message, including the
	 * refresh, notifies the UI with code 2.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (MY_FAVOR_MSG_UPDATE_UI == msg.what) {
				myFavorCache = (MyFavorCache) msg.obj;
			} else if (MY_FAVOR_MSG_REFRESH_CACHE == msg.what) {
				// Repeated add/remove calls within 500 ms are merged, so the cache is written only
				// once.
				removeMessages(MY_FAVOR_MSG_REFRESH_CACHE);
				refreshMyFavors();
			}

			if (uiCallBack != null) {
				uiCallBack.onBack(2, 0, 0,
						null);
			}
		}
	};
	private AbstractCache myFavorDataCache = new AbstractCache() {
		@Override
		protected void parserCacheData(String key, String data) {
			MyFavorCache cache = null;
			try {
				// Unreadable cache data is ignored, which leaves the in-memory list as it is.
				cache = JSON.parseObject(data, MyFavorCache.class);
			} catch (Exception e) {
			}

			if (cache != null) {
				Message msg = Message.obtain();
				msg.what = MY_FAVOR_MSG_UPDATE_UI;
				msg.obj = cache;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * @Description 构建实例对象
	 */
	private MyFavorDataMgr() {
		myFavorDataCache.readCache(MY_FAVOR_GAMES_CACHE);
	}

	/**
	 * @Description 更新缓存内容
	 */
	private void refreshMyFavors() {
		myFavorDataCache.saveCache(MY_FAVOR_GAMES_CACHE, myFavorCache);
	}

	/**
	 * @Description 收藏单个游戏
	 * @param game
	 */
	public void addMyFavor(GameBean game) {
		if (myFavorCache == null) {
			myFavorCache = new MyFavorCache();
		}
		myFavorCache.addGame(game);

		handler.sendEmptyMessageDelayed(MY_FAVOR_MSG_REFRESH_CACHE, 500);
	}

	/**
	 * @Description 取消收藏游戏
	 * @param game
	 */
	public void removeMyFavor(GameBean game) {
		// Throws if nothing has been added and the cache has not loaded yet, because myFavorCache
		// is still null.
		myFavorCache.removeGame(game);

		handler.sendEmptyMessageDelayed(MY_FAVOR_MSG_REFRESH_CACHE, 500);
	}

	/**
	 * @Description 判断游戏是否已被收藏
	 * @param game
	 * @return
	 */
	public boolean isContains(GameBean game) {
		if (myFavorCache == null) {
			myFavorCache = new MyFavorCache();
		}

		return myFavorCache.containsGame(game);
	}

	/**
	 * @Description 提供默认MyFavorDataMgr实例对象
	 * @return
	 */
	static public MyFavorDataMgr getInstance() {
		// Lazy creation without synchronization; the first caller should be the main thread so the
		// handler gets its Looper.
		if (instance == null) {
			instance = new MyFavorDataMgr();
		}

		return instance;
	}

	public static void initMyFavorDataMgr() {
		MyFavorDataMgr.getInstance();
	}

	/**
	 * @Description 设置UI回调函数
	 * @param uiCallBack
	 */
	public void setUiDataListener(DataManagerCallBack uiCallBack) {
		this.uiCallBack = uiCallBack;
	}

	/**
	 * @Description 关闭回调
	 */
	public void removeUiDataListener() {
		uiCallBack = null;
	}

	/**
	 * @Description 获取已收藏的游戏列表
	 * @return
	 */
	public ArrayList<GameBean> getMyFavorGames() {
		return myFavorCache == null ? null : myFavorCache.getFavorGames();
	}
}
