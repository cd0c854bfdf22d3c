package com.pelterel.jolopay;

/**
 * Prefix before the underscore groups channels; the same card name appears under 1_ and 4_ and is
 * treated alike by DialogHelper.createSelDialog.
 */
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
}
