/*
 * Loads a game's detail and its related games, from GameDetailCache when an entry exists and
 * otherwise from two network sources. Both paths end as messages on this handler: network results
 * after 200 ms, cached values after 500 ms. handleMessage then writes the cache, and the base
 * class forwards the message to the callback. The game code used as the cache key can change
 * through updateGamecodeAndPkgName.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.net.datasource.gamedetail.GetGameDetailData;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.net.datasource.gamedetail.GetRelativeGamesData;
import com.prinorio.net.datasource.gamedetail.GetRelativeGamesNetSource;

import java.util.ArrayList;

public class GameDetailDataManager extends AbstractDataManager {
	
	public static final int WHAT_DETAIL_SUCCESS = 600;
	public static final int WHAT_DETAIL_FAIL = 601;
	public static final int WHAT_RELATIVE_SUCCESS = 602;
	public static final int WHAT_RELATIVE_FAIL = 603;

	private GameDetailCache gameDetailCache = GameDetailCache.getInstance();

	private DataManagerCallBack callBack;

	private DataManagerListener<GetGameDetailData> detailListener = new DataManagerListener<GetGameDetailData>() {

		@Override
		protected Message onSuccess(int retcode, GetGameDetailData gameItem) {
			GameBean gameDetailBean = gameItem.gameItem;
			// gameItem.gameItem may be null. The message is still WHAT_DETAIL_SUCCESS, and
			// handleMessage then leaves the cache alone.
			return Message.obtain(GameDetailDataManager.this, WHAT_DETAIL_SUCCESS, gameDetailBean);
		}

		@Override
		protected Message onFailed(int retcode) {
			return Message.obtain(GameDetailDataManager.this, WHAT_DETAIL_FAIL);
		}

	};

	private DataManagerListener<GetRelativeGamesData> relativeGamesListener = new DataManagerListener<GetRelativeGamesData>() {

		@SuppressWarnings("unchecked")
		@Override
		protected Message onSuccess(int retcode, GetRelativeGamesData obj) {
			ArrayList<GameBean> relativegames = obj.relativegames;
			return Message.obtain(GameDetailDataManager.this, WHAT_RELATIVE_SUCCESS, relativegames);
		}

		@Override
		protected Message onFailed(int retcode) {
			return Message.obtain(GameDetailDataManager.this, WHAT_RELATIVE_FAIL);
		}

	};

	private GetGameDetailNetSource gameDetailNS;
	private GetRelativeGamesNetSource relativeGamesNS;
	private String gamecode;
	private String gamePkgName;

	public GameDetailDataManager(DataManagerCallBack callback, String gamecode, String gamePkgName) {
		super(callback);
		this.gamePkgName = gamePkgName;
		this.gamecode = gamecode;
		this.gameDetailNS = new GetGameDetailNetSource(gamecode, gamePkgName);
		gameDetailNS.setListener(detailListener);

		this.relativeGamesNS = new GetRelativeGamesNetSource(gamecode);
		relativeGamesNS.setListener(relativeGamesListener);

		this.callBack = callback;
	}

	/**
	 * A new game code replaces the related-games source after detaching the old one's listener, so
	 * a late result for the previous game is not delivered. The detail source is updated in place
	 * with the current code and package name. Null arguments keep the stored values.
	 */
	public void updateGamecodeAndPkgName(String gamecode, String gamePkgName) {
		if (gamecode != null) {
			this.gamecode = gamecode;
			this.relativeGamesNS.setListener(null);
			this.relativeGamesNS = new GetRelativeGamesNetSource(this.gamecode);
			relativeGamesNS.setListener(relativeGamesListener);
		}
		if (gamePkgName != null) {
			this.gamePkgName = gamePkgName;
		}
		this.gameDetailNS.updateGamecodeAndPkgName(this.gamecode, this.gamePkgName);
	}

	/**
	 * 请求数据，如果发送请求返回true，反之直接返回缓存无需请求返回false
	 * 
	 * @return
	 */
	public boolean doGetGameDetail() {
		boolean ret = false;
		// A cache hit still goes through handleMessage, which stores the same detail again.
		if (gameDetailCache.isGameDetailNull(gamecode)) {
			gameDetailNS.doRequest();
			ret = true;
		} else {
			Message msg = Message.obtain();
			msg.what = WHAT_DETAIL_SUCCESS;
			msg.obj = gameDetailCache.getGameDetails(gamecode);
			myHandler(msg);
		}
		return ret;
	}

	public void doRelativeRequest() {
		if (gameDetailCache.isRelativeGameNull(gamecode)) {
			relativeGamesNS.doRequest();
		} else {
			Message msg = Message.obtain();
			msg.what = WHAT_RELATIVE_SUCCESS;
			msg.obj = gameDetailCache.getRelativeGames(gamecode);
			myHandler(msg);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleMessage(int msgWhat, int msgArg1, int msgArg2, Object msgObj) {
		switch (msgWhat) {
		case WHAT_DETAIL_SUCCESS:
			// A null detail reaches the callback but leaves the cache untouched, while a failure
			// stores null.
			if(msgObj != null){
				GameBean gameBean = (GameBean) msgObj;
				if (gameBean != null) {
					gameDetailCache.putGameDetail(gamecode, gameBean);
				} else {
					gameDetailCache.putGameDetail(gamecode, null);
				}
			}
			break;
		case WHAT_DETAIL_FAIL:
			gameDetailCache.putGameDetail(gamecode, null);
			break;
		case WHAT_RELATIVE_SUCCESS:
			ArrayList<GameBean> relativeGamesData = (ArrayList<GameBean>) msgObj;
			// Related games are cached as received, including a null list.
			gameDetailCache.putRealtiveGame(gamecode, relativeGamesData);
			break;
		case WHAT_RELATIVE_FAIL:
			gameDetailCache.putRealtiveGame(gamecode, null);
			break;
		}
	}

	private void myHandler(Message msg) {
		// The 500 ms delay means the callback runs only after the calling method has returned.
		this.sendMessageDelayed(msg, 500);
	}

	/**
	 * Detaching the listeners stops network results from reaching this handler. This class's
	 * callBack field is cleared too.
	 */
	public void setNullListener() {
		if (null != this.gameDetailNS) {
			this.gameDetailNS.setListener(null);
		}
		if (null != this.relativeGamesNS) {
			this.relativeGamesNS.setListener(null);
		}
		this.callBack = null;
	}
}
