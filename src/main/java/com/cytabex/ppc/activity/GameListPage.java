/*
 * Builds a pull-to-load list of games for one list code, with an optional header showing the
 * list's description. GameListDataManager fetches pages and reports through onBack, where a result
 * fills the adapter and a failure shows a reload screen or a toast. The adapter's download refresh
 * handler is attached only while the page is resumed and the list is not scrolling. It is removed
 * on pause, during scrolling and on destroy. Views are built in the constructor, so onCreateView
 * normally returns the existing view.
 */
package com.cytabex.ppc.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.datamgr.GameListDataManager;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏列表页面
 * 
 */
public class GameListPage extends BasePager implements XListView.IXListViewListener {
	public String title;
	private XListView listView;
	private GameListAdapter adapter;
	private View headView;
	private GameListDataManager dataManager;
	private String listCode;
	private String desc;
	private TextView themeTv;
	private View selfView;

	public GameListPage(RootActivity activity, String listCode, String desc, String title) {
		super(activity);
		this.listCode = listCode;
		this.desc = desc;
		this.title = title;
		initPage();
	}

	private void initPage() {
		initView();
		initData();
	}

	@Override
	public View onCreateView() {
		// selfView is already set by the constructor, so this rebuild runs only if that view was
		// never created.
		if (selfView == null) {
			initView();
			initData();
		}
		return selfView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.setDownlaodRefreshHandle();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.removeDownLoadHandler();
		}
	}

	private void initView() {
		setNeedAddWaitingView(true);
		LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
		selfView = inflater.inflate(R.layout.activity_pull_list, null);

		headView = inflater.inflate(R.layout.activity_game_list_item_head, null);
		themeTv = (TextView) headView.findViewById(R.id.theme_introducte_tv);
		listView = (XListView) selfView.findViewById(R.id.pull_refresh_lv);
		// Added before setAdapter, as older ListView versions require; the false flag makes the
		// header unselectable.
		listView.addHeaderView(headView, null, false);
		adapter = new GameListAdapter(activity.getApplicationContext());
		adapter.setDownlaodRefreshHandle();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
				adapter.onItemClick((int) id, false);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				adapter.onItemLongClick(activity, (int) id);
				// Returning true consumes the long press so no normal item click follows.
				return true;
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Detaching the handler while scrolling keeps download refreshes from redrawing
				// rows mid-scroll; it is attached again once the list is idle.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					adapter.setDownlaodRefreshHandle();
				} else {
					adapter.removeDownLoadHandler();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void initData() {
		// With no list code, no data manager is created and the header is left in place.
		if (!TextUtils.isEmpty(listCode)) {
			// The header stays only for a non-empty description; null and empty both remove it.
			if (desc != null) {
				if (!TextUtils.isEmpty(desc)) {
					themeTv.setText(desc);
				} else {
					listView.removeHeaderView(headView);
				}
			} else {
				listView.removeHeaderView(headView);
			}
			if (dataManager == null) {
				dataManager = new GameListDataManager(listCode, this);
			}
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// The waiting view is hidden for every result code, including unknown ones.
		hideWaiting();
		// 100: list loaded, 110: list request failed
		switch (what) {
		case 100:
			if (obj != null) {
				adapter.setData(dataManager.getItems());
			}
			listView.requestDone();
			break;
		case 110: {
			listView.requestDone();
			// A failure with nothing listed swaps in a reload screen that calls loadData; with
			// rows already shown, only a network error toast appears.
			if (adapter.getCount() <= 0) {
				BasePager.ReloadFunction reload = new BasePager.ReloadFunction() {

					@Override
					public void reload() {
						loadData();
					}
				};

				loadingFailed(reload);
			} else {
				ToastUtils.showErrorToast(R.string.toast_net_error);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (dataManager != null) {
			// Detaches the page from the data manager and the download handler before the base
			// teardown and before activity is cleared.
			dataManager.setNullListener();
		}

		if (adapter != null) {
			adapter.removeDownLoadHandler();
		}
		super.onDestroy();
		activity = null;
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		return dataManager.isNextPage();
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		if ("net_set_dlg".equals(tag))
			DialogUtils.doNetSetDlgPositive();
	}

	@Override	
	public void loadData() {
		// Passes the data manager's own next-page flag to the request; the waiting view appears
		// only while the adapter is still empty.
		dataManager.doRequest(hasMoreData(0));
		if (adapter.isEmpty())
			showWaiting();
	}

	@Override
	public void onActivityCreated() {

	}

	@Override
	public String getPageName() {
		return "GameListPage";
	}

	@Override
	public void onLoadMore(int id) {
		dataManager.doRequest(hasMoreData(id));
		// Logs an analytics event with the manager's current page and the list code.
		MobclickAgent.onEvent(MainApplication.curActivityContext, "E_LOAD_MORE",
				" [MAXPAGE] = " + dataManager.getCurPage() + " [LISTCODE] = " + listCode);
	}
}
