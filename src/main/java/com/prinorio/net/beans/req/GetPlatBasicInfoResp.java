/*
 * Response carrying the main-image update time and download URL, the package-name file version and
 * URL, a switch list, the terminal id and three link URLs. Each field has its own TLV tag and a
 * getter and setter over BaseResp. The image time and file version reuse tags 10012100 and
 * 10011156 from GetPlatBasicInfoReq, so the request and the response refer to the same values.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Switch;

import java.util.ArrayList;

public class GetPlatBasicInfoResp extends BaseResp {
	/**
	 * 主页图片更新时间(时间戳)
	 */
	@TLVAttribute(tag = 10012100)
	private long mainImageUpdateTime;

	/**
	 * 主页图片下载地址
	 */
	@TLVAttribute(tag = 10012101, charset = "UTF-8")
	private String mainImageDownloadUrl;

	/**
	 * 配置包名文件的文件版本号
	 */
	@TLVAttribute(tag = 10011156, charset = "UTF-8")
	private int gamePkgNamesFileVer;

	/**
	 * 包名文件下载地址
	 */
	@TLVAttribute(tag = 10011157, charset = "UTF-8")
	private String gamePkgNamesFileUrl;

	/**
	 * 开关列表
	 * */
	@TLVAttribute(tag = 10020012)
	private ArrayList<Switch> switchlist;
	/**
     * 终端ID
     * terminalId
     */
    @TLVAttribute(tag = 10010025)
    private String terminalId;
    /**
	 * 微信介绍页面地址
	 */
	@TLVAttribute(tag = 1025)
	private String weixinUrl;
	/**
     * 微博地址
     * weiboUrl
     */
    @TLVAttribute(tag = 1023)
    private String weiboUrl;
	
	/**
     * 论坛地址
     * bbsUrl
     */
    @TLVAttribute(tag = 1024)
    private String bbsUrl;

	/**
	 * Primitive long, so it reads 0 until set rather than null.
	 */
	public long getMainImageUpdateTime() {
		return mainImageUpdateTime;
	}

	public void setMainImageUpdateTime(long mainImageUpdateTime) {
		this.mainImageUpdateTime = mainImageUpdateTime;
	}

	public String getMainImageDownloadUrl() {
		return mainImageDownloadUrl;
	}

	public void setMainImageDownloadUrl(String mainImageDownloadUrl) {
		this.mainImageDownloadUrl = mainImageDownloadUrl;
	}

	/**
	 * Primitive int, so it reads 0 until set.
	 */
	public int getGamePkgNamesFileVer() {
		return gamePkgNamesFileVer;
	}

	public void setGamePkgNamesFileVer(int gamePkgNamesFileVer) {
		this.gamePkgNamesFileVer = gamePkgNamesFileVer;
	}

	public String getGamePkgNamesFileUrl() {
		return gamePkgNamesFileUrl;
	}

	public void setGamePkgNamesFileUrl(String gamePkgNamesFileUrl) {
		this.gamePkgNamesFileUrl = gamePkgNamesFileUrl;
	}

	
    /**
     * Returns the held ArrayList itself, which is null until set, so callers must check it before
     * iterating.
     */
    public ArrayList<Switch> getSwitchlist() {
		return switchlist;
	}

	public void setSwitchlist(ArrayList<Switch> switchlist) {
		this.switchlist = switchlist;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * weiboUrl, bbsUrl and weixinUrl sit on tags 1023, 1024 and 1025, outside the eight-digit
	 * range the other fields use.
	 */
	public String getWeiboUrl() {
		return weiboUrl;
	}

	public void setWeiboUrl(String weiboUrl) {
		this.weiboUrl = weiboUrl;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}
	
	public String getWeixinUrl() {
		return weixinUrl;
	}

	public void setWeixinUrl(String weixinUrl) {
		this.weixinUrl = weixinUrl;
	}
}
