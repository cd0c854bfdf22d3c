package com.pelterel.jolopay.bean;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

/**
 * 余额支付请求: the order (JoloPayJoloOrder's string) with its sign, the channel and the amount in
 * fen.
 */
public class PayOrderReq extends BaseReq {

	@TLVAttribute(description = "订单的字符串表达", tag = 20011010)
	private String orderString;

	@TLVAttribute(description = "对订单的签名", tag = 20011006)
	private String sign;

	@TLVAttribute(description = "支付渠道", tag = 20011020)
	private String payChannel;

	@TLVAttribute(description = "金额", tag = 20011014)
	private int amount;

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

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
