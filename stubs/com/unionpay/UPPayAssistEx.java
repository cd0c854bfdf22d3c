/*
 * Stand-in for the UnionPay payment SDK (billing; not to be had): opens the given pay activity
 * (the stand-in com.unionpay.uppay.PayActivity) for a result, as the SDK does. The result comes
 * to the activity's onActivityResult with the extra "pay_result".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	private static final int REQUEST_CODE_PAY = 10;

	/**
	 * tn: the pay server's trade number of the order; mode "00": the real payment network.
	 */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE_PAY);
		return 0;
	}
}
