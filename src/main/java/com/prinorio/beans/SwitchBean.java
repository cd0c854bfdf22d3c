/*
 * Holder for one switch. switchCode selects which switch through the SWITCH_ code constants,
 * switchStatus carries its state, and timeInterval and a link URI sit beside them. The state
 * constants are ints while switchStatus is a byte.
 */
package com.prinorio.beans;

/**
 * 开关
 */
public class SwitchBean {
	public static int SWITCH_PACKAGE_UPLOAD = 1;
	public static int SWITCH_EXIT = 2;
	
	public static int SWITCH_REMIND_USER = 3;
	public static int SWITCH_PUSH = 4;
	
	public static int SWITCH_UPDATE_REMINDER = 5;
	
	public static int SWITCH_NESSARY_INTALL = 6;
	/**
	 * 离开JOLO时弹出推荐既定游戏
	 */
	public static int SWITCH_WEALFARE = 7;
	// value

	public static int SWITCH_UPLOAD_STATE_ENABLE = 1;
	/**
	 * For the upload switch, 1 means enabled and 0 disabled; the exit switch below uses the same
	 * values.
	 */
	public static int SWITCH_UPLOAD_STATE_UNABLE = 0;

	public static int SWITCH_EXIT_STATE_ENABLE = 1;
	public static int SWITCH_EXIT_STATE_UNABLE = 0;
	public long timeInterval;
	public int switchCode;
	public byte switchStatus;
	private String linkUri;
	public String getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(String linkUri) {
		this.linkUri = linkUri;
	}

}
