/*
 * Combines a banner manager and a game-info manager for one page and converts their callbacks into
 * UI codes for a single UI callback. initOnlinePageData starts both loads, while loadBannerData
 * restarts only the banner.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.onlinepage.GameInfoBean;

public class OnlinePageDataMgr {

	public static final int UI_WHAT_REFRESH_BANNER_DATA = 1;
	public static final int UI_WHAT_REFRESH_ONLINE_GAMES_INFO=2;
	public static final int UI_WAHT_BANNER_FAILED = 4;

	private OnlineBannerDataMgr onlineBannerDataMgr = null;
	private OnlineGamesInfoDataMgr olGamesInfoDataMgr = null;
	private DataManagerCallBack bannerDataMgrCB = new DataManagerCallBack() {

		@Override
		public void onBack(int msg, int outDateState, int arg2, Object obj) {
			if (uICallBack != null) {
				// Codes 100 and 1 both map to banner refresh; any other code, such as 4, maps to
				// UI_WAHT_BANNER_FAILED.
				if (100 == msg || UI_WHAT_REFRESH_BANNER_DATA == msg) { // 成功
					uICallBack.onBack(UI_WHAT_REFRESH_BANNER_DATA, outDateState,
							arg2, obj);
				} else { // 失败
					uICallBack.onBack(UI_WAHT_BANNER_FAILED, outDateState, arg2,
							obj);
				}
			}
		}
	};
	private DataManagerCallBack olGamesInfoDataMgrCB=new DataManagerCallBack() {
		
		@Override
		public void onBack(int what, int outDateState, int arg2, Object obj) {
			// Codes other than 100 are dropped, so the UI receives no game-info message for them.
			if (uICallBack != null&&100==what) {
					uICallBack.onBack(UI_WHAT_REFRESH_ONLINE_GAMES_INFO,outDateState,arg2,obj);
			}
		}
	};

	/**
	 * Assigned after the child managers exist; both inner callbacks check it for null, so a result
	 * arriving while it is null is ignored.
	 */
	private DataManagerCallBack uICallBack;

	public OnlinePageDataMgr(DataManagerCallBack cb) {
		onlineBannerDataMgr = new OnlineBannerDataMgr(bannerDataMgrCB);
		olGamesInfoDataMgr=new OnlineGamesInfoDataMgr(olGamesInfoDataMgrCB);
		uICallBack = cb;
	}

	public void initOnlinePageData() {
		onlineBannerDataMgr.initData();
		olGamesInfoDataMgr.initData();
	}

	public boolean hasMoreOnlineGames() {
		return false;
	}

	public void loadBannerData() {
		onlineBannerDataMgr.initData();
	}

	

	public int getOLGameCurPage() {
		return onlineBannerDataMgr.getCurrentPage();
	}
	
	public GameInfoBean getGameInfo(){
		// Returns whatever the game-info manager stored last, which is null before any result
		// arrives.
		return olGamesInfoDataMgr==null?null:olGamesInfoDataMgr.getGameInfo();
	}

}
