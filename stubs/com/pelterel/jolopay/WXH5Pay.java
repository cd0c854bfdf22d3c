/*
 * Stand-in for WeChat's H5 payment (billing; not to be had): the real one opens WeChat's pay page
 * for the order. The stand-in opens nothing and takes no payment; the screen that called it asks
 * the pay server about the order when the user comes back, and the order stays unpaid.
 */
package com.pelterel.jolopay;

import android.content.Context;

public class WXH5Pay {

	public static void pay(Context context, String orderString) {
	}
}
