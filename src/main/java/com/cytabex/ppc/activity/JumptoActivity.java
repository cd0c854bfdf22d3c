/*
 * Acts as a pass-through screen that turns an incoming link or push intent into the launch of
 * another screen, then closes itself. onCreate first checks a gate: if the stored "n_tip_again"
 * value is not "true", the build is an HTC channel build and the check dialog has not passed, it
 * opens PlayPlusClientActivity and finishes without reading the link. Otherwise it initialises the
 * app and sends the data URI to a parser chosen by scheme. When the "from" or "params" extras are
 * present, it also logs an analytics event and starts auto-login. onResume always calls finish, so
 * the activity never stays visible.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.R;
import com.cytabex.ppc.service.DownLoadService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class JumptoActivity extends FragmentActivity {

	private static final String PRINORIO_SCHEME = "prinorio";
	private static final String SEARCH_KEY = "search";
	private static final String DETAIL_KEY = "details";

	/**
	 * Public extra keys; a non-empty value under either one is treated as a push click in
	 * onCreate.
	 */
	public static final String FLAG_FROM = "from";
	public static final String FLAG_PARAMS = "params";

	public static final String FROM_GAME_POP_WIN = "pop_win";
	public static final String FROM_GAMEZONE_PUSH = "gamezone_push";// 游戏推送消息
	private static final String HOST_MAIN = "main";
	private static final String HOST_TICKET = "ticket";
	private static final String HOST_DETAIL = "details";
	private static final String HOST_SEARCH = "search";
	private static final String HOST_LIST = "list";
	private static final String HOST_GIFT = "gift";
	private static final String HOST_DONWLOAD = "download";
	private static final String HOST_WEBVIEW = "webview";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screens a link opens are started from this activity, also when the app was not
		// running and no other screen is there yet.
		MainApplication.curActivityContext = this;
		String notTipFlag = DataStoreUtils
				.readLocalInfo("n_tip_again");
		boolean isCheckDialogOK = MainApplication.isCheckOK;
		// When all three conditions hold, the link URI and push extras are ignored entirely.
		if (!"true".equals(notTipFlag) && ClientInfo.isHTCChannel()
				&& !isCheckDialogOK) {
			UIUtils.gotoActivity(PlayPlusClientActivity.class);
			finish();
		} else {
			MainApplication.initApp();
			Intent inIntent = getIntent();
			Uri uri = inIntent.getData();
			// Launches that carry only push extras skip URI dispatch.
			if (uri != null) {
				parserURI(uri);
			}
			String from = inIntent.getStringExtra(FLAG_FROM);
			String params = inIntent.getStringExtra(FLAG_PARAMS);
			if (!TextUtils.isEmpty(from) || !TextUtils.isEmpty(params)) {
				MobclickAgent.onEvent(MainApplication.appContext,
						"E_CLICK_PUSH", " [" + "JUMP_FROM" + "] = " + from
								+ " [" + "JUMP_PARAMS" + "] = " + params);
				UIUtils.doAutoLogin(this);
			}

		}

	}

	private void parserURI(Uri uri) {

		String scheme = uri.getScheme();
		// The scheme is matched ignoring case, so "PrinoRio" as in the example comment also
		// matches; a null scheme goes to the common parser.
		if (PRINORIO_SCHEME.equalsIgnoreCase(scheme)) {
			parserPrinorioUri(uri);
		} else {
			parserCommnUri(uri);
		}
	}

	private void parserPrinorioUri(Uri uri) {
		// 自定义跳转URL,PrinoRio://host?xxx[这里是可选的]
		// main?p=0 主界面，p为page
		// details?id=pkgname&g=gamecode&t=gametype 跳转到游戏详情页面
		// search?q=关键字 搜索模式直接转入搜索词
		// list?l=应用列表类型 跳转到分类或者专题
		// webview?url=http%3A//www.baidu.com 跳转到WebView页面，其中url需要转码
		String host = uri.getHost();
		if (HOST_MAIN.equalsIgnoreCase(host)) {
			String pPara = uri.getQueryParameter("p");
			// A missing or non-numeric p keeps page 0, because Integer.valueOf throws and the
			// catch is empty; "main?p=2" opens page 2, "main?p=abc" opens page 0.
			Integer pageId = 0;
			try {
				pageId = Integer.valueOf(pPara);
			} catch (Exception e) {
			}
			UIUtils.gotoMainActivity(pageId);
		} else if (HOST_DETAIL.equalsIgnoreCase(host)) {
			String idPara = uri.getQueryParameter("id");
			String gPara = uri.getQueryParameter("g");
			String tPara = uri.getQueryParameter("t");
			// The same fallback applies to t: a missing or bad value gives type 0.
			Integer pageType = 0;
			try {
				pageType = Integer.valueOf(tPara);
			} catch (Exception e) {
			}
			UIUtils.gotoGameDetailByURI(gPara, idPara, pageType);
		} else if (HOST_SEARCH.equalsIgnoreCase(host)) {
			String qPara = uri.getQueryParameter("q");
			UIUtils.gotoSearchActivity(qPara);
		} else if (HOST_LIST.equalsIgnoreCase(host)) {
			String qPara = uri.getQueryParameter("l");
			// The list and gift hosts pass only their one query value; the other arguments are
			// null.
			UIUtils.gotoGameListActivity(qPara, null, null);
		} else if (HOST_GIFT.equalsIgnoreCase(host)) {
			String qPara = uri.getQueryParameter("g");
			UIUtils.gotoGiftActivity(qPara, null);
		} else if (HOST_DONWLOAD.equalsIgnoreCase(host)) {
			String gameCode = uri.getQueryParameter("g");
			String pkgName = uri.getQueryParameter("id");
			DownloadGame(gameCode, pkgName);
		} else if (HOST_WEBVIEW.equalsIgnoreCase(host)) {
			String url = uri.getQueryParameter("url");
			WapLinkBean wapLink = new WapLinkBean();
			wapLink.wapUrl = url;
			UIUtils.gotoWapLinkActivity(wapLink);
		} else if (HOST_TICKET.equalsIgnoreCase(host)) {
			UIUtils.gotoActivity(TicketCenterActivity.class);
		} else {// 默认跳转到main 0
			UIUtils.gotoMainActivity(0);
		}

	}

	private void DownloadGame(String gamecode, String pkgName) {
		// Nothing happens only when both values are empty. If the package is installed, the app is
		// launched instead of downloaded. Otherwise only the package name goes to DownLoadService,
		// with action 2, so the game code is not passed on.
		if (TextUtils.isEmpty(gamecode) && TextUtils.isEmpty(pkgName)) {
			return;
		}
		if (AppManagerCenter.isAppExist(pkgName)) {
			UIUtils.startSingleGame(pkgName);
			return;
		}
		Intent it = new Intent(getApplicationContext(), DownLoadService.class);
		it.putExtra("action", 2);
		it.putExtra("pkg", pkgName);
		getApplicationContext().startService(it);
		ToastUtils.showToast(R.string.addto_download);
	}

	// 处理非joloplay协议的URI：search、details，其余交给wap界面
	private void parserCommnUri(Uri uri) {
		String host = uri.getHost();
		String queryPara = uri.getQueryParameter("q");
		String idPara = uri.getQueryParameter("id");

		List<String> path = uri.getPathSegments();
		String tempPath = null;
		if (path != null && path.size() > 0) {
			tempPath = path.get(0);
		}

		if (SEARCH_KEY.equalsIgnoreCase(host)
				|| SEARCH_KEY.equalsIgnoreCase(tempPath)) {
			// Search prefers q over id, and details prefers id over q. If neither is present,
			// nothing opens, and onResume still closes the activity.
			if (queryPara != null) {
				UIUtils.gotoSearchActivity(queryPara);
			} else if (idPara != null) {
				UIUtils.gotoSearchActivity(idPara);
			}
		} else if (DETAIL_KEY.equalsIgnoreCase(host)
				|| DETAIL_KEY.equalsIgnoreCase(tempPath)) {
			if (idPara != null) {
				UIUtils.gotoGameDetailByURI(null, idPara, 0);
			} else if (queryPara != null) {
				UIUtils.gotoGameDetailByURI(null, queryPara, 0);
			}
		} else {
			// 跳转到wap界面
			WapLinkBean wapLink = new WapLinkBean();
			// The whole URI string, including its scheme and query, becomes the web view address.
			wapLink.wapUrl = uri.toString();
			UIUtils.gotoWapLinkActivity(wapLink);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The target screen has already been started in onCreate, so this activity closes as soon
		// as it resumes.
		finish();

	}
}
