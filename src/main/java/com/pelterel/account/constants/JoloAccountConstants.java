/*
 * Shared account constants: login type codes, request codes for the register and bind-phone
 * screens, minimum username and password lengths, and the verification code types sent to the
 * server.
 */
package com.pelterel.account.constants;

public class JoloAccountConstants {
    //自动登录
    public static final short TYPE_AUTO = 1;
    //手动登录
    public static final short TYPE_MENUAL = 0;
    //手机登录
    public static final short TYPE_PHONE = 2;

    // 用于注册 request code
    public static final int REQUEST_CODE_REGISTER = 100;
    //绑定手机
    public static final int REQUEST_CODE_BIND_PHONE = 101;

    // 长度限制
    public static final int USERNAME_MIN_LEN = 6;
    
    public static final int PASSWORD_MIN_LEN = 6;
    
    // 验证码类型  1.注册 2.绑定手机号 3.找回密码   4.解除绑定手机号
    public static final int AUTH_TYPE_REGISTER = 1;
    public static final int AUTH_TYPE_BIND_PHONE = 2;
    public static final int AUTH_TYPE_RESET_PWD = 3;
    /**
     * Sent as authCodeType by UnbindPhoneNetSrc.getRequest.
     */
    public static final int AUTH_TYPE_UNBIND_PHONE = 4;
}
