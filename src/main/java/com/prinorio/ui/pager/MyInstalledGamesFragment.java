/*
 * Lists the games installed on the device inside MyInstalledGamesActivity, showing an empty-state
 * view when there are none. initView builds the adapter, starts a data refresh and shows the
 * current list at once. The refreshed list arrives through updateCallBack and install events
 * through uiDownloadListener. Each path re-reads the static list from MyGamesDataManager, pushes
 * it into the adapter and queries package sizes again. onAttach caches the host activity, which is
 * used to build the adapter and hide its waiting indicator.
 */
package com.prinorio.ui.pager;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.adapter.MyInstallGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.util.JLog;
import com.prinorio.util.appinfo.PkgSizeObserver;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.EmptyViewUtil;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;

public class MyInstalledGamesFragment extends BaseFragment{

	
	private PkgSizeObserver pkgSizeObserver;

	private MyGamesDataManager mygamesDataMgr;

	private MyInstallGamesAdapter adapter;

	private MyInstalledGamesActivity mActivity;
	
	@Override
	protected void initView(View root) {
		super.initView(root);
		ListView mygamesLV=(ListView) root.findViewById(R.id.mygames_lv);
		// Built on mActivity, set in onAttach.
		adapter=new MyInstallGamesAdapter(mActivity);
		mygamesLV.setAdapter(adapter);
		mygamesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.onItemClick(position);
			}
		});

		mygamesDataMgr = new MyGamesDataManager(updateCallBack, true, false,
				false);
		// Shows the current static list right away; updateCallBack fills in the refreshed one when
		// the update finishes.
		mygamesDataMgr.updateMyGamesData();
		adapter.updateGames(MyGamesDataManager.getMyGames());
		queryAppsSize();
		// Registered here and removed in onDestroy so install events stop reaching this fragment.
		AppManagerCenter.setDownloadRefreshHandle(uiDownloadListener);
		
		RelativeLayout noneRL = (RelativeLayout) root.findViewById(R.id.none_rl);
		EmptyViewUtil.initEmptyListRL(mActivity.getApplicationContext(),
				noneRL, R.string.none_games);
		mygamesLV.setEmptyView(noneRL);
	}

	@Override
	protected int bindLayout() {
		return R.layout.activity_mygames;
	}
	
	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped until initView has made the manager and adapter.
		if (mygamesDataMgr != null && adapter!=null) {
			mygamesDataMgr.updateMyGamesData();
			adapter.updateGames(MyGamesDataManager.getMyGames());
			queryAppsSize();
			mActivity.hideWaiting();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mygamesDataMgr.destroyMyGamesDataManager();
		AppManagerCenter.removeDownloadRefreshHandle(uiDownloadListener);
		adapter.release();
	}
	
	/**
	 * The uninstall dialog's answer, handed on by the activity.
	 */
	public void doPositiveClick(String tag, Object result) {
		adapter.doPositiveClick(tag, result);
	}

	private UIDownLoadListener uiDownloadListener = new UIDownLoadListener() {

		@Override
		public void onRefreshUI(String pkgName) {

		}

		@Override
		protected void onInstallSucess(String pkgName) {
			mygamesDataMgr.updateMyGamesData();
			JLog.info(" MyInstalledGamesActivity onInstallSucess");
			adapter.updateGames(MyGamesDataManager.getMyGames());
			queryAppsSize();
		}
	};

	private DataManagerCallBack updateCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			JLog.info(" MyInstalledGamesActivity updateCallBack");
			adapter.updateGames(MyGamesDataManager.getMyGames());
			queryAppsSize();
			// A refresh can finish after onDetach has cleared mActivity.
			if(mActivity!=null){
				mActivity.hideWaiting();
			}
		}
	};
	
	private void queryAppsSize() {

		JLog.info("MyInstalledGamesActivity--------queryAppsSize---");
		// Created on first use and reused for every later size query.
		if (pkgSizeObserver == null) {
			pkgSizeObserver = new PkgSizeObserver();
		}
		pkgSizeObserver.queryAppsSize();

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to MyInstalledGamesActivity; any other host throws
		// ClassCastException here.
		mActivity=(MyInstalledGamesActivity) getActivity();
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mActivity=null;
	}
}
