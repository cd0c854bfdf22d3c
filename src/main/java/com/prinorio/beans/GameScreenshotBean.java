/*
 * Serializable screenshot entry with a video flag and small and big image addresses.
 */
package com.prinorio.beans;

import java.io.Serializable;

public class GameScreenshotBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	public short isVideo;
	public String gameImgSmall;
	public String gameImgBig;
}
