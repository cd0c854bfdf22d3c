/*
 * Lists the user's favourite games from the shared MyFavorDataMgr and keeps the list current. The
 * activity registers itself as the manager's UI listener, so onBack reloads the games into the
 * adapter. It also registers a download listener, so download updates redraw the rows. onDestroy
 * releases the adapter and removes both listeners.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.MyFavorAdapter;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.cytabex.ppc.R;

public class MyFavorActivity extends ActionBarActivity {

	private MyFavorAdapter myFavorAdapter;
	private MyFavorDataMgr myFavorDataMgr;

	/**
	 * Every download refresh redraws the whole list; pkgName is not used to pick out a row.
	 */
	private UIDownLoadListener listener = new UIDownLoadListener() {
		@Override
		public void onRefreshUI(String pkgName) {
			myFavorAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfavor);
		showDownloadBtn();
		showSearchIcon();

		setTitle(R.string.my_favor);

		ListView myFavLV = (ListView) findViewById(R.id.myfavor_lv);

		// getInstance returns a shared manager. The adapter is seeded with its current games right
		// away, before any callback arrives.
		myFavorDataMgr = MyFavorDataMgr.getInstance();
		myFavorDataMgr.setUiDataListener(this);
		myFavorAdapter = new MyFavorAdapter(this);
		myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
		myFavLV.setAdapter(myFavorAdapter);
		myFavLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myFavorAdapter.onItemClick(position);
			}
		});

		DownloadTaskMgr.getInstance().setUIDownloadListener(listener);

		// noneRL is filled with the no-favourites text and is shown by the ListView whenever the
		// adapter is empty.
		RelativeLayout noneRL = (RelativeLayout) findViewById(R.id.none_rl);
		EmptyViewUtil.initEmptyListRL(getApplicationContext(), noneRL, R.string.none_fav_games);
		myFavLV.setEmptyView(noneRL);
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		myFavorAdapter.doPositiveClick(tag, result);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myFavorAdapter.release();
		myFavorDataMgr.removeUiDataListener();
		DownloadTaskMgr.getInstance().removeUIDownloadListener(listener);
		listener = null;
	}

	@Override
	public String getActivityName() {
		return "MyFavorActivity";
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Any callback from the data manager reloads the full favourites list, whatever its codes.
		myFavorAdapter.updateGames(myFavorDataMgr.getMyFavorGames());
	}
}
