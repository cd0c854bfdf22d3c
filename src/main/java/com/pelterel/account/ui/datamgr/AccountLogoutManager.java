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
        accountLogoutSrc.setListener(accountLogoutDataListener);
    }

    @Override
    protected void handleMessage(int messageWhat, int arg1, int arg2, Object dataObj) {

    }

    /**
     * Any failure, including a null result, is sent as -1, -1 with no data, so callers cannot see
     * the server code.
     */
    private DataManagerListener<AbstractNetData> accountLogoutDataListener = new DataManagerListener<AbstractNetData>() {

        @Override
        protected boolean handleMessage(int messageWhat, final AbstractNetData data) {
            if (data == null || data.reponseCode != 200) {
                JLog.info("AccountLogoutManager error- messageWhat=" + messageWhat);
                sendMessage(messageWhat, -1, -1, null);
            } else {
                sendMessage(messageWhat, data);
            }
            return true;
        }

    };

    /**
     * The game code is read again on every call, so each request uses the current value.
     */
    public void doAccountLogout(String userName, String userpwd) {
        accountLogoutSrc.setGameCode(JoloAccoutUtil.getGameCode());
        accountLogoutSrc.setUserName(userName);
        accountLogoutSrc.setUserpwd(userpwd);
        accountLogoutSrc.doAccountLogout();
    }

}
