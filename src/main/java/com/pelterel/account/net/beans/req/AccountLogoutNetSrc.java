package com.pelterel.account.net.beans.req;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.util.SHA256Util;

/**
 * 账号注销：用户名、密码和游戏code由调用方设置后发送
 */
public class AccountLogoutNetSrc extends AbstractNetSource<AbstractNetData, AccountLogoutReq, AccountLogoutResp> {

    private String gameCode;
    private String userName;
    private String userpwd;

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public void doAccountLogout() {
        doRequest();
    }

    @Override
    protected AccountLogoutReq getRequest() {
        AccountLogoutReq req = new AccountLogoutReq();
        req.setUsername(userName);
        // 与登录相同，密码先hash一次再发送
        req.setPassword(SHA256Util.sha_password_once(userpwd));
        req.setGameCode(gameCode);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return AccountLogoutResp.class;
    }

    @Override
    protected AbstractNetData parseResp(AccountLogoutResp resp) {
        return new AbstractNetData();
    }

    @Override
    public String getUrl() {
        return "https://pps.vendor.example/accountlogout";
    }

}
