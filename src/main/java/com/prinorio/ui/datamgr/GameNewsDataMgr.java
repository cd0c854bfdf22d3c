/*
 * Requests game news through GameNewsNetSrc and relays the outcome to a UI callback. The net
 * source gets a plain DataManagerListener. handleMessage treats code 100 as success, storing the
 * GameNewsData and reporting UI_MSG_REFRESH_DATA, and maps every other code to UI_MSG_ERROR_DATA
 * with the same arguments. getNewsData reads whatever response was stored last.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.net.datasource.news.GameNewsData;
import com.prinorio.net.datasource.news.GameNewsNetSrc;

import java.util.ArrayList;

public class GameNewsDataMgr extends AbstractDataManager {

	/**
	 * may show empty text for null data
	 */
	public static final int UI_MSG_REFRESH_DATA = 1;
	/**
	 * may display some error info
	 */
	public static final int UI_MSG_ERROR_DATA = 2;

	private GameNewsNetSrc netsrc;
	private GameNewsData newsData;
	private DataManagerCallBack uiCallBack;

	public GameNewsDataMgr(DataManagerCallBack client) {
		netsrc = new GameNewsNetSrc();
		DataManagerListener<GameNewsData> listener = new DataManagerListener<GameNewsData>();
		netsrc.setListener(listener);
		this.uiCallBack = client;
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 100:
			// The response is stored even when it is null, which clears earlier news so that
			// getNewsData returns null.
			this.setNewsData((GameNewsData) obj);
			if (uiCallBack != null) {
				uiCallBack.onBack(UI_MSG_REFRESH_DATA, arg1, arg2, obj);
			}
			break;

		default:
			if (uiCallBack != null) {
				uiCallBack.onBack(UI_MSG_ERROR_DATA, arg1, arg2, obj);
			}
			break;
		}
	}

	public void requestNewsData() {
		netsrc.doRequest();
	}

	public void setNewsData(GameNewsData newsData) {
		this.newsData = newsData;
	}

	public ArrayList<WapLinkBean> getNewsData() {
		return newsData == null ? null : newsData.getGameNews();
	}

	public boolean hasMoreGames() {
		return netsrc == null ? false : netsrc.hasMoreNews();
	}

}
