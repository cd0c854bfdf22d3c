/*
 * Shows a game's detail page in a web view panel with a download button. onCreateView finds the
 * panel, onActivityCreated then sets up the button for the game and its related games, loads the
 * URL and registers a download-refresh handle, which onDestroy removes.
 */
package com.prinorio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.widget.GameDetailWebViewPanel;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailBasePager extends BasePager {

	public GameDetailBasePager(RootActivity activity, String url,
			GameBean gameBean, ArrayList<GameBean> relativeGames) {
		super(activity);
		this.url = url;
		this.gameBean = gameBean;
		this.relativeGames = relativeGames;
	}

	public String url;
	public GameBean gameBean;
	public ArrayList<GameBean> relativeGames;

	private GameDetailWebViewPanel webViewPanel;

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.pager_base, null);
		// onActivityCreated dereferences this field without a check, so onCreateView must run
		// before it.
		webViewPanel = (GameDetailWebViewPanel) view
				.findViewById(R.id.gameDetailWebViewPanel1);
		return view;
	}

	@Override
	public void onActivityCreated() {
		webViewPanel.enableDownloadButton(gameBean, relativeGames);
		JLog.i("test", "url=" + url);
		webViewPanel.loadUrl(url);
		webViewPanel.setDownloadRefreshHandle();
	}

	@Override
	public void onBack(int messageType, int messageId, int from, Object obj) {

	}

	@Override
	public void onDestroy() {
		// Guards the case where the pager is destroyed before its view was created.
		if (webViewPanel != null) {
			webViewPanel.removeDownloadRefreshHandle();
		}
	}

	@Override
	public void loadData() {
	}
}
