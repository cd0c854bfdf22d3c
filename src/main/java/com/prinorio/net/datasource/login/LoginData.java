/*
 * Carries the result of a login: the logged-in user, two game signature strings, and the codes
 * that mark a failed login.
 */
package com.prinorio.net.datasource.login;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

/**
 * 登录数据
 * 
 */
public class LoginData extends AbstractNetData {

	/**
	 * 登录失败
	 */
	public static final int RESPONSE_CODE_LOGIN_FAILED = 90030000;
	/**
	 * 用户名不存在
	 */
	public static final int RESPONSE_CODE_UNAME_NOT_EXIST = 90030002;

	/**
	 * 密码错误
	 */
	public static final int RESPONSE_CODE_PWD_ERROR = 90030004;

	public UserBean user = null;

	public String gameSignature;
	public String gameSignatureInfo;
}
