/*
 * Data manager that logs the account out. The constructor creates an AccountLogoutNetSrc and
 * attaches the listener field to it. doAccountLogout fills in the game code and credentials, then
 * starts the request.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.account.net.beans.req.AccountLogoutNetSrc;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.util.JLog;

/**
 * 账号登出
 * 
 */
public class AccountLogoutManager extends AbstractDataManager {

    private AccountLogoutNetSrc accountLogoutSrc;

    public AccountLogoutManager(DataManagerCallBack callback) {
        super(callback);
        this.accountLogoutSrc = new AccountLogoutNetSrc();
        // The listener field's initializer runs after super(callback) but before this body, so the
        // listener passed here is never null.
        accountLogoutSrc.setListener(accountLogoutDataListener);
    }

    @Override
    protected void handleMessage(int messageWhat, int arg1, int arg2, Object dataObj) {

    }

    /**
     * Results reach the callback as the other data managers' do: 100 with the data, whatever its
     * server code, or 110 on a network failure.
     */
    private DataManagerListener<AbstractNetData> accountLogoutDataListener = new DataManagerListener<AbstractNetData>() {
    };

    public void doAccountLogout(String userName, String userpwd) {
        // The game code is read on each call, so a change in JoloAccoutUtil between calls is
        // picked up.
        accountLogoutSrc.setGameCode(JoloAccoutUtil.getGameCode());
        accountLogoutSrc.setUserName(userName);
        accountLogoutSrc.setUserpwd(userpwd);
        // All three setters must run first, so the request carries the current values.
        accountLogoutSrc.doAccountLogout();
    }

}
