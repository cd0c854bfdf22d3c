/*
 * Stand-in for the UnionPay payment SDK's pay screen (billing; not to be had). It takes no
 * payment: it ends at once with "pay_result" = "cancel" unless a test sets payResult ("success",
 * "fail", "cancel"). Whether an order is paid stays the pay server's answer, which the app asks
 * for on "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	public static String payResult = "cancel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
