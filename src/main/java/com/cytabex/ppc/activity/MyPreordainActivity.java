/*
 * Shows the signed-in user's game preorders as a paged list that loads more rows when the user
 * pulls up. onCreate builds the views, then either sends a user with no session to LoginActivity
 * and closes, or calls reload, which creates the request manager. Replies come back through
 * onBack. setData appends each page, moves the page counter forward and decides whether more pages
 * remain, which hasMoreData then reports to the list. onLoadMore reuses the manager from reload,
 * so it assumes reload has already run.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.datasource.preordain.PreordainData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.MyPreordainAdapter;
import com.prinorio.ui.datamgr.MyPreorderMgr;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.AccountSPManager;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.List;

public class MyPreordainActivity extends ActionBarActivity implements XListView.IXListViewListener {
	private XListView preordainLV;
	private MyPreorderMgr mgr;
	private MyPreordainAdapter<GameSubscribeItem> adapter;

	/**
	 * Sent unchanged as the first argument of every preorder list request.
	 */
	private byte type = 2;
	/**
	 * Pages are counted from 1. setData adds one after every reply, even an empty one.
	 */
	private int mNextReqPage = 1;
	private boolean isLoadComplete;
	/**
	 * Time in milliseconds of the last load-more attempt, whether or not that attempt sent a
	 * request.
	 */
	private long lastLoadTime = 0;

	private void initView() {
		setTitle(R.string.my_preorder);
		preordainLV = (XListView) findViewById(R.id.preordain_lv);

		adapter = new MyPreordainAdapter<GameSubscribeItem>(this);
		preordainLV.setAdapter(adapter);

		RelativeLayout noneRL = (RelativeLayout) findViewById(R.id.none_rl);
		// A tap on the empty-list view opens the preorder list screen.
		noneRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreorderListActivity.goPreorderListUi(MyPreordainActivity.this);
			}
		});

		preordainLV.setEmptyView(noneRL);

		preordainLV.setPullLoadEnable(true);
		preordainLV.setPullRefreshEnable(false);
		preordainLV.setXListViewListener(this, 0);
		preordainLV.setRefreshTime();

		preordainLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GameSubscribeItem item = null;
				// The click position is moved down by one before the adapter lookup. A null item,
				// or an item with a null status, ends the click without opening the detail screen.
				item = adapter.getItem(position - 1);
				if (item == null) {
					return;
				}
				String pkgName = item.getGamePkgName();
				String gameName = item.getGameName();
				String gameClassName = item.getGameCode();
				if (item.getStatus() == null) {
					return;
				}
				int status = item.getStatus();
				PreorderDetailActivity.start(MyPreordainActivity.this, pkgName, gameName, gameClassName, status);
			}
		});
	}

	private void reload() {
		 mgr = new MyPreorderMgr(this);
		 mgr.getMyPreordainList(type, mNextReqPage);
	}

	/**
	 * 子线程耗时操作完成的回调
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Code 100 carries a PreordainData page. Any other code only ends the list's loading
		// state.
		switch (what) {
		case 100:
			PreordainData pd = (PreordainData) obj;
			setData(false, pd.result);
			break;
		default:
			preordainLV.requestDone();
			break;
		}
	}

	private void setData(boolean refresh, List<GameSubscribeItem> datas) {
		// The page number moves forward before the page is checked, so a page with no rows still
		// moves the counter.
		mNextReqPage += 1;
		int size = 0;
		if (datas == null) {
			size = 0;
		} else {
			size = datas.size();
		}
		if (refresh) {
			adapter.setNewData(datas);
		} else {
			if (size > 0) {
				adapter.addData(datas);
			}
		}

		// Twenty rows is taken as a full page. For example, a reply with 20 rows leaves more to
		// load, while 7 rows, or a null list counted as 0, marks loading complete and hasMoreData
		// returns false.
		if (size < 20) {// 本页返回数据小于请求的数据
			isLoadComplete = true;
		} else {
			isLoadComplete = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_preordain);
		initView();
		String session = AccountSPManager.getSession();
		// Without a session no request is made: the login screen opens with its source label, a
		// toast is shown, and this screen finishes.
		if (TextUtils.isEmpty(session)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("login_from", "我的预约");
			startActivity(intent);
			ToastUtils.showToast(R.string.alert_content_6);
			finish();
		} else {
			reload();
		}
	}

	@Override
	public String getActivityName() {
		return MyPreordainActivity.class.getSimpleName();
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		return !isLoadComplete;
	}

	@Override
	public void onLoadMore(int id) {
		long curTime = System.currentTimeMillis();
		// Requests are throttled to one per 5000 ms, and lastLoadTime is updated even when a call
		// is skipped. For example, with calls at 0 ms, 3000 ms and 7000 ms, only the first call
		// loads: 3000 and then 4000 ms have passed since the previous call.
		if (curTime - lastLoadTime > 5000) {
			mgr.getMyPreordainList(type, mNextReqPage);
		}
		lastLoadTime = curTime;
	}
}
