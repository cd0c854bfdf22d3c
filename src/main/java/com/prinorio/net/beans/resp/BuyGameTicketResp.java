/*
 * Response bean for buying a game ticket. It returns the platform order id, an order string with
 * its signature for one payment channel, and the channel trade number, all bound to wire tags
 * through @TLVAttribute.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseResp;

public class BuyGameTicketResp extends BaseResp {

    @TLVAttribute(description = "平台订单号", tag = 20011009)
    private String joloOrderId;

    @TLVAttribute(description = "订单的字符串表达(专用于alipay)", tag = 20011010)
    private String orderString;

    /**
     * Tag 20011006 is lower than the 20011009 and 20011010 used above; the annotations bind fields
     * by tag, not by their order in the class.
     */
    @TLVAttribute(description = "对订单的签名(专用于alipay)", tag = 20011006)
    private String sign;

    @TLVAttribute(description = "通道交易序号", tag = 20011026)
    private String channelTradeNumber;

    public String getJoloOrderId() {
        return joloOrderId;
    }

    public void setJoloOrderId(String joloOrderId) {
        this.joloOrderId = joloOrderId;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChannelTradeNumber() {
        return channelTradeNumber;
    }

    public void setChannelTradeNumber(String channelTradeNumber) {
        this.channelTradeNumber = channelTradeNumber;
    }

}
