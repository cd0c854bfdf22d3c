/*
 * Stand-in for the Alipay payment SDK (billing; not to be had): the listener of Jolo_Alipay.
 */
package com.pelterel.joloalipay;

public interface JoloAliPayListener {
	/** the Alipay client's word on the payment; only the pay server's order check says it is paid */
	void payNotify(boolean isSuccess);
}
