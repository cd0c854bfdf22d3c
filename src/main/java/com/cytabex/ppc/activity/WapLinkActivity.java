/*
 * Shows a web page described by a WapLinkBean passed in the intent, with an optional button that
 * opens the linked game's detail screen.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.WebViewPanel;
import com.cytabex.ppc.R;

public class WapLinkActivity extends RootActivity {
	private WebViewPanel webView = null;
	private WapLinkBean waplink = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waplink);
		
		webView = (WebViewPanel) findViewById(R.id.waplink_wv);
		webView.setParentActivity(this);
		
		// Without the extra the activity closes at once and no page is loaded.
		waplink = (WapLinkBean)getIntent().getSerializableExtra("waplink");
		if(waplink == null){
			finish();
		}else{
			if(TextUtils.isEmpty(waplink.wapTitle)){
				setTitle(R.string.app_name);
			}else{
				setTitle(waplink.wapTitle);
			}
			// Headers are set before loadUrl so the first request carries them; gamecode is added
			// only when a game code exists.
			webView.setHttpHeader("jl_open_flag", "2");
			if(TextUtils.isEmpty(waplink.gameCode)){
				findViewById(R.id.goto_game_rl).setVisibility(View.GONE);
			}else{
				webView.setHttpHeader("gamecode", waplink.gameCode);
				Button btn = (Button)findViewById(R.id.goto_game_btn);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIUtils.gotoGameDetail(waplink.gameCode, null, null, null);
					}
				});
			}
			webView.loadUrl(waplink.wapUrl);
		}
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public String getActivityName() {
		return "WapLinkActivity";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// When MainActivity.thisActivity is null, the main activity is started with argument 0, so
		// leaving this page still ends on it.
		if (MainActivity.thisActivity == null) {
			UIUtils.gotoMainActivity(0);
		}
	}
}
