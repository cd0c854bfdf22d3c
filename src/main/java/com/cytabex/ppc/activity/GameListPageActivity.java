/*
 * Shows a game list, either as one page or as swipeable tabs, depending on a type request made
 * when the activity is created. onCreate reads the list code, title and description from the
 * launching intent, starts a SimpleGamePageNetSource request and routes its results through a
 * Message to the handler. The handler passes a what code of 100 to checkListTypeDone, which
 * appends GameListPage objects to the shared pages list through the adapter; any other code shows
 * a reload prompt that repeats the request. When a tab is selected, the previous page is paused,
 * the new one is resumed and its data is loaded.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.base.SimpleGamePageNetSource;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.cytabex.ppc.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GameListPageActivity extends ActionBarActivity {

	/**
	 * Read from the GAME_LISTCODE extra and stays null when there is no intent; it is used as-is
	 * for the type request and for the single-page case.
	 */
	private String listCode;
	private String desc;

	private SimpleGamePageNetSource gamelistTypeNetSrc;
	private ArrayList<GameListPage> pages;
	private TabPageIndicator indicator;
	private ViewPager viewPager;
	private GameListPageAdapter pagesAdapter;

	/**
	 * Index of the last selected page. It starts at 0, matching the first page that
	 * checkListTypeDone loads, and tells onPageSelected which page to pause.
	 */
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_gameslistpage);
		showDownloadBtn();
		showSearchIcon();

		Intent intent = getIntent();
		String title = null;
		if (intent != null) {
			listCode = intent.getStringExtra("GAME_LISTCODE");
			title = intent.getStringExtra("GAME_TITLE");
			desc = intent.getStringExtra("GAME_DESC");
		}
		if (title != null) {
			setTitle(title);
		} else {
			setTitle(R.string.app_name);
		}

		gamelistTypeNetSrc = new SimpleGamePageNetSource(listCode, (byte) 1);
		// Results are wrapped in a Message and sent to handler, so the view work in handleMessage
		// runs on the thread whose looper handler was built with; as a field initialiser, that is
		// the thread that constructs the activity.
		gamelistTypeNetSrc.setListener(new NetSourceListener<GameTypeData>() {
			@Override
			public void sendMessage(int what, GameTypeData data) {
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		});

		viewPager = (ViewPager) findViewById(R.id.gamelist_pager);
		// The adapter's constructor creates the pages list, so pages stays null until this line
		// runs.
		pagesAdapter = new GameListPageAdapter();
		viewPager.setAdapter(pagesAdapter);

		indicator = (TabPageIndicator) findViewById(R.id.gamelist_indicator);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (0 == arg0) {
					enableSlideLayout(true);
				} else {
					enableSlideLayout(false);
				}

				// loadData runs on every selection, even when the same index is selected again.
				// Pause and resume happen only when the index changes: going from tab 0 to tab 2
				// pauses page 0 and resumes page 2.
				pages.get(arg0).loadData();
				if (currentPage != arg0) {
					pages.get(currentPage).onPause();
					pages.get(arg0).onResume();
				}
				currentPage = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// The tabs stay hidden until the type response shows the list has sub-lists, and the
		// waiting view covers the screen until then.
		indicator.setVisibility(View.GONE);
		gamelistTypeNetSrc.doRequest();
		showWaiting();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the listener set in onCreate, then lets each page release its own resources.
		gamelistTypeNetSrc.setListener(null);
		if (pages.size() > 0) {
			for (GameListPage page : pages) {
				page.onDestroy();
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			GameTypeData data = (GameTypeData) msg.obj;
			// Code 100 with data and items builds the pages. A 100 without items only hides the
			// waiting view and leaves an empty pager. Any other code goes to reload instead.
			if (100 == what) {
				if (null != data && null != data.items) {
					checkListTypeDone(data);
				}
				hideWaiting();
			} else {
				reload();
			}
		}

	};

	/**
	 * The layout depends on the first item only. If its itemType is 1, every item becomes a tab
	 * with its own code, description and nickname as the title. Otherwise a single untitled page
	 * is built from the activity's own listCode and desc, and the indicator stays hidden.
	 */
	private void checkListTypeDone(GameTypeData data) {
		ArrayList<GameListItemBean> items = data.items;
		if (null == items || 0 == items.size()) {
			return;
		}
		// item type 1: the list is split into tabbed sub-lists
		if (1 == items.get(0).itemType) {
			for (GameListItemBean item : items) {
				GameListPage page = new GameListPage(this, item.itemCode, item.itemDesc, item.itemNickName);
				pagesAdapter.addPage(page);
			}

			// Only the first tab loads now; the others load when onPageSelected picks them.
			if (pages.size() > 0) {
				pages.get(0).loadData();
			}

			// Both must be notified: the indicator builds its tabs from the adapter's page count
			// and titles.
			pagesAdapter.notifyDataSetChanged();
			indicator.notifyDataSetChanged();
			indicator.setVisibility(View.VISIBLE);
		} else {
			GameListPage page = new GameListPage(this, listCode, desc, null);
			pagesAdapter.addPage(page);
			pagesAdapter.notifyDataSetChanged();
			page.loadData();
		}
	}

	/**
	 * Shows the failure view. Its callback repeats the type request, and the result comes back
	 * through handler again.
	 */
	private void reload() {
		loadingFailed(new BaseActionBarActivity.ReloadFunction() {
			@Override
			public void reload() {
				gamelistTypeNetSrc.doRequest();
				showWaiting();
			}
		});
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public String getActivityName() {
		return "GameListPageActivity";
	}

	/**
	 * Pages are only appended and never removed. Each page keeps one view, which is reused
	 * whenever the pager instantiates its position again.
	 */
	private class GameListPageAdapter extends PagerAdapter {
		public GameListPageAdapter() {
			pages = new ArrayList<GameListPage>();
		}

		public void addPage(GameListPage page) {
			pages.add(page);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GameListPage page = pages.get(position);
			View addView = page.getView();
			// A page's view may still be attached from an earlier instantiateItem, and a View can
			// have only one parent, so it is detached before being added again.
			if (addView.getParent() != null) {
				((ViewPager) container).removeView(addView);
			}
			container.addView(addView);
			return addView;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page's view itself, so comparing by reference is enough.
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position past the end gets an empty title instead of an index exception.
			if (position >= pages.size()) {
				return "";
			}
			GameListPage page = pages.get(position);
			return page.title;
		}
	}

}
