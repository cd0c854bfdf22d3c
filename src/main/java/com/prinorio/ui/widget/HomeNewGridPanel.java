/*
 * Home-screen section showing games in a grid under a title bar. setData unwraps each
 * GameListItemBean into its GameBean and hands the list to the grid adapter. Tapping a cell opens
 * that game's detail screen and logs an analytics event. Tapping the title bar opens the full list
 * for the code stored by setListCode, or only logs an error if no code is stored. The
 * download-handler methods forward to the adapter, and invalidate is reused to refresh the cells.
 */
package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.adapter.HomeNewGridAdapter;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeNewGridPanel extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener{

	private Context mContext;
	private RelativeLayout titleBar;
	private TextView mTitleTV;
	private TextView mMoreTV;
	private GridView mGV;
	private HomeNewGridAdapter mAdapter;
	
	private String mListcode;
	private String mListname;
	
	public HomeNewGridPanel(Context context) {
		super(context);
		
		init(context);
	}

	public HomeNewGridPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	private void init(Context ctx){
		mContext = ctx;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.homenew_gridpanel, this);
		
		mTitleTV = (TextView)findViewById(R.id.panel_title_tv);
		mMoreTV = (TextView)findViewById(R.id.panel_more_tv);
		mGV = (GridView)findViewById(R.id.gridpanel_gv);
		
		mAdapter = new HomeNewGridAdapter(ctx);
		mGV.setAdapter(mAdapter);
		mGV.setOnItemClickListener(this);
		
		titleBar = (RelativeLayout)findViewById(R.id.titlebar);
		titleBar.setOnClickListener(this);
	}
	
	public void setTitle(String title){
		mTitleTV.setText(title);
	}
	
	public void setVisiable(boolean isVisiable){
		setVisibility(isVisiable?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Must be called before the title bar is tapped, or the tap opens nothing.
	 */
	public void setListCode(String listcode, String listname){
		mListcode = listcode;
		mListname = listname;
	}
	
	/**
	 * Null or empty input is ignored, so the grid keeps its previous games; an entry whose game
	 * field is null is still added.
	 */
	public void setData(ArrayList<GameListItemBean> list){
		if (list == null || list.size() == 0){
			return;
		}
		
		ArrayList<GameBean> games = new ArrayList<GameBean>();
		for (GameListItemBean bean:list){
			games.add(bean.game);
		}
		
		mAdapter.setGames(games);
	}
	
	/**
	 * Paired with setDownlaodRefreshHandle; both only forward to the adapter, which owns the
	 * handler.
	 */
	public void removeDownLoadHandler(){
		mAdapter.removeDownLoadHandler();
	}

	public void setDownlaodRefreshHandle(){
		mAdapter.setDownlaodRefreshHandle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's items are the GameBean objects built in setData; the detail screen gets
		// the game's code, package, name and list code.
		GameBean game = (GameBean)mAdapter.getItem(position);
		UIUtils.gotoGameDetail(game.gameCode,game.gamePkgName,game.gameName,game.listcode);
		MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_HOMENEW_GRID_ITEM_CLICK", " [PKG] = " + game.gamePkgName);
	}

	@Override
	public void onClick(View v) {
		JLog.i("test", "HomeNewGridPanel TitleBar onClick here!!!");
		// Without a stored list code the tap only logs an error.
		if (mListcode != null){
			UIUtils.gotoGameListActivity(mListcode, mListname, null);
			MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_HOMENEW_GRID_CLICK", " [LISTCODE] = " + mListcode);
		}else{
			JLog.e("test", "HomeNewGridPanel liscode is null");
		}
	}
	
	@Override
	public void invalidate() {
		// Notifies the adapter so cells rebind; mAdapter may still be null if this runs before
		// init.
		if (mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
}
