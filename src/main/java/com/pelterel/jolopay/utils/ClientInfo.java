package com.pelterel.jolopay.utils;

import android.content.Context;

/**
 * The pay module's view of the device and client: the app's com.prinorio.beans.ClientInfo,
 * which reads the application context itself.
 */
public class ClientInfo {
	private final com.prinorio.beans.ClientInfo info;

	private ClientInfo() {
		info = com.prinorio.beans.ClientInfo.getInstance();
	}

	public static ClientInfo getInstance(Context context) {
		return new ClientInfo();
	}

	public String getAndroidVer() {
		return com.prinorio.beans.ClientInfo.androidVer;
	}

	public String getApkVer() {
		return com.prinorio.beans.ClientInfo.apkVerName;
	}

	public String getCpu() {
		return info.cpu;
	}

	public String getHsman() {
		return info.hsman;
	}

	public String getHstype() {
		return info.hstype;
	}

	public String getImei() {
		return com.prinorio.beans.ClientInfo.imei;
	}

	public String getImsi() {
		return com.prinorio.beans.ClientInfo.imsi;
	}

	public byte getNetworkType() {
		return com.prinorio.beans.ClientInfo.networkType;
	}

	public String getPackageName() {
		return com.prinorio.beans.ClientInfo.packageName;
	}

	public String getProvider() {
		return info.provider;
	}

	public String getQudaoCode() {
		return com.prinorio.beans.ClientInfo.channelCode;
	}

	public int getRamSize() {
		return info.ramSize;
	}

	public int getRomSize() {
		return info.romSize;
	}

	public String getScreenSize() {
		return info.screenSize;
	}
}
