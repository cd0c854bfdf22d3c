/*
 * Lists the tickets that can still be used, page by page. The pager is also the
 * DataManagerCallBack handed to TicketUsableMgr, so every response lands in onBack. loadData and
 * the reload button clear aList, request the first page and show the waiting view. Load-more
 * requests append further pages to that same list. onBack then either refreshes the adapter, shows
 * an empty-content view, or shows a network error view, and it always hides the waiting view. The
 * views it touches are created in onCreateView, which has to run first.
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
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketUsableMgr;
import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.TicketDetailActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;

import java.util.ArrayList;

public class TicketUsablePager extends BasePager implements
		XListView.IXListViewListener, DataManagerCallBack {

	public final String TAG = this.getClass().getSimpleName();
	private TicketUsableOverdueAdapter adapter;
	private XListView mXListView;
	private TicketUsableMgr dataMgr = new TicketUsableMgr(this);
	private ArrayList<GameTicketNumber> aList = new ArrayList<GameTicketNumber>();
	/**
	 * Selects how the shared adapter treats these tickets; the unusable pager passes 2 instead.
	 */
	private static final int USABLE_TICKET_FLAG = 1;
	private TextView noContentTV;
	private LinearLayout noNetWorkLL;
	private Button reloadBtn;

	public TicketUsablePager(RootActivity activity) {
		super(activity);
		setNeedAddWaitingView(true);
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public boolean hasMoreData(int id) {
		// Returns false when there is no manager, so the list stops offering to load more.
		return dataMgr != null ? dataMgr.hasMore() : false;
	}

	@Override
	public void onLoadMore(int id) {
		if (dataMgr != null) {
			dataMgr.requestMore();
		}
	}

	@Override
	public View onCreateView() {

		adapter = new TicketUsableOverdueAdapter(ctx, USABLE_TICKET_FLAG);
		View view = View.inflate(ctx, R.layout.ticket_listview, null);
		mXListView = (XListView) view.findViewById(R.id.fargment_xlistview);

		noContentTV = (TextView) view.findViewById(R.id.reminder_tv);
		noContentTV.setText(activity
				.getString(R.string.reminder_usable_no_voucher));

		noNetWorkLL = (LinearLayout) view.findViewById(R.id.network_error_ll);
		reloadBtn = (Button) view.findViewById(R.id.reload_btn);
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reload repeats loadData's steps: drop the old rows, request the first page
				// again, and show the waiting view until onBack answers.
				if (dataMgr != null) {
					aList.clear();
					dataMgr.request();
					showWaiting();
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
				// The ticket is taken from the list view's own adapter so the position matches the
				// adapter the view reports.
				GameTicketNumber itemBean = (GameTicketNumber) ((Adapter) parent
						.getAdapter()).getItem(position);

				Intent intent = new Intent(activity, TicketDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail activity receives the ticket as a Serializable extra and must use
				// this key to read it.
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
			// Without this clear, a second loadData would append the fresh first page after the
			// rows already shown.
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
		return "TicketUsablePager";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// 100 means the request succeeded. Any other code finishes the list's loading state, and
		// the no-network view is set only when the connectivity check fails.
		if (what == 100) {
			if (obj instanceof AbstractNetData) {
				TicketNumberData data = (TicketNumberData) obj;
				if (data.gameTicketNumberList != null
						&& data.gameTicketNumberList.size() > 0) {
					// Pages accumulate: 8 rows plus a next page of 4 gives 12. The same list is
					// passed to setData each time.
					aList.addAll(data.gameTicketNumberList);
					adapter.setData(aList);
					adapter.notifyDataSetChanged();
				} else {
					// An empty result only registers the empty view, which the list view displays
					// only while the adapter has no rows.
					mXListView.setEmptyView(noContentTV);
				}
			}
		} else {
			mXListView.requestDone();
			if(!CommonUtils.checkNetWorkUse(activity)){
				mXListView.setEmptyView(noNetWorkLL);
			}
		}
		// Reached on every code, so the waiting view never stays up after a response.
		hideWaiting();
	}

}
