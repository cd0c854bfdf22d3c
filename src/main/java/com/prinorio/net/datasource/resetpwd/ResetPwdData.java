/*
 * Holds a password reset result: a password field plus three named integer error codes.
 */
package com.prinorio.net.datasource.resetpwd;

import com.prinorio.net.AbstractNetData;

public class ResetPwdData extends AbstractNetData{
	public String password;
	
	public static final int ERROR_CODE_NOT_BIND_IMSI = 90030112;
	public static final int ERROR_CODE_NOT_BIND_PHONE = 90030113;
	public static final int ERROR_CODE_MORE_TIMES = 90030114;

}
