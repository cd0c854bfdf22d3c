/*
 * Builds the home page as one ListView: its header holds an auto-advancing banner gallery with a
 * position progress bar and a notice grid, the body rows come from HomePagerAdapter, and a fixed
 * footer view sits below. When the activity is created the page shows its waiting view and asks
 * HomeDataManager for data. Results come back through onBack, where the `what` code decides which
 * adapter gets the GameTypeData items. flowHandler advances the banner every three seconds and
 * refreshes the list once after loadData; touching the banner pauses that loop and onDestroy
 * clears all pending messages. The list adapter's download-refresh handler is removed while the
 * list scrolls or the page is paused, and set again when idle or resumed.
 */
package com.prinorio.ui.pager;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.adapter.HomePagerAdapter;
import com.prinorio.ui.adapter.NoticeAdapter;
import com.prinorio.ui.datamgr.HomeDataManager;
import com.prinorio.ui.util.PopImageWin;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.NumberUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 主界面
 */
public class HomePagerNew extends BasePager implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener {

	/**
	 * Message codes handled by flowHandler below.
	 */
	private static final int SCROLL = 0;
	private static final int POP_WIN = 1;
	private static final int REFRESH_VIEW = 2;
	/**
	 * Used both as the auto-scroll step interval and as the pause before scrolling resumes after a
	 * touch, 3000 ms.
	 */
	private final long delayMillis = 3 * 1000;
	/**
	 * When false, SCROLL messages still repost themselves every interval but no longer advance the
	 * gallery.
	 */
	private boolean isAutoScroll = true;
	private static final int DEFAULT_RECOMMAND_NUMBER = 60;
	private GalleryFlow galleryFlow = null;
	private GalleryFlowAdapter adsAdapter = null;
	private GridView gridView = null;
	private NoticeAdapter noticeAdapter = null;
	private View headerView;
	private ProgressBar bannerProBar;
	private View noLoading = null;
	private ListView listview;
	/**
	 * Counter kept in local storage under "hn_t_r"; it is handed to HomePagerAdapter and the
	 * stored value grows by one on each view creation.
	 */
	private int lastTodayPanelPos=0;
	private HomePagerAdapter homeAdapter;
	private PopImageWin popImageWin;
	private LinearLayout linearLayout;
	
	public HomePagerNew(RootActivity context) {
		super(context);
		setNeedAddWaitingView(true);
	}

	public void setAutoScroll(boolean isAutoScroll){
		this.isAutoScroll = isAutoScroll;
	}

	@Override
	public void onActivityCreated() {
		JLog.i("tag", "onActivityCreated");
		initData();
	}

	@Override
	public View onCreateView() {

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.activity_main_homenew, null);
		listview = (ListView) view.findViewById(R.id.homepager_list);
		headerView = inflater.inflate(R.layout.activity_main_header, null);
		
		galleryFlow = (GalleryFlow) headerView.findViewById(R.id.recommand_galleryflow);
		adsAdapter = new GalleryFlowAdapter();
		galleryFlow.setAdapter(adsAdapter);

		// Starts far into the adapter; onItemSelected maps any position back to a banner with a
		// modulo, e.g. with 5 banners position 600 gives 600 % 5 + 1 = 1.
		galleryFlow.setSelection(600);

		galleryFlow.setFocusable(false);
		galleryFlow.setFocusableInTouchMode(false);
		galleryFlow.setVerticalFadingEdgeEnabled(false);
		galleryFlow.setHorizontalFadingEdgeEnabled(false);

		linearLayout = (LinearLayout) headerView.findViewById(R.id.recommand_notice_ll);
		float density = ctx.getResources().getDisplayMetrics().density;
		// Converts 8 dp of side padding to pixels, rounding by adding 0.5 before truncation; at
		// density 2.0 this is (int) 16.5 = 16.
		int left_right = (int) (8 * density + 0.5f);
		linearLayout.setPadding(left_right, 0, left_right, 0);
		
		gridView = (GridView) headerView.findViewById(R.id.recommand_notice_gv);
		noticeAdapter = new NoticeAdapter(gridView);
		gridView.setAdapter(noticeAdapter);
		
		galleryFlow.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);
		
		// 触摸时暂停自动轮播，松开后恢复
		galleryFlow.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Dropping the queued SCROLL message keeps the handler loop from moving the
					// gallery while the finger is down.
					flowHandler.removeMessages(SCROLL);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					// Restarts the loop after 3 s; if several release events each post one, the
					// next SCROLL run removes the extras before reposting a single message.
					flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
					break;

				default:
					break;
				}
				return false;// 不消费事件，交给控件继续处理
			}
		});

		galleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				adsAdapter.getItem(position);
				
				int count = adsAdapter.getCount();
				// With no banners loaded the progress bar is left unchanged.
				if(count == 0)
					return;
				
				// Turns the position into a 1-based banner number, e.g. 4 banners and position 6
				// give 6 % 4 + 1 = 3, shown against the max set in onBack.
				position = position % adsAdapter.getItemsSize() + 1;

				bannerProBar.setProgress(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// nothing to do
			}
		});

		// The selection listener above reads this field at call time, not at registration.
		bannerProBar = (ProgressBar) headerView.findViewById(R.id.banner_probar);
		
		noLoading = inflater.inflate(R.layout.footer_no_loading, null);

		// Reads the stored counter and saves it plus one, so a stored "3" gives 3 here and leaves
		// "4" for the next creation.
		lastTodayPanelPos = NumberUtils.getIntegerValue(DataStoreUtils.readLocalInfo("hn_t_r"));
		DataStoreUtils.saveLocalInfo("hn_t_r", String.valueOf(lastTodayPanelPos+1));
		homeAdapter = new HomePagerAdapter(activity,lastTodayPanelPos);
		
		listview.addHeaderView(headerView);
		listview.setAdapter(homeAdapter);
		listview.addFooterView(noLoading);
		
		listview.setOnScrollListener(this);
		return view;
	}

	/**
	 * The waiting view shown here is hidden in onBack once list rows arrive under codes 5 or 7.
	 */
	private void initData() {
		showWaiting();
		this.getData();
	}
	private HomeDataManager homeDataManager = null;
	/**
	 * One HomeDataManager is created lazily with this pager as its callback and reused by later
	 * calls, including the reload callback.
	 */
	private void getData() {
		if(homeDataManager == null) {
			homeDataManager = new HomeDataManager(this);
		}
		homeDataManager.getData();
	}
	
	/**
	 * 消息事件函数
	 * 
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

		// Codes 1 and 9 fill the banner and set the progress max, 6 shows the failure view only if
		// no banners are loaded, 5 and 7 fill the list and hide the waiting view, 3 and 8 fill the
		// notice grid.
		switch (what) {
		case 1:
		case 9:// 轮播图数据获取成功
			if(obj != null){
				GameTypeData brd = (GameTypeData) obj;
				ArrayList<GameListItemBean> items = brd.items;
				adsAdapter.setData(items);
				// With null items the adapter still receives null, but the progress max keeps its
				// earlier value.
				if(items != null)
					bannerProBar.setMax(adsAdapter.getItemsSize());
			}

			break;
		case 6:
			if (adsAdapter.isEmpty()) {
				// The reload callback passed here calls getData again through the same data
				// manager.
				loadingFailed(reload);
			}
			break;
			
		case 5:
		case 7:
			if(obj != null){
				GameTypeData brd = (GameTypeData) obj;
				ArrayList<GameListItemBean> items = brd.items;
				homeAdapter.setData(items);
				hideWaiting();
			}
			break;
		case 3:
		case 8:
			if(obj == null)
				return;
			GameTypeData bdrPlayer = (GameTypeData) obj;
			ArrayList<GameListItemBean> items = bdrPlayer.items;
			 noticeAdapter.setData(items);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 点击打开详细页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The gallery and the notice grid share this listener, so the clicked view's id picks the
		// branch.
		switch (parent.getId()) {
		case R.id.recommand_notice_gv:// 公告列表
			GameListItemBean item = noticeAdapter.getItem(position);
			MobclickAgent.onEvent(MainApplication.curActivityContext,"E_HOME_IMGBTN_CLICK","id="+position);
			// The first notice tile opens the preorder list for that item's code, nickname and
			// description; every other tile uses the generic item click.
			if(position == 0) {
				UIUtils.gotoPreorderListActivity(item.itemCode, item.itemNickName, item.itemDesc);
			}else {
				UIUtils.onClickGameListItem(item);
			}
			break;

		case R.id.recommand_galleryflow:// 轮播图
			
			GameListItemBean galleryItem = adsAdapter.getItem(position);
			// getItemIndex gives the index reported to analytics, separate from the raw gallery
			// position.
			int itemId = adsAdapter.getItemIndex(position);

			MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HOME_BANNER_CLICK"," [id] = " + itemId);
			
			UIUtils.onClickGameListItem(galleryItem);
			break;
		}
	}

	private final Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCROLL:

				if (isAutoScroll && galleryFlow != null) {
					// Simulates a right D-pad press to move the gallery one item, then removes
					// queued SCROLL messages so only the one posted below remains.
					galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					flowHandler.removeMessages(SCROLL);
				}
				// Reposted whether or not auto-scroll is on, so the loop runs until onDestroy
				// clears the handler.
				flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);

				break;
			case POP_WIN:
				break;
			case REFRESH_VIEW:
				if (homeAdapter != null)
					homeAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public void loadData() {
		// Starts the scroll loop only if none is pending, so repeated loadData calls do not run
		// parallel loops.
		if (!flowHandler.hasMessages(SCROLL))
			flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
		
		// The list adapter is redrawn once, two seconds after loading.
		flowHandler.sendEmptyMessageDelayed(REFRESH_VIEW, 2 * 1000);
		flowHandler.sendEmptyMessageDelayed(POP_WIN, 3 * 1000);
	}

	private void updateAdapters() {
		if (noticeAdapter != null) {
			noticeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Clearing every message stops the self-reposting SCROLL loop, which would otherwise keep
		// running and touching the gallery after destroy.
		flowHandler.removeCallbacksAndMessages(null);
		if (popImageWin != null) {
			popImageWin.dismiss();
			popImageWin = null;
		}
		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return "HomePagerNew";
	}
	
	private BasePager.ReloadFunction reload = new BasePager.ReloadFunction() {

		@Override
		public void reload() {
			getData();
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		if(homeAdapter != null){
			homeAdapter.setDownlaodRefreshHandle();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(homeAdapter != null){
			homeAdapter.removeDownLoadHandler();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Dragging or flinging removes the list adapter's download-refresh handler; returning to
		// idle sets it again, matching onPause and onResume.
		if(scrollState == SCROLL_STATE_TOUCH_SCROLL  || scrollState == SCROLL_STATE_FLING){
			if(homeAdapter != null){
				homeAdapter.removeDownLoadHandler();
			}
		}
		else if(scrollState == SCROLL_STATE_IDLE){
			if(homeAdapter != null){
				homeAdapter.setDownlaodRefreshHandle();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
