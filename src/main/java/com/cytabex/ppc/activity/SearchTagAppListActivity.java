/*
 * Lists apps for one tag, taken from the "app_tag" Intent extra, using the same pull-list layout
 * and GameListAdapter as the keyword search screen. onCreate wires up the list and then asks a
 * SearchTagAppDataManager for the tag's results. onBack either applies those results or shows a
 * retry. XListView drives paging through hasMoreData and onLoadMore. As in the keyword screen, a
 * static reference to the last resumed instance makes a newly opened tag list finish the previous
 * one.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.datamgr.SearchTagAppDataManager;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class SearchTagAppListActivity extends ActionBarActivity implements XListView.IXListViewListener {
	private static SearchTagAppListActivity selfaActivity;
	
	private GameListAdapter gameListAdapter;
	private String appTag;
	private SearchTagAppDataManager searchTagAppDataMgr = null;

	private XListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appTag = getIntent().getStringExtra("app_tag");
		// The manager is created before the empty-tag check, so it exists even when the screen
		// finishes at once; the adapter and list view stay null in that case.
		searchTagAppDataMgr = new SearchTagAppDataManager(this);
		if(TextUtils.isEmpty(appTag)) {
			finish();
		}else {
			setNeedAddWaitingView(true);
			setContentView(R.layout.activity_pull_list);
			setTitle(appTag);
			showSearchIcon();
			showDownloadBtn();
			gameListAdapter = new GameListAdapter(getApplicationContext());
			gameListAdapter.setIsShowClass(false);
			
			listView = (XListView) findViewById(R.id.pull_refresh_lv);
			listView.setAdapter(gameListAdapter);
			listView.setPullLoadEnable(true);//可以加载更多
			listView.setPullRefreshEnable(true);//可以刷新数据
			listView.setXListViewListener(this, 0);//设置监听事件
			listView.setRefreshTime();//或者当前时间
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					gameListAdapter.onItemClick((int)id, false);
				}
			});
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					gameListAdapter.onItemLongClick(SearchTagAppListActivity.this, (int)id);
					return true;
				}
			});

			// The request is issued only after the list and its listeners are wired, and the
			// waiting view is shown right after.
			searchTagAppDataMgr.doSearchTag(appTag);
			showWaiting();
			
			if(selfaActivity != null) {
				selfaActivity.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers the empty-tag path, where the adapter is never created.
		if (gameListAdapter != null) {
			gameListAdapter.setDownlaodRefreshHandle();
			gameListAdapter.notifyDataSetChanged();
		}
		selfaActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gameListAdapter != null) {
			gameListAdapter.removeDownLoadHandler();
		}
	}

	
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		hideWaiting();
		
		// Here a what of 1 is treated as success, while the keyword screen checks for 2; the
		// adapter then receives the manager's game list.
		if(1 == what) {
			gameListAdapter.setData(searchTagAppDataMgr.getGames());
			listView.requestDone();
		}else {
			listView.requestDone();
			// Only an empty list leads to the failure screen with its retry callback.
			if(gameListAdapter.getCount() == 0) {
				researchGame();
			}
		}
	}

	private void researchGame() {
		BaseActionBarActivity.ReloadFunction reload = new BaseActionBarActivity.ReloadFunction() {
			@Override
			public void reload() {
				if(searchTagAppDataMgr != null) {
					searchTagAppDataMgr.doSearchTag(appTag);
				}
			}
		};
		loadingFailed(reload);
	}

	@Override
	public String getActivityName() {
		return "SearchTagAppListActivity";
	}

	/**
	 * Pull-to-refresh issues no request here; only load-more asks the manager for more data.
	 */
	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		// Reports false until the manager exists; otherwise it defers to the manager's page state.
		return searchTagAppDataMgr != null ? searchTagAppDataMgr.hasNextPage() : false;
	}

	@Override
	public void onLoadMore(int id) {
		if(searchTagAppDataMgr != null) {
			// Reuses the first-load call with the same tag.
			searchTagAppDataMgr.doSearchTag(appTag);
		}
	}
}
