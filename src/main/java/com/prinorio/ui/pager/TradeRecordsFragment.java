/*
 * Shows the trade records inside TradeRecordsActivity and closes that activity when the user is no
 * longer logged in or the HTC account has changed. TradeRecordsDataMgr holds the records list that
 * the adapter displays and reports back through uiCallBack. On resume, an empty list triggers a
 * first request. Scrolling to the last row requests more. A failure that leaves the list empty
 * offers a reload. The login receiver is registered in initView and unregistered in onDestroy.
 */
package com.prinorio.ui.pager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.TradeRecordsAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TradeRecordsDataMgr;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.TradeRecordsActivity;

import java.util.ArrayList;

public class TradeRecordsFragment extends BaseFragment {

	private TradeRecordsActivity mActivity;
	private ListView recordsLV;
	private TradeRecordsAdapter recordsAdapter;
	private TradeRecordsDataMgr recordsDataMgr;
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast only prompts a fresh check, and the screen closes only when the check
			// finds no login.
			if (!MainApplication.isLogin()) {
				mActivity.finish();
			}
		}
	};
	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Every callback hides the waiting view first, whatever its code.
			mActivity.hideWaiting();
			if (100 == what) {
				// 100 only refreshes the adapter, which is built on the list getRecordsListData
				// returned in initView.
				recordsAdapter.notifyDataSetChanged();
			} else if (110 == what) {
				ArrayList<TradeRecordsBean.RecordElement> dataArrayList = recordsDataMgr
						.getRecordsListData();
				// The reload prompt appears only when nothing is listed. A failed load-more leaves
				// the rows already shown on screen.
				if (dataArrayList != null && dataArrayList.size() == 0) {
					mActivity
							.loadingFailed(new BaseActionBarActivity.ReloadFunction() {

								@Override
								public void reload() {
									recordsDataMgr.getRecords();
								}

							});
				}
			}
		}
	};

	@Override
	protected void initView(View root) {
		// Relies on onAttach having already set mActivity, since it is used here and throughout.
		recordsDataMgr = new TradeRecordsDataMgr(uiCallBack);
		recordsLV = (ListView) root.findViewById(R.id.consumption_records_lv);
		recordsAdapter = new TradeRecordsAdapter(mActivity
				.getApplicationContext(), recordsDataMgr.getRecordsListData());
		recordsLV.setAdapter(recordsAdapter);
		recordsLV.setEmptyView(root.findViewById(R.id.trade_empty_tv));
		recordsLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastVisiblePosition = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when the last visible row is the last one: with 20 rows, position 19
				// passes because 19 >= 19. With no rows the bound is -1, so any scroll state
				// change requests records.
				if (lastVisiblePosition >= recordsAdapter.getCount() - 1)
					recordsDataMgr.getRecords();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only records the position, so scrolling alone never requests data.
				lastVisiblePosition = recordsLV.getLastVisiblePosition();
			}

		});
		mActivity
				.registerReceiver(loginReceiver, new IntentFilter(
						"bc_login_state"));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (MainApplication.isSupportHTCAccount()
				&& HtcAccountUtil.getInstance(
						mActivity.getApplicationContext())
						.htcAccountIsChanged()) {
			mActivity.finish();
		} else {
			ArrayList<TradeRecordsBean.RecordElement> dataArrayList = recordsDataMgr
					.getRecordsListData();
			if (dataArrayList != null && dataArrayList.size() == 0) {
				// The waiting view is shown only when getRecords reports true.
				if (recordsDataMgr.getRecords()) {
					mActivity.showWaiting();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		mActivity.hideWaiting();
		super.onDestroy();
		// Pairs with the registration in initView.
		mActivity.unregisterReceiver(loginReceiver);
	}

	@Override
	protected int bindLayout() {
		return R.layout.fragment_trade_records;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a TradeRecordsActivity, or this cast throws.
		mActivity = (TradeRecordsActivity) getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}

}
