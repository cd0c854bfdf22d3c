/*
 * Stand-in for the Alipay payment SDK (billing; not to be had). It takes no payment: pay()
 * answers unpaid (payNotify(false)) unless a test sets payResult. Whether an order is paid stays
 * the pay server's answer, which the app asks for on a payNotify(true).
 */
package com.pelterel.joloalipay;

import android.app.Activity;

public class Jolo_Alipay {
	/** the answer of pay(); false: not paid */
	public static boolean payResult = false;

	private final JoloAliPayListener listener;

	/** option: the SDK's own switch, which the stand-in does not use */
	public Jolo_Alipay(Activity activity, JoloAliPayListener listener, boolean option) {
		this.listener = listener;
	}

	public void pay(String orderString) {
		listener.payNotify(payResult);
	}
}
