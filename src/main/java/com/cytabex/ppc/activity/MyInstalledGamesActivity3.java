/*
 * Shows the games installed on the device in a list whose rows come from the static
 * MyGamesDataManager.getMyGames() list. The list is refreshed in three ways: once in onCreate,
 * when the download listener reports a finished install, and when the data manager calls back
 * through updateCallBack. Each refresh re-reads the game list into the adapter and then asks
 * PkgSizeObserver for package sizes. onDestroy destroys the data manager, unregisters the download
 * listener and releases the adapter.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.MyInstallGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.util.JLog;
import com.prinorio.util.appinfo.PkgSizeObserver;
import com.cytabex.ppc.R;

/**
 * 我的可玩游戏
 */
public class MyInstalledGamesActivity3 extends ActionBarActivity {

	private MyGamesDataManager mygamesDataMgr;
	private MyInstallGamesAdapter adapter;
	private PkgSizeObserver pkgSizeObserver;

	/**
	 * Registered with AppManagerCenter in onCreate and removed in onDestroy, so it only fires
	 * while this screen exists.
	 */
	private UIDownLoadListener uiDownloadListener = new UIDownLoadListener() {
		@Override
		public void onRefreshUI(String packageName) {
		}

		@Override
		protected void onInstallSucess(String packageName) {
			// The data manager is reloaded before the adapter reads the static list, so the newly
			// installed game can appear in it.
			mygamesDataMgr.updateMyGamesData();
			JLog.info(" MyInstalledGamesActivity onInstallSucess");
			adapter.updateGames(MyGamesDataManager.getMyGames());

			queryAppsSize();
		}

	};

	/**
	 * Passed to the data manager's constructor in onCreate; each callback hands the current static
	 * game list to the adapter and re-queries sizes.
	 */
	private DataManagerCallBack updateCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			JLog.info(" MyInstalledGamesActivity updateCallBack");
			adapter.updateGames(MyGamesDataManager.getMyGames());

			queryAppsSize();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygames);
		
		showDownloadBtn();
		showSearchIcon();

		setTitle(R.string.mygames);
		ListView mygamesLV = (ListView) findViewById(R.id.mygames_lv);

		adapter = new MyInstallGamesAdapter(this);

		mygamesLV.setAdapter(adapter);
		
		mygamesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				adapter.onItemClick(pos);
				
			}
		});

		// The adapter must already exist here, because both callbacks above use it as soon as the
		// manager reports back.
		mygamesDataMgr = new MyGamesDataManager(updateCallBack, true, false, false);
		mygamesDataMgr.updateMyGamesData();
		adapter.updateGames(MyGamesDataManager.getMyGames());
		queryAppsSize();
		// Registered only after the adapter and data manager are built, since an install callback
		// needs both.
		AppManagerCenter.setDownloadRefreshHandle(uiDownloadListener);

		RelativeLayout noneRL = (RelativeLayout) findViewById(R.id.none_rl);
		EmptyViewUtil.initEmptyListRL(getApplicationContext(), noneRL, R.string.none_games);
		// When the list has no games, the none_rl layout is shown in its place, with text set just
		// above.
		mygamesLV.setEmptyView(noneRL);
		
	}
	
	
	
	@Override
	public String getActivityName() {
		return "MyGamesActivity";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void doPositiveClick(String tag, Object extras) {
		adapter.doPositiveClick(tag, extras);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown follows the setup order in onCreate: first the data manager, then the listener,
		// then the adapter.
		mygamesDataMgr.destroyMyGamesDataManager();
		AppManagerCenter.removeDownloadRefreshHandle(uiDownloadListener);
		adapter.release();
	}
	
	private void queryAppsSize(){
		JLog.info("MyInstalledGamesActivity--------queryAppsSize---");
		// The observer is built lazily on the first refresh and reused for every later size query.
		if(pkgSizeObserver == null){
			pkgSizeObserver = new PkgSizeObserver();
		}
		pkgSizeObserver.queryAppsSize();
	}

}
