/*
 * Shows a grid of game categories from GameTypeDataManager and loads more pages when the user
 * scrolls to the end. onActivityCreated starts the first request and shows a waiting view. Results
 * arrive in onBack, which fills the adapter or, if nothing has loaded, offers a reload that calls
 * loadData. The scroll listener tracks the last visible cell in onScroll, and when the scroll
 * state changes at the end it requests the next page and shows the loading footer until onBack
 * hides it.
 */
package com.prinorio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.adapter.GameTypeAdapter;
import com.prinorio.ui.datamgr.GameTypeDataManager;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏天地- 游戏分类
 */
public class GameTypePager extends BasePager {

	private GameTypeDataManager dataManager;
	private GridView gridView;
	private GameTypeAdapter adapter;
	
	/**
	 * Updated in onScroll and read when the scroll state changes.
	 */
	private int lastVisiblePosition; //最后一个位置
	
	private View loading = null;
	/**
	 * Tracks whether the footer is shown, so removeFootView hides it only once.
	 */
	private boolean hasFootView  = false;
	public GameTypePager(RootActivity context) {
		super(context);
		setNeedAddWaitingView(true);//开启加载进度条
	}
	
	@Override
	public void onActivityCreated() {
		if (dataManager == null) {
			dataManager = new GameTypeDataManager(this);
		}
		dataManager.requestSubjectGame();	
		showWaiting(); //显示进度条
	}	
	
	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_game_type, null);
		gridView = (GridView) view.findViewById(R.id.type_gv);
		loading = view.findViewById(R.id.loading);
		adapter = new GameTypeAdapter(activity.getApplicationContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(MainApplication.curActivityContext , "E_GAMETYPE_ITEM", " [id] = " + id);
				GameListItemBean item = adapter.getItem(position);
				// Items with this list code go through onClickGameListItem; all others open the
				// game list page with their code, nickname and description.
				if("118".equals(item.listcode)){
					//专题
					UIUtils.onClickGameListItem(item);
				}else{
					UIUtils.gotoGameListPageActivity(item.itemCode,item.itemNickName,item.itemDesc);					
				}					
			}
		});
		
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// True when the last visible cell is the last item, e.g. 20 items and position 19,
				// and also for an empty adapter, since 0 >= -1.
				if(lastVisiblePosition >= adapter.getCount() -1){//到底部
					if(dataManager.hasNextPage()){
						// The footer and analytics event happen only when the data manager accepts
						// the request; with no next page the footer is hidden.
						if(dataManager.requestGameType()){
							addFootView();	
							MobclickAgent.onEvent(MainApplication.curActivityContext, "E_LOAD_MORE", " [MAXPAGE] = " + dataManager.getCurrentPage() + " [LISTCODE] = GameTypePager");
						}												
					}else{
						removeFootView();
					}
				}
			}
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {				
				lastVisiblePosition = gridView.getLastVisiblePosition();
			}
		});
		return view;
	}
	
	/**删除底部view*/
	private void removeFootView() {
		if (hasFootView) {
			loading.setVisibility(View.GONE);
			hasFootView = false;
		}
	}
	/**添加底部view*/
	private void addFootView() {
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
		}
		hasFootView = true;
	}
	
	@Override
	public void loadData() {
		// Requests data again only while the grid is still empty.
		if(adapter != null){
			if(adapter.isEmpty()){
				if(dataManager != null){
					dataManager.requestSubjectGame();
				}
			}
		}		
	}
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		hideWaiting();
		removeFootView();
		// Codes 0 and 4 fill the adapter from the data manager; any other code shows the reload
		// prompt only when the grid is empty, so pages already shown stay.
		if (what != 0 && 4 != what) {
			if(adapter.isEmpty()){
				loadingFailed(new ReloadFunction() {					
					@Override
					public void reload() {
						loadData();						
					}
				});
			}
		} else {
			adapter.setData(dataManager.getGameListItems());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		activity = null;
	}

	@Override
	public String getPageName() {
		return "GameTypePager";
	}
}
