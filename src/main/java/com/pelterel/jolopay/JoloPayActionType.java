/*
 * Intent action strings, all under the com.pelterel.jolopay.action prefix, naming the phone-bill
 * and partner-channel recharge and pay operations.
 */
package com.pelterel.jolopay;

public class JoloPayActionType
{
	/**
	 * 话费充值
	 */
	public final static String	ACTION_CPRECHARGE	= "com.pelterel.jolopay.action.CPRECHARGE";
	/**
	 * 话费支付
	 */
	public final static String	ACTION_CPPAY		= "com.pelterel.jolopay.action.CPPAY";
	/**
	 * 联运充值
	 */
	public final static String	ACTION_PLRECHARGE	= "com.pelterel.jolopay.action.PLRECHARGE";
	/**
	 * 联运支付
	 */
	public final static String	ACTION_PLPAY		= "com.pelterel.jolopay.action.PLPAY";
}
