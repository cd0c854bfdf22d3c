/*
 * Accumulates pages of games for one list code. The net source's listener wraps a response as
 * message 100 and a failure as message 110. handleMessage appends the items of each GameData to
 * the items list, so every page lands after the ones already held, and failures change nothing.
 * Paging state lives in the net source and is exposed through isNextPage and getCurPage.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.singlegame.GameListNetSource;
import com.prinorio.util.JLog;

import java.util.ArrayList;

public class GameListDataManager extends AbstractDataManager {

	protected GameListNetSource gameListNetSource;

	private ArrayList<GameBean> items;

	private DataManagerListener<GameData> listener = new DataManagerListener<GameData>(){
		@Override
		protected Message onSuccess(int what, GameData data) {
			return Message.obtain(GameListDataManager.this, 100, data);
		}
		
		@Override
		protected Message onFailed(int what) {
			return Message.obtain(GameListDataManager.this, 110);
		}
	};
	public GameListDataManager(String listCode,DataManagerCallBack cb) {
		super(cb);
		gameListNetSource = new GameListNetSource(listCode);
		gameListNetSource.setListener(listener);
		items = new ArrayList<GameBean>();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
			case 100:
				if (obj != null && obj instanceof GameData) {
					GameData data = (GameData) obj;
					ArrayList<GameBean> newItems = data.getItems();
					JLog.info("listcode = " + data.listCode + ", items = " + data.getItems());
					items.addAll(newItems);
				}
				break;
			default:
		}

	}

	public boolean doRequest(boolean isAddMore) {
			gameListNetSource.doRequest();
		return true;
	}
	public boolean isNextPage() {
		return gameListNetSource.hasNextPage();
	}

	public void setNullListener() {
		if (gameListNetSource != null) {
			gameListNetSource.setListener(null);
		}
	}

	public int getCurPage() {
		return gameListNetSource.getCurrentPage();
	}
	
	/**
	 * Returns the live list rather than a copy, so later pages show up in a list a caller already
	 * holds.
	 */
	public ArrayList<GameBean> getItems() {
		return items;
	}
}
