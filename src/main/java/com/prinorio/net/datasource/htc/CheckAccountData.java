/*
 * Carries the user built from a login-check reply by CheckAccountNetSource.
 */
package com.prinorio.net.datasource.htc;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

public class CheckAccountData extends AbstractNetData {
	public UserBean user;
}
