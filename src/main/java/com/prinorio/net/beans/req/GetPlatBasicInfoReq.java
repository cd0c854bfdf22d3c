/*
 * Request sending the client's main-image update timestamp and package-name file version under two
 * TLV tags; both are primitives, so each reads 0 until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetPlatBasicInfoReq extends BaseReq {
	/**
	 * 主页图片更新时间(时间戳)
	 */
	@TLVAttribute(tag = 10012100)
	private long mainImageUpdateTime;
    /**
     * 配置包名文件的文件版本号
     */
	@TLVAttribute(tag = 10011156, charset = "UTF-8")
	private int gamePkgNamesFileVer;
	
	public long getMainImageUpdateTime() {
		return mainImageUpdateTime;
	}
	public void setMainImageUpdateTime(long mainImageUpdateTime) {
		this.mainImageUpdateTime = mainImageUpdateTime;
	}
	/**
	 * Uses tag 10011156, the same tag as the version field in GetPlatBasicInfoResp.
	 */
	public int getGamePkgNamesFileVer() {
		return gamePkgNamesFileVer;
	}
	public void setGamePkgNamesFileVer(int gamePkgNamesFileVer) {
		this.gamePkgNamesFileVer = gamePkgNamesFileVer;
	}
}
