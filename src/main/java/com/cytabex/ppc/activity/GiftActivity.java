/*
 * Shows one gift (its icon, name, claim progress or active code, and a web page of details) and
 * lets a logged-in user claim it. The gift comes either serialised in the gift_data extra or, when
 * that extra is absent, from GameGiftDataManager using the gamegiftcode extra; results arrive in
 * onBack and initData draws them. To claim, the user must be logged in and the game's package must
 * be installed. Each missing condition opens a dialog, and its positive button, handled in
 * doPositiveClick, starts login or fetches the game's details so it can be downloaded. A
 * bc_login_state broadcast fetches the gift again.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.GameGiftDataManager;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

public class GiftActivity extends ActionBarActivity {

	/**
	 * Dialog tags that doPositiveClick uses to tell which dialog's positive button was pressed.
	 */
	private static final String LOGIN_DIALOG = "login_dialog";
	private static final String DOWNLOAD_DIALOG = "download_dialog";
	private GameGiftDataManager dm;
	private String gamegiftcode;
	private GameGiftBean gift;

	private ImageView icon;
	private TextView title;
	private RelativeLayout progress_rl;
	private ProgressBar progressbar;
	private TextView progressbar_tv;
	private TextView lasttime_tv;
	private RelativeLayout activecode_rl;
	private TextView activecode_tv;
	private ProgressBar pickupPb;
	private Button pickupBtn;
	private Button nothingBtn;
	private WebView wb;
	/**
	 * Used only by the download dialog. It fetches the game's details, and its callback starts the
	 * download when it gets code 600 with a non-null GameBean.
	 */
	private GameDetailDataManager gdm;
	private Button copyBtn;

	/**
	 * Handed to loadingFailed whenever a gift request fails; each reload repeats the detail
	 * request and shows the waiting view again.
	 */
	private BaseActionBarActivity.ReloadFunction reload = new BaseActionBarActivity.ReloadFunction() {

		@Override
		public void reload() {
			requestGiftInfo();
		}
	};
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy; every matching broadcast
	 * sends a fresh gift request.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			requestGiftInfo();
		}
	};

	private void requestGiftInfo() {
		dm.getGameGiftDetail();
		showWaiting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_gifts);
		setTitle(R.string.gift_title);
		Intent intent = getIntent();
		showDownloadBtn();
		gamegiftcode = intent.getStringExtra("gamegiftcode");
		gift = (GameGiftBean) intent.getSerializableExtra("gift_data");

		initview();

		dm = new GameGiftDataManager(this, null, gamegiftcode);
		gdm = new GameDetailDataManager(new DataManagerCallBack() {

			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				if (what == 600) {
					GameBean theBean = (GameBean) obj;
					if (theBean != null) {
						UIUtils.downloadApp(theBean);
					}
				}
			}
		}, null, null);

		// A gift that came with the intent is drawn at once with no request; otherwise the waiting
		// view stays until onBack.
		if (gift == null) {
			requestGiftInfo();
		} else {
			initData();
			hideWaiting();
		}

		registerReceiver(loginReceiver, new IntentFilter("bc_login_state"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MainApplication.isSupportHTCAccount()){
			UIUtils.synchHTCAccount(this, true);
		}
		// Makes the pick-up button clickable again on each resume, undoing the lock set when a
		// claim starts.
		isClickablePickUpBtn = true;
		pickupBtn.setClickable(isClickablePickUpBtn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initview() {
		icon = (ImageView) findViewById(R.id.gift_icon_iv);
		title = (TextView) findViewById(R.id.gift_title_tv);
		progress_rl = (RelativeLayout) findViewById(R.id.gift_progress_rl);
		progressbar = (ProgressBar) findViewById(R.id.gift_progressbar);
		progressbar_tv = (TextView) findViewById(R.id.gift_progressbar_tv);
		lasttime_tv = (TextView) findViewById(R.id.gift_lasttime_tv);
		activecode_rl = (RelativeLayout) findViewById(R.id.gift_activecode_rl);
		activecode_tv = (TextView) findViewById(R.id.gift_activecode_tv);
		pickupPb = (ProgressBar) findViewById(R.id.gift_pickup_pb);
		pickupBtn = (Button) findViewById(R.id.gift_pickup_btn);
		pickupBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: login first, then whether the gift's game package is
				// installed, and only then is the claim requested.
				if (!MainApplication.isLogin()) {
					String title = getString(R.string.tip);
					String message = getString(R.string.toast_gift_cannot_pickup);
					String positive = getString(R.string.login_login_btn);
					String negative = getString(R.string.cancel);
					TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
					showDialog(logindialog, LOGIN_DIALOG);
				} else if (!AppManagerCenter.isAppExist(gift.gamePkgName)) {
					String title = getString(R.string.tip);
					String message = getString(R.string.app_not_exist);
					String positive = getString(R.string.download);
					String negative = getString(R.string.cancel);
					TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
					showDialog(logindialog, DOWNLOAD_DIALOG);
				} else if (dm != null) {
					// The button is locked and hidden, and a spinner is shown, until onBack
					// delivers the updated gift and initData chooses the buttons again.
					isClickablePickUpBtn = false;
					pickupBtn.setClickable(isClickablePickUpBtn);
					dm.getGameGiftGoods();
					pickupBtn.setVisibility(View.GONE);
					pickupPb.setVisibility(View.VISIBLE);
				}

			}
		});
		copyBtn = (Button) findViewById(R.id.gift_copy_btn);
		copyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copyActivecode();
			}
		});
		nothingBtn = (Button) findViewById(R.id.gift_nothing_btn);

		// content
		wb = (WebView) findViewById(R.id.gift_content_wb);
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps links inside the page
				// instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
		wb.getSettings().setSupportZoom(true);
		wb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The title-bar spinner shows while the page loads and is hidden once progress
				// reaches 100.
				if (progress == 100) {
					setProgressBarIndeterminateVisibility(false);
				} else {
					setProgressBarIndeterminateVisibility(true);
				}
			}
		});

		// A gift passed in the intent has its page loaded here; initData later loads the same URL.
		if (gift != null) {
			wb.loadUrl(gift.gameGiftWapUrl);
		}

		Button gameBtn = (Button) findViewById(R.id.gift_game_btn);
		// The game button is hidden when GameDetailActivity.thisActivity is set. Otherwise it
		// opens that game's details and finishes this screen.
		if (GameDetailActivity.thisActivity != null) {
			gameBtn.setVisibility(View.GONE);
		} else {
			gameBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (gift != null) {
						UIUtils.gotoGameDetail(gift.gameCode, null, null, null);
					}
					finish();
				}
			});
		}

	}

	/**
	 * Draws gift, which must be non-null, into the views. Status 1 shows the pick-up button and
	 * the remaining stock percentage, status 2 shows the active code with a copy button, and any
	 * other status shows the nothing button with 0%.
	 */
	private void initData() {
		if (gift.gameGiftIconUrl != null && !gift.gameGiftIconUrl.isEmpty()) {
			Picasso.with(getBaseContext()).load(gift.gameGiftIconUrl).placeholder(R.drawable.transparent).into(icon);
		}

		title.setText(gift.gameGiftName);

		if (gift.gameGiftStatus == 1) {// 可领取
			pickupBtn.setVisibility(View.VISIBLE);
			copyBtn.setVisibility(View.GONE);
			nothingBtn.setVisibility(View.GONE);
			progress_rl.setVisibility(View.VISIBLE);
			activecode_rl.setVisibility(View.GONE);

			int progress = 0;
			if (gift.gameGiftGoodsTotalNum != 0) {
				// An integer percentage of remaining stock, truncated: 37 left of 200 gives 3700 /
				// 200 = 18. A total of 0 leaves progress at 0 rather than dividing by zero.
				progress = gift.gameGiftGoodsRemainNum * 100 / gift.gameGiftGoodsTotalNum;
			}
			progressbar.setProgress(progress);
			progressbar_tv.setText(progress + "%");
			String lasttime = JoloDateUtils.getTimeYMDHMS(gift.gameGiftEndTime);
			lasttime_tv.setText(getResources().getString(R.string.community_gift_lasttime, lasttime));
		} else if (gift.gameGiftStatus == 2) {// 已领取
			pickupBtn.setVisibility(View.GONE);
			copyBtn.setVisibility(View.VISIBLE);
			nothingBtn.setVisibility(View.GONE);
			progress_rl.setVisibility(View.GONE);
			activecode_rl.setVisibility(View.VISIBLE);
			activecode_tv.setText(gift.gameGiftGoodsCode);

		} else {
			pickupBtn.setVisibility(View.GONE);
			copyBtn.setVisibility(View.GONE);
			nothingBtn.setVisibility(View.VISIBLE);
			progress_rl.setVisibility(View.VISIBLE);
			activecode_rl.setVisibility(View.GONE);
			int progress = 0;
			progressbar.setProgress(progress);
			progressbar_tv.setText(progress + "%");
			String lasttime = JoloDateUtils.getTimeYMDHMS(gift.gameGiftEndTime);
			lasttime_tv.setText(getResources().getString(R.string.community_gift_lasttime, lasttime));
		}

		wb.loadUrl(gift.gameGiftWapUrl);
	}

	@SuppressWarnings("deprecation")
	private void copyActivecode() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(gift.gameGiftGoodsCode);
		ToastUtils.showToast(getString(R.string.gift_toast_copy_success, gift.gameGiftGoodsCode));
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		if (LOGIN_DIALOG.equals(tag)) {
			UIUtils.doLogin(this, 0);
		} else if (DOWNLOAD_DIALOG.equals(tag)) {
			if (gift != null) {
				// Sets the game code and starts the detail request; the callback built in onCreate
				// downloads the app once the details arrive.
				gdm.updateGamecodeAndPkgName(gift.gameCode, null);
				gdm.doGetGameDetail();
			}
		}
	}

	/**
	 * Tracks whether the pick-up button can be clicked: false while a claim is pending, true again
	 * on each resume.
	 */
	private boolean isClickablePickUpBtn = true;

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		hideWaiting();
		switch (what) {
		// Codes 1 and 3 both carry a GameGiftBean in obj. It replaces the current gift and is
		// redrawn, and hiding the spinner here ends the pending state started by the pick-up
		// click.
		case 1:
		case 3:
			gift = (GameGiftBean) obj;
			JLog.d("TAG", "gameCode = " + gift.gameCode);
			pickupPb.setVisibility(View.GONE);
			initData();
			break;
		// Code 4 shows the failure view, whose reload repeats the detail request.
		case 4:
			loadingFailed(reload);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When MainActivity.thisActivity is null, leaving this screen also opens MainActivity.
		if (MainActivity.thisActivity == null) {
			UIUtils.gotoActivity(MainActivity.class);
		}
	}

	@Override
	public String getActivityName() {
		return "GiftActivity";
	}
}
