/*
 * Builds and refreshes the account page of the root activity: a header that shows either login
 * buttons or the signed-in user's nickname, avatar and balance, a grid menu of account entries,
 * and a list of recommended games. onCreateView wires the views and listeners, and
 * resumeMygameFragment, called from loadData, does nothing until that view exists. Once it does,
 * resumeMygameFragment switches the header between logged-in and logged-out states and starts the
 * balance and message queries. Counts come back through three callbacks: the my-games data source
 * sets the first menu badge, the message manager sets the messages badge, and onBack receives the
 * balance. Menu entries that need an account start login for a result, and onActivityResult, given
 * that request code, opens the page first asked for.
 */
package com.prinorio.ui.pager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytabex.ppc.activity.LoginActivity;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UserBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.adapter.MyMenuAdapter;
import com.prinorio.ui.adapter.MyMenuItem;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GMoneyDataManager;
import com.prinorio.ui.datamgr.GetUserMsgMgr;
import com.prinorio.ui.datamgr.MyGameListManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.ui.widget.ScrollListView;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.FeedbackActivity;
import com.cytabex.ppc.activity.FeedbackExActivity;
import com.cytabex.ppc.activity.MessageActivity;
import com.cytabex.ppc.activity.MyGiftsActivity;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;
import com.cytabex.ppc.activity.MyPreordainActivity;
import com.cytabex.ppc.activity.PersonalPageActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.SettingActivity;
import com.cytabex.ppc.activity.TicketCenterActivity;
import com.cytabex.ppc.activity.TradeRecordsActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The pager hands itself to GMoneyDataManager as its callback, so the balance answer arrives in
 * the onBack override below; activity, ctx and getView come from BasePager.
 */
public class MyGamePager extends BasePager {
	protected static final String TAG = "MyGamePager";
	/**
	 * Last total shown on the first menu badge, kept so the grid is redrawn only when that total
	 * changes.
	 */
	private int preCount;
	private RelativeLayout loginRL;
	private RelativeLayout myInfoRL2;
	private TextView nickNameTV;
	private TextView GMoneyValueTV; // gb数量
	private UserBean userInfo = null;
	private MyGameListManager listDataManager;
	/**
	 * Registered last in onCreateView, after initAdapter has set myGameItem and mnuAdapter, both
	 * of which it uses.
	 */
	private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {

		@Override
		public void nofityDataChange(int what) {

			// Only codes 0 and 1 are handled. The badge is the sum of update and pirate counts: 2
			// updates plus 1 pirate gives 3, and if preCount already holds 3 the count is set but
			// the grid is not redrawn.
			if (what == 0 || 1 == what) {
				int size = MyGamesDataSource.getInstance().getUpdateGamesCount()
						+ MyGamesDataSource.getInstance()
								.getPirateGamesCount();
				myGameItem.setCount(size);
				if (preCount != size) {
					mnuAdapter.notifyDataSetChanged();
					preCount = size;
				}
			}

		}
	};
	private MyMenuItem myGameItem;
	/**
	 * Shared by the header row and both login buttons; the two login buttons differ only in the
	 * number passed to UIUtils.doLogin.
	 */
	private View.OnClickListener gotoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.mygame_info_rl:// 已登录时跳转到个人中心页面
				// When logged out a tap on the header does nothing; the login buttons in loginRL
				// are shown instead.
				if (MainApplication.isLogin()) {
					UIUtils.gotoActivity(PersonalPageActivity.class);
				}
				break;
			case R.id.login_htc_btn:
				UIUtils.doLogin(activity, 1);
				break;
			case R.id.login_btn:
				UIUtils.doLogin(activity, 2);
				break;
			default:
				break;
			}
		}
	};
	private CircleImageView userIconIV;
	private MyMenuAdapter mnuAdapter;

	public MyGamePager(RootActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView() {
		View mygameView = LayoutInflater.from(activity).inflate(
				R.layout.activity_mygame, null);
		mygameView.findViewById(R.id.mygame_info_rl).setOnClickListener(
				gotoListener);
		ScrollListView listView = (ScrollListView) mygameView
				.findViewById(R.id.mnu_lv);
		listView.setDivider(null);
		// The adapter and list manager survive repeated onCreateView calls and are reused;
		// download refresh is attached again each time.
		if (listAdapter == null) {
			listAdapter = new GameListAdapter(ctx);
		}
		listAdapter.setDownlaodRefreshHandle();
		
		if (listDataManager == null) {
			listDataManager = new MyGameListManager();
		}
		listDataManager.doRecommendGamesRequst();
		// The adapter is set on the list only when data arrives, so the list stays empty until the
		// first non-null result, and a null result leaves the earlier rows in place.
		listDataManager.setDataChangeLinseter(new MyGameListManager.DataChangeListener() {
			@Override
			public void onData(ArrayList<GameBean> MyRecommendGames) {
				if (MyRecommendGames != null) {
					listAdapter.setData(MyRecommendGames);
					listView.setAdapter(listAdapter);
				}
			};
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// The row id, not the position, goes to the adapter, while the analytics event
				// logs the position.
				listAdapter.onItemClick((int) id, false);
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_ONLINE_LIST_CLICK", " [id] = " + position);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
				listAdapter.onItemLongClick(activity, (int) id);
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_LIST_CLICK", " [id] = " + id);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Download refresh is attached only while the list is idle and removed during any
				// scroll or fling.
				if (scrollState==SCROLL_STATE_IDLE) {
					listAdapter.setDownlaodRefreshHandle();
				}else {
					listAdapter.removeDownLoadHandler();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		myInfoRL2 = (RelativeLayout) mygameView
				.findViewById(R.id.mygame_info_rl_2);
		nickNameTV = (TextView) mygameView.findViewById(R.id.nickname_tv);
		nickNameTV.setText(MainApplication.getUserNickName());
		GMoneyValueTV = (TextView) mygameView.findViewById(R.id.g_bao_value_tv);
		userIconIV = (CircleImageView) mygameView
				.findViewById(R.id.user_icon_iv);
		loginRL = (RelativeLayout) mygameView.findViewById(R.id.login_rl);
		mygameView.findViewById(R.id.login_htc_btn).setOnClickListener(
				gotoListener);
		mygameView.findViewById(R.id.login_btn).setOnClickListener(
				gotoListener);
		GridView mnuGV = (GridView) mygameView.findViewById(R.id.mnu_gv);
		// Built on the application context rather than the activity.
		mnuAdapter = new MyMenuAdapter(activity.getApplicationContext());
		initAdapter(mnuAdapter);
		mnuGV.setAdapter(mnuAdapter);
		AdapterView.OnItemClickListener onMenuClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItem reads the adapter's own list, which lacks the welfare entry when it was
				// removed, so positions are not indexes into initAdapter's local list.
				onClickItem(mnuAdapter.getItem(position));
			}
		};

		mnuGV.setOnItemClickListener(onMenuClickListener);
		MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);
		return mygameView;
	}

	/**
	 * Request codes for logins started from the menu; the same value comes back to
	 * onActivityResult to pick the page to open.
	 */
	public static final int REQ_CODE_MY_GIFT = 510;
	public static final int REQ_CODE_COST_RECORD = 511;
	public static final int REQ_CODE_RECHARGE = 512;
	public static final int REQ_CODE_MY_MSG = 513;
	public static final int REQ_CODE_MY_TICKET = 514;

	/**
	 * Builds one item per entry from two parallel arrays that must keep the same length and order,
	 * since item i takes drawable i and string i; the recharge drawable is used twice. It also
	 * stores the welfare URL and sets the first and messages items that the callbacks update
	 * later.
	 */
	private void initAdapter(MyMenuAdapter mnuAdapter) {
		ArrayList<MyMenuItem> items = new ArrayList<MyMenuItem>();
		int[] menuDrawResIds = new int[] { R.drawable.mnu_mygame,
				R.drawable.mnu_myticket, R.drawable.mnu_mygift,
				R.drawable.mnu_preorder, R.drawable.mnu_recharge,
				R.drawable.mnu_message, R.drawable.mnu_recharge, R.drawable.mnu_welfare,
				R.drawable.mnu_feedback, R.drawable.mnu_setting };
		int[] menuStrIds = new int[] { R.string.mygames, R.string.my_ticket,
				R.string.my_gift, R.string.my_preorder,
				R.string.my_G_recharge, R.string.my_message, R.string.my_consumption_record,
				R.string.welfare, R.string.set_feedback, R.string.setting };
		// Read before the items are built so the removal test below can use it; onClickItem reuses
		// it for the welfare link.
		welFareUrl = DataStoreUtils.readLocalInfo("welfare");
		for (int i = 0; i < menuStrIds.length; i++) {
			MyMenuItem item = new MyMenuItem();
			item.setMenuDrawResId(menuDrawResIds[i]);
			item.setMenuStrId(menuStrIds[i]);
			items.add(item);
		}
		mnuAdapter.setMenuItems(items);
		// The welfare entry is removed when no URL is stored. It is removed after setMenuItems, so
		// the adapter's list changes but the local list keeps all ten items.
		if(TextUtils.isEmpty(welFareUrl)){
			mnuAdapter.removeMenuItem(R.string.welfare);
		}
		// Index 0 is the my-games entry, whose badge shows the update plus pirate count.
		myGameItem = items.get(0);
		// Index 5 is the messages entry, whose badge counts the unread messages.
		msgItem = items.get(5);
		int size = MyGamesDataSource.getInstance().getUpdateGamesCount()
				+ MyGamesDataSource.getInstance().getPirateGamesCount();
		// Seeded here so the first data-source callback redraws only if the total has changed
		// since.
		preCount = size;
		myGameItem.setCount(size);

	}

	/**
	 * The parameter holds the request code of the login started in onClickItem; recharge,
	 * consumption record, gift and ticket each open their page, and any other value does nothing.
	 */
	public void onActivityResult(int resultCode, Intent data) {

		switch (resultCode) {
		case REQ_CODE_COST_RECORD:
			UIUtils.gotoActivity(TradeRecordsActivity.class);
			break;
		case REQ_CODE_MY_GIFT:
			UIUtils.gotoActivity(MyGiftsActivity.class);
			break;
		case REQ_CODE_RECHARGE:
			gotoRecharge();
			break;
		case REQ_CODE_MY_TICKET:
			UIUtils.gotoActivity(TicketCenterActivity.class);
			break;
		}
	}

	private String welFareUrl;
	/**
	 * The first switch marks the five entries that need an account with a request code; 0 means
	 * the entry opens without login.
	 */
	private void onClickItem(MyMenuItem item) {
		if (item != null) {
			int menuStrId = item.getMenuStrId();
			int requestCode = 0;

			switch (menuStrId) {
			case R.string.my_G_recharge:
				requestCode = REQ_CODE_RECHARGE;
				break;
			case R.string.my_consumption_record:
				requestCode = REQ_CODE_COST_RECORD;
				break;
			case R.string.my_ticket:
				requestCode = REQ_CODE_MY_TICKET;
				break;
			case R.string.my_gift:
				requestCode = REQ_CODE_MY_GIFT;
				break;
			case R.string.my_message:
				requestCode = REQ_CODE_MY_MSG;
				break;
			}
			// Logged out on a marked entry: login starts for a result with the entry's title in
			// login_from and a toast is shown. Tapping the gift entry, for example, starts login
			// with 510, and onActivityResult later opens the gifts page.
			if (requestCode != 0&&!MainApplication.isLogin()) {
				Intent intent = new Intent(activity,LoginActivity.class);
				intent.putExtra("login_from", ctx.getString(menuStrId));
				activity.startActivityForResult(intent, requestCode);
				ToastUtils.showToast(R.string.alert_content_6);
			} else {
				// Reached when logged in or for entries that need no account; feedback picks one
				// of two pages by login state.
				switch (menuStrId) {
				
				case R.string.setting:
					UIUtils.gotoActivity(SettingActivity.class);
					break;
				case R.string.set_feedback:
					if (MainApplication.isLogin()) {
						UIUtils.gotoActivity(FeedbackActivity.class);
					} else {
						UIUtils.gotoActivity(FeedbackExActivity.class);
					}
					break;
				case R.string.mygames:
					UIUtils.gotoActivity(MyInstalledGamesActivity.class);
					break;
				case R.string.my_G_recharge:
					gotoRecharge();
					break;
				case R.string.my_consumption_record:// 消费记录
					UIUtils.gotoActivity(TradeRecordsActivity.class);
					break;
				case R.string.my_gift:// 我的激活码
					UIUtils.gotoActivity(MyGiftsActivity.class);
					break;
				case R.string.my_ticket:
					Intent intent = new Intent(activity, TicketCenterActivity.class);
					intent.putExtra("flag_key", 1 );
					// UIUtils.gotoActivity takes only a class, so the intent carrying the flag_key
					// extra is started on the current activity context directly.
					MainApplication.curActivityContext.startActivity(intent);
					break;
				case R.string.my_message:
					UIUtils.gotoActivity(MessageActivity.class);
					break;
				case R.string.my_preorder:
					UIUtils.gotoActivity(MyPreordainActivity.class);
					break;
				case R.string.welfare:
					WapLinkBean newsLink = new WapLinkBean();
					// The welfare entry is only in the menu when the stored URL was non-empty at
					// build time.
					newsLink.wapUrl = welFareUrl;
					UIUtils.gotoWapLinkActivity(newsLink);
					break;
				}
			}
		}
	}

	/**
	 * With a user, shows the cached balance, starts a balance refresh answered in onBack and a
	 * message query answered in msgCountBack, and loads the avatar; without one, clears the
	 * messages badge and shows the login row.
	 */
	public void resumeMygameFragment() {
			if (getView() != null) {
				
				UserBean user = MainApplication.getCurUser();
				if (user != null) {
					String gmoney = MainApplication.getUserCurrencyString();
					String StrGmoney = null;
					// Keeps only the integer part, for example "12.50" becomes "12". A string
					// without a '.' is shown whole. A null string leaves the placeholder null.
					if(gmoney != null){
						int x = gmoney.indexOf(".");
						StrGmoney = x >= 0 ? gmoney.substring(0,x) : gmoney;
					}
					GMoneyValueTV
							.setText(activity.getString(
									R.string.my_layout_gmoney_tv,
									StrGmoney));
					// Created once with this pager as its callback and reused on later resumes.
					if (GMoneyDataMgr == null) {
						GMoneyDataMgr = new GMoneyDataManager(this);
					}
					GMoneyDataMgr.updateGMoney();
					// A new manager each time: it reads the user's code when it is made.
					msgMgr = new GetUserMsgMgr(msgCountBack, ctx);
					msgMgr.getLatestMsg((byte) 2);
					String headImg = MainApplication.getHeadImg();
					nickNameTV.setText(MainApplication.getUserNickName());
					nickNameTV.setBackgroundResource(R.color.transparent);
					if(headImg == null || headImg.isEmpty()){
						// Picasso rejects an empty path, so a bare scheme is loaded instead and
						// the user_head placeholder is set.
						headImg = "http://";
					}
					Picasso.with(ctx).load(headImg)
							.placeholder(
									R.drawable.user_head).into(userIconIV);
					// Compared by reference, so repeat resumes with the same user object skip the
					// visibility switch; the logged-out branch clears userInfo so the next login
					// switches again.
					if (user!=userInfo) {
						userInfo = user;
						myInfoRL2.setVisibility(View.VISIBLE);
						userIconIV.setVisibility(View.VISIBLE);
						loginRL.setVisibility(View.GONE);
					}
				} else {
					msgItem.setCount(0);
					mnuAdapter.notifyDataSetChanged();
					userInfo = null;
					myInfoRL2.setVisibility(View.GONE);
					userIconIV.setVisibility(View.GONE);
					loginRL.setVisibility(View.VISIBLE);
				}
			}
	}
    private GMoneyDataManager GMoneyDataMgr;
	private MyMenuItem msgItem;
	private GetUserMsgMgr msgMgr;
	/**
	 * Reads the unread count from msgMgr, the latest manager made in resumeMygameFragment, and
	 * writes it to the messages badge.
	 */
	private DataManagerCallBack msgCountBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// 3: the newest messages are stored, so the unread ones can be counted
			if (what == GetUserMsgMgr.WHAT_ADD_MESSAGE_SUCCESS) {
				msgItem.setCount(msgMgr.getNewMsgCount());
				mnuAdapter.notifyDataSetChanged();
			}
		}
	};
    private GameListAdapter listAdapter;
	@Override
	public void onResume() {
		super.onResume();
		// Null until onCreateView runs; a resume reattaches download refresh and redraws the rows.
		if (listAdapter != null) {
			listAdapter.setDownlaodRefreshHandle();
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (listAdapter != null) {
			listAdapter.removeDownLoadHandler();
		}
	}

	@Override
	public void onDestroy() {
		if (listAdapter != null) {
			listAdapter.removeDownLoadHandler();
		}
		super.onDestroy();
	}
	@Override
	public void onActivityCreated() {
		MainApplication.continueDownloadService();		
	}


	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		if (100 == what) {//G币查询
			String gmoney = GMoneyDataMgr.getGMoneyString();
			String StrGmoney = "0";
			if(gmoney != null){
				int x = gmoney.indexOf(".");
				StrGmoney = x >= 0 ? gmoney.substring(0,x) : gmoney;
			}
			GMoneyValueTV
					.setText(activity
							.getString(
									R.string.my_layout_gmoney_tv,
									StrGmoney));
		}
	}

	@Override
	public void loadData() {
		resumeMygameFragment();
	}
	@Override
	public String getPageName() {
		return "MyGamePager";
	}
	


	/**
	 * Builds a recharge order with a fixed game name and code, a zero amount and no extra field,
	 * and both the order id and product id taken from the clock in milliseconds. A null session or
	 * user code becomes an empty string before the order is turned into JSON and passed to
	 * startRecharge with the activity.
	 */
	private void gotoRecharge() {
		// 支付功能在此进入
		String game_name = "htccenter";
		String game_code = "system";
		String game_order_id = String.valueOf(System.currentTimeMillis());
		String product_id = String.valueOf(System.currentTimeMillis());
		String product_name = activity.getResources().getString(
				R.string.recharge_product_name);
		String product_des = activity.getResources().getString(
				R.string.recharge_product_des);
		String amount = "0";
		JoloPayJoloOrder order = null;
		String sessionID = AccountSPManager.getSession();
		if (sessionID == null) {
			sessionID = "";
		}
		String usercode = MainApplication.getUserCode();
		if (usercode == null) {
			usercode = "";
		}
		order = new JoloPayJoloOrder(game_name, game_code, game_order_id,
				product_id, product_name, product_des, amount, "", usercode,
				sessionID);
		String joloorderString = order.toJsonOrder();
		JoloPay.startRecharge(activity, joloorderString, 0, 10000);
	}

}
