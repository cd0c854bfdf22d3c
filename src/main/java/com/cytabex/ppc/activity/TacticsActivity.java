/*
 * Shows a tactics entry: a title and a web page taken from a TacticsBean passed as the "tactics"
 * Intent extra, plus a button that opens the game's detail page. initview fills the views only
 * when the bean is present. The WebView keeps link navigation inside itself and mirrors page
 * loading in the window's indeterminate progress indicator.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.beans.TacticsBean;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

public class TacticsActivity extends ActionBarActivity{
	private TacticsBean tactics;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tactics);
		setTitle(R.string.tacs_title);
		
		if(getIntent()!= null) {
			// The cast expects the extra to be a TacticsBean; a missing extra leaves the field
			// null.
			tactics = (TacticsBean) getIntent().getSerializableExtra("tactics");
		}

		initview(tactics);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	private void initview(final TacticsBean tactics) {
		// Without a bean the layout stays as inflated, with no title, no page and no button
		// handler.
		if(tactics == null) {
			return;
		}
		TextView title = (TextView) findViewById(R.id.tactics_title_tv);
		title.setText(tactics.tacticsTitle);
		final WebView wb = (WebView) findViewById(R.id.tactics_content_wb);
		// Sets utf-8 as the default text encoding for pages that declare none.
		wb.getSettings().setDefaultTextEncodingName("utf-8");   
		wb.setWebViewClient(new WebViewClient(){  
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){     
			           // Each clicked link loads in this same WebView after its cache is cleared;
			           // returning true keeps the system from handling the URL itself.
			           view.clearCache(true);
			           view.loadUrl(url); 
                return true;  
            }  
        }); 
		wb.getSettings().setSupportZoom(true);
		wb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wb.setWebChromeClient(new WebChromeClient() { 
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Progress runs from 0 to 100, and the indicator stays on until it reaches 100.
				if (progress == 100) {
					setProgressBarIndeterminateVisibility(false);// 关闭进度条
				} else {
					setProgressBarIndeterminateVisibility(true);// 开启进度条
				}
			}
		});
		
		wb.loadUrl(tactics.tacticWapUrl);
		
		Button gameBtn = (Button) findViewById(R.id.tactics_game_btn);
		gameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.gotoGameDetail(tactics.gameCode, null,null,null);
				// Finishing after opening the detail page means pressing back from there skips
				// this screen.
				finish();
			}
		});
	}
	/**
	 * No callbacks are handled on this screen.
	 */
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		
	}
	@Override
	public String getActivityName() {
		return "TacticsActivity";
	}

}
