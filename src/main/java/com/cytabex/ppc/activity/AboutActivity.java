/*
 * Shows the about screen. It reads three locally stored strings under the keys gc_weibo, gc_weixin
 * and gc_bbs. For each one that is null or empty, it hides the matching view. Otherwise it shows
 * the weixin text, or makes the button open the stored address through UIUtils.gotoWeb. The
 * version name from ClientInfo fills the about text.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;

public class AboutActivity extends ActionBarActivity {
	
	private final static String TAG = "AboutActivity";
	/**
	 * These fields hold the raw values read in onCreate, and the click listeners read them at
	 * click time.
	 */
	private String weiXin;
	private String weibo;
	private String BBS;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle(R.string.set_about);
		
		weibo = DataStoreUtils.readLocalInfo("gc_weibo");
		weiXin = DataStoreUtils.readLocalInfo("gc_weixin");
		BBS = DataStoreUtils.readLocalInfo("gc_bbs");
		JLog.i(TAG, "weibo,weixin,bbs" + weibo + ", " + weiXin + ", " + BBS);
		
		TextView weixinTV = (TextView) findViewById(R.id.weixin_tv);
		// A missing or empty value hides the view, so the screen shows no blank line and no button
		// without a target.
		if (weiXin== null || weiXin.length() < 1) {
			weixinTV.setVisibility(View.GONE);
		}else{
			weixinTV.setText(getString(R.string.set_weixin, weiXin));
		}
		
		Button weiboBtn = (Button) findViewById(R.id.weibo_btn);
		if (weibo== null || weibo.length() < 1) {
			weiboBtn.setVisibility(View.GONE);
		}else{
			weiboBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIUtils.gotoWeb(weibo);
				}
			});
		}
		
		Button BBSBtn = (Button) findViewById(R.id.bbs_btn);
		if (BBS== null || BBS.length() < 1) {
			BBSBtn.setVisibility(View.GONE);
		}else{
			BBSBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIUtils.gotoWeb(BBS);
				}
			});
		}
		
		TextView about = (TextView) findViewById(R.id.setting_about);
		about.setText(getString(R.string.set_about_jolo, ClientInfo.getInstance().apkVerName));
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}
	@Override
	public String getActivityName() {
		return TAG;
	}
}
