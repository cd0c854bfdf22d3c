/*
 * Lists download tasks from DownloadTaskMgr in a ListView through DownloadMgrAdapter, with
 * EmptyViewUtil's hot-games layout shown when the list is empty. The task list is reloaded on
 * create, on each resume and when a download starts or is cancelled. Progress callbacks only
 * redraw, and a finished download is passed to the adapter by package name. The download listener
 * is registered in onCreate and removed in onDestroy after the adapter is released.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.DownloadMgrAdapter;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

/**
 * 下载管理界面
 * 
 */
public class DownloadManagerActivity extends ActionBarActivity {

	private DownloadMgrAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_mgr);
		setTitle(R.string.download_mgr);
		
		ListView downloadGamesLV = (ListView) findViewById(R.id.download_game_lv);
		adapter = new DownloadMgrAdapter(this);
		downloadGamesLV.setAdapter(adapter);
		adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
		
		// The listener is registered only after the adapter exists, because every callback uses
		// it.
		AppManagerCenter.setDownloadRefreshHandle(uiDownloadListener);
		
		RelativeLayout noneRL = (RelativeLayout) findViewById(R.id.none_rl);
		EmptyViewUtil.initEmptyListRL(getApplicationContext(), noneRL, R.string.none_load_games);
		// The ListView shows noneRL by itself whenever the adapter reports no items.
		downloadGamesLV.setEmptyView(noneRL);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads on each return to this screen so tasks changed elsewhere appear.
		adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		adapter.release();
		AppManagerCenter.removeDownloadRefreshHandle(uiDownloadListener);
	}

	@Override
	public String getActivityName() {
		return "DownloadManagerActivity";
	}

	private UIDownLoadListener uiDownloadListener = new UIDownLoadListener(){
		@Override
		public void onRefreshUI(String packName) {
			// Progress only redraws the existing rows; the task list itself is not reloaded.
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onFinish(String packName) {
			adapter.taskLoadingSuccess(packName);
		}

		@Override
		protected void onStart(String packName) {
			adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
		}

		@Override
		protected void onCancel(String packName) {
			adapter.updateDownloadTasks(DownloadTaskMgr.getInstance().getDownloadTasks());
		}
	};
	
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}
	
	@Override
	public void doPositiveClick(String tag, Object result) {
		adapter.doPositiveClick(tag, result);
	}

	@Override
	public void onBackPressed() {
		//主界面未打开时，点击返回进入主界面
		if(MainActivity.thisActivity == null){
			// With no MainActivity open, back opens it instead of leaving the app with nothing
			// underneath.
			UIUtils.gotoActivity(MainActivity.class);
			finish();
		}else{
			super.onBackPressed();
		}
	}
}
