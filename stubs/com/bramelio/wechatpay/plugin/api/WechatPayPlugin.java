/*
 * Stand-in for the WeChat payment plugin (billing; not to be had): pay() opens the plugin's
 * result screen (the stand-in WeChatNotifyActivity) from the call-result activity, which gets
 * the answer in onActivityResult with the extra "respCode".
 */
package com.bramelio.wechatpay.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.bramelio.plugin.inner_plugin.wechat_plugin.activity.WeChatNotifyActivity;

public class WechatPayPlugin {
	private static final WechatPayPlugin instance = new WechatPayPlugin();

	private Activity callResultActivity;

	public static WechatPayPlugin getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		callResultActivity = activity;
	}

	public WechatPayPlugin setCallResultActivity(Activity activity) {
		callResultActivity = activity;
		return this;
	}

	/**
	 * tn: the pay server's trade number of the order.
	 */
	public void pay(String tn) {
		Intent intent = new Intent(callResultActivity, WeChatNotifyActivity.class);
		intent.putExtra("payVoucher", tn);
		callResultActivity.startActivityForResult(intent, 0);
	}
}
