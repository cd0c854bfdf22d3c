/*
 * Builds the game detail page for one GameBean, with the CP, brief, cover, tag and recommendation
 * panels, a download button, a favourite toggle and a list of the game's vouchers. The constructor
 * shows a waiting state and requests vouchers for the game code. The reply comes back through
 * onBack, which fills ticketLV and hides the waiting state. onCreateView must create the views
 * before onActivityCreated fills them and registers the download listener, which onDestroy removes
 * again. Tapping a voucher's button leads to a login dialog or a purchase-chance request, and then
 * to a purchase dialog that starts TicketBuyActivity.
 */
package com.prinorio.ui.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.BaseApplication;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.adapter.TagsAdapter;
import com.prinorio.ui.adapter.TicketBaseAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailPagerManager;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.prinorio.ui.datamgr.TicketBuyChanceMgr;
import com.prinorio.ui.datamgr.TicketStoreMgr;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.dialog.TicketDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GameDetailBriefPanel;
import com.prinorio.ui.widget.GameDetailCPPanel;
import com.prinorio.ui.widget.GameDetailCoverPanel;
import com.prinorio.ui.widget.GameDetailRecommendPanel;
import com.prinorio.ui.widget.ProgressButton;
import com.prinorio.ui.widget.ScrollListView;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.TicketBuyActivity;
import com.cytabex.ppc.activity.TicketDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class GameDetailInfoPager extends BasePager {
	private GameDetailCPPanel cpPanel;
	private GameDetailBriefPanel briefPanel;
	private GameDetailCoverPanel coverPanel;// 截屏
	private GameDetailRecommendPanel recommendPanel;// 猜你喜欢面板
	private RelativeLayout progressLayout;
	private ProgressButton downloadBtn;
	private ImageButton addToFavorIBtn;
	private ScrollListView ticketLV;// 代金券列表

	/**
	 * Created in the constructor with this pager as its callback, so its replies arrive in onBack.
	 */
	private TicketStoreMgr mStoreMgr;
	/**
	 * Built on the first non-empty voucher reply and reused for later ones.
	 */
	private GameDetailTicketAdapter ticketAdapter;

	private TagsAdapter tagsAdapter;
	private GridView tagsGV;

	private ArrayList<GameBean> relativeGames;
	private GameBean gameBean;
	private GameDetailPagerManager dm;

	/**
	 * Registered with AppManagerCenter in onActivityCreated and removed in onDestroy. Each
	 * callback ignores pkgName and only redraws downloadBtn.
	 */
	private UIDownLoadListener listener = new UIDownLoadListener() {
		@Override
		public void onRefreshUI(String pkgName) {
			downloadBtn.invalidate();
		}
	};

	/**
	 * Dialog tag that links the login dialog shown by checkBuyChance to the branch in
	 * doPositiveClick.
	 */
	private static final String LOGIN_DIALOG = "login_dialog";
	private GameDetailActivity detailActivity;

	/**
	 * The activity must be a GameDetailActivity, or the cast throws ClassCastException. The
	 * voucher request starts here, before any view exists, and the waiting state stays shown until
	 * onBack handles the reply.
	 */
	public GameDetailInfoPager(RootActivity activity, String gamecode, GameBean curGameBean,
			ArrayList<GameBean> relativeGames) {
		super(activity);
		gameBean = curGameBean;
		this.relativeGames = relativeGames;
		this.detailActivity = (GameDetailActivity) activity;

		showWaiting();

		if (mStoreMgr == null) {
			mStoreMgr = new TicketStoreMgr(this);
		}
		mStoreMgr.singlGameRequest(gamecode);
	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.pager_game_detail, null);
		initView(view);
		return view;
	}

	/**
	 * Runs from onCreateView, so gameBean must already be non-null here, because the favourite
	 * check and the tag adapter both read it.
	 */
	private void initView(View view) {
		cpPanel = (GameDetailCPPanel) view.findViewById(R.id.game_detail_cppanel);
		ticketLV = (ScrollListView) view.findViewById(R.id.gamedetail_ticket_lv);

		coverPanel = (GameDetailCoverPanel) view.findViewById(R.id.game_detail_cover_panel);
		// The cover panel is handed its inner cover_list layout.
		LinearLayout lv = (LinearLayout) coverPanel.findViewById(R.id.cover_list);
		coverPanel.setLv(lv);

		briefPanel = (GameDetailBriefPanel) view.findViewById(R.id.game_detail_brief_panel);
		recommendPanel = (GameDetailRecommendPanel) view.findViewById(R.id.game_detail_recommend_panel);
		progressLayout = (RelativeLayout) view.findViewById(R.id.bottom_bar);

		downloadBtn = (ProgressButton) view.findViewById(R.id.game_detailinfo_download_btn);

		downloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// APP_STATE_UNEXIST: not on the device, jump to related games
				if (AppManagerCenter.getGameAppState(gameBean.gamePkgName, gameBean.gameCode, gameBean.gameVersionCode) == AppManagerCenter.APP_STATE_UNEXIST) {
					// Without related games nothing is opened, but the download click below still
					// runs.
					if (relativeGames != null && !relativeGames.isEmpty()) {
						UIUtils.gotoRelativeActivity(gameBean, detailActivity.relativeMoreGame(relativeGames));
					}
				}

				// Runs in every case, after any jump to related games, and the click is then
				// logged with the package name.
				downloadBtn.onClick();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMEDETAIL_DOWNLOAD_BTN", " [PKG] = "
						+ gameBean.gamePkgName);
			}
		});

		view.findViewById(R.id.share_imgbtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.shareGame(detailActivity, gameBean);
			}
		});

		addToFavorIBtn = (ImageButton) view.findViewById(R.id.favor_btn);

		// The initial icon shows whether the game is already a favourite.
		boolean isContains = MyFavorDataMgr.getInstance().isContains(gameBean);

		if (isContains) {
			addToFavorIBtn.setImageResource(R.drawable.detail_fav_stated);
		} else {
			addToFavorIBtn.setImageResource(R.drawable.detail_fav);
		}

		addToFavorIBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// State is read fresh on each click, so repeated taps keep toggling between add
				// and remove.
				boolean isContains = MyFavorDataMgr.getInstance().isContains(gameBean);
				if (isContains) {
					MyFavorDataMgr.getInstance().removeMyFavor(gameBean);
					ToastUtils.showToast(R.string.removeto_favor);
				} else {
					MyFavorDataMgr.getInstance().addMyFavor(gameBean);
					ToastUtils.showToast(R.string.addto_favor);
				}

				Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.count_scale);
				addToFavorIBtn.setAnimation(animation);
				addToFavorIBtn.startAnimation(animation);

				// The icon only switches when the scale animation ends, and it uses the state from
				// before the click: a game that was a favourite ends with detail_fav.
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (isContains) {
							addToFavorIBtn.setImageResource(R.drawable.detail_fav);
						} else {
							addToFavorIBtn.setImageResource(R.drawable.detail_fav_stated);
						}
					}
				});
			}
		});

		tagsGV = (GridView) view.findViewById(R.id.tags_grid);
		tagsAdapter = new TagsAdapter(detailActivity.getApplicationContext(), gameBean.gameTag);
		tagsGV.setAdapter(tagsAdapter);

		// With no tags, the grid's parent container is hidden so no empty section remains.
		if (tagsAdapter.getCount() == 0) {
			((View) tagsGV.getParent()).setVisibility(View.GONE);
		}

		tagsGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tag = tagsAdapter.getItem(position);
				UIUtils.gotoSearchTagActivity(tag);
			}

		});

		ticketLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter set in onBack; a null item opens nothing.
				GameTicket ticketItem = (GameTicket) parent.getAdapter().getItem(position);
				if (ticketItem != null) {
					// TicketDetailActivity receives the game's small icon, the game code and the
					// whole ticket as a Serializable.
					Intent intent = new Intent(activity, TicketDetailActivity.class);
					intent.putExtra("ticket_bind_game_icon", gameBean.gameIconSmall);
					intent.putExtra("key_ticket_gamecode", gameBean.gameCode);
					Bundle bundle = new Bundle();
					bundle.putSerializable("GameTicket", ticketItem);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}

		});
	}

	@Override
	public void onActivityCreated() {
		// Needs the views from onCreateView, so it must run after that.
		showPanel(gameBean);
		downloadBtn.setGameInfo(gameBean);

		// The recommendation panel keeps its default visibility when there are no related games.
		if (recommendPanel != null && relativeGames != null && relativeGames.size() > 0) {
			recommendPanel.setData(detailActivity.relativeGame(relativeGames));
			recommendPanel.setVisiable(true);
		}
		// 注册下载状态回调
		AppManagerCenter.setDownloadRefreshHandle(listener);
	}

	@Override
	public void loadData() {

		// Makes the bottom bar with the download button visible; a call before the view exists
		// does nothing.
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Each panel is shown only when its data exists: the CP panel for any game, the brief panel
	 * for a non-empty description, and the cover panel for at least one screenshot. screenshots
	 * must not be null when gameBean is set.
	 */
	private void showPanel(GameBean gameBean) {

		if (gameBean != null) {
			cpPanel.setVisiable(true);
			cpPanel.setCP(gameBean);
		}

		if (gameBean != null && !TextUtils.isEmpty(gameBean.gameDesc)) {
			briefPanel.setVisiable(true);
			briefPanel.setGameBean(gameBean);
		}

		if (gameBean != null && gameBean.screenshots.size() > 0) {
			coverPanel.setGameImgUrl(gameBean.screenshots, gameBean.gameImgDisplayType);
			coverPanel.setVisiable(true);
		}
	}

	/**
	 * Reply to the voucher request from the constructor. Any AbstractNetData is cast to
	 * TicketStoreData, so another data type here would throw. Waiting is hidden whether or not
	 * vouchers exist.
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		if (ticketLV != null && obj != null && obj instanceof AbstractNetData) {
			TicketStoreData data = (TicketStoreData) obj;
			if (data.GameTicket != null && data.GameTicket.size() > 0) {
				ticketLV.setVisibility(View.VISIBLE);
				// Created once; later replies only replace its data.
				if (ticketAdapter == null)
					ticketAdapter = new GameDetailTicketAdapter(ctx);
				ticketAdapter.setData(data.GameTicket);
				ticketLV.setAdapter(ticketAdapter);
				ticketAdapter.notifyDataSetChanged();
				hideWaiting();
			} else {
				ticketLV.setVisibility(View.GONE);
				hideWaiting();
			}
		}
	}

	@Override
	public void onDestroy() {
		// dm is cleared only when set. The download listener is always unregistered, so
		// AppManagerCenter stops calling into this pager.
		if (dm != null) {
			dm.setNullListener();
		}
		AppManagerCenter.removeDownloadRefreshHandle(listener);
	}

	@Override
	public String getPageName() {

		return "GameDetailInfoPager";
	}

	/**
	 * Lets callers force a redraw of the download button's progress.
	 */
	public void updateLoadingBtn() {
		downloadBtn.invalidate();
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		// Only the login dialog's confirm button is handled. It starts login through the static
		// GameDetailActivity.thisActivity reference.
		if (LOGIN_DIALOG.equals(tag)) {
			UIUtils.doLogin(GameDetailActivity.thisActivity, 0);
		}
	}

	/**
	 * Binds one voucher row per GameTicket and drives the buy-or-claim flow: MONEY_GET and
	 * FREE_GET choose the button's label and colour.
	 */
	@SuppressLint("ViewHolder")
	class GameDetailTicketAdapter extends TicketBaseAdapter<GameTicket> {

		/** 免费领取类型 */
		public final Byte FREE_GET = 1;
		/** 系统赠送 */
		public final Byte SYSTEM_SEND = 2;
		/** 金额购买型 */
		public final Byte MONEY_GET = 3;

		public GameDetailTicketAdapter(Context context) {
			super(context);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vHolder;
			// Rows are recycled: a new view caches its children in a ViewHolder tag, and a reused
			// view reads the tag back.
			if (convertView == null) {
				vHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.ticket_gamedetail_listview_item, null);
				vHolder.bgRealAccountTV = (TextView) convertView.findViewById(R.id.bg_big_explain_tv);
				vHolder.saleAccountTV = (TextView) convertView.findViewById(R.id.ticket_sale_amount_tv);
				vHolder.RealAccountTV = (TextView) convertView.findViewById(R.id.ticket_real_amount_tv);
				vHolder.remainTV = (TextView) convertView.findViewById(R.id.remain_tv);
				vHolder.remainProgressBar = (ProgressBar) convertView.findViewById(R.id.remain_progressbar);
				vHolder.ticketNameTV = (TextView) convertView.findViewById(R.id.ticket_name_desc);
				vHolder.lastTimeDescTV = (TextView) convertView.findViewById(R.id.about_lasttime_desc_tv);
				vHolder.buyOrFreeTV = (TextView) convertView.findViewById(R.id.buy_tv);

				convertView.setTag(vHolder);

			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}

			// Every row property is set again on each bind, because a recycled view still holds
			// the previous ticket's text, listener and visibility.
			final GameTicket ticketBean = list.get(position);
			if (ticketBean != null) {
				// The same real amount feeds two labels: the large background label and the
				// struck-through unit label.
				String bgRealAmount = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
				vHolder.bgRealAccountTV.setText(context.getString(R.string.ticket_real_money, bgRealAmount));
				vHolder.ticketNameTV.setText(ticketBean.getTicketName());

				String saleAmount = CommonUtils.Integer2Float2String(ticketBean.getSaleAmount());
				saleAmount = context.getString(R.string.ticket_unit, saleAmount);
				vHolder.saleAccountTV.setText(saleAmount);

				String realAmount = CommonUtils.Integer2Float2String(ticketBean.getRealAmount());
				realAmount = context.getString(R.string.ticket_unit2, realAmount);
				vHolder.RealAccountTV.setText(realAmount);

				// setFlags replaces the paint's whole flag set with only the strike-through flag.
				vHolder.RealAccountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				String lastTime = ticketBean.getTicketEndTimeDesc();
				vHolder.lastTimeDescTV.setText(lastTime);
				// Guards the division. For example, 30 remaining of 120 gives 30*100/120 = 25,
				// shown as 25% remaining, while the bar is set to 75, the used share. Integer
				// division rounds down.
				if (ticketBean.getTicketNum() > 0) {
					int progress = ticketBean.getTicketNumRemain() * 100 / ticketBean.getTicketNum();
					String s = progress + "%";
					vHolder.remainTV.setText(context.getString(R.string.ticket_remain, s));
					vHolder.remainProgressBar.setProgress(100 - progress);
				}

				// Sold-out wins over type. SYSTEM_SEND and other types hide the button.
				vHolder.buyOrFreeTV.setVisibility(View.VISIBLE);
				if (ticketBean.getTicketNumRemain() <= 0) {
					vHolder.buyOrFreeTV.setText(context.getResources().getString(R.string.ticket_without));
					vHolder.buyOrFreeTV.setBackgroundResource(R.drawable.btn_gray2_shape_rect);
					vHolder.buyOrFreeTV.setOnClickListener(null);
				} else if (ticketBean.getTicketType().equals(MONEY_GET)) {
					vHolder.buyOrFreeTV.setBackgroundResource(R.drawable.btn_red_shape_rect);
					vHolder.buyOrFreeTV.setText(context.getString(R.string.ticket_atonce_buy));
					vHolder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Buying and free claiming both go through the same chance check; the
							// type only changes the label and colour.
							checkBuyChance(ticketBean);

						}
					});

				} else if (ticketBean.getTicketType().equals(FREE_GET)) {
					vHolder.buyOrFreeTV.setBackgroundResource(R.drawable.btn_blue_shape_rect);
					vHolder.buyOrFreeTV.setText(context.getString(R.string.ticket_free_get));
					vHolder.buyOrFreeTV.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							checkBuyChance(ticketBean);
						}
					});
				} else {
					vHolder.buyOrFreeTV.setOnClickListener(null);
					vHolder.buyOrFreeTV.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

		/**
		 * If the user is not logged in, or the ticket is null, this shows the login dialog and
		 * stops. Otherwise it asks the server whether this user may still get the ticket.
		 */
		private void checkBuyChance(final GameTicket ticketBean) {
			if (!MainApplication.isLogin() || ticketBean == null) {
				String title = activity.getString(R.string.tip);
				String message = activity.getString(R.string.detail_no_login_hint);
				String positive = activity.getString(R.string.login_login_btn);
				String negative = activity.getString(R.string.cancel);
				TextJDialog logindialog = TextJDialog.newInstance(title, message, positive, negative, true);
				showDialog(logindialog, LOGIN_DIALOG);
				return;
			}
			// Created per click, so each reply is tied to the ticket that was tapped.
			DataManagerCallBack listener = new DataManagerCallBack() {

				@Override
				public void onBack(int what, int arg1, int arg2, Object obj) {
					if (obj != null && obj instanceof AbstractNetData) {
						AbstractNetData data = (AbstractNetData) obj;
						int respCode = data.reponseCode;
						String respMsg = data.responseMsg;
						// Only code 200 opens the purchase dialog. Other codes show the server
						// message, or a stock toast when it is empty or null.
						if (respCode == 200) {
							gotoBuyTicket(ticketBean);
						} else if (TextUtils.isEmpty(respMsg)) {
							CommonUtils.showSingleToast(context, R.string.thicke_chance_toast);
						} else {
							CommonUtils.showSingleToast(context, respMsg);
						}
					}
				}

			};

			// Sends the ticket code and the ticket's game code; the reply arrives in the listener
			// above.
			TicketBuyChanceMgr chanceMgr = new TicketBuyChanceMgr(listener);
			chanceMgr.Request(ticketBean.getTicketCode(), ticketBean.getGameCode());

		}

		/**
		 * Shows a confirmation dialog with the game name, user nickname, amounts and end time.
		 * Only its confirm button starts the purchase.
		 */
		private void gotoBuyTicket(final GameTicket ticketBean) {

			View.OnClickListener okListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes the dialog by the same tag it is shown with below.
					dismissDialog("ticketDialog");
					// The order id is the current time in milliseconds as a decimal string. The
					// sale amount is passed as its raw integer text, not the formatted value shown
					// in the row.
					String gameorderid = System.currentTimeMillis() + "";
					String usercode = BaseApplication.getUserCode();
					String sessionid = BaseApplication.getSessionId();
					String saleAmount = ticketBean.getSaleAmount() + "";
					String ticketCode = ticketBean.getTicketCode();
					// The order carries the game name and code, the order id, the ticket code, the
					// same escaped text twice, the sale amount, an empty field, and the user's
					// code and session id.
					JoloPayJoloOrder order = new JoloPayJoloOrder(gameBean.getGameName(), ticketBean.getGameCode(),
							gameorderid, ticketCode, "\u8d2d\u4e70\u4ee3\u91d1\u52b5", "\u8d2d\u4e70\u4ee3\u91d1\u52b5",
							saleAmount, "", usercode, sessionid);
					Intent intent = new Intent(activity, TicketBuyActivity.class);
					// TicketBuyActivity gets the order as JSON, the small icon, and the ticket
					// under key_bundle.
					intent.putExtra("recharge_req_order", order.toJsonOrder());
					intent.putExtra("ticket_bind_game_icon", gameBean.getGameIconSmall());
					Bundle bundle = new Bundle();
					bundle.putSerializable("key_bundle", ticketBean);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			};
			TicketDialog ticketDialog = new TicketDialog(gameBean.getGameName(), BaseApplication.getUserNickName(),
					ticketBean.getRealAmount(), ticketBean.getSaleAmount(), ticketBean.getTicketEndTimeDesc(),
					okListener);

			if (ticketDialog != null && ticketDialog.getDialog() != null && ticketDialog.getDialog().isShowing()) {
				ticketDialog.dismiss();
			}
			// The tag matches the dismissDialog call in okListener.
			ticketDialog.show(activity.getSupportFragmentManager(), "ticketDialog");
		}

	}

	/**
	 * Holds the child views of one voucher row, cached on the row through setTag.
	 */
	static class ViewHolder {
		public TextView bgRealAccountTV; // 大代金券展示的金额
		public TextView lastTimeDescTV; // 使用的期限介绍
		public TextView saleAccountTV; // 售价金额
		public TextView RealAccountTV; // 真实价值
		public TextView remainTV; // 剩余多少
		public TextView buyOrFreeTV; // 立即购买或者免费领取
		public ProgressBar remainProgressBar;// 剩余进度条
		public TextView ticketNameTV; // 代金券名称

	}

}
