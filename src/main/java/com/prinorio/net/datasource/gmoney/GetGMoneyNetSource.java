/*
 * Fetches the current user's pay account and turns it into a GMoneyBean holding the raw balance, a
 * display string and the user code. The request carries no fields of its own.
 */
package com.prinorio.net.datasource.gmoney;

import com.prinorio.beans.GMoneyBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.PayAccount;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetPayAccountReq;
import com.prinorio.net.beans.req.GetPayAccountResp;
import com.prinorio.util.NumberUtils;

public class GetGMoneyNetSource extends
        AbstractNetSource<GMoneyBean, GetPayAccountReq, GetPayAccountResp> {

    /**
     * One bean is reused for every response. A null response or missing account therefore returns
     * the values from the previous successful parse, or the bean's defaults before any.
     */
    private GMoneyBean userGMoney = new GMoneyBean();

    @Override
    protected GetPayAccountReq getRequest() {
        GetPayAccountReq request = new GetPayAccountReq();
        return request;
    }

    @Override
    protected GMoneyBean parseResp(GetPayAccountResp resp) {
        if (resp != null) {
            PayAccount result = resp.getPayAccount();
            if (result != null) {
                userGMoney.GMoney = result.getBalance();
                // The display string is derived from the balance just stored, via
                // NumberUtils.convertFenToYuan.
                userGMoney.gMoneyString = NumberUtils.convertFenToYuan(userGMoney.GMoney);
                userGMoney.usercode = result.getUsercode();
            }

        }
        return userGMoney;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetPayAccountResp.class;
    }

    @Override
    public String getUrl() {

        return "http://pas.vendor.example/getPayAccount";
    }

}
