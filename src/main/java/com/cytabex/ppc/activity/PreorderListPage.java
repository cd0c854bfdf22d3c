/*
 * A pull-to-refresh, paged list of the user's preordered games backed by two MyPreorderMgr
 * instances. reloadMgr replaces the adapter contents on refresh, while loadMoreMgr appends on
 * load-more and also performs the first load. Both feed setData, which advances currentPage and
 * decides from the page size whether more pages exist. Tapping a row opens PreorderDetailActivity
 * with that game's package, name, code and status.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.datasource.preordain.PreordainData;
import com.prinorio.ui.adapter.PreorderListAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyPreorderMgr;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.List;

public class PreorderListPage extends BasePager implements XListView.IXListViewListener {
	private View selfView;
	private Activity mActivity;
	private XListView xlv;
	private TextView emptyText;
	private PreorderListAdapter<GameSubscribeItem> mAdapter;
	/**
	 * Set when the last page held fewer than 20 items; hasMoreData reports its inverse to the
	 * list.
	 */
	private boolean isLoadComplete;
	private MyPreorderMgr reloadMgr;
	private MyPreorderMgr loadMoreMgr;
	/**
	 * Time of the last load-more attempt in milliseconds, recorded even when the request was
	 * skipped.
	 */
	private long lastLoadTime = 0;
	/**
	 * Next page to request; reset to 1 on refresh and incremented once for each received result.
	 */
	private int currentPage = 1;


	public PreorderListPage(RootActivity activity) {
		super(activity);
		mActivity = activity;
		initPager();
	}

	@Override
	public View onCreateView() {
		return selfView;
	}

	@Override
	public void loadData() {
	}

	private void initPager() {
		initView();
		initData();
	}

	private void initView() {
		setNeedAddWaitingView(true);
		selfView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_preorder_list, null);
		emptyText = (TextView) selfView.findViewById(R.id.empty_text);
		xlv = (XListView) selfView.findViewById(R.id.xlv);
		mAdapter = new PreorderListAdapter<GameSubscribeItem>(mActivity);

		xlv.setPullLoadEnable(true);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this, 0);
		xlv.setRefreshTime();
		xlv.setAdapter(mAdapter);
		xlv.setEmptyView(emptyText);

		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one ahead of the adapter index, so row 1 reads item 0.
				GameSubscribeItem bean = (GameSubscribeItem) mAdapter.getItem(position - 1);
				if (bean != null) {
					String packageName = bean.getGamePkgName();
					String gameName = bean.getGameName();
					String gameCode = bean.getGameCode();
					// Items without a status are not opened.
					if (bean.getStatus() != null) {
						int type = bean.getStatus().shortValue();
						PreorderDetailActivity.start(mActivity, packageName,
								gameName, gameCode, type);
					}
				}
			}
		});
		
	}

	private void initData() {
		if (reloadMgr == null) {
			reloadMgr = new MyPreorderMgr(new DataManagerCallBack() {
				@Override
				public void onBack(int what, int arg1, int arg2, Object obj) {
					switch (what) {
					case 100:
						PreordainData data = (PreordainData) obj;
						// Success replaces the list. Any other code calls requestDone on the list
						// and shows a toast, and the waiting view is cleared in both cases.
						setData(true, data.result);
						break;
					default:
						xlv.requestDone();
						ToastUtils.showErrorToast(R.string.toast_net_error);
						break;
					}
					hideWaiting();
				}
			});
		}
		if (loadMoreMgr == null) {
			loadMoreMgr = new MyPreorderMgr(new DataManagerCallBack() {
				@Override
				public void onBack(int what, int arg1, int arg2, Object obj) {
					switch (what) {
					case 100:
						PreordainData data = (PreordainData) obj;
						setData(false, data.result);
						break;
					default:
						xlv.requestDone();
						ToastUtils.showErrorToast(R.string.toast_net_error);
						break;
					}
					hideWaiting();
				}
			});
		}
		// The first page goes through the append path, which on an empty adapter has the same
		// effect as a refresh; currentPage becomes 2 afterwards.
		loadMoreMgr.getMyPreordainList(1, 1);
		showWaiting();
	}

	@Override
	public void onActivityCreated() {
	}

	@Override
	public String getPageName() {
		return PreorderListPage.class.getSimpleName();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 100:
			PreordainData data = (PreordainData) obj;
			setData(true, data.result);
			break;
		case 110:
			ToastUtils.showErrorToast(R.string.toast_net_error);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// When page 1 returns, setData moves currentPage to 2, so the next load-more asks for the
		// second page.
		currentPage = 1;
		reloadMgr.getMyPreordainList(1, 1);
	}

	@Override
	public boolean hasMoreData(int id) {
		return !isLoadComplete;
	}

	@Override
	public void onLoadMore(int id) {
		long currentLoadTime = System.currentTimeMillis();
		// Load-more requests are spaced more than 5000 ms apart. Because lastLoadTime is updated
		// on every call, repeated pulls within that window keep pushing the next allowed request
		// later.
		if (currentLoadTime - lastLoadTime > 5000) {
			if (loadMoreMgr != null) {
				loadMoreMgr.getMyPreordainList(1, currentPage);
			}
		}
		lastLoadTime = currentLoadTime;
	}
	
	private void setData(boolean isRefresh, List<GameSubscribeItem> data) {
		currentPage++;
		int size = 0;
		// A null page counts as empty and so ends paging; on refresh the null is still handed to
		// setNewData.
		if (data == null) {
			size = 0;
		} else {
			size = data.size();
		}
		if (isRefresh) {
			mAdapter.setNewData(data);
		} else {
			if(size > 0){
				mAdapter.addData(data);
			}
		}
		// 20 acts as the full page size: a page of 20 leaves paging open, while 19 or fewer closes
		// it.
		if (size < 20) {
			isLoadComplete = true;
		} else {
			isLoadComplete = false;
		}
	}
}
