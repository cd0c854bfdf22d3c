/*
 * Carries the password returned by a password change. Its error code equals LoginData's
 * password-error code.
 */
package com.prinorio.net.datasource.modifypwd;

import com.prinorio.net.AbstractNetData;

public class ModifyPwdData extends AbstractNetData{
    /**
     * 密码不正确
     */
    public static final int RESPONSE_CODE_INVALIDATE = 90030004;
    
    public String password = null;
}
