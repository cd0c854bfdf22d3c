/*
 * Carries the UserBean from a user lookup; null when none was returned.
 */
package com.prinorio.net.datasource.userinfo;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

public class GetUserInfoData extends AbstractNetData {

    public UserBean user = null;
}
