/*
 * Shows the unusable tickets as a paged list. loadData clears aList and asks TicketUnusableMgr for
 * the first page. Each result comes back through onBack, which appends the tickets to aList and
 * hands that same list to the adapter. The list view's load-more callback asks the manager for the
 * next page, and hasMoreData tells the list whether more can be loaded. onCreateView must run
 * before any result arrives, because onBack uses the adapter, list view and empty views it builds.
 */
package com.prinorio.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameTicketNumber;
import com.prinorio.beans.TicketNumberData;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.adapter.TicketUsableOverdueAdapter;
import com.prinorio.ui.datamgr.TicketUnusableMgr;
import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.TicketDetailActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.ArrayList;

public class TicketUnusablePager extends BasePager implements
		XListView.IXListViewListener {

	public final String TAG = this.getClass().getSimpleName();
	private TicketUsableOverdueAdapter adapter;
	private XListView mXListView;
	private TicketUnusableMgr dataMgr = new TicketUnusableMgr(this);
	private ArrayList<GameTicketNumber> aList = new ArrayList<GameTicketNumber>();
	/**
	 * Passed to the shared adapter to set this list apart from the usable pager, which passes 1.
	 */
	private static final int UNUSABLE_TICKET_FLAG = 2;
	private TextView noContentTV;
	private LinearLayout noNetWorkLL;
	private Button reloadBtn;

	public TicketUnusablePager(RootActivity activity) {
		super(activity);
		setNeedAddWaitingView(true);
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		// Without a manager there is nothing to page, so no more data is reported.
		return dataMgr != null ? dataMgr.hasMore() : false;
	}

	@Override
	public void onLoadMore(int id) {
		if (dataMgr != null) {
			dataMgr.requestMore();
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// 100 is the success code. Any other value ends the list's pending load, and the network
		// error view is chosen only when the network check fails.
		if (what == 100) {
			if (obj instanceof AbstractNetData) {
				TicketNumberData data = (TicketNumberData) obj;
				if (data.gameTicketNumberList != null
						&& data.gameTicketNumberList.size() > 0) {
					ArrayList<GameTicketNumber> temp = data.gameTicketNumberList;
					// Pages accumulate here. A first page of 10 and a second page of 5 leave 15
					// rows, and only loadData or the reload button empty the list again.
					aList.addAll(temp);
					adapter.setData(aList);
					adapter.notifyDataSetChanged();
				} else {
					// This only sets the empty view, and the list view shows it only while the
					// adapter has no rows. An empty later page therefore leaves the earlier rows
					// visible.
					mXListView.setEmptyView(noContentTV);
				}
			}
		} else {
			mXListView.requestDone();
			if(!CommonUtils.checkNetWorkUse(activity)){
				mXListView.setEmptyView(noNetWorkLL);
			}
		}
		// Runs on every result so that the waiting view started in loadData is dismissed.
		hideWaiting();

	}

	@Override
	public View onCreateView() {
		adapter = new TicketUsableOverdueAdapter(ctx, UNUSABLE_TICKET_FLAG);
		View view = View.inflate(ctx, R.layout.ticket_listview, null);

		mXListView = (XListView) view.findViewById(R.id.fargment_xlistview);

		noContentTV = (TextView) view.findViewById(R.id.reminder_tv);
		noContentTV.setText(activity.getString(R.string.reminder_lose_voucher));

		noNetWorkLL = (LinearLayout) view.findViewById(R.id.network_error_ll);
		reloadBtn = (Button) view.findViewById(R.id.reload_btn);

		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dataMgr != null) {
					// Clearing before the request keeps the retried first page from being appended
					// after stale rows.
					aList.clear();
					dataMgr.request();
				}
			}
		});

		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this, 0);
		mXListView.setRefreshTime();
		mXListView.setAdapter(adapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read through the list view's own adapter, so the position is resolved
				// against the adapter the view reports rather than the field.
				GameTicketNumber itemBean = (GameTicketNumber) ((Adapter) parent
						.getAdapter()).getItem(position);

				Intent intent = new Intent(activity, TicketDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen has to read the ticket back under this same key.
				bundle.putSerializable("GameTicketNumber", itemBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}

		});

		return view;
	}

	@Override
	public void loadData() {
		if (dataMgr != null) {
			aList.clear();
			dataMgr.request();
			showWaiting();
		}
	}

	@Override
	public void onActivityCreated() {

	}

	@Override
	public String getPageName() {
		return "TicketUnusablePager";
	}

}
