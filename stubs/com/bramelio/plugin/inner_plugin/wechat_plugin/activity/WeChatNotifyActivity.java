/*
 * Stand-in for the WeChat payment plugin's result screen (billing; not to be had). It takes no
 * payment: it ends at once with "respCode" = "02" (cancelled) unless a test sets respCode ("00"
 * paid, "01" failed, "02" cancelled). Whether an order is paid stays the pay server's answer,
 * which the app asks for on "00".
 */
package com.bramelio.plugin.inner_plugin.wechat_plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WeChatNotifyActivity extends Activity {
	public static String respCode = "02";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("respCode", respCode);
		setResult(RESULT_OK, data);
		finish();
	}
}
