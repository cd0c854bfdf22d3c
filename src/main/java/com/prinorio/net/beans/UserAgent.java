package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * The device and client the request comes from, taken from ClientInfo.
 */
public class UserAgent implements Serializable {

	private static final long serialVersionUID = -4278400341353822852L;

	// 厂商
	@TLVAttribute(tag = 10010003, charset = "UTF-8")
	private String hsman;

	// 型号，与GameComment同一tag
	@TLVAttribute(tag = 10010009, charset = "UTF-8")
	private String hstype;

	// 系统版本
	@TLVAttribute(tag = 10010002, charset = "UTF-8")
	private String androidSystemVer;

	// CPU
	@TLVAttribute(tag = 10010004, charset = "UTF-8")
	private String cpu;

	// 内存大小
	@TLVAttribute(tag = 10010005)
	private Integer ramSize;

	// 存储大小（MB）
	@TLVAttribute(tag = 10010006)
	private Integer romSize;

	// 屏幕尺寸，宽*高
	@TLVAttribute(tag = 10010001, charset = "UTF-8")
	private String screenSize;

	// 屏幕密度
	@TLVAttribute(tag = 10010015)
	private Short dpi;

	// IMEI
	@TLVAttribute(tag = 10010007, charset = "UTF-8")
	private String imei;

	// IMSI
	@TLVAttribute(tag = 10010008, charset = "UTF-8")
	private String imsi;

	// 运营商
	@TLVAttribute(tag = 10010011, charset = "UTF-8")
	private String provider;

	// 网络类型
	@TLVAttribute(tag = 10010010)
	private Byte networkType;

	// 客户端包名
	@TLVAttribute(tag = 10010012, charset = "UTF-8")
	private String packegeName;

	// 客户端版本
	@TLVAttribute(tag = 10010013, charset = "UTF-8")
	private String apkVer;

	// 渠道号
	@TLVAttribute(tag = 10010014, charset = "UTF-8")
	private String qudaoCode;

	// 语言
	@TLVAttribute(tag = 10010016, charset = "UTF-8")
	private String localLanguage;

	public String getHsman() {
		return hsman;
	}

	public void setHsman(String hsman) {
		this.hsman = hsman;
	}

	public String getHstype() {
		return hstype;
	}

	public void setHstype(String hstype) {
		this.hstype = hstype;
	}

	public String getAndroidSystemVer() {
		return androidSystemVer;
	}

	public void setAndroidSystemVer(String androidSystemVer) {
		this.androidSystemVer = androidSystemVer;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public Integer getRamSize() {
		return ramSize;
	}

	public void setRamSize(Integer ramSize) {
		this.ramSize = ramSize;
	}

	public Integer getRomSize() {
		return romSize;
	}

	public void setRomSize(Integer romSize) {
		this.romSize = romSize;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public Short getDpi() {
		return dpi;
	}

	public void setDpi(Short dpi) {
		this.dpi = dpi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public Byte getNetworkType() {
		return networkType;
	}

	public void setNetworkType(Byte networkType) {
		this.networkType = networkType;
	}

	public String getPackegeName() {
		return packegeName;
	}

	public void setPackegeName(String packegeName) {
		this.packegeName = packegeName;
	}

	public String getApkVer() {
		return apkVer;
	}

	public void setApkVer(String apkVer) {
		this.apkVer = apkVer;
	}

	public String getQudaoCode() {
		return qudaoCode;
	}

	public void setQudaoCode(String qudaoCode) {
		this.qudaoCode = qudaoCode;
	}

	public String getLocalLanguage() {
		return localLanguage;
	}

	public void setLocalLanguage(String localLanguage) {
		this.localLanguage = localLanguage;
	}
}
