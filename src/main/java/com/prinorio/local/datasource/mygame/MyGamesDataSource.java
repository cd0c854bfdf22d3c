/*
 * Keeps the user's games in an in-memory map keyed by package name and splits them into update,
 * new, local, other, loading and pirate lists. The map is filled from a JSON cache the first time
 * getInstance runs, and later by addGame and by network responses merged through updateMygameInfo
 * and setMygameFlag. Those changes post delayed messages to a main-looper Handler. The handler
 * coalesces re-sorting, writes the sorted lists back to the cache, starts background downloads and
 * notifies registered callbacks. initMyGamesData must run before any other member, because it
 * creates the lists and the handler; getInstance does this.
 */
package com.prinorio.local.datasource.mygame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.alibaba.fastjson.JSON;
import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UpdateMyGamesInfo;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.gamedetail.GetGameDetailData;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.net.datasource.gameversion.UpdateGameVersionCodeNetSource;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class MyGamesDataSource {

	protected static final String TAG = "MyGamesDataSource";

	/**
	 * Master map from package name to MyGameBean; also the lock for sorting and batch downloads.
	 * Every category list is rebuilt from it by sortMyGames.
	 */
	private HashMap<String, MyGameBean> allMyGames;

	private ArrayList<MyGameBean> updateGames;
	private ArrayList<MyGameBean> newGames;
	private ArrayList<MyGameBean> localGames;
	private ArrayList<MyGameBean> otherGames;
	private ArrayList<MyGameBean> loadingGames;
	private ArrayList<MyGameBean> pirateGames;
	/**
	 * Packages of installed games whose gameSizeShow is empty. sortMyGames refills it and
	 * getUnkownSizePkg takes entries off one at a time.
	 */
	private ArrayList<String> unknowSizePkgs;

	/**
	 * Re-entry guard for sortMyGames: a call made while it is true returns without sorting.
	 */
	private static boolean isSorting = false;

	private GetGameDetailNetSource gameDetailNS;
	private NetSourceListener<UpdateMyGamesInfo> listener;

	private UpdateGameVersionCodeNetSource checkGamesVerAndSignNetsrc;
	private HashSet<NotifyMygamesDataChange> notifyChangeCBs;
	private static MyGamesDataSource instance;

	private final String LAST_CHECK_VERSION = "lastcheckversion";
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The version check only goes to the network
	 * when more than this has passed since lastCheckVersions.
	 */
	protected final long INTERVAL_CHECK_MILLIS = 24 * 60 * 60 * 1000l;
	private Long lastCheckVersions;// 上次检测时间
	private NetSourceListener<GetGameDetailData> detailListener;
	/**
	 * Packages that carried the pirate flag before the current batch check; the update listener
	 * uses them to decide whether a pirate or replace entry is newly flagged.
	 */
	private HashSet<String> prePirateGames;
	private Handler myGamesHandler;

	/**
	 * Message codes for myGamesHandler, also passed on to callbacks. Some callers post the literal
	 * 0, which is MYGAMES_MSG_UPDATE_UI.
	 */
	public static final int MYGAMES_MSG_UPDATE_UI = 0;
	public static final int MYGAMES_MSG_UPDATE_GAMES = 1;
	public static final int MYGAMES_MSG_SYNC_LOCAL_GAMES = 2;
	public static final int MYGAMES_MSG_REFRESH_CACHE = 3;

	private AbstractCache myAllGamesCache = new AbstractCache() {
		@Override
		protected void parserCacheData(String key, String jsonStr) {
			// If parsing throws, this stays null and nothing is loaded from the cache.
			MyGamesCache myGamesCache = null;
			try {
				myGamesCache = JSON.parseObject(jsonStr, MyGamesCache.class);
			} catch (Exception e) {
			}
			if (myGamesCache != null) {
				ArrayList<MyGameBean> fetchGames = myGamesCache.getMyGames();
				ArrayList<MyGameBean> invalidGames = new ArrayList<MyGameBean>();
				for (MyGameBean mygame : fetchGames) {
					GameBean game = mygame.myGame;
					String pkgname = game.gamePkgName;
					// An entry is kept only if its app is installed or has a download task; every
					// other entry is dropped from the loaded data.
					if (!AppManagerCenter.isAppExist(pkgname) && !DownloadTaskMgr.getInstance().DownloadTaskCotain(pkgname)) {
						invalidGames.add(mygame);
					} else {
						allMyGames.put(pkgname, mygame);
					}
				}
				// The cache is rewritten only when at least one entry was dropped, so an unchanged
				// cache is not saved again.
				if (invalidGames.size() != 0) {
					fetchGames.removeAll(invalidGames);
					myGamesCache.setMyGames(fetchGames);
					saveCache(key, myGamesCache);
				}
				// Sorting here fills the category lists as soon as the cache is loaded.
				sortMyGames();
				JLog.info("initMyGamesFromDB end");
			}
		}
	};
	private String MY_GAMES_CACHE_KEY = "mygames_cache";
	/**
	 * Used only by sortGameByRowId; sortMyGames does not order its lists.
	 */
	private Comparator<? super MyGameBean> comparatorRowId = new Comparator<MyGameBean>() {
		@Override
		public int compare(MyGameBean lhs, MyGameBean rhs) {
			// Equal install times compare as 0, and the list is newest first. For example, times
			// 5 and 9 sort as 9, 5.
			return rhs.lastInstallTime > lhs.lastInstallTime ? 1 : (rhs.lastInstallTime < lhs.lastInstallTime ? -1 : 0);
		}
	};

	private MyGamesDataSource() {
		JLog.info("new MyGamesDataSource = " + this);
	}

	/**
	 * The first call builds the lists, reads the stored check time, creates the handler and loads
	 * the cache, in that order.
	 */
	public static MyGamesDataSource getInstance() {
		if (instance == null) {
			instance = new MyGamesDataSource();
			instance.initMyGamesData();
		}
		return instance;
	}

	private void initMyGamesData() {
		JLog.vipLog("initMyGamesData allMyGames");
		allMyGames = new HashMap<String, MyGameBean>();
		updateGames = new ArrayList<MyGameBean>();
		newGames = new ArrayList<MyGameBean>();
		localGames = new ArrayList<MyGameBean>();
		unknowSizePkgs = new ArrayList<String>();
		otherGames = new ArrayList<MyGameBean>();
		loadingGames = new ArrayList<MyGameBean>();
		pirateGames = new ArrayList<MyGameBean>();

		// A missing or non-numeric stored value makes Long.valueOf throw, so 0 is used and the
		// first version check runs at once.
		String lastCheckV = DataStoreUtils.readLocalInfo(LAST_CHECK_VERSION);
		try {
			lastCheckVersions = Long.valueOf(lastCheckV);
		} catch (Exception e) {
			lastCheckVersions = 0l;
		}

		// Bound to the main looper, so every message, including those posted from network
		// callbacks, is handled on the UI thread.
		myGamesHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				if (MYGAMES_MSG_UPDATE_UI == what) {
					// Drops queued copies of this message, so a burst of 300 ms posts leads to one
					// sort.
					myGamesHandler.removeMessages(what);// 去除重复的刷新消息
					sortMyGames();
				} else if (MYGAMES_MSG_UPDATE_GAMES == what) {
					notifyMygamesDataChange(MYGAMES_MSG_UPDATE_GAMES);
					DataStoreUtils.saveLocalInfo(LAST_CHECK_VERSION, String.valueOf(System.currentTimeMillis()));
					sortMyGames();
					updateAllGamesBackground();
				} else if (MYGAMES_MSG_SYNC_LOCAL_GAMES == what) {
					sychronizeLocalGamesInfo();
					return;
				} else if (MYGAMES_MSG_REFRESH_CACHE == what) {
					myGamesHandler.removeMessages(MYGAMES_MSG_REFRESH_CACHE);
					saveMyGamesToCache();
					return;
				}
				// Only UPDATE_UI and UPDATE_GAMES reach this point, so callbacks get 0 after a
				// sort; for UPDATE_GAMES they get 1 and then 0.
				notifyMygamesDataChange(MYGAMES_MSG_UPDATE_UI);
			}

		};
		// init complete
		myAllGamesCache.readCache(MY_GAMES_CACHE_KEY);

	}

	/**
	 * 同步游戏的版本号和签名 每一天才会同步一次
	 */
	public boolean sychronizeGamesVersionInfo() {
		// The local-game detail sync is scheduled 8 s later on every call, whether or not the
		// daily check is due.
		myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_SYNC_LOCAL_GAMES, 8 * 1000);
		long currentTime = System.currentTimeMillis();
		// With lastCheckVersions at 0, the difference is the whole current time, which exceeds one
		// day, so the check runs. The new time is kept in memory here and stored only when
		// MYGAMES_MSG_UPDATE_GAMES is handled.
		if ((currentTime - lastCheckVersions) > INTERVAL_CHECK_MILLIS) {
			lastCheckVersions = currentTime;

			// Collects every category except loadingGames.
			ArrayList<MyGameBean> checkGames = new ArrayList<MyGameBean>();

			checkGames.addAll(otherGames);
			checkGames.addAll(localGames);
			checkGames.addAll(newGames);
			checkGames.addAll(updateGames);
			checkGames.addAll(pirateGames);

			if (prePirateGames == null) {
				prePirateGames = new HashSet<String>();
			} else {
				prePirateGames.clear();
			}

			ArrayList<GameBean> games = new ArrayList<GameBean>();

			for (MyGameBean mygame : checkGames) {
				GameBean game = mygame.myGame;
				// Only installed packages are sent, each with a freshly computed signature
				// hashcode.
				if (AppManagerCenter.isAppExist(game.gamePkgName)) {
					games.add(game);
					game.gameHashcode = PackageUtils.getPackageSignatureHashcode(BaseApplication.appContext, game.gamePkgName);

					if (mygame.isPirateGame()) {
						// 记录检测前的盗版游戏
						prePirateGames.add(mygame.myGame.gamePkgName);
					}
				}
				// The gift flag is cleared on every checked game, installed or not; the response
				// puts flag 8 back for games listed in getGiftGames.
				mygame.clearGiftFlag();
			}

			NetSourceListener<UpdateMyGamesInfo> netListener = getUpdateVersionListener();

			if (checkGamesVerAndSignNetsrc == null) {
				checkGamesVerAndSignNetsrc = new UpdateGameVersionCodeNetSource(netListener);
			}

			// Returns true once the request is sent. Inside the interval it instead starts
			// background downloads and returns false.
			checkGamesVerAndSignNetsrc.UpdateGamesVersionCode(games);
			return true;
		} else {
			updateAllGamesBackground();
		}
		return false;
	}

	/**
	 * Requests details for each local game in turn through one shared net source. That net source
	 * is created once with a listener that merges the replies.
	 */
	private void sychronizeLocalGamesInfo() {
		if (localGames != null && localGames.size() != 0) {
			if (gameDetailNS == null) {
				gameDetailNS = new GetGameDetailNetSource(null, null);
				gameDetailNS.setListener(getSychronizeLocalGameListener());
			}
			ArrayList<MyGameBean> sycGames = new ArrayList<MyGameBean>();
			sycGames.addAll(localGames);
			for (MyGameBean oneGame : sycGames) {
				GameBean sycGame = oneGame.myGame;
				gameDetailNS.setgamePkgName(sycGame.gamePkgName);
				gameDetailNS.doRequest();
			}
		}
	}

	/**
	 * Created once. Only a reply with what 100 and a gameItem whose package is already in the map
	 * is merged, and it is merged with no flag change.
	 */
	private NetSourceListener<GetGameDetailData> getSychronizeLocalGameListener() {
		if (detailListener == null) {
			detailListener = new NetSourceListener<GetGameDetailData>() {

				@Override
				public void sendMessage(int what, GetGameDetailData data) {
					if (100 == what) {
						if (data != null && data.gameItem != null) {
							MyGameBean oneGame = allMyGames.get(data.gameItem.gamePkgName);
							if (oneGame != null) {
								updateMygameInfo(data.gameItem, 0, 0);
							}
						}
					}
				}
			};
		}
		return detailListener;
	}

	/**
	 * 更新游戏信息并设置标记
	 */
	private MyGameBean updateMygameInfo(GameBean newGameInfo, int addFlag, int removeFlag) {
		if (newGameInfo == null) {
			return null;
		}
		MyGameBean myGame = allMyGames.get(newGameInfo.gamePkgName);

		if (myGame != null) {
			setMygameFlag(myGame, addFlag, removeFlag);

			GameBean game = myGame.myGame;

			if (newGameInfo.gameName != null) {
				game.gameName = newGameInfo.gameName;
			}
			if (newGameInfo.gameVer != null) {
				game.gameVer = newGameInfo.gameVer;
			}
			if (newGameInfo.gameCode != null) {
				game.gameCode = newGameInfo.gameCode;
			}
			if (newGameInfo.gameVersionCode != 0) {
				game.gameVersionCode = newGameInfo.gameVersionCode;
			}
			if (newGameInfo.gameDownloadUrl != null) {
				game.gameDownloadUrl = newGameInfo.gameDownloadUrl;
				game.gameCheckKey = newGameInfo.gameCheckKey;
			}
			if (newGameInfo.gameHashcode != 0) {
				game.gameHashcode = newGameInfo.gameHashcode;
			}
			if (newGameInfo.gameActivity != null) {
				game.gameActivity = newGameInfo.gameActivity;
			}
			if (newGameInfo.itemType != 0) {
				game.itemType = newGameInfo.itemType;
			}
			if (newGameInfo.gameIconSmall != null) {
				game.gameIconSmall = newGameInfo.gameIconSmall;
			}
			if (newGameInfo.gameType != 0) {
				game.gameType = newGameInfo.gameType;
			}
			myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1 * 1000);
		}
		return myGame;
	}

	/**
	 * Built once and shared by the batch check and the single-game check.
	 */
	private NetSourceListener<UpdateMyGamesInfo> getUpdateVersionListener() {
		if (listener != null) {
			return listener;
		}
		listener = new NetSourceListener<UpdateMyGamesInfo>() {

			@Override
			public void sendMessage(int what, UpdateMyGamesInfo data) {
				if (100 == what) {
					if (data != null) {
						boolean hasNewGame = false;

						ArrayList<GameBean> gamesInfo = data.getUpdateGames();
						if (gamesInfo != null && gamesInfo.size() > 0) {
							for (GameBean oneGame : gamesInfo) {
								updateMygameInfo(oneGame, 0, 0);
							}
							hasNewGame = true;
						}

						// When prePirateGames is non-empty, flag 4 is first removed from every
						// game in the last-sorted pirateGames list. Games that the response lists
						// again get it back below.
						synchronized (allMyGames) {
							if (prePirateGames != null && prePirateGames.size() > 0 && pirateGames != null) {
								for (MyGameBean oneGame : pirateGames) {
									setMygameFlag(oneGame, 0, 4);
								}
							}
						}

						gamesInfo = data.getPirateGames();
						if (gamesInfo != null && gamesInfo.size() > 0) {
							for (GameBean oneGame : gamesInfo) {
								// 标记为盗版游戏
								updateMygameInfo(oneGame, 4, 0);
								// Only packages that were not flagged before count as new. For
								// example, with prePirateGames {a} and a response listing a and b,
								// only b sets hasNewGame.
								if (prePirateGames == null || !prePirateGames.contains(oneGame.gamePkgName)) {
									hasNewGame = true;
								}
							}
						}

						gamesInfo = data.getReplaceGames();
						if (gamesInfo != null && gamesInfo.size() > 0) {
							for (GameBean oneGame : gamesInfo) {
								// 标记为盗版游戏
								updateMygameInfo(oneGame, 4, 0);
								if (prePirateGames == null || !prePirateGames.contains(oneGame.gamePkgName)) {
									hasNewGame = true;
								}
							}
						}

						if (hasNewGame) {
							DataStoreUtils.saveLocalInfo("home_show_p_u", "false");
						}

						// Cleared after each reply. A later single-game check, which never fills
						// this set, therefore skips the flag removal and counts every pirate entry
						// as new.
						if (prePirateGames != null) {
							prePirateGames.clear();
						}

						// 哪些游戏含有礼包
						gamesInfo = data.getGiftGames();
						if (gamesInfo != null && gamesInfo.size() > 0) {
							for (GameBean oneGame : gamesInfo) {
								// Gift packages that are not in the map give null, which
								// setMygameFlag ignores.
								MyGameBean mygame = allMyGames.get(oneGame.gamePkgName);
								setMygameFlag(mygame, 8, 0);
							}
						}

						// Sorting, notification and background downloads are posted to the main
						// thread through this message.
						myGamesHandler.sendEmptyMessage(MYGAMES_MSG_UPDATE_GAMES);
					}
				} else {
					// Any other what code clears the check time, so the next
					// sychronizeGamesVersionInfo call passes the one-day test.
					lastCheckVersions = 0l; // 下次重新检测
				}
			}
		};
		return listener;
	}

	/**
	 * Checks a single game that is already in the map, reusing the shared net source and listener.
	 * It changes neither lastCheckVersions nor prePirateGames.
	 */
	public void sychronizeOneGameVersionInfo(String pkgName) {
		if (pkgName != null) {
			GameBean game = getGameByPkgName(pkgName);
			if (game != null) {

				int gameHashcode = PackageUtils.getPackageSignatureHashcode(BaseApplication.appContext, game.gamePkgName);
				game.gameHashcode = gameHashcode;

				NetSourceListener<UpdateMyGamesInfo> netListener = getUpdateVersionListener();

				if (checkGamesVerAndSignNetsrc == null) {
					checkGamesVerAndSignNetsrc = new UpdateGameVersionCodeNetSource(netListener);
				}

				ArrayList<GameBean> games = new ArrayList<GameBean>();
				games.add(game);
				checkGamesVerAndSignNetsrc.UpdateGamesVersionCode(games);
			}
		}
	}

	/**
	 * 按照安装时间倒序排序
	 *
	 * @param gameList
	 */
	public void sortGameByRowId(ArrayList<MyGameBean> gameList) {
		if (gameList != null) {
			Collections.sort(gameList, comparatorRowId);
		}
	}

	/**
	 * 将所有游戏分类到更新、新游戏、本地、其他、下载中、盗版等列表
	 */
	public void sortMyGames() {
		// Each game goes into exactly one list, in this priority: not installed goes to loading;
		// installed with a null gameCode goes to local; a pirate flag goes to pirate; needing an
		// update goes to update; not activated goes to new; everything else goes to other. So a
		// pirate game that also needs an update lands only in pirateGames.
		if (isSorting) {
			return;
		}
		synchronized (allMyGames) {
			isSorting = true;
			Iterator<Map.Entry<String, MyGameBean>> ite = allMyGames.entrySet().iterator();
			// 清除原来分类好的游戏
			updateGames.clear();
			newGames.clear();
			localGames.clear();
			otherGames.clear();
			loadingGames.clear();
			pirateGames.clear();
			unknowSizePkgs.clear();
			while (ite.hasNext()) {
				Map.Entry<String, MyGameBean> entry = ite.next();
				MyGameBean oneGame = entry.getValue();
				GameBean game = oneGame.myGame;
				if (!AppManagerCenter.isAppExist(game.gamePkgName)) {
					loadingGames.add(oneGame);
				} else {
					if (TextUtils.isEmpty(game.gameSizeShow)) {
						unknowSizePkgs.add(game.gamePkgName);
						JLog.info("unknowSizePkgs add " + game.gamePkgName);
					}
					if( game.gameCode == null ){
						//没有code说明是本地游戏
						localGames.add(oneGame) ;
						// Local games are marked activated on every sort.
						oneGame.ActivitiedGame();
					}else if (oneGame.isPirateGame()) {
						pirateGames.add(oneGame);
					}
					else if (AppManagerCenter.appIsNeedUpate(game.gamePkgName, game.gameVersionCode)) {
						updateGames.add(oneGame);
					}
					else if (!oneGame.isActivitiedGame()) {
						newGames.add(oneGame);
					}
					else {
						otherGames.add(oneGame);
					}
				}
			}
			isSorting = false;
		}
	}

	public ArrayList<MyGameBean> getNewGames() {

		return newGames;
	}

	public ArrayList<MyGameBean> getLocalGames() {
		return localGames;
	}

	public ArrayList<MyGameBean> getOtherGames() {
		return otherGames;
	}

	public ArrayList<MyGameBean> getLoadingGames() {
		return loadingGames;
	}

	public ArrayList<MyGameBean> getPirateGames() {
		return pirateGames;
	}

	public ArrayList<MyGameBean> getUpdateGames() {
		return updateGames;
	}

	/**
	 * Starts downloads for the update list from the last sort, and also for the pirate list when
	 * isReplacePirate is true.
	 */
	public void updateAllGames(boolean isReplacePirate) {
		synchronized (allMyGames) {
			if (updateGames != null) {
				for (MyGameBean oneGame : updateGames) {
					AppManagerCenter.startDownload(oneGame.myGame);
				}
			}

			if (isReplacePirate && pirateGames != null) {
				for (MyGameBean oneGame : pirateGames) {
					AppManagerCenter.startDownload(oneGame.myGame);
				}
			}
		}
	}

	/**
	 * Runs only on Wi-Fi with the stored "auto_load" set to "on". It always includes pirate games,
	 * unlike updateAllGames.
	 */
	public void updateAllGamesBackground() {
		if (ClientInfo.isWifiNet()) {
			String autoLoad = DataStoreUtils.readLocalInfo("auto_load");
			if ("on".equals(autoLoad)) {
				//wifi下才能启动
				synchronized (allMyGames) {
					if (updateGames != null) {
						for (MyGameBean oneGame : updateGames) {
							AppManagerCenter.startDownloadBackground(oneGame.myGame);
						}
					}

					if (pirateGames != null) {
						for (MyGameBean oneGame : pirateGames) {
							AppManagerCenter.startDownloadBackground(oneGame.myGame);
						}
					}
				}
			}
		}

	}

	/**
	 * Returns null for a null game or package and for the platform's own apps; otherwise it
	 * returns the existing or new bean.
	 */
	public MyGameBean addGame(GameBean game) {
		if (game == null || game.gamePkgName == null) {
			return null;
		}

		// 排除平台自身的应用
		if (BaseApplication.isPlatformAPK(game.gamePkgName)) {
			return null;
		}

		String pkg = game.gamePkgName;
		MyGameBean mygame = null;
		MyGameBean existMygame = allMyGames.get(pkg);
		synchronized (allMyGames) {
			if (existMygame != null) {
				mygame = existMygame;
				GameBean existGame = existMygame.myGame;
				// An existing entry is updated only by a game that has a code, and only when the
				// stored game has none or the new version code is higher. For example, stored
				// version 5 against new version 5 leaves it unchanged.
				if (game.gameCode != null && (existGame.gameCode == null || game.gameVersionCode > existGame.gameVersionCode)) {
					updateMygameInfo(game, 0, 0);
				}
			} else {
				mygame = new MyGameBean(game);
				allMyGames.put(pkg, mygame);
				myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1 * 1000);
				// A new game schedules a sort at 300 ms, which runs before the cache save at 1 s.
				myGamesHandler.sendEmptyMessageDelayed(0, 300);
			}
		}
		return mygame;
	}

	/**
	 * 设置游戏标记，标记有变化时刷新列表并保存缓存
	 *
	 * @param mygame
	 * @param addGameFlag
	 * @param removeFlag
	 */
	public void setMygameFlag(MyGameBean mygame, int addGameFlag, int removeFlag) {
		if (mygame == null || (addGameFlag == 0 && removeFlag == 0)) {
			return;
		}

		// The bean reports whether its flags changed; only then is a re-sort and a cache save
		// scheduled.
		if (mygame.setMygameFlag(addGameFlag, removeFlag)) {
			myGamesHandler.sendEmptyMessageDelayed(0, 300);// 延时300毫秒的时间才去刷新
			myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1 * 1000);
		}

	}

	public void deleteGame(GameBean game) {
		if (game != null) {
			deleteGameByPkgName(game.gamePkgName);
		}
	}

	// 只删除本地游戏或已卸载的游戏
	public void deleteGameByPkgName(String pkgName) {
		MyGameBean delMyGame = allMyGames.get(pkgName);

		if (delMyGame != null) {
			GameBean deleteGame = delMyGame.myGame;
			if (deleteGame.gameCode == null || !AppManagerCenter.isAppExist(deleteGame.gamePkgName)) {
				synchronized (allMyGames) {
					allMyGames.remove(pkgName);
					myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 1 * 1000);
					myGamesHandler.sendEmptyMessageDelayed(0, 300);
				}
			}
		}

	}

	public boolean mygamesContain(String pkgname) {
		if (pkgname == null) {
			return false;
		}
		return allMyGames.containsKey(pkgname);
	}

	/**
	 * A HashSet, so registering the same callback twice keeps one entry.
	 */
	public void setNotifyCallback(NotifyMygamesDataChange callback) {
		if (notifyChangeCBs == null) {
			notifyChangeCBs = new HashSet<MyGamesDataSource.NotifyMygamesDataChange>();
		}
		notifyChangeCBs.add(callback);
	}

	public void removeMygamesNotifyCB(NotifyMygamesDataChange notifyCallBack) {
		if (notifyChangeCBs != null) {
			notifyChangeCBs.remove(notifyCallBack);
		}
	}

	/**
	 * Called from the handler, so callbacks run on the main thread.
	 */
	private void notifyMygamesDataChange(int msg) {
		if (notifyChangeCBs != null) {
			for (NotifyMygamesDataChange callback : notifyChangeCBs) {
				callback.nofityDataChange(msg);
			}
		}
	}

	public GameBean getGameByPkgName(String pkgname) {
		MyGameBean oneGame = allMyGames.get(pkgname);
		return oneGame != null ? oneGame.myGame : null;
	}

	public boolean isPirateGame(String pkgname) {
		MyGameBean oneGame = allMyGames.get(pkgname);
		return oneGame != null ? oneGame.isPirateGame() : false;
	}

	/**
	 * Built from the category lists rather than the map, so it reflects the last sortMyGames. That
	 * is why callers post the sort at 300 ms, before the save at 1 s.
	 */
	private void saveMyGamesToCache() {
		MyGamesCache myGamesCache = new MyGamesCache();
		ArrayList<MyGameBean> allGames = new ArrayList<MyGameBean>();
		allGames.addAll(updateGames);
		allGames.addAll(newGames);
		allGames.addAll(localGames);
		allGames.addAll(otherGames);
		allGames.addAll(loadingGames);
		allGames.addAll(pirateGames);
		myGamesCache.setMyGames(allGames);
		myAllGamesCache.saveCache(MY_GAMES_CACHE_KEY, myGamesCache);
	}

	public interface NotifyMygamesDataChange {
		public void nofityDataChange(int msg);
	}

	/**
	 * Sets the size and its formatted text without refreshing anything. updateGameSizeDone
	 * schedules the sort and the cache save.
	 */
	public void updateGameSize(String packageName, long totalSize) {
		JLog.info("--------updateGameSize---" + packageName);
		MyGameBean oneGame = allMyGames.get(packageName);
		if (oneGame == null) {
			JLog.info("--------updateGameSize is null---");
		} else {
			oneGame.myGame.gameSize = totalSize;
			oneGame.myGame.gameSizeShow = Formatter.formatFileSize(BaseApplication.appContext, totalSize);
		}

	}

	/**
	 * Takes the first queued package off the list, or returns null when none is left.
	 */
	public String getUnkownSizePkg() {
		return unknowSizePkgs.isEmpty() ? null : unknowSizePkgs.remove(0);
	}

	public void updateGameSizeDone() {
		JLog.info("updateGameSizeDone");
		myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_UPDATE_UI, 300);
		myGamesHandler.sendEmptyMessageDelayed(MYGAMES_MSG_REFRESH_CACHE, 500);
	}

	public boolean hasUnkownSizePkg() {
		JLog.info(" hasUnkownSizePkg size = " + unknowSizePkgs.size());
		return unknowSizePkgs.size() != 0;
	}

	public int getUpdateGamesCount() {
		return updateGames.size();
	}

	public int getPirateGamesCount() {
		return pirateGames.size();
	}

	/**
	 * Returns gameCheckKey, which updateMygameInfo sets together with the download URL.
	 */
	public String getAppCRC32(String packageName) {
		MyGameBean app = allMyGames.get(packageName);
		return app == null ? null : app.myGame.gameCheckKey;
	}
}
