/*
 * Shows a grid of games related to one game, plus a download button for that game, as a sheet that
 * slides away when closed. The caller hands over its data through the two static fields before
 * starting the screen. onCreate and onResume finish the screen when either field is missing or the
 * list is empty, and onDestroy clears both, so each launch must fill them again. initData
 * registers two download-progress listeners with AppManagerCenter, and onDestroy removes them: one
 * redraws the button and the other redraws the grid.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.adapter.GameDetailRelativeAdapter;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.R;

import java.util.ArrayList;

public class GameDetailRelativeActivity extends RootActivity {
	/**
	 * Static input set by the caller before launch and reset to null in onDestroy.
	 */
	public static GameBean gameBean;
	public static ArrayList<GameBean> relativeGames;
	private ImageView closeImg;
	private GridView gridView;
	private GameDetailRelativeAdapter adapter;
	private ProgressButton downloadBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamedetail_relative);
		if (gameBean != null && relativeGames != null && !relativeGames.isEmpty()) {
			initView();
			initData();
		} else
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Finishes here too, because the fields are static and shared, so another instance's
		// onDestroy may have cleared them while this one was in the background.
		if (gameBean == null || relativeGames == null || relativeGames.isEmpty())
			finish();
	}

	private void initView() {
		closeImg = (ImageView) findViewById(R.id.gamedetail_relative_close);
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		gridView = (GridView) findViewById(R.id.gamedetail_relative_grid);
		downloadBtn = (ProgressButton) findViewById(R.id.gamedetail_relative_download_btn);
		downloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downloadBtn.onClick();
			}
		});

		// Replaces the listener set above, so tapping the close image calls finish and plays its
		// slide-down animation.
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new GameDetailRelativeAdapter(GameDetailRelativeActivity.this, "");
		adapter.setMyGameBeans(relativeGames);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.onItemClick(position);
			}
		});
	}

	private UIDownLoadListener listener = new UIDownLoadListener() {

		@Override
		public void onRefreshUI(String packageName) {
			downloadBtn.invalidate();
		}
	};

	private void initData() {
		downloadBtn.setGameInfo(gameBean);
		AppManagerCenter.setDownloadRefreshHandle(listener);
		AppManagerCenter.setDownloadRefreshHandle(refreshHanle);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManagerCenter.removeDownloadRefreshHandle(listener);
		AppManagerCenter.removeDownloadRefreshHandle(refreshHanle);
		gameBean = null;
		relativeGames = null;
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the slide-up/slide-down pair replaces the default transition.
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}

	@Override
	public String getActivityName() {
		return "GameDetailRelativeActivity";
	}

	private UIDownLoadListener refreshHanle = new UIDownLoadListener() {

		@Override
		public void onRefreshUI(String packageName) {
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	};
}
