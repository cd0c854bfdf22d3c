/*
 * Shows the ticket store as a list of games with their ticket counts, loaded page by page through
 * TicketStoreMgr, which reports back to onBack. onActivityCreated creates the manager and sends
 * the first request; load-more asks for further pages, and each non-empty result is appended to
 * aList, which the adapter's rows read from. An empty result sets a reminder text as the list's
 * empty view, and with no network an error layout whose reload button clears aList and requests
 * again.
 */
package com.prinorio.ui.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameTicketItem;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.adapter.TicketBaseAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketStoreMgr;
import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.activity.TicketStoreStuListActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TicketStorePager extends BasePager implements XListView.IXListViewListener, DataManagerCallBack {

    private XListView mXListView;
    private StoreAdapter storeAdapter;
    private TicketStoreMgr ticketStoreMgr;
    /**
     * Accumulates every page received; getView reads rows from it directly by position, and only
     * the reload button clears it.
     */
    private ArrayList<GameTicketItem> aList = new ArrayList<>();
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;

    public TicketStorePager(RootActivity ctx) {
        super(ctx);
        setNeedAddWaitingView(true);
    }

    @Override
    public View onCreateView() {

        View view = View.inflate(ctx, R.layout.ticket_listview, null);

        mXListView = (XListView)view.findViewById(R.id.fargment_xlistview);
        noContentTV = (TextView)view.findViewById(R.id.reminder_tv);
        noContentTV.setText(ctx.getString(R.string.reminder_store_not_ticket));
        noNetWorkLL = (LinearLayout)view.findViewById(R.id.network_error_ll);
        Button reloadBtn = (Button)view.findViewById(R.id.reload_btn);

        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Cleared before the new request so that the first page in the reply does not
                // append after the old rows.
                aList.clear();
                if (ticketStoreMgr != null) {
                    ticketStoreMgr.storeRequest();
                }
            }
        });

        storeAdapter = new StoreAdapter(ctx);
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(storeAdapter);

        return view;
    }

    /**
     * Only code 100 with an AbstractNetData is treated as store data and cast to TicketStoreData;
     * whatever the code, the pull state is ended and the waiting view hidden.
     */
    @Override public void onBack(int what, int arg1, int arg2, Object obj) {

        if (what == 100 && obj instanceof AbstractNetData) {
            TicketStoreData data = (TicketStoreData)obj;

            if (data.StoreTicketList != null && data.StoreTicketList.size() > 0) {
                aList.addAll(data.StoreTicketList);
                storeAdapter.setData(aList);
                storeAdapter.notifyDataSetChanged();
            } else {
                // The empty view appears only while the adapter has no rows, so after an earlier
                // page has loaded, an empty page changes nothing visible.
                mXListView.setEmptyView(noContentTV);
            }
        }

        // Checked on every callback; with no network the error layout replaces the reminder as the
        // empty view.
        if (!CommonUtils.checkNetWorkUse(ctx)) {
            mXListView.setEmptyView(noNetWorkLL);
        }

        // Ends the XListView loading state so another pull or load-more can start.
        mXListView.requestDone();
        hideWaiting();

    }

    /**
     * The manager is created once and reused, so a repeat call only sends another first request.
     */
    @Override
    public void onActivityCreated() {
        if (ticketStoreMgr == null) {
            ticketStoreMgr = new TicketStoreMgr(this);
        }
        ticketStoreMgr.storeRequest();
        showWaiting();
    }

    @Override
    public void loadData() {

    }

    @Override public String getPageName() {
        return "TicketStorePager";
    }

    /**
     * Pull-to-refresh triggers nothing on this page.
     */
    @Override public void onRefresh(int id) {

    }

    @Override public boolean hasMoreData(int id) {
        // Reports no more data before onActivityCreated has created the manager.
        return ticketStoreMgr != null ? ticketStoreMgr.hasMore() : false;
    }

    @Override public void onLoadMore(int id) {
        if (ticketStoreMgr != null) {
            ticketStoreMgr.requestMore();
        }

    }

    /**
     * Reuses row views through a ViewHolder kept in the view tag, so findViewById runs only when a
     * row is first inflated.
     */
    class StoreAdapter extends TicketBaseAdapter<GameTicketItem> {

        public StoreAdapter(Context context) {
            super(context);
        }

        @SuppressLint("InflateParams") @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder vHolder;
            if (convertView == null) {
                vHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ticketstorepager_xlistviw_item, null);

                vHolder.rootViewLL = (LinearLayout)convertView.findViewById(R.id.rootview_ll);
                vHolder.gameIcon = (ImageView)convertView.findViewById(R.id.gameicon_iv);
                vHolder.gameName = (TextView)convertView.findViewById(R.id.gamename_tv);
                vHolder.gameTicketNum = (TextView)convertView.findViewById(R.id.gameticket_num_tv);
                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewHolder)convertView.getTag();
            }

            // Reads from aList, not from the adapter's own data, so position has to stay within
            // aList's size.
            final GameTicketItem item = aList.get(position);
            if (item != null) {
                // 显示小图，请求失败时用默认图
                if (item.getGameIconSmall() != null && !item.getGameIconSmall().isEmpty()) {
                    Picasso.with(ctx).load(item.getGameIconSmall()).placeholder(R.drawable.ticket_defulat_gameicon)
                        .error(R.drawable.ticket_defulat_gameicon).into(vHolder.gameIcon);
                }

                vHolder.gameName.setText(item.getGameName());

                // Converted to a String because setText with an int would be taken as a string
                // resource id.
                String num = String.valueOf(item.getTicketNumber());

                vHolder.gameTicketNum.setText(num);

                // The listener is set again on every bind so that it captures this row's item, not
                // the item of an earlier row that used the recycled view; the item goes to
                // TicketStoreStuListActivity under "key_ticket".
                vHolder.rootViewLL.setOnClickListener(new View.OnClickListener() {

                    @Override public void onClick(View v) {

                        if (item != null) {
                            Intent intent = new Intent(activity, TicketStoreStuListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_ticket", item);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }

                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Holds one row's child views, looked up once at inflation and read back from the row's tag
     * afterwards.
     */
    class ViewHolder {
        public ImageView gameIcon;
        public TextView gameName;
        public TextView gameTicketNum;
        public LinearLayout rootViewLL;

    }

}
