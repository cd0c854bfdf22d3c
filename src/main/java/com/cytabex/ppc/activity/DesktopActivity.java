/*
 * Shows the user's games as pages of grids in a ViewPager, with 16 slots per page and one extra
 * slot for an add item. MyGamesDataManager supplies the data. Both its callback and the
 * REFRESH_PAGE message, posted 300 ms after each resume, call refreshGridViews to match the page
 * count and then refreshAdapters to give every page's DesktopGamesAdapter the current list. Each
 * page's GridView carries its adapter as its tag. getFoucusAdapter reads that tag through
 * currentPage, so dialog results and download refreshes reach only the visible page. Updates are
 * skipped between onPause and onResume, and any touch not consumed by a child view finishes the
 * activity.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.ui.adapter.DesktopGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

/**
 * desk去显示游戏
 * 
 */
public class DesktopActivity extends RootActivity {
	// 存放ViewPager下view的集合
	private ArrayList<View> gridviews;
	// 自定义的一个Adapter
	private ViewAdapter viewAdapter;
	// 切换页显示下标
	private IconPageIndicator indicator;
	//我的游戏
	private MyGamesDataManager myGamesData;
	//当前页码
	private int currentPage;
	//每页显示的数量
	private  static int MAX_PAGE_ITMES_COUNT = 16;
	//刷新状态
	protected static final int REFRESH_PAGE = 1;
	//是否处于激活状态
	private boolean isActivity = true;
	/**
	 * Only REFRESH_PAGE is handled; it is posted from onResume.
	 */
	private Handler handler=new Handler(){
		 public void handleMessage(Message msg) {
             if (REFRESH_PAGE == msg.what) {
				refreshPage();
            }
		 }
	};
	/**
	 * 网络获取完成更新数据
	 */
	private DataManagerCallBack updateMyGames = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			refreshGridViews();
			refreshAdapters();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app is initialised before the data manager below is constructed.
		MainApplication.initApp();
		Intent intent=getIntent();
		// Source bounds are only logged, and only when the launching intent carries them.
		Rect r=intent.getSourceBounds();
		if (r != null) {
			JLog.info("DesktopActivity rect is ["+r.left+", " +r.top+", "+r.right+", "+r.bottom+"]");
		}
		setContentView(R.layout.activity_mygame_desktop);
		// 初始化游戏数据
		myGamesData = new MyGamesDataManager(updateMyGames,true,true,true);
		// 实例化一个ViewPager
		ViewPager viewPager = (ViewPager) findViewById(R.id.desktop_pager);
		// This list is shared with ViewAdapter, which appends grids lazily in instantiateItem and
		// trims them in removeLastView; it starts empty, so the adapter starts with zero pages.
		gridviews = new ArrayList<View>();
		// 设置ViewPager的适配器
		viewAdapter = new ViewAdapter(gridviews);
		viewPager.setAdapter(viewAdapter);
		indicator = (IconPageIndicator) findViewById(R.id.desktop_indicator);
		indicator.setViewPager(viewPager);
		// Selecting a page records it in currentPage and redraws just that page's adapter.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				currentPage=arg0;
				refreshFocusAdapter();
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		//设置下载回调
		AppManagerCenter.setDownloadRefreshHandle(refreshHanle);;
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		// Dialog results go to the visible page's adapter, which is null when that page has not
		// been created yet.
		DesktopGamesAdapter adapter = getFoucusAdapter();
		if(adapter != null){
			adapter.doPositiveClick(tag, result);
		}
	}
	@Override
	public void doNegativeClick(String tag) {
		DesktopGamesAdapter adapter = getFoucusAdapter();
		if(adapter != null){
			adapter.doNegativeClick(tag);
		}
	}
	/**
	 * 计算页咯
	 */
	private void refreshGridViews() {
		if (isActivity) {
			// If the manager exists but getMyGames returns null, the count stays 0 and pages are
			// trimmed.
			int newPageCount = 0;
			if(myGamesData == null){
				newPageCount = 1;
			}else{
				ArrayList<MyGameBean> mygames =MyGamesDataManager.getMyGames();
				if (mygames != null) {
					//要加上最后一个添加项，不满一页也要算有一页
					int size = mygames.size()+1;
					// Ceiling division over games plus the add slot: 20 games give 21, which is 1
					// full page plus a remainder of 5, so 2 pages; 15 games give exactly 16, so 1
					// page; 0 games give 1 page.
					newPageCount  = size / MAX_PAGE_ITMES_COUNT;
					if (size % MAX_PAGE_ITMES_COUNT != 0) {
						newPageCount += 1;
					}
				}
			}
			// Pages are added or dropped one at a time from the end until the adapter's count
			// matches.
			int viewCurCount = viewAdapter.getCount();
			if (viewCurCount != newPageCount) {
				if (viewCurCount > newPageCount) {
					while (viewCurCount > newPageCount) {
						// removeLastView never goes below one page, so viewCurCount drives the
						// loop rather than the adapter's own count.
						viewAdapter.removeLastView();
						viewCurCount--;
					}
				} else if (viewCurCount < newPageCount) {
					while (viewCurCount < newPageCount) {
						// addLastView only raises the count; the grid itself is built when the
						// pager calls instantiateItem.
						viewAdapter.addLastView();
						viewCurCount++;
					}
				}
				viewAdapter.notifyDataSetChanged();
				indicator.notifyDataSetChanged();
				// The value passed is the zero-based index of the last page.
				DesktopGamesAdapter.setTotalpages(newPageCount-1);
			}
		}
	}

	/**
	 * Builds the grid for page index; the adapter receives the full game list together with the
	 * page index and page size.
	 */
	private GridView newGridView(int index) {
		ArrayList<MyGameBean> mygames = MyGamesDataManager.getMyGames();
		View view = LayoutInflater.from(this).inflate(R.layout.desktop_games_gridview, null);
		GridView gameGridView = (GridView) view.findViewById(R.id.desktopgames_grid);
		DesktopGamesAdapter adapter = new DesktopGamesAdapter(this,index,MAX_PAGE_ITMES_COUNT);
		adapter.setGamesList(mygames);
		gameGridView.setAdapter(adapter);
		//绑定adapter
		gameGridView.setTag(adapter);
		// Both listeners take the adapter from the view's tag, so they need no reference to the
		// page they were made for.
		gameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long Id) {
				DesktopGamesAdapter selfAdapter = (DesktopGamesAdapter) adapterView.getTag();
				if(selfAdapter != null){
					selfAdapter.onItemClick(position);
				}
			}
		});
		gameGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,int position, long id) {
				DesktopGamesAdapter selfAdapter = (DesktopGamesAdapter) adapterView.getTag();
				if(selfAdapter != null){
					selfAdapter.onItemLongClick(position);
				}
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		return gameGridView;
	}
	/**
	 * 刷新所有页面GridView所用得Adapter
	 */
	private void refreshAdapters(){
		if(isActivity){
			// Every view in gridviews must come from newGridView, because each tag is cast to
			// DesktopGamesAdapter.
			for(View view : gridviews){
				DesktopGamesAdapter  adapter = (DesktopGamesAdapter) view.getTag();
				adapter.setGamesList(MyGamesDataManager.getMyGames());
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 返回当前显示页面得GridViewAdapter
	 * @return
	 */
	private DesktopGamesAdapter getFoucusAdapter(){
		int viewSize = gridviews.size();
		// Pages are created lazily, so currentPage can point past the grids built so far.
		if(currentPage >= viewSize ){
			return null;
		}
		View view = gridviews.get(currentPage);
		return (DesktopGamesAdapter) view.getTag();
	}
	/**
	 * 刷新当前页面GridView得Adapter
	 */
	private void refreshFocusAdapter(){
		if(isActivity){
			DesktopGamesAdapter adapter = getFoucusAdapter(); 
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * ViewPager的适配器
	 * 
	 */
	private class ViewAdapter extends PagerAdapter implements IconPagerAdapter
	{
		/**
		 * The count reported to the pager is kept apart from gridviews.size(), because pages are
		 * announced before their grids exist.
		 */
		int pageCount = 0;

		public ViewAdapter(ArrayList<View> gridviews) {
			pageCount = gridviews.size();
		}

		@Override
		public int getCount() {
			return pageCount;
		}
		public void removeLastView() {
			int size = gridviews.size();
			// At least one page is kept; a view is removed from the list only if it was already
			// built.
			if (pageCount > 1) {
				pageCount--;
				if (pageCount < size) {
					gridviews.remove(pageCount);
				}
			}
		}

		public void addLastView() {
			++pageCount;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A position past the list builds a new grid and appends it, so list index equals
			// position when all lower pages already exist.
			int size = gridviews.size();
			View view = null;
			if (position >= size) {
				GridView gridView = newGridView(position);
				view = gridView;
				gridviews.add(gridView);
			} else if (position < size) {
				view = gridviews.get(position);
				// An existing grid is detached from its old parent first, since a View can have
				// only one parent.
				if (view.getParent() != null) {
					container.removeView(view);
				}
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 删除item
			GridView view = (GridView) object;
			// Destroying only detaches the grid; it stays in gridviews and is reused by
			// instantiateItem.
			container.removeView(view);
		}
		@Override
		public int getIconResId(int index) {
			return R.drawable.circle_selector;
		}

	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return false;
	}
	/**
	 * 更新页面
	 */
	private void refreshPage(){
		// The manager refreshes its data first, then pages are resized and all adapters get the
		// new list.
		myGamesData.updateMyGamesData();
		refreshGridViews();
        refreshAdapters();
	}
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}
	@Override
	protected void onResume() {
		super.onResume();
		isActivity = true;
		handler.sendEmptyMessageDelayed(REFRESH_PAGE, 300);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// While this is false, data callbacks and download refreshes do nothing.
		isActivity = false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The download listener and data manager are released here, matching their setup in
		// onCreate.
		AppManagerCenter.removeDownloadRefreshHandle(refreshHanle);
		myGamesData.destroyMyGamesDataManager();
	}
	//监听下载状态变化并更新UI
	private UIDownLoadListener  refreshHanle=new UIDownLoadListener() {
		@Override
		public void onRefreshUI(String packName) {	
			// Download state changes redraw only the visible page.
			refreshFocusAdapter();
		}
	};
	@Override
	public String getActivityName() {
		return "DesktopActivity";
	}
}
