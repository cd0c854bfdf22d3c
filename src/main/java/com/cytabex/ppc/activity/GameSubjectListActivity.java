/*
 * Shows a pull-to-refresh list of game subjects for the list code passed in the s_listcode extra.
 * GameSubjectDataMgr fetches the subjects and reports back through onBack, which fills
 * GameSubjectAdapter and ends the list's pull state. A failure while the list is empty shows a
 * reload prompt. Requests start from onResume while the adapter is empty and from
 * pull-to-load-more; pull-to-refresh does nothing.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.adapter.GameSubjectAdapter;
import com.prinorio.ui.datamgr.GameSubjectDataMgr;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.umeng.analytics.MobclickAgent;

public class GameSubjectListActivity extends ActionBarActivity implements XListView.IXListViewListener {

	private GameSubjectDataMgr gameSubjectDatamgr;
	private String listcode;
	private GameSubjectAdapter gameSubjectsAdapter;
	private XListView subjectsLV;
	/**
	 * Extra key that callers use to pass the list code, which onCreate reads.
	 */
	public static String SUBJECT_LISTCODE = "s_listcode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedAddWaitingView(true);
		setContentView(R.layout.activity_pull_list);
		setTitle(R.string.subjects_list);
		showDownloadBtn();
		showSearchIcon();

		subjectsLV = (XListView) findViewById(R.id.pull_refresh_lv);
		subjectsLV.setPullLoadEnable(true);
		subjectsLV.setPullRefreshEnable(true);
		subjectsLV.setXListViewListener(this, 0);
		subjectsLV.setRefreshTime();

		gameSubjectsAdapter = new GameSubjectAdapter(getApplicationContext());
		subjectsLV.setAdapter(gameSubjectsAdapter);

		subjectsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The row id arg3, not the position arg2, picks the bean; arg2 only appears in the
				// analytics event label.
				GameListItemBean bean = gameSubjectsAdapter.getItem((int) arg3);
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SUBJECT_CLICK", " [id] = " + arg2
						+ " [VAL] = " + bean.itemNickName);
				UIUtils.onClickGameListItem(bean);
			}
		});

		Intent intent = getIntent();
		listcode = intent.getStringExtra(SUBJECT_LISTCODE);
		gameSubjectDatamgr = new GameSubjectDataMgr(this, listcode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only an empty adapter triggers a request, so coming back to a screen that already shows
		// subjects does not fetch them again.
		if (gameSubjectsAdapter.isEmpty()) {
			gameSubjectDatamgr.requestSubjects();
			showWaiting();
		}
	}

	@Override
	public String getActivityName() {
		return "GameSubjectListActivity";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameSubjectsAdapter = null;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		hideWaiting();
		switch (what) {
		// Code 100 copies the manager's current subjects into the adapter. The null check covers a
		// callback that arrives after onDestroy has cleared the adapter.
		case 100:
			if (gameSubjectsAdapter != null) {
				gameSubjectsAdapter.setSubjects(gameSubjectDatamgr.getSubjects());
			}
			subjectsLV.requestDone();
			break;
		case 110:
			subjectsLV.requestDone();
			onRequestFailed();
			break;
		default:
			break;
		}
	}

	private void onRequestFailed() {
		if (gameSubjectsAdapter != null) {
			// When some subjects are already shown, a failure only ends the pull; the reload view
			// appears only when nothing is listed.
			if (gameSubjectsAdapter.isEmpty()) {
				BaseActionBarActivity.ReloadFunction reload = new BaseActionBarActivity.ReloadFunction() {
					@Override
					public void reload() {
						gameSubjectDatamgr.requestSubjects();
						showWaiting();
					}
				};
				loadingFailed(reload);
			}
		}
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int id) {
		// Lets the list stop offering load-more once the manager reports no further data.
		return gameSubjectDatamgr.hasMoreData();
	}

	@Override
	public void onLoadMore(int id) {
		gameSubjectDatamgr.requestSubjects();
	}
}
