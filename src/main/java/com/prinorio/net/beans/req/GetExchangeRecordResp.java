/*
 * Response holding a list of ExchangeRecord beans under one tag, on top of the BaseResp fields.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.ExchangeRecord;

import java.util.ArrayList;

/*
 * 获取兑换记录返回包
 */
public class GetExchangeRecordResp  extends BaseResp{
    /**
     * The setter keeps the passed list itself, so later changes to that list show through the
     * getter.
     */
    @TLVAttribute(tag = 10029007)
    private ArrayList<ExchangeRecord> exchangeRecord;

    public ArrayList<ExchangeRecord> getExchangeRecord() {
        return exchangeRecord;
    }

    public void setExchangeRecord(ArrayList<ExchangeRecord> exchangeRecord) {
        this.exchangeRecord = exchangeRecord;
    }
}
