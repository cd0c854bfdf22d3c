/*
 * Fetches one user by user code and converts the reply into GetUserInfoData. setUserCode must be
 * called before the request is built, since getRequest copies userCode into it. setUpdateUserImg
 * optionally makes the converted user carry a password supplied by the caller instead of the one
 * in the reply.
 */
package com.prinorio.net.datasource.userinfo;

import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetUserReq;
import com.prinorio.net.beans.req.GetUserResp;

public class GetUserInfoNetSource extends AbstractNetSource<GetUserInfoData, GetUserReq,
        GetUserResp> {

    private String userCode = null;
    private boolean isOnlyUserHead;
    private String password;

    /**
     * Both values are read only in parseResp; password is applied only when isOnlyUserHead is
     * true.
     */
    public void setUpdateUserImg(boolean isOnlyUserHead, String password) {
        this.isOnlyUserHead = isOnlyUserHead;
        this.password = password;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    protected GetUserReq getRequest() {
        GetUserReq req = new GetUserReq();
        req.setUsercode(userCode);
        return req;
    }

    @Override
    protected GetUserInfoData parseResp(GetUserResp resp) {
        GetUserInfoData getUserInfoData = new GetUserInfoData();
        // A null reply, or a reply without a user, leaves user null.
        if (resp != null) {
            User netUser = resp.getUser();
            if (netUser != null) {
                // The caller's password overwrites the one in the reply before conversion, so the
                // bean keeps it.
                if (isOnlyUserHead) {
                    netUser.setPassword(password);
                }
                // the user keeps the session this request went with
                getUserInfoData.user = UserBean.convertUser(netUser, BaseApplication.getSessionId());
            }
        }
        return getUserInfoData;
    }

    @Override
    public String getUrl() {
        return "http://pps.appstore.example/getUser";
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetUserResp.class;
    }
}
