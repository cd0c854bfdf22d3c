/*
 * Shows the user's favourite games from the MyFavorDataMgr singleton in a ListView, with an
 * empty-state view when there are none. initView fills the adapter from the manager's current list
 * and registers the fragment as the manager's data listener and a download listener as the
 * DownloadTaskMgr UI listener. onBack reloads the whole list from the manager, and download
 * callbacks redraw it. onDestroy releases the adapter and unregisters both listeners.
 */
package com.prinorio.ui.pager;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.adapter.MyFavorAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.EmptyViewUtil;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;

public class MyFavorFragment extends BaseFragment implements DataManagerCallBack{
	private MyInstalledGamesActivity mContext;
	private MyFavorDataMgr myFavorDataMgr;
	private MyFavorAdapter myFavorAdapter;
	
	@Override
	protected int bindLayout() {
		return R.layout.activity_myfavor;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Takes the host from getActivity() and casts it; attaching to any other activity type
		// throws ClassCastException.
		mContext = (MyInstalledGamesActivity) getActivity();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// initView and the empty-view setup use mContext, so they rely on running between attach
		// and detach.
		mContext = null;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		
		// Myfavor LV
		ListView myFavLV = (ListView) view.findViewById(R.id.myfavor_lv);
		myFavorDataMgr  = MyFavorDataMgr.getInstance();
		// From here on the manager calls onBack on this fragment when its data changes.
		myFavorDataMgr.setUiDataListener(this);

		myFavorAdapter = new MyFavorAdapter(mContext);
		// Fills the list from the manager's current data so it shows content before any callback
		// arrives.
		myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
		myFavLV.setAdapter(myFavorAdapter);

		myFavLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myFavorAdapter.onItemClick(position);
			}
		});
		DownloadTaskMgr.getInstance().setUIDownloadListener(listener);
		
		RelativeLayout noneRL = (RelativeLayout) view.findViewById(R.id.none_rl);
		// The empty layout is set up from the application context and shown by the ListView
		// whenever the adapter has no rows.
		EmptyViewUtil.initEmptyListRL(mContext.getApplicationContext(), noneRL, R.string.none_fav_games);
		myFavLV.setEmptyView(noneRL);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is released before the listeners are removed.
		myFavorAdapter.release();
		myFavorDataMgr.removeUiDataListener();
		DownloadTaskMgr.getInstance().removeUIDownloadListener(listener);
		// Cleared only after it has been unregistered from DownloadTaskMgr.
		listener = null;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Every callback re-reads the full favourites list, whatever its arguments.
		myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
	}


	private UIDownLoadListener listener = new UIDownLoadListener() {

		@Override
		public void onRefreshUI(String packagename) {
			// Any download update redraws every row; the package name is not used to narrow it.
			myFavorAdapter.notifyDataSetChanged();
		}
	};
	
}
