/*
 * Shows a ranking page with a tab row of titles from GameRankingDataManager, a three-column grid
 * header and a pull-to-refresh list, and feeds both the grid and the list the games of the
 * selected tab's list code. onActivityCreated and loadData ask the data manager for titles, and
 * results come back through onBack, which builds the RadioButton tabs and checks the one at
 * currentTitle. Checking a tab runs the group listener, which requests that tab's list. List
 * results reach both adapters in onBack, and each tab's scroll position, kept in selecteItem, is
 * restored by setListViewSelecte. The boolean flags are shared by loadData, onBack and
 * doListGameRequest; they record which steps have run and decide when the progress footer shows.
 */
package com.prinorio.ui.pager;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.ui.adapter.RankModuleGridAdapter;
import com.prinorio.ui.adapter.RankModuleListAdapter;
import com.prinorio.ui.datamgr.GameRankingDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.widget.ScrollGridView;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏天地-排行榜
 */
public class GameRankingPager extends BasePager implements XListView.IXListViewListener {	
	private GameRankingDataManager dataManager;
	private RadioGroup group;
	private XListView rankingLV;
	private LinearLayout progressBarLayout;
	private RankModuleListAdapter adapter;
	private RankModuleGridAdapter gridAdapter;
	private ScrollGridView scrollGridView;

	/**
	 * Set in onBack when titles arrive and cleared after the next tab change; while it is set,
	 * doListGameRequest does not show the progress footer.
	 */
	private boolean isFirstLoading;
	/**
	 * Set by onBack when titles arrive without loadData having started the request; loadData then
	 * builds and checks the tabs itself.
	 */
	private boolean isLoadTitle;
	/**
	 * Set when loadData requested the titles, so that onBack builds the tabs as soon as they
	 * arrive.
	 */
	private boolean isStartLoadTitle;
	/**
	 * Set once a list result has reached onBack; until then loadData keeps the footer visible
	 * after the titles are loaded.
	 */
	private boolean isLoadList;
	/**
	 * Return value of the last dataManager.doListGameRequest call; when false, onBack copies
	 * cached data for listCode into the adapters whatever code the reply carries.
	 */
	private boolean doListRequest;
	private String listCode;		
	
	/**
	 * Index of the selected tab, which is also that RadioButton's view id because
	 * createRadioButton uses the index as id; kept across instance state saves.
	 */
	private int currentTitle = 0;
	
	/**
	 * Keyed by tab index, holding the first visible list position saved when scrolling stops;
	 * initView seeds 0 for each tab that has no entry.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Integer> selecteItem = new HashMap<Integer, Integer>(); // 标识着哪一个Tab所选中的位置
	/**
	 * True until loadData first runs; setListViewSelecte does nothing while it is true.
	 */
	private boolean isLoadBefore = true;
	
	private View selfView;//缓存布局
	public GameRankingPager(RootActivity context) {
		super(context);
		// The grid header is built once per pager and later configured by initHead and added to
		// the list by initTab.
		this.scrollGridView =  new ScrollGridView(ctx);
	}
	@Override
	public View onCreateView() {
		// Inflates and wires the layout only once; later calls return the cached view, so the
		// adapters and listeners are not created again.
		if(selfView == null){
			adapter = new RankModuleListAdapter(activity.getApplicationContext());
			adapter.setDownlaodRefreshHandle();
			gridAdapter = new RankModuleGridAdapter(ctx);
			gridAdapter.setDownlaodRefreshHandle();
			View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_game_ranking, null);
			group = (RadioGroup) view.findViewById(R.id.ranking_rg);
			rankingLV = (XListView) view.findViewById(R.id.pull_refresh_lv);
			rankingLV.setPullLoadEnable(true);
			rankingLV.setPullRefreshEnable(true);
			// Registers this pager for the list's refresh, load-more and hasMoreData callbacks.
			rankingLV.setXListViewListener(this,0);
			rankingLV.setRefreshTime();
			progressBarLayout = (LinearLayout) view.findViewById(R.id.foot_load);
			selfView = view;
		}
		return selfView;
	}
	
	@Override
	public void onActivityCreated() {
		if (dataManager == null) {// 初始化数据管理者
			dataManager = new GameRankingDataManager(this);
		}
		dataManager.getRankingTitle();
		// initTab uses group and rankingLV, so onCreateView must already have run.
		initTab();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Download refresh handlers are detached while paused and reattached in onResume.
		if (adapter != null) {
			adapter.removeDownLoadHandler();
		}
		if (adapter != null) {
			gridAdapter.removeDownLoadHandler();			
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Reattaches the handler and redraws the rows with the adapters' current data.
			adapter.setDownlaodRefreshHandle();
			adapter.notifyDataSetChanged();
		}
		if (gridAdapter != null) {
			gridAdapter.setDownlaodRefreshHandle();
			gridAdapter.notifyDataSetChanged();
		}
	}	
	
	/**
	 * 生成类型Radio
	 */
	private void initView() {
		// Builds the tab row from the title list, creating the views first if they do not exist
		// yet.
		if(group == null){
			onCreateView();
		}
		// If the group is already on screen, the existing tabs are kept and not rebuilt.
		if (group.isShown()) {
			return;
		}
		int width = ClientInfo.getInstance().screenWidth;
		ArrayList<GameListItemBean> titleList = dataManager.getTitleList();
		if (titleList != null) {
			int titleSize = titleList.size();
			// 0 is View.VISIBLE.
			group.setVisibility(0);
			group.removeAllViews(); //清除
			// With no titles the group stays empty, which also keeps the width division below from
			// dividing by zero.
			if (0 == titleSize) {
				return;
			}			
			// Each tab gets an equal share of the screen width, e.g. 720 px over 4 titles gives
			// 180 px; weight 1 lets the tabs share any space left over.
			int widthRB = width / titleSize;
			for (int i = 0; i < titleSize; i++) {
				// Stored positions are kept for tabs that have them; new tabs start at position 0.
				if (null == selecteItem.get(Integer.valueOf(i))) {
					selecteItem.put(Integer.valueOf(i),
							Integer.valueOf(0));
				}
				RadioButton radioButton = createRadioButton(i,
						titleList.get(i).itemNickName, titleSize);
				group.addView(radioButton, new LinearLayout.LayoutParams(
						widthRB, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
		}
	}
	
	private void initHead(){	
		// Three columns with 6 dp side padding and 5 dp bottom padding, filled by gridAdapter.
		scrollGridView.setNumColumns(3);
		scrollGridView.setBackgroundResource(R.drawable.rank_big_bg);
		int pading = dip2px(6);
		int padingBottom = dip2px(5);
		scrollGridView.setPadding(pading, 0, pading, padingBottom);
		scrollGridView.setAdapter(gridAdapter);
	}
	private void initTab() {
		initHead();
		// The grid is added as a list header before the adapter is set, so it scrolls above the
		// rows.
		rankingLV.addHeaderView(scrollGridView);
		rankingLV.setAdapter(adapter);
		rankingLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is passed rather than the position, because the position also counts
				// the header views.
				adapter.onItemClick((int) id, false);
			}
		});
		rankingLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.onItemLongClick(activity, (int) id);
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_LIST_CLICK", " [id] = " + id);
				return true;
			}
		});
		rankingLV.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// While scrolling, download refresh handling is paused; once scrolling stops it
				// resumes and the first visible position is stored for the current tab.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					adapter.setDownlaodRefreshHandle();
					selecteItem.put(currentTitle, rankingLV.getFirstVisiblePosition());
				}else
				{
					adapter.removeDownLoadHandler();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (adapter != null) {
					// Per-row state is cleared, and the adapter is then given the stored position
					// of the newly checked tab.
					adapter.clearBooleanArray();
				}
				// checkedId equals the tab index, so currentTitle can index the title list.
				currentTitle=checkedId;
				//UMENG
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_GAMERANK_TITLE", " [id] = " + currentTitle);
				
				if(adapter!=null && selecteItem.get(Integer.valueOf(currentTitle)) != null){
					
					adapter.putBooleanArrays(selecteItem.get(Integer.valueOf(currentTitle)));
				}
				// Both branches request the list; on the first load isFirstLoading is still true
				// during the call, so no footer is shown, and it is cleared afterwards.
				if (isFirstLoading) {					
						doListGameRequest();	
						isFirstLoading = false;	
						
				} else {					
					doListGameRequest();
				}
				int color_commblue = -14176259;
				int colorgame_ranking_down = -4013374;
				int size = group.getChildCount();
				// Restyles every tab: the checked one gets the selected text color and background,
				// the others a transparent background, and padding, size and gravity are applied
				// again to each.
				for (int i = 0; i < size; i++) {					
					RadioButton button = (RadioButton) group.getChildAt(i);
					if (i == checkedId) {

						button.setTextColor(color_commblue);
						button.setButtonDrawable(android.R.color.transparent);
						button.setBackgroundResource(R.drawable.game_rank_tab_checknew);
						
					} else {
						button.setTextColor(colorgame_ranking_down);
						button.setButtonDrawable(android.R.color.transparent);
						button.setBackgroundResource(android.R.color.transparent);						
						
					}
					button.setPadding(0, dip2px(10), 0, dip2px(10));
					button.setTextSize(14);
					button.setGravity(Gravity.CENTER);

				}
			}
		});
	}
	@Override
	public void loadData() {
		// Marks that the page has been shown, which enables setListViewSelecte.
		isLoadBefore = false;
		// With no titles yet, requests them and shows the footer; isStartLoadTitle makes onBack
		// build the tabs when they arrive.
		if (null == dataManager.getTitleList() || 0 == dataManager.getTitleList().size()) {
			isStartLoadTitle=true;
			showDialog();
			if (dataManager == null) {
				dataManager = new GameRankingDataManager(this);
			}
			dataManager.getRankingTitle();			
		}			
	
			
		// If the titles arrived before this call, onBack only set isLoadTitle, so the tabs are
		// built and the current one is checked here.
		if(isLoadTitle){ //刷新
			initView();		
			RadioButton b = (RadioButton) group.getChildAt(currentTitle);
			if(b !=null){
				b.setChecked(true);
			}			
		}
		// The footer stays visible while titles are present but no list result has arrived yet.
		if (isLoadTitle && !isLoadList) {
			showDialog();
		}
		
	}
	
	private RadioButton createRadioButton(int id, String text, int size) {
		RadioButton radioButton = new RadioButton(activity);
		// The view id is the tab index, which the group listener uses as currentTitle.
		radioButton.setId(id);
		radioButton.setText(text);
		ColorStateList colors = activity.getResources().getColorStateList(R.color.ranking_title_selector);
		radioButton.setTextColor(colors);
		radioButton.setButtonDrawable(android.R.color.transparent);
		radioButton.setBackgroundResource(R.drawable.game_ranking_titile_selector);
	
		radioButton.setPadding(0, dip2px(10), 0, dip2px(10));
		radioButton.setTextSize(14);
		radioButton.setGravity(Gravity.CENTER);
		
		return radioButton;
	}
	
	/**
	 * 显示进度条
	 */
	private void showDialog() {
		
		// Shows the footer only if it is hidden; does nothing before the layout exists.
		if (progressBarLayout != null) {
			if (progressBarLayout.getVisibility() != View.VISIBLE) {
				progressBarLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 隐藏进度条
	 */
	private void hideDialog() {
		if (progressBarLayout != null) {
			if (progressBarLayout.getVisibility() == View.VISIBLE) {
				progressBarLayout.setVisibility(View.GONE);
			}
		}
	}	
	/**
	 * Looks up the list code of the current tab and starts a request for it with false, while
	 * onLoadMore passes true.
	 */
	private void doListGameRequest(){
		ArrayList<GameListItemBean> titles = dataManager.getTitleList();
		if(titles == null || titles.size() == 0){
			return;
		}
		// currentTitle must be a valid index into titles.
		listCode = titles.get(currentTitle).itemCode;
		if (listCode != null) {			
			dataManager.setListCode(listCode);
			doListRequest = dataManager.doListGameRequest(false);
			// The footer shows only when a request was started, the first load is over, and
			// nothing is cached for this code yet.
			if(doListRequest && !isFirstLoading){				
				if(dataManager.getDate(listCode) == null){
					showDialog();		
				}
			}
		}	
	}

	@Override
	public void onDestroy() {
		if (dataManager != null) {
			// Clears the data manager's listener and detaches both adapters' download handlers.
			dataManager.setNullListener();
		}
		if (adapter != null) {
			adapter.removeDownLoadHandler();
		}
		if (gridAdapter != null) {
			gridAdapter.removeDownLoadHandler();
		}
	}
	
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Case 1 or 6: if titles exist, either builds and checks the tabs (when loadData started
		// the title request) or sets isLoadTitle and requests the current list.
		switch (what) {
		case 1:
		case 6:
			isFirstLoading = true;
			if (dataManager.getTitleList() != null && !dataManager.getTitleList().isEmpty()) {
				if(isStartLoadTitle){
					initView();
					RadioButton b = (RadioButton) group.getChildAt(currentTitle);
					if(b != null){
						b.setChecked(true);
					}
				}else{
					isLoadTitle = true;
					doListGameRequest();					
				}
			}
			hideDialog();
			break;
		// If no titles have loaded, shows the failure view with a reload that runs loadData again.
		case 3:
			hideDialog();
			int	titleSize = dataManager.getTitleList() == null ? 0 : dataManager.getTitleList().size();
			if(titleSize == 0){
				loadingFailed(new ReloadFunction() {
					@Override
					public void reload() {
						loadData();						
					}
				});
			}
			break;
		// Data for listCode goes to both adapters when no request was started, or when the reply's
		// code matches the selected code; a reply for a tab the user has since left is not
		// applied.
		case 2:
		case 5:
			String listCodeBack = null;
			GameData gamedata =(GameData) obj;
			if(gamedata != null){
				listCodeBack = gamedata.listCode;
			}			
			hideDialog();
			isLoadList = true;
			if(adapter != null){
				if(!doListRequest){
					gridAdapter.setData(dataManager.getDate(listCode), listCode);
					adapter.setData(dataManager.getDate(listCode));
				}
				
				if(listCodeBack!=null && listCodeBack.equals(listCode)){
					gridAdapter.setData(dataManager.getDate(listCode),listCode);	
					adapter.setData(dataManager.getDate(listCode));
				}
			}
			// Ends the list's pull state, then restores the stored position for the tab.
			rankingLV.requestDone();
			setListViewSelecte();
			break;
		case 4:
			hideDialog();
			// Shows a network error toast and redraws the rows with the data they already hold.
			ToastUtils.showErrorToast(R.string.toast_net_error);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			break;
		case 7:
			// Case 7 shows the cached list for listCode, or an empty list when none is cached;
			// isLoadList is set only when data existed.
			if(isLoadList)
				hideDialog();
			ArrayList<GameBean> games = dataManager.getDate(listCode);
			if(adapter != null){
				if(games == null){
					games = new ArrayList<GameBean>();
					gridAdapter.setData(games,listCode);	
					adapter.setData(games);
				}else{
					gridAdapter.setData(games, listCode);
					adapter.setData(games);	
					isLoadList = true;
				}	
			}
			setListViewSelecte();
			break;
		default:
			break;
		}
	}
	private void setListViewSelecte()
	{
		// Restores the stored position only after loadData has run, when no request is pending for
		// listCode and currentTitle is a valid tab.
		if(!isLoadBefore && !dataManager.getRequestIng(listCode) && rankingLV!=null && currentTitle<dataManager.getTitleList().size()&&selecteItem.get(currentTitle)!=null)
			rankingLV.setSelection(selecteItem.get( currentTitle));
	}
	public int dip2px(float pxValue) {
		final float scale = this.activity.getResources().getDisplayMetrics().density;
		// Scales by screen density and rounds, e.g. 10 at density 1.5 gives (int)15.5 = 15.
		return (int) (pxValue * scale + 0.5f);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		 // Only the selected tab is saved; the stored scroll positions are not.
		 outState.putInt("currentTitle", currentTitle);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		 currentTitle = savedInstanceState.getInt("currentTitle", 0);
	}
	@Override
	public String getPageName() {
		return "GameRankingPager";
	}
	@Override
	public void onRefresh(int id) {
	}
	@Override
	public boolean hasMoreData(int id) {
		// Lets the data manager decide whether load-more stays enabled.
		return dataManager.isListNextPage();
	}
	@Override
	public void onLoadMore(int id) {
		// Requests more of the current list (true), keeps whether a request started, and logs the
		// current page and list code.
		doListRequest = dataManager.doListGameRequest(true);		
		MobclickAgent.onEvent(MainApplication.curActivityContext, 
				"E_LOAD_MORE", " [MAXPAGE] = " + dataManager.getCurPageId() + " [LISTCODE] = " + listCode);
	}
}
