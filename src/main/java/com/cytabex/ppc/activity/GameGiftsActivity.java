/*
 * Lists a game's gifts in a pull-to-load list and lets a signed-in user claim one.
 * GameGiftsDataMgr pages the gifts and reports back through onBack. When a gift's claim action is
 * used, the adapter calls doSnatchGift, which either asks for login, offers to download the
 * missing game, or sends the claim request. A successful claim marks the gift in the adapter and
 * opens a success dialog whose negative button leads to the game's detail page. On every resume
 * and each "bc_login_state" broadcast, the cached login state is compared with the current one,
 * and any change reloads the list from scratch.
 */
package com.cytabex.ppc.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameGiftsAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.GameGiftsDataMgr;
import com.prinorio.ui.dialog.SnatchGiftSucDlg;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class GameGiftsActivity extends ActionBarActivity implements XListView.IXListViewListener {
	private static final String SNATCH_DLG = "snatch_dlg";
	private static final String DOWNLOAD_DIALOG = "download_dialog";
	private XListView giftsLV;
	private GameGiftsAdapter giftsAdapter;
	private GameGiftsDataMgr giftsDataMgr;
	private Dialog waitingDialog;
	/**
	 * Gift last claimed successfully; the success dialog's negative button reads it.
	 */
	private GameGiftBean snatchGift;
	/**
	 * Login state when the list was last loaded, compared against the current state to decide
	 * whether the gifts must be reloaded.
	 */
	private boolean isLogined;
	/**
	 * Gift whose claim action was last used, kept so the download dialog's positive button knows
	 * which game to fetch.
	 */
	private GameGiftBean curClickGift;
	private GameDetailDataManager gdm;
	protected int lastVisiblePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_gamegifts);
		setTitle(getString(R.string.game_gifts));
		showDownloadBtn();
		showSearchIcon();
		giftsLV = (XListView) findViewById(R.id.gifts_lv);
		giftsLV.setPullLoadEnable(true);
		giftsLV.setPullRefreshEnable(true);
		giftsLV.setXListViewListener(this, 0);
		giftsLV.setRefreshTime();
		giftsAdapter = new GameGiftsAdapter(getApplicationContext(), doSnatchGift);
		giftsLV.setAdapter(giftsAdapter);
		giftsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the adapter's item id rather than the row position.
				giftsAdapter.onItemClick((int) id);
			}
		});

		// 我的礼物
		RelativeLayout mygiftsRL = (RelativeLayout) findViewById(R.id.mygifts_rl2);
		mygiftsRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMygifts();
			}
		});
		giftsDataMgr = new GameGiftsDataMgr(this);
		giftsDataMgr.doGiftRequest();
		// Fetches a game's detail only on demand from the download dialog; its own callback starts
		// the download, separate from this activity's onBack.
		gdm = new GameDetailDataManager(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				// 600: game detail loaded
				if (what == 600) {
					GameBean bean = (GameBean) obj;
					if (bean != null)
						UIUtils.downloadApp(bean);
				}
			}
		}, null, null);
		showWaiting();
		waitingDialog = DialogUtils.createWaitingDialog(MainApplication.curActivityContext, R.string.snatch_ing);
		isLogined = MainApplication.isLogin();
		registerReceiver(loginReceiver, new IntentFilter("bc_login_state"));
	}

	private void gotoMygifts() {
		if (MainApplication.isLogin())
			UIUtils.gotoActivity(MyGiftsActivity.class);
		else
			UIUtils.doLogin(this, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MainApplication.isSupportHTCAccount()) {
			// On devices supporting the HTC account, a changed account is synchronised first and
			// the login comparison is skipped on this resume.
			if (HtcAccountUtil.getInstance(getApplicationContext()).htcAccountIsChanged())
				UIUtils.synchHTCAccount(this, true);
			else if (isLogined != MainApplication.isLogin()) {
				isLogined = MainApplication.isLogin();
				resetGifts();
			}
		} else if (isLogined != MainApplication.isLogin()) {
			isLogined = MainApplication.isLogin();
			resetGifts();
		}

	}

	private void resetGifts() {
		// Restarts paging and empties the adapter so gifts loaded under the previous login do not
		// mix with the new list.
		giftsDataMgr.reloadGifts();
		giftsAdapter.clearGifts();
		showWaiting();
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isLogined != MainApplication.isLogin()) {
				isLogined = MainApplication.isLogin();
				resetGifts();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the claiming spinner and the success dialog so neither stays open while the
		// screen is paused.
		waitingDialog.cancel();
		dismissDialog(SNATCH_DLG);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// 1/2: gift list loaded/failed, 3/4: snatch succeeded/failed
		if (what == 1) {
			giftsAdapter.addGifts(giftsDataMgr.getNewGifts());
			giftsLV.requestDone();
			hideWaiting();
		} else if (what == 2) {
			giftsLV.requestDone();
			hideWaiting();
			// The reload screen appears only when nothing is listed; a failed later page just ends
			// the list's loading state.
			if (giftsAdapter.getCount() == 0) reloadGifts();
		} else if (what == 3) {
			waitingDialog.cancel();
			if (obj instanceof GameGiftBean) {
				snatchGift = (GameGiftBean) obj;
				// Marks the gift as claimed in the adapter before showing the dialog with its
				// goods code.
				giftsAdapter.snatchGiftSuccess(snatchGift);
				SnatchGiftSucDlg dlg = SnatchGiftSucDlg.newInstance(snatchGift.gameGiftGoodsCode);
				showDialog(dlg, SNATCH_DLG);
			}
		} else if (what == 4) {
			waitingDialog.cancel();
			ToastUtils.showToast(R.string.snatch_failed);
		}
	}

	private GameGiftsAdapter.SnatchGiftExecute doSnatchGift = new GameGiftsAdapter.SnatchGiftExecute() {
		@Override
		public void snatchGift(GameGiftBean gift) {
			curClickGift = gift;
			// Login is checked first, then whether the game is installed; the claim request is
			// sent only when both pass.
			if (!MainApplication.isLogin()) {
				ToastUtils.showToast(R.string.login_first);
				UIUtils.doLogin(GameGiftsActivity.this, 0);
			} else {
				if (!AppManagerCenter.isAppExist(gift.gamePkgName)) {
					String title = GameGiftsActivity.this.getString(R.string.tip);
					String message = GameGiftsActivity.this.getString(R.string.app_not_exist);
					String positive = GameGiftsActivity.this.getString(R.string.download);
					String negative = GameGiftsActivity.this.getString(R.string.cancel);
					TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
					showDialog(logindialog, DOWNLOAD_DIALOG);
				} else if (gift != null) {
					giftsDataMgr.snatchGift(gift.gameCode, gift.gameGiftCode);
					waitingDialog.show();
				}
			}
		}
	};

	private void reloadGifts() {
		BaseActionBarActivity.ReloadFunction reload = new BaseActionBarActivity.ReloadFunction() {

			@Override
			public void reload() {
				// Retries the first request and shows the waiting view while it runs.
				giftsDataMgr.doGiftRequest();
				showWaiting();
			}
		};

		loadingFailed(reload);
	}

	@Override
	public void doNegativeClick(String tag) {
		if (SNATCH_DLG.equals(tag) && snatchGift != null) {
			UIUtils.gotoGameDetail(snatchGift.gameCode, null, null, null);
		}
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		if (SNATCH_DLG.equals(tag)) {

		} else if (DOWNLOAD_DIALOG.equals(tag)) {
			if (curClickGift != null) {
				// Points the detail manager at the clicked gift's game with no package name, then
				// requests the detail; code 600 in its callback starts the download.
				gdm.updateGamecodeAndPkgName(curClickGift.gameCode, null);
				gdm.doGetGameDetail();
			}
		}
	}

	@Override
	public String getActivityName() {
		return "GameGiftsActivity";
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		// Paging stops when the data manager reports no more gifts; otherwise onLoadMore asks it
		// for the next page.
		return giftsDataMgr.hasMoreGifts();
	}

	@Override
	public void onLoadMore(int id) {
		giftsDataMgr.doGiftRequest();
	}
}
