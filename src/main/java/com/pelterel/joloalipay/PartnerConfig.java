/*
 * Static merchant settings for the Alipay flow: the partner and seller IDs, the two RSA keys, and
 * the file name of the plugin APK.
 */
package com.pelterel.joloalipay;

public class PartnerConfig
{
	// 合作商户ID
	public static final String	PARTNER				= "";
	// 商户收款帐号
	public static final String	SELLER				= "";
	
	// RSA私钥
	public static final String	RSA_PRIVATE			= "";
	// RSA公钥
	public static final String	RSA_ALIPAY_PUBLIC	= "";

	public static final String	ALIPAY_PLUGIN_NAME	= "alipay_plugin_20120428msp.apk";
}
