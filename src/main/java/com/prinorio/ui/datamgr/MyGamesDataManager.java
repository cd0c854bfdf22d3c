/*
 * Builds the ordered list of the user's games for the UI by merging recommendations with the
 * categories kept by the shared MyGamesDataSource. It also keeps those recommendations fed from a
 * disk cache and a network request. The constructor registers a change callback and starts a cache
 * read. When the read completes, MSG_READ_CACHE_DONE stores the cached data, schedules a rebuild
 * and may request fresh recommendations. Data-source changes and first-time server data both post
 * a delayed NOTIFY_MYGAMES_DATA_CHANGE, which rebuilds the list through updateMyGamesData and then
 * calls the UI callback. The merged list, the shown recommendations and the server data are
 * static, so all instances share and overwrite them.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.recommendgames.RecommendGamesNetSource;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.service.NotificationService;

import java.util.ArrayList;

public class MyGamesDataManager extends AbstractDataManager {
	/**
	 * Message codes understood by handleMessage; the first triggers a rebuild, the others carry
	 * server or cached recommendation data.
	 */
	private static final int NOTIFY_MYGAMES_DATA_CHANGE = 100;
	private static final int GET_RECOMMEND_DATA_SUCCESS = 200;
	private static final int MSG_READ_CACHE_DONE =201;
	
	/**
	 * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
	 */
	protected static final long INTERVAL_CHECK_MILLIS = 1000 * 60 * 60 * 24;
	private static final String LAST_REFRESH_RECOMMEND = "last_refresh_recommend";
	/**
	 * getRecommendGames tops up MyRecommendGames from server items only until it holds this many
	 * entries.
	 */
	private static final int MAX_RECOMMENDGAMES = 3;
	private static ArrayList<MyGameBean> MyRecommendGames;
	/**
	 * getRecommendGames removes items from this object's list as it consumes them, and the
	 * shortened object is what gets cached.
	 */
	private static GameData recommendGames;
	private static final String RECOMMENDS_CACHE = "recommend_c";
	
	private static ArrayList<MyGameBean> myGames;
	private static ArrayList<MyGameBean> pirateGames;
	private static ArrayList<MyGameBean> updateGames;
	/**
	 * Set only after a local scan delivers a non-null list; after that, initLocalGames just sends
	 * the notification.
	 */
	private static boolean hasInitLocalGames = false;
	private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack;
	private RecommendGamesNetSource recommendNetSrc;
    private DataManagerCallBack uiCallBack;
    /**
     * addLoading puts loading games into the sorted tail group; addRecommend puts recommendations
     * at the head of the list.
     */
    private boolean addLoading,addRecommend;
	public MyGamesDataManager(DataManagerCallBack updateCallBack,boolean addOtherGames,boolean addLoading,boolean addRecommend) {
		super();
		this.addLoading = addLoading;
		this.addRecommend = addRecommend;
        uiCallBack = updateCallBack;
        if (myGames == null){
        	myGames = new ArrayList<MyGameBean>();
        }
        // Codes 0 and 1 both schedule a rebuild 500 ms later, and any other code is ignored;
        // handleMessage drops duplicate queued rebuilds.
        notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {
			@Override
			public void nofityDataChange(int what) {
				if (what == 0) {
					sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500);
				}else if (1 == what){
					sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500);
				}
			}
		};
		// Stays registered until destroyMyGamesDataManager removes this same callback object.
		MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);
		if (addOtherGames) {
			// recommendsCache is already usable here, because field initialisers run after super()
			// and before the constructor body.
			initLocalGames();
		}
		// The cache is read only when no server data is in memory yet, so only then does
		// MSG_READ_CACHE_DONE start a rebuild and a refresh.
		if (recommendGames == null) {
			recommendsCache.readCache(RECOMMENDS_CACHE);//读取缓存
		}
	}
	
	/**
	 * Clears and refills the shared static list in place and returns it, so holders of the
	 * getMyGames reference see the new order. The order is: recommendations (if enabled), pirate
	 * games, update games, new and other games that have a gift, then the remaining new and other
	 * games plus loading games (if enabled) sorted by row id, and finally local games. The data
	 * source is sorted first so each category list comes back in its sorted order.
	 */
	public ArrayList<MyGameBean> updateMyGamesData() {
		JLog.info("---------updateMyGamesData");
		//先排序
		MyGamesDataSource.getInstance().sortMyGames();
		
		myGames.clear();
		ArrayList<MyGameBean> gamelist = null;
		if (addRecommend) {
			gamelist = getRecommendGames();
			if(gamelist != null){
				myGames.addAll(gamelist);
			}
		}
		
		gamelist = MyGamesDataSource.getInstance().getPirateGames();
		pirateGames = gamelist;
		if(gamelist != null){
			myGames.addAll(gamelist);
		}
		
		gamelist = MyGamesDataSource.getInstance().getUpdateGames();
		updateGames = gamelist;
		if (gamelist != null) {
			myGames.addAll(gamelist);
		}
		
		ArrayList<MyGameBean> otherGames; 
		otherGames = new  ArrayList<MyGameBean>();
		ArrayList<MyGameBean> newGames = MyGamesDataSource.getInstance().getNewGames();
		ArrayList<MyGameBean> otherGames2 = MyGamesDataSource.getInstance().getOtherGames();
		ArrayList<MyGameBean> loadingGames = MyGamesDataSource.getInstance().getLoadingGames();
		
		if(addLoading){
			otherGames.addAll(loadingGames);
		}
		// Games with a gift jump ahead of the row-id-sorted group; all others wait in otherGames.
		for (MyGameBean oneGame:newGames){
			if (oneGame.hasGift()){
				myGames.add(oneGame);
			}else{
				otherGames.add(oneGame);
			}
		}
		for (MyGameBean oneGame:otherGames2){
			if (oneGame.hasGift()){
				myGames.add(oneGame);
			}else{
				otherGames.add(oneGame);
			}
		}
		// Only the non-gift group, together with any loading games, is reordered by row id.
		MyGamesDataSource.getInstance().sortGameByRowId(otherGames);
		myGames.addAll(otherGames);
		
		gamelist = MyGamesDataSource.getInstance().getLocalGames();
		if (gamelist != null) {
			myGames.addAll(gamelist);
		}
		Log.i("TAG", "updateMyGamesData size is : " + myGames.size() + " elapse time is " + System.currentTimeMillis());
		return myGames;
	}
	
	/**
	 * Null until the first instance is constructed.
	 */
	public static ArrayList<MyGameBean> getMyGames(){
		return myGames;
	}

	public void destroyMyGamesDataManager() {
		MyGamesDataSource.getInstance().removeMygamesNotifyCB(notifyCallBack);
	}
	
	/**
	 * Parses the cached JSON into GameData. Empty or unparsable data leaves msg.obj null, but
	 * MSG_READ_CACHE_DONE is still posted 400 ms later, so a rebuild and a refresh check always
	 * follow a cache read.
	 */
	private AbstractCache recommendsCache = new AbstractCache(){
		@Override
		protected void parserCacheData(String key, String data) {
			Message msg = Message.obtain();
			if (!TextUtils.isEmpty(data)) {
				try{
					GameData cachData = JSON.parseObject(data, GameData.class);
					msg.obj = cachData;
				}catch(Exception e){
					
				}
			}
			msg.what = MSG_READ_CACHE_DONE;
			MyGamesDataManager.this.sendMessageDelayed(msg, 400);
		}	
	};
	/**
	 * Returns true for a null game or a null package name so the caller skips such entries, and
	 * false while no recommendation list exists; otherwise it matches by package name.
	 */
	private static boolean myRecommendsGameContain(GameBean game) {
		if (MyRecommendGames == null) {
			return false;
		}
		if (game == null || game.gamePkgName == null) {
			return true;
		}
		for (MyGameBean oneGame : MyRecommendGames) {
			if (game.gamePkgName.equals(oneGame.myGame.gamePkgName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * First prunes the shown recommendations: entries already in my games are dropped, installed
	 * ones are moved into the data source with addGame, and the rest are kept. It then tops up
	 * from the server items up to MAX_RECOMMENDGAMES. For example, with 1 kept entry and items [A,
	 * B, C, D] where A is already owned, A is removed and skipped, and B and C are removed and
	 * added (count reaches 3). The loop stops there, and D stays in the cached data.
	 */
	private ArrayList<MyGameBean> getRecommendGames() {
		ArrayList<MyGameBean> mylist = null;
		ArrayList<MyGameBean> tmpMyRecommendGames = new ArrayList<MyGameBean>();
		if (MyRecommendGames != null) {
			for(MyGameBean oneGame:MyRecommendGames){
				GameBean game=oneGame.myGame;
				if (!MyGamesDataSource.getInstance().mygamesContain(game.gamePkgName)) {
					if (AppManagerCenter.isAppExist(game.gamePkgName)) {
						//已安装的推荐游戏加入我的游戏
						MyGamesDataSource.getInstance().addGame(game);
					} else {
						tmpMyRecommendGames.add(oneGame);
					}
				}
			}
			MyRecommendGames = tmpMyRecommendGames;
		} else {
			MyRecommendGames = new ArrayList<MyGameBean>();
		}
		// Without server data, or with no server items, the pruned list is returned unchanged and
		// nothing is saved.
		if (recommendGames == null) {
			mylist = MyRecommendGames;
		}else{
			ArrayList<GameBean> allRecommendGames = recommendGames.items;
			if(allRecommendGames == null || allRecommendGames.isEmpty()){
				mylist = MyRecommendGames;
			}else{
				int count = MyRecommendGames.size();
				for (int i = 0; count < MAX_RECOMMENDGAMES && i < allRecommendGames.size(); i++) {
					// remove(i) both consumes the server item and shifts the list, so the index
					// is stepped back to take the next item in order. The shortened list is what
					// gets cached.
					GameBean game = allRecommendGames.remove(i--);
					if (!MyGamesDataSource.getInstance().mygamesContain(game.gamePkgName)) {
						if(!myRecommendsGameContain(game)){
							MyGameBean myGame = new MyGameBean(game);
							myGame.setRecommendGame();
							MyRecommendGames.add(myGame);
							count++;
						}
					}
				}
				// Saving the shortened data keeps consumed items from being offered again after
				// the cache is reloaded.
				recommendsCache.saveCache(RECOMMENDS_CACHE, recommendGames);
				mylist = MyRecommendGames;
			}
		}
		return mylist;
	}
	
	private void refreshRecommendGames() {
		// Returns without a request when in-memory server data still holds at least
		// MAX_RECOMMENDGAMES unconsumed items; otherwise a new RecommendGamesNetSource request is
		// issued.
		if (recommendGames != null) {
			if (recommendGames != null) {
				ArrayList<GameBean> allRecommendGames = recommendGames.items;
				if (allRecommendGames != null && allRecommendGames.size() >= MAX_RECOMMENDGAMES) {
					// 推荐游戏足够时不再联网请求
					return;
				}
			} else {
				String lastRefresh = DataStoreUtils.readLocalInfo(LAST_REFRESH_RECOMMEND);
				long currentTime = System.currentTimeMillis();
				Long lastRefreshTime;
				try {
					lastRefreshTime = Long.valueOf(lastRefresh);
				} catch (Exception e) {
					lastRefreshTime = (long) 0;
				}
				if (currentTime - lastRefreshTime < INTERVAL_CHECK_MILLIS)
					return;
			}
		}
		recommendNetSrc = new RecommendGamesNetSource();
		// On success the data is wrapped in a GET_RECOMMEND_DATA_SUCCESS message for this handler;
		// both outcomes drop the net source reference.
		DataManagerListener<GameData> recommendListeners = new DataManagerListener<GameData>() {
			@Override
			protected Message onSuccess(int what, GameData data) {
				recommendNetSrc = null;
				return Message.obtain(MyGamesDataManager.this, GET_RECOMMEND_DATA_SUCCESS, data);
			}

			@Override
			protected Message onFailed(int what) {
				recommendNetSrc = null;
				return super.onFailed(what);
			}
		};
		recommendNetSrc.setListener(recommendListeners);
		recommendNetSrc.doRequest();
	}
	
	/**
	 * Static and shared by all instances. The first scan that returns a non-null list adds each
	 * found game to the data source and sends notification type 3. A null list leaves the flag
	 * false, so the next call scans again.
	 */
	public static void initLocalGames(){
		if(hasInitLocalGames){
			NotificationService.startNotification(MainApplication.curActivityContext, 3);//已经处理过了，只要发送通知就好了
		}else{
			LocalAllAppsManagerUtil.GetLocalGamesCallback callback = new LocalAllAppsManagerUtil.GetLocalGamesCallback() {
				@Override
				public void fetchLocalGames(ArrayList<GameBean> gameList) {
					if (gameList != null) {
						for (GameBean game : gameList) {
							MyGamesDataSource.getInstance().addGame(game);
						}
						hasInitLocalGames=true;
						NotificationService.startNotification(MainApplication.curActivityContext, 3);
					}
				}
			};
			LocalAllAppsManagerUtil.getOthersGames(callback);
		}
	}

	/**
	 * Handles NOTIFY_MYGAMES_DATA_CHANGE, GET_RECOMMEND_DATA_SUCCESS and MSG_READ_CACHE_DONE, all
	 * posted to this handler.
	 */
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (NOTIFY_MYGAMES_DATA_CHANGE == what) {
			// clear event
			removeMessages(NOTIFY_MYGAMES_DATA_CHANGE);
			// Queued duplicates were just removed, so a burst of change notifications results in
			// one rebuild.
			updateMyGamesData();
			uiCallBack.onBack(0, 0, 0, null);
		}else if(GET_RECOMMEND_DATA_SUCCESS == what){
			GameData data = (GameData)obj;
			if (data != null) {
				// A rebuild is scheduled only when no server data existed before; otherwise the
				// new data is picked up by the next rebuild. The data and the refresh time are
				// saved in both cases.
				if(recommendGames == null){
					this.sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500);
				}
				recommendGames = data;
				recommendsCache.saveCache(RECOMMENDS_CACHE, recommendGames);
				DataStoreUtils.saveLocalInfo(LAST_REFRESH_RECOMMEND,
						String.valueOf(System.currentTimeMillis()));
			}
		}else if(MSG_READ_CACHE_DONE == what){
			// obj is null when the cache was empty or unparsable. The rebuild is still scheduled,
			// and refreshRecommendGames then decides whether to go to the network.
			if (obj != null) {
				recommendGames = (GameData) obj;
			}
			this.sendEmptyMessageDelayed(NOTIFY_MYGAMES_DATA_CHANGE, 500);
			refreshRecommendGames();
		}
	}
}
