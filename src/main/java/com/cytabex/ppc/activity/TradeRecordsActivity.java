/*
 * Shows the user's trade records in a list, loaded page by page through TradeRecordsDataMgr. The
 * adapter is built over the manager's own record list, so a success callback only has to notify
 * it. The first page is requested on resume while the list is empty, and later pages are requested
 * when scrolling reaches the last row. A login broadcast, or a changed HTC account on resume,
 * closes the screen.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.htcaccount.HtcAccountUtil;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.TradeRecordsAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TradeRecordsDataMgr;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

import java.util.ArrayList;

/**
 * 交易记录
 */
public class TradeRecordsActivity extends ActionBarActivity {

	private TradeRecordsAdapter recordsAdapter;
	private ListView recordsLV;
	private TradeRecordsDataMgr recordsDataMgr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_consumption_records);
		setTitle(R.string.my_consumption_record);

		recordsDataMgr = new TradeRecordsDataMgr(uiCallBack);
		recordsLV = (ListView) findViewById(R.id.consumption_records_lv);
		recordsAdapter = new TradeRecordsAdapter(getApplicationContext(), recordsDataMgr.getRecordsListData());
		recordsLV.setAdapter(recordsAdapter);
		recordsLV.setEmptyView(findViewById(R.id.trade_empty_tv));
		recordsLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Updated on every scroll callback and read when the scroll state changes, since that
			// callback receives no positions.
			private int lastVisiblePosition=0;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Compares against the last index, so the request fires with the final row
				// visible, e.g. index 19 of 20 records. An empty list gives a threshold of -1, so
				// any state change requests again.
				if(lastVisiblePosition>=recordsAdapter.getCount()-1){
					recordsDataMgr.getRecords();
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lastVisiblePosition = recordsLV.getLastVisiblePosition();
				
			}
		});

		registerReceiver(loginReceiver, new IntentFilter("bc_login_state"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MainApplication.isSupportHTCAccount()
				&& HtcAccountUtil.getInstance(getApplicationContext())
						.htcAccountIsChanged()) {
			finish();

		} else {

			ArrayList<TradeRecordsBean.RecordElement> dataArrayList = recordsDataMgr
					.getRecordsListData();
			if (dataArrayList != null && dataArrayList.size() == 0) {
				// getRecords reports whether a request was started; the waiting view is shown only
				// then, and uiCallBack hides it.
				if(recordsDataMgr.getRecords()){
					showWaiting();
				}
			}
		}
	}

	/**
	 * 监听登陆状态是否改变
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!MainApplication.isLogin()) {
				finish();
			}
		}
	};

	/**
	 * 回调
	 */
	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			hideWaiting();
			// A what of 100 means new records are already in the shared list; 110 means failure,
			// which offers a reload only when nothing has loaded yet.
			if (100 == what) {
				recordsAdapter.notifyDataSetChanged();
			} else if (110 == what) {
				ArrayList<TradeRecordsBean.RecordElement> dataArrayList = recordsDataMgr
						.getRecordsListData();
				if (dataArrayList != null && dataArrayList.size() == 0) {
					loadingFailed(new BaseActionBarActivity.ReloadFunction() {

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
	protected void onDestroy() {
		hideWaiting();
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(loginReceiver);

	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		
	}
	
	@Override
	public String getActivityName() {
		return "TradeRecordsActivity";
	}

}
