/*
 * Keeps a merged list of pirate and update games from the shared my-games source and tells the UI
 * when that source reports a change. Change notices are delayed 300 ms and collapsed into one
 * onBack call. refreshGames must be called to rebuild the list the UI reads. onDestroy unregisters
 * the notification callback.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.util.JLog;

import java.util.ArrayList;

public class HomePirateAndUpdateGamesDataMgr extends AbstractDataManager {
	
	private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack;
	protected final static int NOTIFY_MYGAMES_DATA_CHANGE = 1;
	private DataManagerCallBack uiCallBack;
	private ArrayList<MyGameBean> games = new ArrayList<MyGameBean>();

	public HomePirateAndUpdateGamesDataMgr(DataManagerCallBack updateCallBack) {
		// Uses the no-argument super constructor and keeps its own callback, which is called only
		// from handleMessage.
		super();
		this.uiCallBack = updateCallBack;
		notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {

			@Override
			public void nofityDataChange(int type) {
				if (0 == type) {
					HomePirateAndUpdateGamesDataMgr.this.sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE,
							300);
				} else if (1 == type) {
					HomePirateAndUpdateGamesDataMgr.this.sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE,
							300);
				}
			}

		};
		MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);
	}
	
	@Override
	protected void handleMessage(int msgId, int p1, int p2, Object obj) {
		if (NOTIFY_MYGAMES_DATA_CHANGE == msgId) {
			// Dropping the queued copies means a burst of change notices within the 300 ms window
			// produces a single UI callback.
			removeMessages(NOTIFY_MYGAMES_DATA_CHANGE);		
			uiCallBack.onBack(0,0,0,null);
		}
	}

	public void refreshGames(){
		ArrayList<MyGameBean> priateGames = MyGamesDataSource.getInstance().getPirateGames();
		ArrayList<MyGameBean> updateGames = MyGamesDataSource.getInstance().getUpdateGames();
		JLog.info("---------refreshGames---priateGames="+priateGames +", updateGames = "+updateGames);
		// If either source list is null, the previous merged list is kept unchanged.
		if(priateGames==null || updateGames==null){
			return;
		}
		games.clear();
		games.addAll(priateGames);
		games.addAll(updateGames);
	}
	
	public static int getReplaceGamesCount(){
		return MyGamesDataSource.getInstance().getPirateGamesCount();
	}
	
	public static int getUpdateGamesCount(){
		return MyGamesDataSource.getInstance().getUpdateGamesCount();
	}
	
	public void onDestroy(){
		MyGamesDataSource.getInstance().removeMygamesNotifyCB(notifyCallBack);
	}

	public ArrayList<MyGameBean> getReplaceUpdateGames() {
		return games;
	}
}
