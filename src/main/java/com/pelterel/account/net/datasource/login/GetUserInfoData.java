/*
 * Result of the user profile fetch; user stays null when the response has none.
 */
package com.pelterel.account.net.datasource.login;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

/**
 * 获取用户资料
 * 
 */
public class GetUserInfoData extends AbstractNetData {
	public UserBean user = null;//用户资料
}
