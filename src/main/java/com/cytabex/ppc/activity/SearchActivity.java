/*
 * Runs a game search screen that switches between three exclusive views: a grid of hot games, a
 * filtered list of past searches, and a paged result list. switchView sets which one is visible
 * and records it in curShowView. Typing filters the history and picks the view; onSearch passes
 * the keyword, or the hint when the field is blank, to SearchGameDataManager, whose answers return
 * through onBack. While the screen is resumed, a repeating task refreshes the hint keyword every 3
 * seconds. Hot games are loaded into a static list, shuffled, and shown 16 at a time.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.search.HotKeyData;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.adapter.HotGamesAdapter;
import com.prinorio.ui.adapter.SearchHistoryAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HotGamesDataMgr;
import com.prinorio.ui.datamgr.SearchGameDataManager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索activity
 *
 */
public class SearchActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
		
		private static final int SHOW_ITEM_COUNT = 16;
		public final static String HOT_GAMES_LISTCODE = "202";
	
		private SearchGameDataManager searchGameDataManager = null;

		private View hotGamesView;
		
		private static final String WAITING_DIALOG = "waiting_dialog";
		
		private static final int SHOW_VIEW_HOTGAME = 1;
		private static final int SHOW_VIEW_HISTORY = 2;
		private static final int SHOW_VIEW_GAMELIST = 3;
		
		/**
		 * Static start of the next hot-games page, so paging continues across instances of this
		 * screen.
		 */
		private static int index = 0; 							//显示热门游戏数组坐标
		private EditText keywordET = null;
		private HotGamesAdapter hotGamesAdapter;
		private SearchHistoryAdapter historyAdapter;
		private GameListAdapter gameListAdapter;
		private ListView historyLV;
		private XListView gamesLV = null;								//游戏列表
		private RelativeLayout tipRL;
		private ImageView closeIV;										//清除按钮
		private TextView countView;										//新游戏数量
		private TextView thirdAppTipTV; 								//搜索到其他渠道的第三方软件
		private int curShowView;										//当前显示视图
		private boolean fromOtherSource;								//是否是其他渠道的数据
		private HotGamesDataMgr  hotGamesDataMgr;						//热门游戏数据管理器
		/**
		 * Static, so the hot-games request in onResume runs only while this is still null in the
		 * process.
		 */
		private static ArrayList<GameBean> hotGames;					//热门游戏列表
		/**
		 * Set in onResume. A newly created instance finishes the one stored here, so only one
		 * search screen stays open.
		 */
		private static SearchActivity selfActivity;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_search);
			setTitle(R.string.search_title);
			hotGamesView = this.findViewById(R.id.hotgames_view);
			GridView hotGamesGV = (GridView) this.findViewById(R.id.hotgame_gv);
			hotGamesAdapter = new HotGamesAdapter(getApplicationContext());
			hotGamesGV.setAdapter(hotGamesAdapter);
			hotGamesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					hotGamesAdapter.onItemClick(position);
				}
			});
			
			//search result
			gameListAdapter = new GameListAdapter(getApplicationContext());
			gamesLV = (XListView) findViewById(R.id.search_result_lv);
			gamesLV.setPullLoadEnable(true);
			gamesLV.setPullRefreshEnable(true);
			gamesLV.setXListViewListener(this,0);
			gamesLV.setRefreshTime();
			gamesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Passes the row id rather than the position, together with whether the
					// current results came from another source.
					gameListAdapter.onItemClick((int)id, fromOtherSource);
				}
			});
			
			gamesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					gameListAdapter.onItemLongClick(SearchActivity.this, (int) id);
					return true;
				}
			});
			gamesLV.setAdapter(gameListAdapter);
			
			//history
			historyAdapter = new SearchHistoryAdapter(getApplicationContext());
			historyLV = (ListView) this.findViewById(R.id.search_history_lv);
			historyLV.setAdapter(historyAdapter);
			historyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					//删除记录
					if((id+1) == historyAdapter.getCount()){
						searchGameDataManager.clearHistory();
						switchView(SHOW_VIEW_HOTGAME);
					}
					else{
						//历史记录
						keywordET.setText(historyAdapter.getItem((int)id));
						onSearch(keywordET);
					}
				}
			});
			
			
			// The manager and historyAdapter must exist before the intent keyword is applied
			// below, because setText fires the TextWatcher, which uses both.
			searchGameDataManager = new SearchGameDataManager(this, (byte) 0);
			gameListAdapter.setData(searchGameDataManager.getGames());
			
			countView = (TextView) findViewById(R.id.search_item_tips_count_tv);
			thirdAppTipTV = (TextView) findViewById(R.id.search_item_tips_text);
			tipRL = (RelativeLayout) findViewById(R.id.search_item_tips);
			Intent intent = getIntent();
			String key = intent.getStringExtra("searchkey");
			if(key != null){
				// keywordET is assigned in initActionBar, so that method must have run before this
				// point.
				keywordET.setText(key);
				onSearch(keywordET);
			}
			String hotkey = intent.getStringExtra("searchhotkey");
			if(hotkey != null){
				keywordET.setText(hotkey);
				keywordET.setSelection(hotkey.length());
			}
			
			// A keyword search started above only queues a request, so the hot-games view is shown
			// until its results switch the view.
			switchView(SHOW_VIEW_HOTGAME);
			if(selfActivity != null){
				// selfActivity is set only in onResume, so at this point it still refers to an
				// earlier instance, never this one.
				selfActivity.finish();
			}
		}

		/**
		 * 切换热门游戏
		 */
		public void onChangeHotGames(View v){
			// Each call shows the next page of up to 16 hot games through updateHotGamesView.
			switchView(SHOW_VIEW_HOTGAME);
		}

		/**
		 * 更新热门数据列表
		 */
		private void  updateHotGamesView(){
			if(hotGames == null || hotGames.isEmpty()) return;
			
			ArrayList<GameBean> tempHotGames = new ArrayList<GameBean>();
			int len = hotGames.size();
			// Worked example with 40 games: pages cover 0–15 and then 16–31. Next, 32+16 exceeds
			// 40, so index moves back to 24 and 24–39 are shown, making the last page full. index
			// then equals 40 and wraps to 0. With only 10 games, index becomes max(0, -6) = 0 and
			// all 10 are shown.
			int maxLen = index + SHOW_ITEM_COUNT;
			if(maxLen > len){ 
				index = Math.max(0, len - SHOW_ITEM_COUNT);
				maxLen = len; 
			}
			
			for(; index < maxLen; index++){
				tempHotGames.add(hotGames.get(index));
			}
			
			if(index == len){
				index = 0;
			}
			
			hotGamesAdapter.setGamesList(tempHotGames);
			hotGamesAdapter.notifyDataSetChanged();
		} 

		/**
		 * 热门关键词
		 */
		public void onHotKey(View view) {
			TextView tv = (TextView)view.findViewById(R.id.search_hotkey_name);
			String hotKey = tv.getText().toString();
			keywordET.setText(hotKey);
			keywordET.setSelection(hotKey.length());
			onSearch(null);
		}

		private void showWaitingDialog() {
			String message = getString(R.string.search_waiting_tv);
			showDialog(DialogUtils.createWaitingDialog(message), WAITING_DIALOG);
		}

		/**
		 * 查询
		 */
		public void onSearch(View view) {
			Editable query = keywordET.getText();
			String editKeyStr = query.toString();
			String key = editKeyStr.trim();
			//文本框为空时用hint搜索
			if(TextUtils.isEmpty(key)){
				key = keywordET.getHint().toString();
			} else if(!key.equals(editKeyStr)){
				keywordET.setText(key);
				keywordET.setSelection(key.length());
			}
			
			if(!TextUtils.isEmpty(key)){
				//清除所有
				if(gameListAdapter != null){
					gameListAdapter.clearBooleanArray();
				}
				// doSearch returns whether a request went out; the waiting dialog is shown only
				// then, and onBack dismisses it.
				boolean netOn = searchGameDataManager.doSearch(key);
				if (netOn) {
					showWaitingDialog();
				}
			}else{
				ToastUtils.showToast(R.string.search_keyword_empty);
			}
		}

		/**
		 * 清空输入框
		 */
		public void onClear(View view) {
			keywordET.setText("");

		}

		@Override
		protected void onResume() {
			super.onResume();
			selfActivity = this;
			// A delay of 0 starts the hint refresh loop at once; onPause removes the runnable to
			// stop it.
			mHanlder.postDelayed(getSearchKeeyTask, 0);
			//设置下载刷新handler
			if(gameListAdapter != null){
				gameListAdapter.setDownlaodRefreshHandle();
				gameListAdapter.notifyDataSetChanged();
			}
			
			//热门游戏
			if(hotGames == null){
				hotGamesDataMgr = new HotGamesDataMgr(HOT_GAMES_LISTCODE,hotgamesCallback);
				hotGamesDataMgr.doRequest(false);
			}
		}

		@Override
		protected void onPause() {
			super.onPause();
			//移除下载刷新handler
			if(gameListAdapter != null){
				gameListAdapter.removeDownLoadHandler();
			}
			mHanlder.removeCallbacks(getSearchKeeyTask);
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			dismissDialog(WAITING_DIALOG);
			if(gameListAdapter != null){
				gameListAdapter.removeDownLoadHandler();
			}
			// release resets the shared manager, the field, the view and the adapter; clearing the
			// field also fires the TextWatcher.
			release();
		}

		/**
		 * 释放资源
		 */
		private void release(){
			searchGameDataManager.clear();
			keywordET.setText("");
			switchView(SHOW_VIEW_HOTGAME);
			gameListAdapter.clearAll();
		}
		
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Dismissed before the switch, so every answer, including an unknown code, closes the
			// waiting dialog.
			dismissDialog(WAITING_DIALOG);
			switch (what) {
			case 1:
				//搜索建议
				onHotKeySuccess((HotKeyData)obj);
				break;
			case 2:
				//搜索
				onSearchSuccess((GameData)obj);
				break;
			case 4:
				//搜索
				gamesLV.requestDone();
				// The result list stops its loading indicator. The no-game toast and the fallback
				// to hot games happen only when no results are shown, so a failed load-more keeps
				// the existing results.
				if(gameListAdapter == null || gameListAdapter.getCount() <= 0){
					onSearchFailed();
				}
				break;
			default:
				break;
			}
		}
		/**
		 * 搜索建议
		 * @param data
		 */
		private void onHotKeySuccess(HotKeyData data){
			// The HotKeyData argument is not read; the hint is taken from the manager.
			keywordET.setHint(searchGameDataManager.getHotKeyWord());
		}

		@Override
		public void doPositiveClick(String tag, Object result) {
			if ("net_set_dlg".equals(tag)) {
				// 打开网络设置
				DialogUtils.doNetSetDlgPositive();
			}
		}

		/**
		 * 搜索返回
		 * @param data
		 */
		private void onSearchSuccess(GameData data){
			
			//设置新游戏数量
			fromOtherSource = searchGameDataManager.isFormThirdAppmarket();
			if(fromOtherSource){
				tipRL.setVisibility(View.VISIBLE);
				countView.setText(getString(R.string.search_item_count_text, 
						searchGameDataManager.getCount()));
				thirdAppTipTV.setText(searchGameDataManager.getThirdAppMarketName());
			}
			else {
				tipRL.setVisibility(View.GONE);
			}
			
			//刷新列表
			gameListAdapter.setData(searchGameDataManager.getGames());
			gameListAdapter.notifyDataSetChanged();
			switchView(SHOW_VIEW_GAMELIST);
		}
		
		/**
		 * 转换视图显示样式
		 */
		private void switchView(int showView){
			switch (showView) {
			case SHOW_VIEW_HOTGAME:
				// There is no break here on purpose: after refreshing the grid, this case falls
				// into default, which shows the hot-games view and hides the rest. Any unknown
				// value also ends up showing hot games.
				updateHotGamesView();
			default:
				gamesLV.setVisibility(View.GONE);
				tipRL.setVisibility(View.GONE);
				historyLV.setVisibility(View.GONE);
				hotGamesView.setVisibility(View.VISIBLE);
				break;
			case SHOW_VIEW_HISTORY:
				ArrayList<String> data = searchGameDataManager.getHistory();
				// With no history, the call re-enters as hot games and returns, so curShowView is
				// set by that inner call.
				if(data == null || data.isEmpty()){
					switchView(SHOW_VIEW_HOTGAME);
					return;
				}
				//视图相同不需要改变
				if(SHOW_VIEW_HISTORY == curShowView) return;
				
				hotGamesView.setVisibility(View.GONE);
				historyLV.setVisibility(View.VISIBLE);
				gamesLV.setVisibility(View.GONE);
				tipRL.setVisibility(View.GONE);
				
				historyAdapter.setData(searchGameDataManager.getHistory());
				break;
			case SHOW_VIEW_GAMELIST:
				//显示搜索游戏
				hotGamesView.setVisibility(View.GONE);
				historyLV.setVisibility(View.GONE);
				gamesLV.setVisibility(View.VISIBLE);
				
				//隐藉输入法
				hideSoftInput();
				break;

			}
			curShowView = showView;
		}

		private void onSearchFailed(){
			ToastUtils.showToast(R.string.search_toast_no_game);
			switchView(SHOW_VIEW_HOTGAME);

		}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// When no MainActivity instance is recorded, one is opened so that leaving search
			// still lands on the main screen.
			if(MainActivity.thisActivity == null){
				UIUtils.gotoActivity(MainActivity.class);
			}
		}
		
		@Override
		public String getActivityName() {
			return "SearchActivity";
		}
		
		/********************************ActionBar********************************/
		
		@Override
		protected void initActionBar() {
			enableSlideLayout(true);
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = v.getId();
					switch (id) {
					case R.id.back_iv:
						onClickLeftBtn();
						break;
						//搜索
					case R.id.action_bar_search:
						onSearch(v);
						break;
						//清空
					case R.id.clear_btn:
						keywordET.setText("");
						switchView(SHOW_VIEW_HOTGAME);
						break;
					default:
						break;
					}
				}
			};
			
			findViewById(R.id.back_iv).setOnClickListener(onClickListener);
			findViewById(R.id.action_bar_search).setOnClickListener(onClickListener);
			keywordET = (EditText) findViewById(R.id.search_keyword_et);
			closeIV = (ImageView) findViewById(R.id.clear_btn);
			closeIV.setOnClickListener(onClickListener);
			
			//限制特殊输入
			InputFilter emojiFilter = UIUtils.getEmojiFilter();
			// Input is limited to 20 characters, with emoji removed by the shared filter.
			InputFilter.LengthFilter lenFilter = new InputFilter.LengthFilter(20);
			keywordET.setFilters(new InputFilter[]{emojiFilter, lenFilter});
			keywordET.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// The listener sees both the key-down and key-up events; only key-up starts a
					// search. Returning false lets the default handling run too.
					if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_UP){
						onSearch(v);
					}
					return false;
				}
			});
			
			// Tapping the field shows history, or hot games when there is no history.
			keywordET.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switchView(SHOW_VIEW_HISTORY);
				}
			});
			
			keywordET.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String text = s.toString();
					// The history is loaded lazily on the first keystroke that finds the adapter
					// empty.
					if(historyAdapter.isEmpty()){
						historyAdapter.setData(searchGameDataManager.getHistory());
					}
					if(TextUtils.isEmpty(text)){
						closeIV.setVisibility(View.INVISIBLE);
						//清除搜索结果中的数据
						searchGameDataManager.clear();
						historyAdapter.filterStr("");
					}
					else{
						closeIV.setVisibility(View.VISIBLE);
						historyAdapter.filterStr(text);
					}
					int historyCount = historyAdapter.getCount();
					// A count of 1 is treated as no matching entries, in line with the click
					// handler's use of the last row as the clear entry. The view switches to hot
					// games unless it already shows them, since 1 equals SHOW_VIEW_HOTGAME.
					if(1 == historyCount){
						if(1 != curShowView){
							switchView(SHOW_VIEW_HOTGAME);
						}
					} 
					else{
						switchView(SHOW_VIEW_HISTORY);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			
		}
		
		@Override
		protected int getActionLayoutId() {
			return R.layout.action_search_bar;
		}
		@Override
		protected void onClickLeftBtn() {
			onBackPressed();
		}
		
		@Override
		public void onRefresh(int id) {
			
		}

		@Override
		public boolean hasMoreData(int id) {
			//是否有下一页
			return searchGameDataManager.hasNextPage();
		}

		@Override
		public void onLoadMore(int id) {
			//加载更多
			onSearch(null);
			//友盟统计
			MobclickAgent.onEvent(MainApplication.curActivityContext, "E_LOAD_MORE",
					" [MAXPAGE] = " + searchGameDataManager.getCurPage() + " [LISTCODE] = " + "SearchList");
		}

		/**
		 * searchkey handler
		 */
		private Handler mHanlder = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					keywordET.setHint(searchGameDataManager.getHotKeyWord());
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		private Runnable getSearchKeeyTask = new Runnable() {
			
			@Override
			public void run() {
				// Each run asks for a hot keyword, then message 1 copies the manager's current
				// keyword into the hint, then the task schedules itself again in 3000 ms.
				searchGameDataManager.doGetHotKey();
				mHanlder.sendEmptyMessage(1);
				mHanlder.postDelayed(this,3000);
			}
		};

		
		
		
		/**
		 * 隐藏输入法
		 */
		private void hideSoftInput() {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(keywordET.getWindowToken(), 0);
		}

		/**
		 * 显示输入法
		 */
		private void showSoftInput() {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(keywordET,InputMethodManager.SHOW_FORCED);
		}
		
		private DataManagerCallBack hotgamesCallback = new DataManagerCallBack() {
			
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				// Code 1 delivers the cached list, which may be null and is then skipped; code 100
				// delivers a refreshed list in obj. Either list is shuffled before it is shown, so
				// the order of the pages changes.
				hideWaiting();
				switch(what){
				case 1:
					//cache
					hotGames = hotGamesDataMgr.getHotGames();
					if(hotGames != null){
						Collections.shuffle(hotGames);
						switchView(SHOW_VIEW_HOTGAME);
					}
					break;
				case 100:
					//refresh
					hotGames = (ArrayList<GameBean>) obj;
					Collections.shuffle(hotGames);
					switchView(SHOW_VIEW_HOTGAME);
					gamesLV.requestDone();
					break;
				}
			}
		};
		
}
