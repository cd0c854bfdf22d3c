/*
 * Names the payment channels as prefixed string codes and offers case-insensitive tests on a
 * channel string. The numeric prefix groups the channels: the SZX, UNICOM and TELECOM cards each
 * appear as both a 1_ and a 4_ code, and ALIPAY and WEIXIN also have 6_ QR-code forms. The fields
 * are static but not final, so reassigning one changes every test that reads it.
 */
package com.pelterel.jolopay;

public class JoloPayChannel
{
	public static String	GBAO		= "0_PB";				// G宝
	public static String	Y_SZX		= "1_SZX";				// 神州行卡
	public static String	Y_UNICOM	= "1_UNICOM";			// 联通卡
	public static String	Y_TELECOM	= "1_TELECOM";			// 电信卡
	public static String	QQCARD		= "1_QQCARD";			// Q币卡
	public static String	ALIPAY		= "2_ALIPAY";			// 支付宝
	public static String	DNA			= "3_DNA";
	public static String	S_SZX		= "4_SZX";				// 神州行卡
	public static String	S_UNICOM	= "4_UNICOM";			// 联通卡
	public static String	S_TELECOM	= "4_TELECOM";			// 电信卡
	public static String	WEIXIN		= "5_WEIXIN";			// 微信
	public static String	WEIXIN_H5	= "5_WEIXINH5";			// 微信H5
	public static String	ALIPAY_QRCODE	= "6_ALIPAY";			// 支付宝扫码
	public static String	WEIXIN_QRCODE	= "6_WEIXIN";			// 微信扫码

	/**
	 * The constant is the receiver, so a null channel yields false instead of throwing. Each test
	 * matches a single code, except isMobileCard.
	 */
	public static boolean isAlipay(String channel)
	{
		return ALIPAY.equalsIgnoreCase(channel);
	}

	/** 神州行、联通、电信充值卡 */
	public static boolean isMobileCard(String channel)
	{
		// Matches the six 1_ and 4_ card codes. QQCARD is not among them, so 1_QQCARD returns
		// false.
		return Y_SZX.equalsIgnoreCase(channel) || Y_UNICOM.equalsIgnoreCase(channel) || Y_TELECOM.equalsIgnoreCase(channel)
				|| S_SZX.equalsIgnoreCase(channel) || S_UNICOM.equalsIgnoreCase(channel) || S_TELECOM.equalsIgnoreCase(channel);
	}

	/** 银联 */
	public static boolean isVISA(String channel)
	{
		return DNA.equalsIgnoreCase(channel);
	}

	public static boolean isWeiXin(String channel)
	{
		return WEIXIN.equalsIgnoreCase(channel);
	}

	public static boolean isWeiXinH5(String channel)
	{
		return WEIXIN_H5.equalsIgnoreCase(channel);
	}

	public static boolean isAlipayQRcode(String channel)
	{
		return ALIPAY_QRCODE.equalsIgnoreCase(channel);
	}

	public static boolean isWeixinQRcode(String channel)
	{
		return WEIXIN_QRCODE.equalsIgnoreCase(channel);
	}
}
