/*
 * Holds the user parsed from a register-check reply by CheckRegisterNetSource.
 */
package com.prinorio.net.datasource.checkregister;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

public class CheckRegisterData extends AbstractNetData {

	/** user信息 */
	public UserBean user = null;
}
