package com.pelterel.jolopay.bean;

import com.prinorio.net.beans.resp.BuyGameTicketResp;

/**
 * 充值下单的返回: as a purchase's, the platform order id, the Alipay order string with its sign
 * and the channel's trade number.
 */
public class RechargeResp extends BuyGameTicketResp {
}
