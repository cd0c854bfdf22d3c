/*
 * Data manager for unbinding a phone. It creates its UnbindPhoneNetSrc the first time it is used
 * and reuses that source for later calls.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.UnbindPhoneNetSrc;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

public class UnbindPhoneDataMgr extends AbstractDataManager {

    private UnbindPhoneNetSrc netSrc;

    public UnbindPhoneDataMgr(DataManagerCallBack callback) {
        super(callback);
    }

    @Override
    protected void handleMessage(int messageWhat, int arg1, int arg2, Object dataObj) {

    }

    /**
     * 解除绑定手机
     * 
     * @param verifyCode
     * @param phoneNum
     */
    public void unbindPhone(String verifyCode, String phoneNum) {
        // The source is created only on the first call, so repeated calls share one source and one
        // listener.
        if (netSrc == null) {
            //初始化net src
            netSrc = new UnbindPhoneNetSrc();
            netSrc.setListener(new DataManagerListener<AbstractNetData>() {
            });
        }
        // verifyCode becomes the auth code and phoneNum the bound phone, in UnbindPhone's argument
        // order.
        netSrc.UnbindPhone(verifyCode, phoneNum);
    }
}
