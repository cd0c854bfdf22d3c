/*
 * Builds the online-games page: a pull-to-refresh list whose header holds an auto-rotating banner
 * gallery, a progress bar showing the banner position and four image shortcuts, with the list rows
 * supplied by a separate data manager. onActivityCreated starts two loads: OnlinePageDataMgr
 * reports to onBack (code 1 banner items, 2 shortcut images, 4 failure), and
 * OnlineBelowDataManager reports to belowDataCallBack (codes 5 and 7, list items). flowHandler
 * re-posts a SCROLL message to itself every 3000 ms to step the gallery; a touch on the gallery
 * pauses the loop and lifting the finger resumes it. Both callbacks use adapters and views created
 * in onCreateView, so that method has to have run before any result arrives.
 */
package com.prinorio.ui.pager;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.onlinepage.GameInfoBean;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.adapter.OnlineModulePageAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.OnlineBelowDataManager;
import com.prinorio.ui.datamgr.OnlinePageDataMgr;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.NumberUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameGiftsActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OnlinePage extends BasePager implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	
	/**
	 * The single message code flowHandler handles; the gallery step, the reschedule and every
	 * pause or stop are keyed on it.
	 */
	private static final int SCROLL = 0;
	
	/**
	 * onCreateView reads this from local storage, passes it to OnlineModulePageAdapter and stores
	 * the value plus one, so each view creation starts one further on; a stored 3 gives the
	 * adapter 3 and writes back 4.
	 */
	private int lastTodayPanelPos;

	private GalleryFlow galleryFlow = null;
	private GalleryFlowAdapter bannerAdapter = null;

	private XListView onlineGameLV = null;
	
	private View headerView;
	
	private ImageView giftsIV;

	private ImageView openIV;

	private ImageView testIV;

	private ImageView activityIV;
	
	private OnlineModulePageAdapter onlineModulePageAdapter;
	
	private OnlinePageDataMgr onlinepageDataMgr;
	private OnlineBelowDataManager belowManager;
	
	private Button bannerBtn;
	private ProgressBar bannerProBar;
	
	/**
	 * Delay before auto-scroll resumes after a touch ends; the handler's own reschedule uses a
	 * literal 3000 instead.
	 */
	private final long delayMillis = 3000;
	
	/**
	 * When false, the handler skips the step but still reschedules, so the loop keeps ticking and
	 * moves again as soon as loadData sets this back to true.
	 */
	private boolean isAutoScroll = true;
	
	public void setAutoScroll(boolean auto) {
		this.isAutoScroll = auto;
	}

	public OnlinePage(RootActivity ctx) {
		super(ctx);
		lastTodayPanelPos = 0;
		setNeedAddWaitingView(true);
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the page, so each
	 * step runs on that thread.
	 */
	private Handler flowHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCROLL:
				if(isAutoScroll && galleryFlow != null){
					// 滚动到下一张
					galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					// Clears any other pending SCROLL, for example one queued by a touch release,
					// so that only the message sent below remains and the banner does not speed
					// up.
					flowHandler.removeMessages(SCROLL);
				}
				// Reschedules whether or not a step happened, so the loop stops only when
				// removeMessages runs on touch down or in onDestroy.
				flowHandler.sendEmptyMessageDelayed(SCROLL, 3000);
				break;

			default:
				break;
			}
		}
	};

	public void onActivityCreated() {
		// The page itself is the callback for banner and game-info results, which arrive in
		// onBack.
		onlinepageDataMgr = new OnlinePageDataMgr(this);
		onlinepageDataMgr.initOnlinePageData();
		
		belowManager = new OnlineBelowDataManager(belowDataCallBack);
		belowManager.getData();
	}

	public View onCreateView() {

		// 获取上次今日上新轮播的位置信息
		lastTodayPanelPos = NumberUtils.getIntegerValue(
				DataStoreUtils.readLocalInfo("hn_t_r"));
		
		// 将本次切换的位置信息存储起来
		DataStoreUtils.saveLocalInfo("hn_t_r",
				String.valueOf((lastTodayPanelPos + 1)));
		
		// The adapter survives view recreation, so only the first creation uses lastTodayPanelPos,
		// although the stored value still advances every time.
		if (onlineModulePageAdapter == null) {
			onlineModulePageAdapter = new OnlineModulePageAdapter(activity.getApplicationContext(), lastTodayPanelPos);
		}

		LayoutInflater inflater = LayoutInflater.from(activity);
		View root = inflater.inflate(R.layout.activity_pull_list, null);

		headerView = inflater
				.inflate(R.layout.activity_onlinepage_header, null);

		galleryFlow = (GalleryFlow) headerView
				.findViewById(R.id.recommand_galleryflow);
		bannerAdapter = new GalleryFlowAdapter();
		galleryFlow.setAdapter(bannerAdapter);
		// 设置最初的位置
		galleryFlow.setSelection(600);
		// 设置没有焦点
		galleryFlow.setFocusable(false);
		galleryFlow.setFocusableInTouchMode(false);
		galleryFlow.setVerticalFadingEdgeEnabled(false);
		galleryFlow.setHorizontalFadingEdgeEnabled(false);
		
		// The first message is handled at once, so the gallery steps right immediately and then
		// every 3000 ms.
		flowHandler.sendEmptyMessage(SCROLL);

		galleryFlow.setOnItemClickListener(this);
		
		// ACTION_DOWN cancels the pending step so the banner does not move under the finger; up,
		// cancel and pointer-up queue a resume after delayMillis. Returning false lets the gallery
		// still handle the swipe or click itself.
		galleryFlow.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					flowHandler.removeMessages(SCROLL);
					break;
					
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_POINTER_UP:
					flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
					break;

				default:
					break;
				}
				return false;
			}
		});
		
		bannerBtn = (Button) headerView.findViewById(R.id.banner_view_btn);
		// Gallery positions run far beyond the item count (selection starts at 600), so they are
		// mapped back with modulo. With 5 items and position 603: 603 % 5 + 1 = 4, showing 4 of
		// the max of 5 set in onBack.
		galleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				GameListItemBean itemBean = bannerAdapter.getItem(position);
				bannerAdapter.setTitleAndButton(itemBean, bannerBtn);
				int count = bannerAdapter.getCount();
				if(count != 0){
					int currentItem = position % bannerAdapter.getItemsSize() + 1;
					bannerProBar.setProgress(currentItem);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Assigned after the selection listener is registered; the listener reads the field only
		// when it fires.
		bannerProBar = (ProgressBar) headerView.findViewById(R.id.banner_probar);

		onlineGameLV = (XListView) root.findViewById(R.id.pull_refresh_lv);
		onlineGameLV.setPullLoadEnable(true);
		onlineGameLV.setPullRefreshEnable(true);
		// Registers this page for pull events under id 0; hasMoreData and onLoadMore ignore the
		// id.
		onlineGameLV.setXListViewListener(this, 0);
		onlineGameLV.setRefreshTime();
		onlineGameLV.setDivider(null);
		
		
		// Each shortcut is a quarter of the screen width, with a height of two-thirds of that
		// minus 10, in integer math: for 1080 px the width is 270 and the height is 180 - 10 =
		// 170.
		int width = ClientInfo.getInstance().screenWidth/4;
		int height = width*2/3 - 10;
		
		giftsIV = (ImageView) headerView.findViewById(R.id.gifts_iv);
		giftsIV.setOnClickListener(onViewClickListener);
		ViewGroup.LayoutParams lp1 = giftsIV.getLayoutParams();
		lp1.width = width;
		lp1.height = height;
		giftsIV.setLayoutParams(lp1);

		openIV = (ImageView) headerView.findViewById(R.id.open_iv);
		openIV.setOnClickListener(onViewClickListener);
		lp1 = openIV.getLayoutParams();
		lp1.width = width;
		lp1.height = height;
		openIV.setLayoutParams(lp1);

		testIV = (ImageView) headerView.findViewById(R.id.test_iv);
		testIV.setOnClickListener(onViewClickListener);
		lp1 = testIV.getLayoutParams();
		lp1.width = width;
		lp1.height = height;
		testIV.setLayoutParams(lp1);


		activityIV = (ImageView) headerView.findViewById(R.id.activity_iv);
		activityIV.setOnClickListener(onViewClickListener);
		lp1 = activityIV.getLayoutParams();
		lp1.width = width;
		lp1.height = height;
		activityIV.setLayoutParams(lp1);
		
		// The adapter's download refresh handler is attached only while the list is idle and is
		// removed during any scroll, then re-attached when scrolling stops.
		onlineGameLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					onlineModulePageAdapter.setDownlaodRefreshHandle();
				} else {
					onlineModulePageAdapter.removeDownLoadHandler();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
		// The header is added here, before belowDataCallBack calls setAdapter, because ListView on
		// older platform versions rejects headers added after an adapter is set.
		onlineGameLV.addHeaderView(headerView);
		
		return root;

	}

	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 1: // load finish
			if (obj != null) {
				// A null result leaves the waiting view up; otherwise the progress maximum becomes
				// the real item count that the selection listener's modulo yields.
				ArrayList<GameListItemBean> banner = ((GameTypeData) obj).items;
				bannerAdapter.setData(banner);
				bannerProBar.setMax(bannerAdapter.getItemsSize());
				hideWaiting();
			}
			break;
		case 2: // load finish
			updateOLGameInfo();
			break;
		case 4:
			// A failure shows the reload screen only when no banner is on display; existing
			// content stays otherwise. reload simply reruns loadData.
			if (bannerAdapter.isEmpty()){
				loadingFailed(reload);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 更新该游戏的信息：礼包信息，开服信息
	 */
	private void updateOLGameInfo() {
		// Each shortcut image is requested only when its URL is non-empty; otherwise the view
		// keeps the drawable it already has. The placeholder shows while Picasso loads.
		GameInfoBean onlineGameInfo = onlinepageDataMgr.getGameInfo();
		if (onlineGameInfo != null) {
			// 显示礼包图
			if (onlineGameInfo.getGiftsImgUrl() != null
					&& !onlineGameInfo.getGiftsImgUrl().isEmpty()) {
				Picasso
						.with(ctx)
						.load(onlineGameInfo.getGiftsImgUrl())
						.placeholder(R.drawable.default_gifts)
						.into(giftsIV);
			}

			// 显示开服服务器
			if (onlineGameInfo.getServerListImgUrl() != null
					&& !onlineGameInfo.getServerListImgUrl().isEmpty()) {
				Picasso
						.with(ctx)
						.load(onlineGameInfo.getServerListImgUrl())
						.placeholder(R.drawable.default_open)
						.into(openIV);
			}

			// 显示资格测试
			if (onlineGameInfo.getJudgeImgUrl() != null
					&& !onlineGameInfo.getJudgeImgUrl().isEmpty()) {
				Picasso
						.with(ctx)
						.load(onlineGameInfo.getJudgeImgUrl())
						.placeholder(R.drawable.default_test)
						.into(testIV);
			}

			// 显示官方动态
			if (onlineGameInfo.getActivityImgUrl() != null
					&& !onlineGameInfo.getActivityImgUrl().isEmpty()) {
				Picasso
						.with(ctx)
						.load(onlineGameInfo.getActivityImgUrl())
						.placeholder(R.drawable.default_activity)
						.into(activityIV);
			}
		}
	}
	

	/**
	 * 对Banner头进行监听
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int viewId = parent.getId();
		switch (viewId) {
		case R.id.recommand_galleryflow:
			// Maps the ever-growing gallery position back onto the items, while the analytics
			// event logs the raw gallery position.
			GameListItemBean gameItem = bannerAdapter.getItem(position
					% bannerAdapter.getCount());
			UIUtils.onClickGameListItem(gameItem);
			MobclickAgent.onEvent(MainApplication.curActivityContext, "E_ONLINE_BANNER_CLICK", " [id] = " + position);
			break;

		default:
			break;
		}
	}

	@Override
	public void loadData() {
		// Only the parts that are still empty are requested again, so revisiting a loaded page
		// just makes sure the banner timer runs.
		if (onlineModulePageAdapter.getCount() == 0) {
			belowManager.getData();
			showWaiting();
		}
		if (bannerAdapter.getCount() == 0) {
			onlinepageDataMgr.loadBannerData();
			showWaiting();
		}
		// Without this check a second SCROLL chain would start and the banner would step twice as
		// often.
		if(!flowHandler.hasMessages(SCROLL)){
			flowHandler.sendEmptyMessage(SCROLL);
		}
		isAutoScroll = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		//如果下载handler被移除了就重新添加
		if(onlineModulePageAdapter != null){
			// Re-attaches the download handler that onPause removed, and redraws the rows so they
			// reflect changes made while paused.
			onlineModulePageAdapter.setDownlaodRefreshHandle();
			onlineModulePageAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		//移除下载handle
		if(onlineModulePageAdapter != null){
			onlineModulePageAdapter.removeDownLoadHandler();
		}
	}
	
	@Override
	public void onDestroy() {
		//移除下载handle
		if(onlineModulePageAdapter != null){
			onlineModulePageAdapter.removeDownLoadHandler();
		}
		// Ends the self-posting banner loop; otherwise the handler would keep stepping a gallery
		// that is no longer shown.
		flowHandler.removeMessages(SCROLL);
		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return "OnlinePage";
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		return onlinepageDataMgr.hasMoreOnlineGames();
	}

	@Override
	public void onLoadMore(int id) {
		// Load-more only records an analytics event with the current page number; no data is
		// requested here.
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_LOAD_MORE", " [MAXPAGE] = " + onlinepageDataMgr.getOLGameCurPage() + " [LISTCODE] = OnlineGameList");

	}
	
	BasePager.ReloadFunction reload = new BasePager.ReloadFunction() {		
		@Override
		public void reload() {
			loadData();	
		}
	};
	
	/**
	 * Clicks are ignored until game info has loaded. The gifts image opens a fixed activity; the
	 * other three open URLs taken from the game info, tagged "OnLine".
	 */
	private View.OnClickListener onViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			int vId = v.getId();
			GameInfoBean gameInfo = onlinepageDataMgr.getGameInfo();
			if (gameInfo == null) {
				return;
			}
			switch (vId) {
			case R.id.gifts_iv:
				UIUtils.gotoActivity(GameGiftsActivity.class);
				break;

			case R.id.open_iv:
				UIUtils.jumptoActivity(gameInfo.getServerListUrl(), "OnLine", null);
				break;

			case R.id.test_iv:
				UIUtils.jumptoActivity(gameInfo.getJudgeUrl(), "OnLine", null);
				break;

			case R.id.activity_iv:
				UIUtils.jumptoActivity(gameInfo.getActivityUrl(), "OnLine", null);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Codes 5 and 7 both replace the list data. The download handler is attached before the data
	 * is set, and setAdapter is called on every result.
	 */
	DataManagerCallBack belowDataCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			switch (what) {
				case 5:
				case 7:
					if(obj != null){
						ArrayList<GameListItemBean> gameList = ((GameTypeData)obj).items;
						onlineModulePageAdapter.setDownlaodRefreshHandle();
						onlineModulePageAdapter.setData(gameList);
						onlineGameLV.setAdapter(onlineModulePageAdapter);
						
						//隐藏等待
						hideWaiting();
					}
					break;
				default:
					break;
			}
		}
	};
}
