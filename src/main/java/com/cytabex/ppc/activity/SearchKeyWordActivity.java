/*
 * Shows a paged list of games found for a keyword passed in the launching Intent, with
 * pull-to-refresh and load-more. onCreate builds the list and starts the first search on a
 * SearchGameDataManager. The manager reports back through onBack, which either fills the
 * GameListAdapter or offers a retry. XListView drives paging through onRefresh, onLoadMore and
 * hasMoreData. A static reference to the last resumed instance lets a new search close the
 * previous one, so only one such screen stays open.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.datamgr.SearchGameDataManager;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class SearchKeyWordActivity extends ActionBarActivity implements XListView.IXListViewListener{
	public static final String SEARCH_KEY_WORD = "key_word";
	public static final String SEARCH_KEY_TYPE = "type";
	
	/**
	 * Set in onResume and read in the next instance's onCreate; at that point it still points to
	 * the earlier screen, because the new one has not resumed yet.
	 */
	private static SearchKeyWordActivity selfaActivity;
	
	private XListView gamesLV = null;
	private GameListAdapter gameListAdapter;
	private SearchGameDataManager searchDataMgr;
	private String keyWord;
	/**
	 * Read from the Intent with 0 as the default and handed unchanged to the data manager.
	 */
	private byte searchType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		keyWord = intent.getStringExtra(SEARCH_KEY_WORD);
		searchType = intent.getByteExtra(SEARCH_KEY_TYPE, (byte)0);
		// With no keyword the screen closes and the rest of setup is skipped, leaving the adapter
		// null; that is why the lifecycle methods below check it for null.
		if(TextUtils.isEmpty(keyWord)) {
			finish();
		}else {
			searchDataMgr = new SearchGameDataManager(this, searchType);
			// The search is started before the layout is set; its result is only applied in
			// onBack.
			searchDataMgr.doSearch(keyWord);
			setNeedAddWaitingView(true);
			setContentView(R.layout.activity_pull_list);
			setTitle(keyWord);
			showSearchIcon();
			showDownloadBtn();
			gameListAdapter = new GameListAdapter(getApplicationContext());
			gameListAdapter.setIsShowClass(false);
			
			gamesLV = (XListView) findViewById(R.id.pull_refresh_lv);
	        gamesLV.setPullLoadEnable(true);//可以加载更多
	        gamesLV.setPullRefreshEnable(true);//可以刷新数据
	        gamesLV.setXListViewListener(this, 0);//设置监听事件
	        gamesLV.setRefreshTime();//或者当前时间
			gamesLV.setAdapter(gameListAdapter);
			gamesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					// Passes the item id supplied by the list, not the row position, so the
					// adapter decides which entry that id maps to.
					gameListAdapter.onItemClick((int)id,false);
				}
	        });
	        gamesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	            @Override
	            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	            	gameListAdapter.onItemLongClick(SearchKeyWordActivity.this, (int)id);
	                return true;
	            }
	        });
			
			showWaiting();
			if(selfaActivity != null) {
				selfaActivity.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers the adapter's download handler on every resume and redraws the rows;
		// onPause and onDestroy remove the handler again.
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
		
		// A what of 2 is handled as success, and the manager's current games replace the adapter
		// data; any other value only ends the pull state.
		if(2 == what) {
			gameListAdapter.setData(searchDataMgr.getGames());
			gamesLV.requestDone();
		}else {
			gamesLV.requestDone();
			// The retry prompt appears only when nothing is shown yet; rows already on screen stay
			// in place after a failed load.
			if(gameListAdapter.getCount() == 0) {
				researchGame();
			}
		}
	}

	private void researchGame() {
		BaseActionBarActivity.ReloadFunction reload = new BaseActionBarActivity.ReloadFunction() {
			@Override
			public void reload() {
				if(searchDataMgr != null) {
					searchDataMgr.doSearch(keyWord);
				}
			}
		};
		// The reload callback reruns the same keyword search when the user retries.
		loadingFailed(reload);
	}

	@Override
	public String getActivityName() {
		return "SearchTagAppListActivity";
	}

	@Override
	public void onRefresh(int id) {
		if(searchDataMgr != null) {
			// Clearing first makes a refresh start over instead of continuing from the manager's
			// current state.
			searchDataMgr.clear();
			searchDataMgr.doSearch(keyWord);
		}
	}

	@Override
	public boolean hasMoreData(int id) {
		return searchDataMgr != null ? searchDataMgr.hasNextPage() : false;
	}

	@Override
	public void onLoadMore(int id) {
		if(searchDataMgr != null) {
			// Same call as onRefresh but without clear(); that is the only difference between the
			// two paths.
			searchDataMgr.doSearch(keyWord);
		}
	}
}
