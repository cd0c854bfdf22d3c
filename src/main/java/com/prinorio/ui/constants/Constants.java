/*
 * Holds shared string constants: a broadcast action for login state and a web service address.
 */
package com.prinorio.ui.constants;

public class Constants {

	/**
	 * 登录相关的广播
	 */
	public static final String ACTION_LOGIN_STATE = "com.prinorio.gamecenter.login_state";
	
	/**
	 * HTC相关业务
	 */
	public static final String HTC_SERVER = "http://game.center.example/services/htcCenterService?wsdl";
}
