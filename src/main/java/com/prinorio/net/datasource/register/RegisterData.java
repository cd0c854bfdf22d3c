/*
 * Result of a registration call as filled by RegisterNetSource.parseResp: the new user, the SMS
 * content and port, the password from the reply and the register type used.
 */
package com.prinorio.net.datasource.register;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

public class RegisterData extends AbstractNetData {

	/**
	 * Response codes named for a user name that is taken and a phone number that is taken.
	 */
	public static final int RESPONSE_CODE_UNAME_EXIST =  90030003;
	public static final int RESPONSE_CODE_PHONE_EXIST =  90030111;
	/** 注册的用户信息 */
	public UserBean user = null;

	/** 短信内容 */
	public String smContent;

	/** 端口号 */
	public String smsPort;

	/** 注册密码 */
	public String visiblePassword;

	/** 注册类型，同RegisterNetSource的TYPE_* */
	public short registerType;

	public String gameSignature;
	public String gameSignatureInfo;
}
