/*
 * Builds a user event for statistics covering login and registration, with optional error codes in
 * the 90030010–90030013 range. Both constructors stamp the current time and the user code from
 * BaseApplication at build time.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.beans.UserEvent;

public class StatisticsUserEvent extends UserEvent {
    private static final long serialVersionUID = 1L;
    /**
     * eventCode value
     */
    public static final short USEREVENT_LOGIN = 100;
    public static final short USEREVENT_REGISTER = 101;

    /**
     * eventErrorCode value
     */
    public static final int USEREVENT_ERRORCODE_OTHER = 90030010;
    public static final int USEREVENT_ERRORCODE_UNAME_SHORT = 90030011;
    public static final int USEREVENT_ERRORCODE_PWD_SHORT = 90030012;
    public static final int USEREVENT_ERRORCODE_NETERROR = 90030013;

    /**
     * 无错误代码
     * @param eventCode
     */
    public StatisticsUserEvent(short eventCode) {
        // Without an error code argument, setEventErrorCode is never called, so the error code
        // keeps whatever default UserEvent gives it.
        this.setEventCode(eventCode);
        this.setEventTime(System.currentTimeMillis());
        this.setUsercode(BaseApplication.getUserCode());
    }

    /**
     * 带错误代码
     * 
     * @param eventCode
     * @param eventErrorCode
     */
    public StatisticsUserEvent(short eventCode, int eventErrorCode) {
        this.setEventCode(eventCode);
        this.setEventErrorCode(eventErrorCode);
        this.setEventTime(System.currentTimeMillis());
        this.setUsercode(BaseApplication.getUserCode());
    }

}
