package com.pelterel.jolopay;

import android.app.Activity;
import android.content.Intent;

/**
 * 充值入口
 */
public class JoloPay {

	/**
	 * Opens the recharge screen (JoloPayMainActivity) for the order, a JoloPayJoloOrder string.
	 * Its result comes to activity's onActivityResult under requestCode: RESULT_OK with the balance
	 * in fen under "jolosdk_resp_gbao", or RESULT_CANCELED. reserved: 0 from every caller; the
	 * screen takes nothing but the order.
	 */
	public static void startRecharge(Activity activity, String joloorderString, int reserved, int requestCode) {
		Intent intent = new Intent(activity, JoloPayMainActivity.class);
		intent.setAction(JoloPayActionType.ACTION_PLRECHARGE);
		intent.putExtra("jolosdk_req_order", joloorderString);
		activity.startActivityForResult(intent, requestCode);
	}
}
