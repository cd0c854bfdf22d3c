/*
 * Displays the bundled user_rule.html asset in a WebView with pinch and built-in zoom controls
 * enabled, titled with the protocol string.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prinorio.ui.actionBar.ActionBarActivity;
import com.cytabex.ppc.R;

public class ProtocolActivity extends ActionBarActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		WebSettings localWebSettings = webView.getSettings();
		localWebSettings.setSupportZoom(true);
		localWebSettings.setBuiltInZoomControls(true);
		// The WebView itself is the whole content view, with no layout file.
		setContentView(webView);
		setTitle(R.string.protocol_title);
		webView.loadUrl("file:///android_asset/user_rule.html");
	}


	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public String getActivityName() {
		return "ProtocolActivity";
	}

	
}
