/*
 * Public-field holder for an upgrade check result. upgradePolicy takes one of the three byte
 * constants, and the bean also carries the newest version as text and as an int, a download URL, a
 * tooltip and a check key.
 */
package com.prinorio.beans;

public class UpgradeBean {
	/**
	 * 无需升级
	 */
	public static final byte NO_UPDATE = 0;
	/**
	 * 强制升级
	 */
	public static final byte FORCED_UPDATE = 1;
	/**
	 * 非强制升级
	 */
	public static final byte NEED_UPDATE = 2;
    /**
     * 最新版本
     */
	public String apkNewVer;
	public int apkNewVerInt;
	/**
	 * 最新下载地址
	 */
	public String apkDownloadUrl;
	/**
	 * 升级提示文本
	 */
	public String upgradeTooltip;
	/**
	 * 升级策略
	 */
	public byte upgradePolicy;
	public String checkKey;
}
