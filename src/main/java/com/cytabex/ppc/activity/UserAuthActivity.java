package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.prinorio.constants.Constants;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.cytabex.ppc.R;

/**
 * The real-name authentication page of the account named by the "AUTH_USERNAME_KEY" extra.
 */
public class UserAuthActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		setTitle(R.string.my_name_auth);
		webView.loadUrl(Constants.UserAuth_URL + getIntent().getStringExtra("AUTH_USERNAME_KEY"));
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public String getActivityName() {
		return "UserAuthActivity";
	}
}
