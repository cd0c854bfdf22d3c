/*
 * Request codes, offset from BASE_ID, for the results of the pay service activity and the plugin
 * install check activity.
 */
package com.pelterel.joloalipay;

public final class AlixId
{

	/** 基于系统的基码 */
	public static final int	BASE_ID				= 0;
	/** 查询安装支付插件的Activity结果请求码 */
	public static final int		RQF_INSTALL_CHECK	= AlixId.BASE_ID + 2;
	/** 安全支付服务的Activity结果请求码 */
	public static final int		RQF_PAY				= AlixId.BASE_ID + 1;

}
