/*
 * Holds one game screenshot as small and large image strings plus a video value, each bound to a
 * TLV tag.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 游戏截图
 * */
public class GameScreenshot implements Serializable {
	private static final long serialVersionUID = -6805650377781423309L;

	@TLVAttribute(tag = 10011159, charset = "UTF-8")
	private String gameImgSmall;

	@TLVAttribute(tag = 10011160, charset = "UTF-8")
	private String gameImgBig;

	/**
	 * A Short wrapper, so it stays null when no value was set.
	 */
	@TLVAttribute(tag = 10011161)
	private Short video;

	public String getGameImgSmall() {
		return gameImgSmall;
	}

	public void setGameImgSmall(String gameImgSmall) {
		this.gameImgSmall = gameImgSmall;
	}

	public String getGameImgBig() {
		return gameImgBig;
	}

	public void setGameImgBig(String gameImgBig) {
		this.gameImgBig = gameImgBig;
	}

	public Short getVideo() {
		return video;
	}

	public void setVideo(Short video) {
		this.video = video;
	}

}
