/*
 * A pager page that lists the user's gifts of one type, valid or invalid, in a pull-to-refresh
 * list. loadData asks MyGiftsDataMgr for gifts only while the adapter is empty, and shows the
 * waiting view. The manager answers through onBack: code 100 pushes its list into the adapter, and
 * any other code shows a failure view whose reload calls loadData again. Scrolling to the end
 * requests more through the same manager while hasMoreGifts reports more.
 */
package com.cytabex.ppc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinorio.ui.adapter.MyGiftsAdapter;
import com.prinorio.ui.datamgr.MyGiftsDataMgr;
import com.prinorio.ui.pager.BasePager;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;

public class MyGiftsPage extends BasePager implements XListView.IXListViewListener {

	public static final int PAGE_VALID_MYGIFTS = 1;
	public static final int PAGE_INVALID_MYGIFTS = 2;

	/**
	 * Either PAGE_VALID_MYGIFTS or PAGE_INVALID_MYGIFTS. It picks the empty text and is passed on
	 * to the data manager.
	 */
	private int giftsType = 0;
	private MyGiftsAdapter giftsAdapter;

	private XListView giftsList;
	private MyGiftsDataMgr mygiftDataMgr;

	private View self = null;

	public MyGiftsPage(RootActivity activity, int inGiftsType) {
		super(activity);
		this.giftsType = inGiftsType;
		initViewPage();
		setNeedAddWaitingView(true);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

		switch (what) {
		case 100:
			if (giftsAdapter != null)
				giftsAdapter.setData(mygiftDataMgr.getMygifts());
			// requestDone ends the list's refresh or load-more state on success and on failure
			// alike.
			giftsList.requestDone();
			hideWaiting();
			break;

		default:

			giftsList.requestDone();
			hideWaiting();
			loadingFailed(new BasePager.ReloadFunction() {
				@Override
				public void reload() {
					MyGiftsPage.this.loadData();
				}
			});

			break;
		}
	}

	private View initViewPage() {

		// Builds the view only once. The constructor calls this first, and onCreateView returns
		// the same cached view.
		if (self != null)
			return self;

		self = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_pull_list, null);
		giftsList = (XListView) self.findViewById(R.id.pull_refresh_lv);
		final TextView emptyTV = (TextView) self.findViewById(R.id.list_empty_tv);

		if (PAGE_INVALID_MYGIFTS == giftsType) {
			emptyTV.setText(R.string.none_invalid_gift);
		}

		giftsList.setPullLoadEnable(true);
		giftsList.setPullRefreshEnable(true);
		giftsList.setXListViewListener(this, 0);
		giftsList.setRefreshTime();

		giftsList.setEmptyView(emptyTV);

		giftsAdapter = new MyGiftsAdapter(activity.getApplicationContext());

		giftsList.setAdapter(giftsAdapter);
		giftsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's row id is passed on rather than the list position.
				giftsAdapter.onItemClick((int) id);
			}
		});

		// Created after the adapter exists, since its results are pushed into giftsAdapter.
		mygiftDataMgr = new MyGiftsDataMgr(giftsType, this);

		return self;
	}

	@Override
	public View onCreateView() {
		return initViewPage();
	}

	@Override
	public void loadData() {

		// Only a load into an empty list sends a request; later calls with rows present do
		// nothing.
		if (giftsAdapter.isEmpty()) {
			mygiftDataMgr.requestMyGifts();
			showWaiting();
		}
	}

	@Override
	public void onActivityCreated() {

	}

	/**
	 * Clears the activity and adapter references. onBack checks giftsAdapter for null before using
	 * it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		activity = null;
		giftsAdapter = null;
	}

	@Override
	public String getPageName() {
		return "MyGiftsPage";
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		return mygiftDataMgr.hasMoreGifts();
	}

	@Override
	public void onLoadMore(int id) {
		mygiftDataMgr.requestMyGifts();
	}

}
