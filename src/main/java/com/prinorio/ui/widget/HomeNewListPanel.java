/*
 * Home-screen section with a title bar over a plain list of games backed by GameListAdapter.
 * setData unwraps each GameListItemBean into its GameBean before handing the list over. Item taps
 * and long presses are delegated to the adapter, and taps also send an analytics event with the
 * game's package name. Tapping the title bar opens the full list for the code stored by
 * setListCode. The download-handler pair and invalidate forward to the adapter.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeNewListPanel extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener{
	
	private Context mContext;
	private RelativeLayout titleBar;
	private TextView mTitleTV;
	private TextView mMoreTV;
	private ListView mLv;
	private GameListAdapter mAdapter;
	
	private String mListcode;
	private String mListname;
	
	public HomeNewListPanel(Context context) {
		super(context);
		
		init(context);
	}

	public HomeNewListPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	/**
	 * Both constructors run this, and it inflates the same list layout used by the other list
	 * section, so the view ids below must exist there.
	 */
	private void init(Context ctx){
		mContext = ctx;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.homenew_listpanel, this);
		
		mTitleTV = (TextView)findViewById(R.id.panel_title_tv);
		mMoreTV = (TextView)findViewById(R.id.panel_more_tv);
		mLv = (ListView)findViewById(R.id.listpanel_lv);
		
		mAdapter = new GameListAdapter(ctx);
		mLv.setAdapter(mAdapter);
		mLv.setOnItemClickListener(this);
		mLv.setOnItemLongClickListener(this);
		
		titleBar = (RelativeLayout)findViewById(R.id.titlebar);
		titleBar.setOnClickListener(this);
	}
	
	public void setTitle(String title){
		mTitleTV.setText(title);
	}
	
	public void setListCode(String listcode, String listname){
		mListcode = listcode;
		mListname = listname;
	}
	
	public void setVisiable(boolean isVisiable){
		setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}
	
	/**
	 * An empty or null list leaves the adapter's current games untouched.
	 */
	public void setData(ArrayList<GameListItemBean> list){
		if (list == null || list.size() == 0){
			return;
		}
		
		ArrayList<GameBean> games = new ArrayList<GameBean>();
		for (GameListItemBean bean:list){
			games.add(bean.game);
		}
		
		mAdapter.setData(games);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The false argument is passed through unchanged to the adapter, which decides what the
		// click does.
		mAdapter.onItemClick(position, false);
		MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_HOMENEW_LIST_ITEM_CLICK", " [PKG] = " + mAdapter.getItem(position).gamePkgName);

	}

	@Override
	public void onClick(View v) {
		// Does no null check, so mListcode and mListname are null here unless setListCode ran
		// first.
		UIUtils.gotoGameListActivity(mListcode, mListname, null);
		MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_HOMENEW_LIST_CLICK", " [LISTCODE] = " + mListcode);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// mContext must be a RootActivity or the cast fails; returning true marks the long press
		// handled so the item click is not also fired.
		mAdapter.onItemLongClick((RootActivity)mContext,position);
		return true;
	}
	public void removeDownLoadHandler(){
		mAdapter.removeDownLoadHandler();
	}

	/**
	 * Forwards to the adapter; removeDownLoadHandler undoes it through the same adapter.
	 */
	public void setDownlaodRefreshHandle(){
		mAdapter.setDownlaodRefreshHandle();
	}
	
	@Override
	public void invalidate() {
		// Refreshes the adapter rather than only redrawing; mAdapter is null only before init has
		// run.
		if (mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
}
