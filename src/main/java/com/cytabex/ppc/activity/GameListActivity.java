/*
 * Hosts a GameListPage built from the list code, title and description in the launching intent,
 * and forwards the screen's resume, pause and destroy events to it. A missing title falls back to
 * the app name. Every resume reloads the list data as well as re-attaching the page's download
 * refresh.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.cytabex.ppc.R;

/**
 * game列表
 * 
 */
public class GameListActivity extends ActionBarActivity {
	private GameListPage contentView;
	private String listCode;
	private String desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String title = null;
		if (intent != null) {
			listCode = intent.getStringExtra("GAME_LISTCODE");
			title = intent.getStringExtra("GAME_TITLE");
			desc = intent.getStringExtra("GAME_DESC");
		}
		contentView = new GameListPage(this, listCode, desc, null);
		setContentView(contentView.getView());
		showDownloadBtn();
		showSearchIcon();
		if (title != null) {
			setTitle(title);
		} else {
			setTitle(R.string.app_name);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		contentView.onResume();
		// Runs on every return to the foreground, not only the first, so the list is requested
		// again each time.
		contentView.loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		contentView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contentView.onDestroy();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public String getActivityName() {
		return "GameListActivity";
	}

}
