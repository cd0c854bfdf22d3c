/*
 * Static helpers that the app's screens call to open other screens, launch installed games, start
 * downloads, share text and run login or logout. Nearly every method builds an Intent against
 * MainApplication.curActivityContext, so that context must point at a live context before any
 * call. Online games follow a longer path: startGame records the game, startOnlineGame fetches a
 * key through a Handler while a waiting dialog shows, and gotoCPGame launches the game's own
 * activity with the user and key extras. The fields waitDialog, startOnlineGame and
 * autoLogincCallback hold state between a request and its callback, and each callback clears its
 * field when it finishes.
 */
package com.prinorio.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.pelterel.account.JoloAccoutUtil;
import com.cytabex.ppc.activity.LoginActivity;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameBeanEx;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.TacticsBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.onlinekey.OnlineGameKeyNetSource;
import com.prinorio.net.datasource.onlinekey.OnlineKey;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.dialog.MobileDownloadDialog;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.ShortcutUtil;
import com.prinorio.util.StatisticsUtils;
import com.prinorio.util.permission.PermissionUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.BigImgViewActivity;
import com.cytabex.ppc.activity.DesktopActivity;
import com.cytabex.ppc.activity.FeedbackGameActivity;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.GameDetailRelativeActivity;
import com.cytabex.ppc.activity.GameDetailVideoActivity;
import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.GameListPageActivity;
import com.cytabex.ppc.activity.GameSubjectListActivity;
import com.cytabex.ppc.activity.GiftActivity;
import com.cytabex.ppc.activity.JumptoActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.NecessaryActivity;
import com.cytabex.ppc.activity.NoticeDetailActivity;
import com.cytabex.ppc.activity.PreorderListActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.SearchActivity;
import com.cytabex.ppc.activity.SearchKeyWordActivity;
import com.cytabex.ppc.activity.SearchTagAppListActivity;
import com.cytabex.ppc.activity.TacticsActivity;
import com.cytabex.ppc.activity.TicketCenterActivity;
import com.cytabex.ppc.activity.WapLinkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIUtils {
	/**
	 * Intent extra keys shared with the target activities; the sender and the receiver must use
	 * the same strings, so changing one breaks that screen's argument passing.
	 */
	public static final String TACTICS_DATA = "tactics";
	public static final String GAME_DESC = "GAME_DESC";
	public static final String GAME_TITLE = "GAME_TITLE";
	public static final String WAP_LINK = "waplink";
	public static final String GIFTS_DATA = "gift_data";
	public static final String GIFTS_GAMEGIFTCODE = "gamegiftcode";
	public static final String GAME_LISTCODE = "GAME_LISTCODE";
	public static final String UI_BUNDLE_KEY = "bundle";
	public static final String NESSARY_GAMES = "games";
	public static final String NESSARY_TITLE = "title";
	public static final String DETAIL_GAME_NAME = "gamename";

	public static final String DETAIL_FROM_LISTCODE = "fromlistcode";

	public static final String APP_TAG = "app_tag";
	/**
	 * gameBean的id
	 */
	public static final String DETAIL_GAME_CODE = "gamecode";

	/**
	 * gameBean的pkgName
	 */
	public static final String DETAIL_GAME_PKGNAME = "gamepkgname";

	/**
	 * 是否从第三方市场过来
	 */
	public static final String DETAIL_FROM_3RD_MARKET = "3rd_market";

	public static final String DETAIL_PAGE_TYPE = "pagetype";
	public static final String DETAIL_GAME_SOURCE = "gamesource";

	public static final String NOTICE_TITLE = "notice_title";
	public static final String NOTICE_ID = "notice_id";

	public static final String BIGCOVER_SMALLURL = "small_url";
	public static final String BIGCOVER_BIGURL = "big_url";
	public static final String BIGCOVER_CURRENTITEM = "currentItem";
	public static final String BIGCOVER_DISPLAYTYOE = "displayType";

	public static final String GAME_VIDEOURL = "gameVideoUrl";

	public static final String SEARCH_KEY = "searchkey";
	public static final String SEARCH_HOT_KEY = "searchhotkey";

	/**
	 * Fixed address appended to the game-center share text built in shareGameCenter.
	 */
	private static final String GAME_CENTER_LOAD_URI = "http://share.example/page?id=gc_htc";

	/**
	 * The waiting dialog of the online-key request that is in flight; the dismiss listener sets it
	 * back to null.
	 */
	private static Dialog waitDialog = null;

	/**
	 * Key in local storage; creatMygamesShortCut stores "1" here once the shortcut has been
	 * created.
	 */
	private static String SHORT_CUT_FLAG = "shorcut";

	public static void gotoActivity(Class<?> cls) {
		Intent intent = new Intent(MainApplication.curActivityContext, cls);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored context is not an
		// Activity.
		intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
		MainApplication.curActivityContext.startActivity(intent);

	}

	public static void gotoActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(MainApplication.curActivityContext, cls);
		intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
		// The whole bundle travels as one extra under "bundle", so the receiver must read
		// getBundleExtra(UI_BUNDLE_KEY) rather than the top-level extras.
		intent.putExtra(UI_BUNDLE_KEY, bundle);
		MainApplication.curActivityContext.startActivity(intent);

	}

	public static void gotoActivityForResult(Activity activity, Class<?> cls,
			int requestCode) {
		// No NEW_TASK flag is set here, and the caller's own Activity is used, so the result is
		// returned to that activity's onActivityResult with requestCode.
		Intent intent = new Intent(activity, cls);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 
	 * @param game
	 *            GameBean
	 * 
	 */

	public static void startGame(GameBean game) {
		
		if (game != null) {
			JLog.i("UIUtils", "startGame");
			// The game is added to my-games and flagged before any launch, so this record is kept
			// even when the login check below stops the launch.
			MyGameBean mygame = MyGamesDataSource.getInstance().addGame(game);
			MyGamesDataSource.getInstance().setMygameFlag(mygame, 1, 0);

			if (game.gameType == GameBean.GameType.ONLINE_GAME) {// 联网游戏的处理
				// A user code equal to "-101" shows the login dialog and returns early; no
				// statistics event is logged in that case.
				if (MainApplication.getUserCode().equals("-101")) {
					DialogUtils.showLoginDialog();
					return;
				}
				startOnlineGame(game);
			} else {// 单机、打包游戏处理
				startSingleGame(game.gamePkgName);
			}

			// Event type 14 is logged only when the game has a code. The source is chosen in
			// order: itemType 4 gives MARKET, otherwise fromOtherSource gives THIRD_APP_MARKET,
			// and anything else gives SELF.
			if (game.gameCode != null) {
				if (game.itemType == 4) {
					StatisticsUtils
							.addGameEvent(new StatisticsGameEvent(
									(short) 14,
									game.gameCode, game.gamePkgName,
									StatisticsGameEvent.GAMEEVENT_FROM_MARKET,
									null));
				} else if (game.fromOtherSource) {
					StatisticsUtils
							.addGameEvent(new StatisticsGameEvent(
									(short) 14,
									game.gameCode, game.gamePkgName,
									StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET,
									null));
				} else {
					StatisticsUtils
							.addGameEvent(new StatisticsGameEvent(
									(short) 14,
									game.gameCode, game.gamePkgName,
									StatisticsGameEvent.GAMEEVENT_FROM_SELF,
									null));
				}
			}
		}
	}

	public static void startSingleGame(String packageName) {
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher entry; that case shows a toast instead of starting anything.
		Intent intent = MainApplication.curActivityContext
				.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)// 判断获取的intent是否为空
		{
			ToastUtils.showToast(R.string.toast_content_8);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MainApplication.curActivityContext.startActivity(intent);
		}

	}

	private static void startOnlineGame(GameBean game) {
		// Repeated taps on the game whose key request is pending are ignored because it equals
		// startOnlineGame; another game replaces the pending one.
		if (game != null && !game.equals(startOnlineGame)) {
			startOnlineGame = game;
			waitDialog = DialogUtils
					.createWaitingDialog(MainApplication.curActivityContext,R.string.wait_online_key);
			// Dismissing the dialog, whether from the handler or by the user, clears both shared
			// fields so the same game can be started again.
			DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					startOnlineGame = null;
					waitDialog = null;
				}
			};
			waitDialog.setOnDismissListener(listener);

			// The no-argument Handler binds to the calling thread's Looper, so this method must
			// run on a thread that has one, normally the UI thread.
			Handler startHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// what 100 is the success path. The launch also requires that the key's game
					// code match the pending game, so a late reply for a game the user abandoned
					// is dropped.
					if (100 == msg.what) {
						OnlineKey gameKey = (OnlineKey) msg.obj;
						if (gameKey != null
								&& startOnlineGame != null
								&& startOnlineGame.gameCode.equals(gameKey
										.getGameCode())) {
							gotoCPGame(startOnlineGame.gamePkgName,
									startOnlineGame.gameCode,
									gameKey.getGameSignature(),
									startOnlineGame.gameActivity,
									startOnlineGame.gameIconSmall);
							startOnlineGame = null;
						}
					} else {
						ToastUtils.showToast(R.string.get_online_key_failed);
					}
					super.handleMessage(msg);
					// The dialog is dismissed on success, mismatch or failure alike, which also
					// resets the shared state through the dismiss listener.
					if (waitDialog != null) {
						waitDialog.dismiss();
					}
				}
			};
			// The request starts before the dialog is shown; the reply arrives later on the
			// handler.
			OnlineGameKeyNetSource.getOnlineGameKey(startOnlineGame.gameCode,
					startHandler);
			// Shown last, after the listener is attached, so a dismiss always runs the cleanup.
			waitDialog.show();
		}
	}

	public static void gotoCPGame(String packageName, String gameCode,
			String key, String mainClass, String iconurl) {
		// Both package and activity class are required to build the explicit component; if either
		// is null, nothing is started and no toast appears.
		if (packageName != null && mainClass != null) {
			ComponentName cn = new ComponentName(packageName, mainClass);
			Intent intent = new Intent();
			intent.setComponent(cn);
			intent.setAction("android.intent.action.VIEW");
			intent.putExtra("USER_ID", MainApplication.getUserCode());
			intent.putExtra("USER_NAME", MainApplication.getUserNickName());
			intent.putExtra("GAME_ID", gameCode);
			// The key is passed under "MD5", and the launcher's own package name under "PACKAGE",
			// together with the current user id and nickname.
			intent.putExtra("MD5", key);
			intent.putExtra("PACKAGE",
					MainApplication.curActivityContext.getPackageName());
			intent.putExtra("ICON", iconurl);
			try {
				// NEW_TASK is added only for a non-null empty key. For example, key "" sets the
				// flag, while key null or "abc" starts without it.
				if (key != null && key.length() < 1) {
					intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
				}
				MainApplication.curActivityContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(R.string.toast_content_8);
			}
		}
	}

	public static void gotoGameListActivity(String listCode, String title,
			String desc) {
		// GameListActivity, PreorderListActivity and GameListPageActivity all receive the same
		// three extras: list code, title and description.
		Intent intent = new Intent(MainApplication.curActivityContext,
				GameListActivity.class);
		intent.putExtra(GAME_LISTCODE, listCode);
		intent.putExtra(GAME_TITLE, title);
		intent.putExtra(GAME_DESC, desc);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void gotoPreorderListActivity(String listCode, String title,
			String desc) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				PreorderListActivity.class);
		intent.putExtra(GAME_LISTCODE, listCode);
		intent.putExtra(GAME_TITLE, title);
		intent.putExtra(GAME_DESC, desc);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void gotoGameListPageActivity(String listCode, String title,
			String desc) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				GameListPageActivity.class);
		intent.putExtra(GAME_LISTCODE, listCode);
		intent.putExtra(GAME_TITLE, title);
		intent.putExtra(GAME_DESC, desc);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void gotoGameDetail(String gamecode, String gamePkgName,
			String gamename, String listcode) {
		// Delegates with the third-market flag set to false and no wap link.
		gotoGameDetail(gamecode, gamePkgName, gamename, false, listcode, null);
	}

	public static void gotoGameDetail(String gamecode, String gamePkgName,
			String gamename, boolean fromBaiduSearch, String listcode) {
		gotoGameDetail(gamecode, gamePkgName, gamename, fromBaiduSearch,
				listcode, null);
	}

	public static void gotoGameDetail(String gamecode, String gamePkgName,
			String gamename, boolean from3rdMarket, String listcode,
			WapLinkBean wapLink) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				GameDetailActivity.class);
		// Null arguments are left out rather than stored as null extras, so the receiver sees the
		// key as absent.
		if (gamecode != null) {
			intent.putExtra(DETAIL_GAME_CODE, gamecode);
		}
		if (gamePkgName != null) {
			intent.putExtra(DETAIL_GAME_PKGNAME, gamePkgName);
		}
		intent.putExtra(DETAIL_FROM_3RD_MARKET, from3rdMarket);
		if (gamename != null) {
			intent.putExtra(DETAIL_GAME_NAME, gamename);
		}
		// The same boolean is written under both DETAIL_FROM_3RD_MARKET and DETAIL_GAME_SOURCE.
		intent.putExtra(DETAIL_GAME_SOURCE, from3rdMarket);
		if (listcode != null) {
			intent.putExtra(DETAIL_FROM_LISTCODE, listcode);
		}
		if (wapLink != null) {
			intent.putExtra(WAP_LINK, wapLink);
		}
		MainApplication.curActivityContext.startActivity(intent);

	}

	public static void gotoGameDetailByURI(String gameCode, String gamePkgName,
			int pageType) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				GameDetailActivity.class);
		intent.putExtra(DETAIL_GAME_CODE, gameCode);
		intent.putExtra(DETAIL_GAME_PKGNAME, gamePkgName);
		// Detail pages opened through this path always carry the list code "fromAPP" plus a page
		// type.
		intent.putExtra(DETAIL_FROM_LISTCODE, "fromAPP");
		intent.putExtra(DETAIL_PAGE_TYPE, pageType);
		MainApplication.curActivityContext.startActivity(intent);

	}

	public static void gotoBigcoverActivity(ArrayList<String> smallUrl,
			ArrayList<String> bigUrl, int currentItem, byte displayType) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				BigImgViewActivity.class);
		// The small and big URL lists are passed as serializable extras; currentItem selects the
		// first image shown.
		intent.putExtra(BIGCOVER_SMALLURL, smallUrl);
		intent.putExtra(BIGCOVER_BIGURL, bigUrl);
		intent.putExtra(BIGCOVER_CURRENTITEM, currentItem);
		intent.putExtra(BIGCOVER_DISPLAYTYOE, displayType);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void gotoGameDetailVideoActivity(String videoUrl) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				GameDetailVideoActivity.class);
		intent.putExtra(GAME_VIDEOURL, videoUrl);
		MainApplication.curActivityContext.startActivity(intent);
	}

	/**
	 * TacticsActivity的跳转
	 * 
	 * @param tacs
	 *            TacticsBean of this Activity
	 */
	public static void gotoTacticsActivity(TacticsBean tacs) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				TacticsActivity.class);
		// TacticsBean and, below, GameGiftBean are put as extras, so they must be Serializable or
		// Parcelable for putExtra to accept them.
		intent.putExtra(TACTICS_DATA, tacs);
		MainApplication.curActivityContext.startActivity(intent);
	}

	/**
	 * GiftActivity的跳转
	 * 
	 * @param gameGiftCode
	 *            游戏礼包的id，gift 游戏礼包实体对象
	 */
	public static void gotoGiftActivity(String gameGiftCode, GameGiftBean gift) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				GiftActivity.class);
		intent.putExtra(GIFTS_GAMEGIFTCODE, gameGiftCode);
		intent.putExtra(GIFTS_DATA, gift);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void gotoNoticeActivity(String id, String title) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				NoticeDetailActivity.class);
		intent.putExtra(NOTICE_ID, id);
		intent.putExtra(NOTICE_TITLE, title);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void gotoWeb(String url) {
		// An implicit VIEW intent; the system picks the handler for the URL's scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		MainApplication.curActivityContext.startActivity(intent);
	}

	/**
	 * 跳转到market
	 * 
	 * @param packageName
	 * @param gameCode
	 */
	public static void gotoMarket(String packageName, String gameCode) {
		try {
			Uri marketUri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent();
			intent.setData(marketUri);
			MainApplication.curActivityContext.startActivity(intent);
			// Event type 10 is logged only after startActivity returns. When no store is
			// installed, the start throws, and the catch shows the error toast without logging.
			StatisticsUtils
					.addGameEvent(new StatisticsGameEvent(
							(short) 10,
							gameCode, packageName,
							StatisticsGameEvent.GAMEEVENT_FROM_MARKET, "market"));
		} catch (Exception e) {
			ToastUtils.showErrorToast(R.string.errot_no_market);
		}
	}

	public static void logOff(Context ctx) {
		// The external account is logged off only when supported; the local account is always
		// logged off, then "bc_login_state" is broadcast so listening screens refresh.
		if (MainApplication.isSupportHTCAccount()) {
			HtcAccountUtil.getInstance(ctx).logOffHTCAccount(true);
		}
		JoloAccoutUtil.logoff();
		MainApplication.curActivityContext.sendBroadcast(new Intent(
				"bc_login_state"));
	}

	public static void synchHTCAccount(Activity activity, boolean isShowDlg) {
		HtcAccountUtil util = HtcAccountUtil.getInstance(activity
				.getApplicationContext());
		// Acts only when the external account has changed. The local account is logged off first,
		// then either logged in again (with a dialog or automatically) or fully logged off when no
		// external account remains.
		if (util.htcAccountIsChanged()) {// 判断HTC账号是否发生变更，是则退出本用账号
			JoloAccoutUtil.logoff();
			if (util.htcAccountIsExist()) {
				if (isShowDlg) {
					doLogin(activity, 1);
				} else {
					doAutoLogin(activity);
				}
			} else {
				logOff(activity.getApplicationContext());
			}
		}
	}

	public static void doLogin(Activity activity, int accountType) {
		// Without a network connection only a toast is shown.
		if (!ClientInfo.netIsConnect()) {
			ToastUtils.showToast(R.string.toast_net_error);
		} else {
			// accountType 0 means use the stored "account_type". A missing or non-numeric value
			// falls back to 1; for example, a stored "2" opens LoginActivity.
			if (0 == accountType) {
				String type = DataStoreUtils.readLocalInfo("account_type");
				try {
					accountType = Integer.valueOf(type);
				} catch (Exception e) {
					accountType = 1;
				}
			}
			// Type 1 goes through the external account login, but only where supported; every
			// other case opens the app's own LoginActivity.
			if (accountType == 1 && MainApplication.isSupportHTCAccount()) {
				HtcAccountUtil.getInstance(activity.getApplicationContext())
						.loginHTCAccount(activity, false);
			} else {
				gotoActivity(LoginActivity.class);
			}
		}
	}
	
	public static void gotoBindPhoneActivity(){
	}

	public static void doAutoLogin(Activity activity) {
		if (ClientInfo.netIsConnect()) {
			String s = DataStoreUtils.readLocalInfo("account_type");
			// Defaults to 1, which is kept when the stored value is missing or cannot be parsed,
			// since the catch leaves accountType unchanged.
			int accountType = 1;
			try {
				accountType = Integer.valueOf(s);
			} catch (Exception e) {

			}

			// Type 1 with support passes true as the second argument to the external login;
			// otherwise the app's own automatic login runs with a callback.
			if (MainApplication.isSupportHTCAccount() && 1 == accountType) {
				HtcAccountUtil.getInstance(activity.getApplicationContext())
						.loginHTCAccount(activity, true);
			} else {
				// The callback is held in a static field until onBack runs and clears it.
				autoLogincCallback = new DataManagerCallBack() {

					@Override
					public void onBack(int what, int arg1, int arg2, Object obj) {
						LoginData data = (LoginData) obj;
						// A result with a user updates the current user and broadcasts the login
						// state change; an empty result clears the current user without a
						// broadcast.
						if (data != null && data.user != null) {
							JoloAccoutUtil.updateCurUserInfo(data.user, 0, null);
							MainApplication.curActivityContext.sendBroadcast(new Intent("bc_login_state"));
						} else {
							JoloAccoutUtil.updateCurUserInfo(null, 0, null);
						}
						autoLogincCallback = null;
					}
				};
				JoloAccoutUtil.loginAuto(autoLogincCallback);
			}
		}
	}

	private static DataManagerCallBack autoLogincCallback;

	private static GameBean startOnlineGame;

	public static void gotoRelativeActivity(GameBean gameBean,
			ArrayList<GameBean> relativeGames) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				GameDetailRelativeActivity.class);
		// Data reaches GameDetailRelativeActivity through its static fields rather than extras, so
		// they are set before startActivity and are overwritten by the next call.
		GameDetailRelativeActivity.gameBean = gameBean;
		GameDetailRelativeActivity.relativeGames = relativeGames;
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void downloadApp(final GameBean game) {


		// Below API 23 no runtime storage permission is needed. From 23 on, the current context
		// must be an Activity for the cast, and nothing happens here when getStoragePermission
		// returns false.
		if (Build.VERSION.SDK_INT < 23
				|| PermissionUtil
						.getStoragePermission((Activity) MainApplication.curActivityContext)) {

			// networkType 0 is treated as no network and only shows an error toast.
			if (ClientInfo.networkType == 0) {
				System.out.println("1234");
				ToastUtils.showToast(R.string.toast_error_code_http);
			} else if (!ClientInfo.isWifiNet()) {
				MobileDownloadDialog dialog = MobileDownloadDialog
						.newInstance();
				dialog.setMobileDialgoClick(new MobileDownloadDialog.OnMobileDialgoClick() {
					@Override
					public void onRightClick() {
						AppManagerCenter.addDownload(game);
					}

					@Override
					public void onLeftClick() {
						AppManagerCenter.startDownload(game);
					}
				});
				((RootActivity) MainApplication.curActivityContext).showDialog(
						dialog, null);
			} else {
				AppManagerCenter.startDownload(game);
			}
		}

	}

	public static void gotoWapLinkActivity(WapLinkBean wapLink) {
		if (wapLink != null) {
			// wapTarget 2 opens the URL in an outside browser before wapType is checked. wapType
			// 1, 2 or 3 goes to the game detail when a game code is present, otherwise to the
			// ticket center. Any other type opens WapLinkActivity with the whole bean.
			if (2 == wapLink.wapTarget) {
				gotoWeb(wapLink.wapUrl);
			} else if (3 == wapLink.wapType
					|| 2 == wapLink.wapType
					|| 1 == wapLink.wapType) {
				if (wapLink.gameCode != null) {
					// The wap code is passed as the list code and the bean is attached, so the
					// detail screen gets both.
					gotoGameDetail(wapLink.gameCode, null, null, false,
							wapLink.wapCode, wapLink);
				} else {
					gotoActivity(TicketCenterActivity.class);
				}
			} else {
				Intent intent = new Intent(MainApplication.curActivityContext,
						WapLinkActivity.class);
				intent.putExtra(WAP_LINK, wapLink);
				MainApplication.curActivityContext.startActivity(intent);
			}
		}
	}

	public static void gotoSearchActivity(String queryPara) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				SearchActivity.class);
		intent.putExtra(SEARCH_KEY, queryPara);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static void gotoSearchActivityWithHotKey(String hotKey) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				SearchActivity.class);
		intent.putExtra(SEARCH_HOT_KEY, hotKey);
		MainApplication.curActivityContext.startActivity(intent);
	}

	/**
	 * An extra carries the page id for the started activity, and an existing MainActivity is also
	 * switched directly through jumptoPage.
	 */
	public static void gotoMainActivity(int pageId) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				MainActivity.class);
		intent.putExtra("jumptopage", pageId);
		MainApplication.curActivityContext.startActivity(intent);
		if (MainActivity.thisActivity != null) {
			MainActivity.jumptoPage(pageId);
		}
	}

	public static void shareGame(Activity activity, GameBean game) {
		if (game != null) {
			// The text is built as share tip, game name, share content, ": ", the download URL
			// with its suffix renamed, then a bracketed app-name credit.
			StringBuilder contentBuilder = new StringBuilder();
			contentBuilder.append(activity.getString(R.string.share_tip));
			contentBuilder.append(" ");
			contentBuilder.append(game.gameName);
			contentBuilder.append(" ");
			contentBuilder.append(activity.getString(R.string.share_content));
			contentBuilder.append(": ");
			// reNameBjjl2Apk declares Exception, so a failure only leaves the URL out of the text.
			try {
				contentBuilder.append(reNameBjjl2Apk(game.gameDownloadUrl));
			} catch (Exception e) {
				e.printStackTrace();
			}
			contentBuilder.append(" , 分享自【");
			// The same prefix is inserted before the app name whenever isHTCGameZone is true.
			if (MainApplication.isHTCGameZone()) {
				contentBuilder.append("HTC");
			}
			contentBuilder.append(activity.getString(R.string.app_name));
			contentBuilder.append("】");

			final String Content = contentBuilder.toString();
			final String share = activity.getString(R.string.share);
			final String title = share + " " + game.gameName;
			// No subject is passed; the chooser title is the "share" string followed by the game
			// name.
			shareText(activity, Content, null, title);
		}
	}

	public static void shareGameCenter(Context mContext) {
		if (mContext != null) {
			PackageManager packageManager = null;
			ApplicationInfo applicationInfo = null;
			try {
				// The application label is read from PackageManager, so it follows the installed
				// app's label, not a string resource.
				packageManager = mContext.getPackageManager();
				applicationInfo = packageManager.getApplicationInfo(
						mContext.getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
			}
			final String applicationName = (String) packageManager
					.getApplicationLabel(applicationInfo);

			// Content 内容
			StringBuilder contentBuilder = new StringBuilder();
			// Text layout: tip, app label, content, the fixed game-center address, then the same
			// bracketed credit used in shareGame.
			contentBuilder.append(mContext
					.getString(R.string.share_game_center_tip));
			contentBuilder.append(" ");
			if (MainApplication.isHTCGameZone()) {
				contentBuilder.append("HTC");
			}
			contentBuilder.append(applicationName);
			contentBuilder.append(" ");
			contentBuilder.append(mContext
					.getString(R.string.share_game_center_content));
			contentBuilder.append(": ");
			contentBuilder
					.append(GAME_CENTER_LOAD_URI);
			contentBuilder.append(" , 分享自【");
			if (MainApplication.isHTCGameZone()) {
				contentBuilder.append("HTC");
			}
			contentBuilder.append(mContext.getString(R.string.app_name));
			contentBuilder.append("】");

			final String Content = contentBuilder.toString();
			final String share = mContext.getString(R.string.share_game_center);
			final String title = share + " " + applicationName;
			shareText(mContext, Content, null, title);
		}
	}

	public static String reNameBjjl2Apk(String shareurl) throws Exception {

		// Returns "" for an empty or null URL or one without "!bjjl". Otherwise every occurrence
		// is replaced; for example, "dl/game!bjjl" becomes "dl/game.apk".
		if (!TextUtils.isEmpty(shareurl) && shareurl.indexOf("!bjjl") >= 0) {
			return shareurl.replace("!bjjl", ".apk");
		} else
			return "";
	}

	public static void shareText(Context ctx, String Content, String subject,
			String title) {
		// A plain-text ACTION_SEND wrapped in a chooser, so the user always picks a target app;
		// title labels the chooser.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, Content);
		// The flag is set on the inner intent, and the chooser itself is started from ctx.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(Intent.createChooser(intent, title));
	}

	public static void shareImage(Context ctx, String Content, String subject,
			String title, String imageType, String path) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType(imageType);
		File f = new File(path);
		Uri uri = Uri.fromFile(f);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, Content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(Intent.createChooser(intent, title));
	}

	public static void gotoNessaryActivity(String title,
			ArrayList<GameBeanEx> games) {
		Intent intent = new Intent(MainApplication.curActivityContext,NecessaryActivity.class);
		intent.putExtra(NESSARY_TITLE, title);
		// The list is passed as a serializable extra, so GameBeanEx elements must be serializable.
		intent.putExtra(NESSARY_GAMES, games);
		MainApplication.curActivityContext.startActivity(intent);
	}

	/**
	 * 处理点击游戏列表的动作
	 * @param item
	 */
	public static void onClickGameListItem(GameListItemBean item){
		if (item != null) {
			// itemType selects the target: 1 opens a game list, 2 a game detail, 3 a notice, 4 the
			// market, 5 a gift, 6 a tactics page and 7 a wap link. Any other value does nothing.
			switch (item.itemType) {
				case 1:
					UIUtils.gotoGameListActivity(item.itemCode, item.itemNickName, item.itemDesc);
					break;
				case 2:
					UIUtils.gotoGameDetail(item.itemCode, null, item.itemNickName, item.listcode);
					break;
				case 3:
					UIUtils.gotoNoticeActivity(item.itemCode, item.itemNickName);
					break;
				case 4:
					// The market is opened only when the game state is not APP_STATE_INSTALLED.
					if (null != item.game && AppManagerCenter.getGameAppState(item.game.gamePkgName,item.itemCode, 1) != AppManagerCenter.APP_STATE_INSTALLED) {
						UIUtils.gotoMarket(item.game.gamePkgName, item.itemCode);
					}
					break;
				case 5:
					// Only the gift code is sent; the gift bean extra is null.
					UIUtils.gotoGiftActivity(item.itemCode, null);
					break;
				case 6:
					if (null != item.tactics) {
						UIUtils.gotoTacticsActivity(item.tactics);
					} else {
						// A tactics item without its bean shows an error toast instead of opening
						// an empty page.
						ToastUtils.showErrorToast(R.string.unknow);
					}
					break;
				case 7:
					if (item.wapLink != null) {
						UIUtils.gotoWapLinkActivity(item.wapLink);
					}
					break;
				default:
			}
		}
	}

	public static void gotoSearchTagActivity(String tag) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				SearchTagAppListActivity.class);
		// Empty or null values are left out, so the receiving activity sees the extra as absent.
		// The search keyword screen below does the same for "key_word", while "type" is always
		// sent.
		if (!TextUtils.isEmpty(tag)) {
			intent.putExtra(APP_TAG, tag);
		}
		MainApplication.curActivityContext.startActivity(intent);
	}
	
	/**
	 * 跳转到查询关键字app列表页
	 * @param keyword
	 * @param keyType 查找的关键字类型
	 */
	public static void gotoSearchKeyWordActivity(String keyword,byte keyType) {
		Intent intent = new Intent(MainApplication.curActivityContext,
				SearchKeyWordActivity.class);
		if (!TextUtils.isEmpty(keyword)) {
			intent.putExtra("key_word", keyword);
		}
		intent.putExtra("type", keyType);
		MainApplication.curActivityContext.startActivity(intent);
	}

	public static InputFilter getEmojiFilter() {
		InputFilter emojiFilter = new InputFilter() {
			Pattern emoji = Pattern
					.compile(
							"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
							Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				// A match anywhere in the inserted text rejects the whole insert by returning "";
				// for example, pasting "hi" plus one matching symbol inserts nothing. null tells
				// the framework to keep the input unchanged.
				Matcher emojiMatcher = emoji.matcher(source);
				if (emojiMatcher.find()) {
					return "";
				}
				return null;
			}
		};
		return emojiFilter;
	}
	
	/**
	 * 跳转到内容列表Activity
	 * @param listcode
	 */
	public static void gotoSubjectsListActivity(String listcode){
		Intent intent = new Intent(MainApplication.curActivityContext, GameSubjectListActivity.class);
		// The key comes from GameSubjectListActivity itself, so the sender and the receiver share
		// one constant.
		intent.putExtra(GameSubjectListActivity.SUBJECT_LISTCODE, listcode);
		MainApplication.curActivityContext.startActivity(intent);
	}
	
	/**
	 * 调起application中的Activity
	 * @param jumpUri Activity uri
	 * @param from 来源
	 * @param params 外部调用Activity 传递的参数
	 */
	public static void jumptoActivity(String jumpUri, String from, String params) {
		// A null URI does nothing. Otherwise JumptoActivity receives the parsed URI as its data
		// plus the raw "from" and "params" strings.
		if (jumpUri != null) {
			Intent intent = new Intent(MainApplication.curActivityContext,JumptoActivity.class);
			Uri marketUri = Uri.parse(jumpUri);
			intent.setData(marketUri);
			intent.putExtra("from", from);
			intent.putExtra("params", params);
			MainApplication.curActivityContext.startActivity(intent);
		}
	}
	
	public static void hideInputWin(Context ctx) {
		// toggleSoftInput switches the keyboard's current visibility rather than forcing a state;
		// a null context is ignored.
		if (ctx != null) {
			InputMethodManager inMethodM = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inMethodM
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void showInputWin(Context ctx) {
		// A null context is ignored; the call toggles visibility with flag 0 for showing and
		// HIDE_NOT_ALWAYS for hiding.
		if (ctx != null) {
			InputMethodManager inMethodM = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inMethodM
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static void creatMygamesShortCut(boolean userCreate){
		String shortcutVal = DataStoreUtils.readLocalInfo(SHORT_CUT_FLAG);
		// An automatic call (userCreate false) runs only until the stored flag is "1"; a user call
		// always checks and reports the result in a toast.
		if (userCreate || !"1".equals(shortcutVal)) {
			int toastId = 0;
			// 创建快捷方式的名称
			String shortcutName = MainApplication.curActivityContext.getString(R.string.mygames);
			// An existing shortcut with the same name is never duplicated; the flag is written
			// only after a new shortcut is created.
			if (ShortcutUtil.hasShortcut(MainApplication.curActivityContext, shortcutName)) {
				toastId = R.string.set_shortcut_exist;
			} else {
				// 获取应用程序的上下文
				Context ctx = MainApplication.curActivityContext.getApplicationContext();
				// 对应桌面快捷方式的图标
				int shortcutIcon = R.drawable.shortcut_icon;
				// 快捷方式启动的界面
				ShortcutUtil.createShortCut(ctx, shortcutIcon, shortcutName, DesktopActivity.class, null);
				// 保存快捷方式状态，为已经创建
				DataStoreUtils.saveLocalInfo(SHORT_CUT_FLAG, "1");
				toastId = R.string.set_shortcut_suc;
			}

			// Automatic creation stays silent; only a user request shows the toast.
			if (userCreate) {
				ToastUtils.showToast(toastId);
			}
		}
	}
	
	public static void gotoGameFeedbackActivity(String gameCode,String gameName,String gamePkgName){
		// The same literal keys as DETAIL_GAME_CODE, DETAIL_GAME_NAME and DETAIL_GAME_PKGNAME are
		// used here, written out.
		Intent intent = new Intent(MainApplication.curActivityContext, FeedbackGameActivity.class);
		intent.putExtra("gamecode", gameCode);
		intent.putExtra("gamename", gameName);
		intent.putExtra("gamepkgname", gamePkgName);
		MainApplication.curActivityContext.startActivity(intent);
	}
	
	public static void fixBigFont() {
		Resources resource = MainApplication.appContext.getResources();
		Configuration c = resource.getConfiguration();
		// fontScale is clamped to the range 0.9 to 1.1; for example, a system scale of 1.3 becomes
		// 1.1, 0.8 becomes 0.9, and 1.0 is kept.
		if (c.fontScale > 1.1f) {
			c.fontScale = 1.1f;
		} else if (c.fontScale < 0.9f){
			c.fontScale = 0.9f;
		}
		// Writes the clamped configuration back to the application resources so that later layouts
		// use the new scale.
		resource.updateConfiguration(c, resource.getDisplayMetrics());
	}
}
