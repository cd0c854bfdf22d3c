/*
 * Shows a web page for one game inside a WebViewPanel, together with the panel's download button
 * for that game. onCreateView inflates the layout and finds the panel, and onActivityCreated then
 * uses it to enable the button, load url and register the download refresh handle. onDestroy
 * removes that handle before calling the base class.
 */
package com.prinorio.ui.pager;

import android.view.LayoutInflater;
import android.view.View;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.widget.WebViewPanel;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailWebPager extends BasePager {

	private WebViewPanel webViewPanel;

	public String url;
	public GameBean gameBean;
	public ArrayList<GameBean> relativeGames;

	public GameDetailWebPager(RootActivity activity, String url, GameBean curGameBean,
			ArrayList<GameBean> relativeGames) {
		super(activity);
		this.url = url;
		this.gameBean = curGameBean;
		this.relativeGames = relativeGames;
	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.pager_base, null);
		webViewPanel = (WebViewPanel) view.findViewById(R.id.gameDetailWebViewPanel1);

		return view;
	}

	@Override
	public void onActivityCreated() {

		// The button is enabled before the page loads, and the refresh handle is registered last.
		webViewPanel.enableDownloadButton(gameBean, relativeGames);
		webViewPanel.loadUrl(url);
		webViewPanel.setDownloadRefreshHandle();
	}

	/**
	 * Nothing to fetch here; the web view loads its own content in onActivityCreated.
	 */
	@Override
	public void loadData() {

	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onDestroy() {
		// The null check covers a destroy before onCreateView has created the panel.
		if (webViewPanel != null) {
			webViewPanel.removeDownloadRefreshHandle();
		}
		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return "GameDetailWebPager";
	}

}
