/*
 * Carries app upgrade information: new version name and number, download link, upgrade policy,
 * description and a check key. Each field is bound to a numeric tag through TLVAttribute for the
 * TLV codec. All fields use wrapper types, so a field that was never set stays null instead of
 * holding 0.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class ApkUpgrade implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized instances readable after the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 2835312449470131747L;
	/**
	 * apk版本名称
	 * */
	@TLVAttribute(tag = 10010060, charset = "UTF-8")
	private String apkNewVer;
	/**
	 * 下载链接
	 * */
	@TLVAttribute(tag = 10010061, charset = "UTF-8")
	private String apkDownloadUrl;
	/**
	 * 升级策略
	 * */
	@TLVAttribute(tag = 10010062)
	private Byte upgradePolicy;
	/**
	 *升级描述
	 * */
	@TLVAttribute(tag = 10010063, charset = "UTF-8")
	private String upgradeTooltip;
	/**
	 * apk版本号
	 * */
	@TLVAttribute(tag = 10010064)
	private Integer apkNewVerInt;

	/**
	 * Unlike the other string fields here, this one gives no charset, so it uses the annotation's
	 * default.
	 */
	@TLVAttribute(tag = 10011190)
	private String checkKey;

	public String getApkNewVer() {
		return apkNewVer;
	}

	public void setApkNewVer(String apkNewVer) {
		this.apkNewVer = apkNewVer;
	}

	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}

	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.apkDownloadUrl = apkDownloadUrl;
	}

	/**
	 * May return null when no policy was set; unboxing it without a check throws
	 * NullPointerException.
	 */
	public Byte getUpgradePolicy() {
		return upgradePolicy;
	}

	public void setUpgradePolicy(Byte upgradePolicy) {
		this.upgradePolicy = upgradePolicy;
	}

	public String getUpgradeTooltip() {
		return upgradeTooltip;
	}

	public void setUpgradeTooltip(String upgradeTooltip) {
		this.upgradeTooltip = upgradeTooltip;
	}

	public Integer getApkNewVerInt() {
		return apkNewVerInt;
	}

	public void setApkNewVerInt(Integer apkNewVerInt) {
		this.apkNewVerInt = apkNewVerInt;
	}

	public String getCheckKey() {
		return checkKey;
	}

	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}

}
