/*
 * Shows one preordered game. The intent supplies the package name, display name, game code and
 * status. initData then asks PreorderDetailMgr for the preorder details, and initTitle renders
 * them into the header, screenshots, rich-text body and preorder labels. When a game code is
 * present, GameDetailDataManager also fetches the full game entry, and onBack swaps the preorder
 * label for a download button bound to that game. Tapping preorder either sends the user to login
 * or subscribes through PreorderEventMgr, whose callback updates both preorder labels. The waiting
 * view shown at the end of onCreate stays until the preorder detail callback returns.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameScreenshotBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.datasource.preordain.PreorderGameItem;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.PreorderDetailMgr;
import com.prinorio.ui.datamgr.PreorderEventMgr;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.widget.GameDetailCoverPanel;
import com.prinorio.ui.widget.ProgressButton;
import com.prinorio.ui.widget.richtext.ImageFixCallback;
import com.prinorio.ui.widget.richtext.ImageHolder;
import com.prinorio.ui.widget.richtext.RichText;
import com.prinorio.util.AccountSPManager;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PreorderDetailActivity extends ActionBarActivity implements
		View.OnClickListener {
	
	/**
	 * Filled from the intent extras "param", "gamename" and "gamecode". All three stay null when
	 * the activity is opened through the no-argument start.
	 */
	private String gamepkgName, gameName, gamecode;
	private ImageView gameIcon;
	private GameBean gameBean;
	private TextView gameNameTv, preorderTime, gameDesc, preorderText,
			gameInfoTV, expandText, preorderContentText;
	
	private TextView preorderBtn;
	private ProgressButton downloadBtn;
	/**
	 * Preorder status passed in by the caller, or 0 when absent; only the value 1 lets onClick
	 * send a subscription.
	 */
	private int status;
	private GameDetailCoverPanel coverPanel;

	/**
	 * Whether the game info text is showing its long form; the expand control flips it on each
	 * tap.
	 */
	private boolean isExpand;

	private PreorderDetailMgr preorderDetailMgr;
	private PreorderEventMgr eventMgr;
	private GameDetailDataManager gameDetailMgr;

	// 进度和状态监听
	private UIDownLoadListener listener = new UIDownLoadListener() {
		@Override
		public void onRefreshUI(String packageName) {
			downloadBtn.invalidate();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setNeedAddWaitingView(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preorder_detail);
		showDownloadBtn();
		showSearchIcon();
		Intent intent = getIntent();
		gamepkgName = intent.getStringExtra("param");
		gameName = intent.getStringExtra("gamename");
		gamecode = intent.getStringExtra("gamecode");
		status = intent.getIntExtra("status", 0);
		setTitle(gameName);
		initView();
		initData();
		// Shown after both requests are sent; preorderDetailCallback hides it again on success, on
		// error and on any other result code.
		showWaiting();
	}

	private void initView() {
		gameIcon = (ImageView) findViewById(R.id.game_iv);
		gameNameTv = (TextView) findViewById(R.id.game_name_tv);
		preorderTime = (TextView) findViewById(R.id.perordain_time);
		gameDesc = (TextView) findViewById(R.id.game_desc);
		preorderBtn = (TextView) findViewById(R.id.preordain_btn);
		preorderText = (TextView) findViewById(R.id.preorder_text);
		gameInfoTV = (TextView) findViewById(R.id.game_info_tv);
		coverPanel = (GameDetailCoverPanel) findViewById(R.id.game_detail_cover_panel);
		expandText = (TextView) findViewById(R.id.expand_text);
		preorderContentText = (TextView) findViewById(R.id.preorder_content_tv);
		downloadBtn = (ProgressButton) findViewById(R.id.game_detailinfo_download_btn);
		LinearLayout coverList = (LinearLayout) findViewById(R.id.cover_list);
		// The cover panel places its screenshots into this layout.
		coverPanel.setLv(coverList);
		preorderBtn.setOnClickListener(this);
		preorderText.setOnClickListener(this);
		expandText.setOnClickListener(this);
		hideWaiting();

		downloadBtn.setOnClickListener(this);
	}
	
	/**
	 * Result handler for PreorderDetailMgr: 100 carries a PreorderGameItem whose item is rendered,
	 * 110 is a network failure, and every outcome clears the waiting view.
	 */
	private DataManagerCallBack preorderDetailCallback = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			switch (what) {
			case 100:
				PreorderGameItem bean = (PreorderGameItem) obj;
				if (bean != null) {
					initTitle(bean.item);
				}
				break;
			
			case 110:
				ToastUtils.showErrorToast(R.string.net_error_connect);
				break;
			default:
				break;
			}
			hideWaiting();
		};
	};

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 600:
			GameBean game = (GameBean) obj;
			if (game == null) {
				ToastUtils.showToast(R.string.my_game_unexist);
				onBackPressed();
			} else {
				gameBean = game;
				downloadBtn.setGameInfo(gameBean);
				downloadBtn.setVisibility(View.VISIBLE);
				preorderText.setVisibility(View.GONE);
				AppManagerCenter.setDownloadRefreshHandle(listener);
			}
		}
	};

	private void initData() {
		// The full game entry is requested only when a game code was passed; without one the
		// screen stays in preorder mode with no download button.
		if (gameDetailMgr == null && !TextUtils.isEmpty(gamecode)) {
			gameDetailMgr = new GameDetailDataManager(this, gamecode,
					gamepkgName);
			gameDetailMgr.doGetGameDetail();
		}
		if (preorderDetailMgr == null) {
			preorderDetailMgr = new PreorderDetailMgr(preorderDetailCallback);
		}
		if (eventMgr == null) {
			// Subscription result: code 100 with response code 200 marks both labels as
			// preordered, any other response code shows the server message, and any other callback
			// code shows the failure toast.
			eventMgr = new PreorderEventMgr(new DataManagerCallBack() {
				@Override
				public void onBack(int what, int arg1, int arg2, Object obj) {
					if (what == 100) {
						AbstractNetData bean = (AbstractNetData) obj;
						if (bean.reponseCode == 200) {
							ToastUtils.showOKToast(R.string.toast_preorder_success);
							preorderText.setText(R.string.preordered);
							preorderBtn.setText(R.string.preordered);
						} else {
							Toast.makeText(PreorderDetailActivity.this,
									bean.responseMsg, Toast.LENGTH_SHORT).show();
						}
					} else {
						ToastUtils.showOKToast(R.string.toast_preorder_failed);
					}
				}
			});
		}
		preorderDetailMgr.getPreorderGameDetail(gamepkgName);
	}

	@Override
	public void onClick(View v) {
		// Used only as the value isExpand takes when it flips from false, so the toggle alternates
		// between true and false.
		boolean expandNow = true;
		switch (v.getId()) {
		case R.id.preordain_btn:
		case R.id.preorder_text:
			// the preorder text only reacts for games without a game code
			if (v.getId() == R.id.preordain_btn || TextUtils.isEmpty(gamecode)) {
				// An empty session means the user is not logged in, so they are sent to
				// LoginActivity and no subscription is made on this tap.
				if (TextUtils.isEmpty(AccountSPManager.getSession())) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("login_from", "预约游戏");
					startActivity(intent);
					ToastUtils.showToast(R.string.alert_content_6);
				} else {
					// A subscription is sent only for status 1 with a null game code; other
					// statuses, such as 2 or 5 (shown as ended or preordered), do nothing here.
					if (status == 1 && gamecode == null) {
						eventMgr.subscribePregame(gamepkgName);
					}
				}
			}
			break;
		case R.id.expand_text:
			isExpand = isExpand ? false : expandNow;
			if (isExpand) {
				// Expanded shows up to 100 lines and collapsed shows 8, with the arrow icon
				// switched to match; setBounds is needed because setCompoundDrawables draws
				// nothing without bounds.
				gameInfoTV.setMaxLines(100);
				expandText.setText(R.string.pick_up);
				Drawable drawable = getResources().getDrawable(
						R.drawable.panel_title_iv_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				expandText.setCompoundDrawables(null, null, drawable, null);
			} else {
				gameInfoTV.setMaxLines(8);
				expandText.setText(R.string.expand);
				Drawable drawable = getResources().getDrawable(
						R.drawable.panel_title_iv_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				expandText.setCompoundDrawables(null, null, drawable, null);
			}
			break;
		case R.id.game_detailinfo_download_btn:
			// 下载
			downloadBtn.setGameInfo(gameBean);
			downloadBtn.onClick();
			MobclickAgent.onEvent(MainApplication.curActivityContext,
					"E_GAMEDETAIL_DOWNLOAD_BTN", " [PKG] = "
							+ gameBean.gamePkgName);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens the screen without extras, so package, name and code are null, status is 0, and no
	 * game detail request is made.
	 */
	public static void start(Activity context) {
		Intent intent = new Intent(context, PreorderDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * type becomes the status extra; PreorderListPage passes the item's status here.
	 */
	public static void start(Activity context, String packageName,
			String gameName, String gameCode, int type) {
		Intent intent = new Intent(context, PreorderDetailActivity.class);
		intent.putExtra("param", packageName);
		intent.putExtra("gamename", gameName);
		intent.putExtra("gamecode", gameCode);
		intent.putExtra("status", type);
		context.startActivity(intent);
	}
	
	/**
	 * Sizes images in the rich-text body while they are not yet loaded: type 1 placeholders get a
	 * fixed 240 by 240 box, and any other type is auto-fitted.
	 */
	private ImageFixCallback callback = new ImageFixCallback() {

		@Override
		public void onFix(ImageHolder holder, boolean imageReady) {
			if (!imageReady) {
				if (holder.getImageType() == 1) {
					holder.setWidth(240);
					holder.setHeight(240);
				} else {
					holder.setAutoFix(true);
				}
			}
		}
	};

	/**
	 * Fills the header from the preorder item; getStatus must return non-null, because the value
	 * is unboxed at the end.
	 */
	private void initTitle(GameSubscribeItem bean) {
		Picasso.with(this).load(bean.getGameIcon()).into(gameIcon);
		gameNameTv.setText(bean.getGameName());
		String perorderTimes = bean.getPreordainTime();
		preorderTime.setText(perorderTimes);
		gameDesc.setText(bean.getSimpleInfo());
		String[] imgUrls = null;
		gameInfoTV.setText(bean.getGameInfo());
		RichText
		.from(bean.getSubscribeInfo())
		.autoFix(true)
		.async(true)
		.fix(callback)
		.error(R.string.pictures_no).into(preorderContentText);
		
		// Screenshot URLs arrive as one comma-separated string, so "a.jpg,b.jpg" yields two
		// entries, each used as both the big and the small image.
		if (!TextUtils.isEmpty(bean.getSubscribeImgs())) {
			imgUrls = bean.getSubscribeImgs().split(",");
		}

		ArrayList<GameScreenshotBean> list = new ArrayList<GameScreenshotBean>();
		if (bean != null && imgUrls != null && imgUrls.length > 0) {
			for (int i = 0; i < imgUrls.length; i++) {
				String img = imgUrls[i];
				GameScreenshotBean gameScreenShot = new GameScreenshotBean();
				gameScreenShot.gameImgBig = img;
				gameScreenShot.gameImgSmall = img;
				list.add(gameScreenShot);
				// The panel is given the growing list on each pass, so after the loop it holds
				// every URL and is visible; with no URLs it is never touched.
				coverPanel.setGameImgUrl(list, (byte) 1);
				coverPanel.setVisiable(true);
			}
		}

		Short status = bean.getStatus();
		// Status 1 shows preorder, 2 shows preorder ended and 5 shows already preordered; any
		// other value leaves the layout's default text.
		if (status.shortValue() == 1) {
			preorderText.setText(R.string.preorder);
			preorderBtn.setText(R.string.preorder);
		} else if (status.shortValue() == 2) {
			preorderText.setText(R.string.preorder_end);
			preorderBtn.setText(R.string.preorder_end);
		}else if (status.shortValue() == 5) {
			preorderText.setText(R.string.preordered);
			preorderBtn.setText(R.string.preordered);
		}
	}

	/**
	 * Picks up to four games, preferring ones not in MyGamesDataSource. With 2 new and 3 owned it
	 * returns the 2 new plus the first 2 owned; with 6 new it returns the first 4 new. Fewer than
	 * four in total come back in full, new ones first, and null or empty input returns null.
	 */
	public ArrayList<GameBean> relativeGame(ArrayList<GameBean> lists) {
		ArrayList<GameBean> gameBeans = new ArrayList<GameBean>();
		ArrayList<GameBean> beans = new ArrayList<GameBean>();
		boolean isContiant;
		if (lists != null && !lists.isEmpty()) {
			int beanSize = lists.size();
			for (int i = 0; i < beanSize; i++) {
				isContiant = MyGamesDataSource.getInstance().mygamesContain(
						lists.get(i).gamePkgName);
				if (isContiant) {
					beans.add(lists.get(i));
				} else {
					gameBeans.add(lists.get(i));
				}
			}
			int size = gameBeans.size();
			int beansize = beans.size();
			if (size <= 4) {
				for (int i = 0; i < 4 - size; i++) {
					if (i < beansize) {
						gameBeans.add(beans.get(i));
					}
				}
			} else {
				ArrayList<GameBean> listBeans = new ArrayList<GameBean>();
				if (size >= 4) {
					for (int i = 0; i < 4; i++) {
						listBeans.add(gameBeans.get(i));
					}
					return listBeans;
				} else {
					return lists;
				}
			}
		} else {
			return null;
		}
		return gameBeans;
	}

	@Override
	public String getActivityName() {
		return PreorderDetailActivity.class.getSimpleName();
	}
	

}
