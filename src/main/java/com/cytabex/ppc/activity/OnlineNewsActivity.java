/*
 * Shows game news in a pull-to-load list and opens each item as a web-link screen. onCreate starts
 * the first news request and shows a waiting view. onBack hides it and either appends the
 * manager's news (code 1) or handles failure (code 2). A failure with no rows shown switches to a
 * retry screen whose reload repeats the request. Loading more reuses the same request call, and
 * the manager decides whether more remains.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.NewsListAdapter;
import com.prinorio.ui.datamgr.GameNewsDataMgr;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

public class OnlineNewsActivity extends ActionBarActivity implements XListView.IXListViewListener {

	private XListView newsLV;
	private NewsListAdapter newsAdapter;

	private GameNewsDataMgr datamgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the waiting view is available for showWaiting below.
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_pull_list);
		setTitle(getString(R.string.game_news));

		newsLV = (XListView) findViewById(R.id.pull_refresh_lv);

		newsLV.setPullLoadEnable(true);
		newsLV.setPullRefreshEnable(true);
		newsLV.setXListViewListener(this, 0);
		newsLV.setRefreshTime();

		newsAdapter = new NewsListAdapter(this);
		newsLV.setAdapter(newsAdapter);

		newsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is looked up by the row id, not the raw position, while the analytics
				// event records the raw position.
				WapLinkBean newsLink = newsAdapter.getItem((int) id);
				UIUtils.gotoWapLinkActivity(newsLink);
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_NEWS_ITEM", " [id] = " + position);
			}
		});

		datamgr = new GameNewsDataMgr(this);
		datamgr.requestNewsData();
		showWaiting();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	
	/**
	 *子线程耗时操作完成的回调 
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		hideWaiting();
		// Code 1 is success: the manager's current news is added to the adapter. Code 2 is
		// failure: it only offers a retry when the list is still empty.
		if (1 == what) {
			newsAdapter.addNews(datamgr.getNewsData());
			newsLV.requestDone();
		} else if (2 == what) {
			newsLV.requestDone();
			if (newsAdapter.getCount() == 0) {
				reloadNewsData();
			}
		}
	}
	
	private void reloadNewsData() {
		// Pressing retry sends the same request as onCreate and shows the waiting view again.
		BaseActionBarActivity.ReloadFunction reload = new BaseActionBarActivity.ReloadFunction() {
			@Override
			public void reload() {
				datamgr.requestNewsData();
				showWaiting();
			}
		};
		loadingFailed(reload);
	}

	@Override
	public String getActivityName() {
		return "OnlineNewsActivity";
	}


	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		// Whether more pages exist is decided by the data manager, not by this activity.
		return datamgr.hasMoreGames();
	}

	@Override
	public void onLoadMore(int id) {
		// Loading more calls the same request method as the first load, so the manager decides
		// which page comes next.
		datamgr.requestNewsData();
	}
}
