package com.pelterel.jolopay.bean;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 充值下单请求: the order, the channel and the amount as a payment's, with the card's number and
 * password when the channel is a card.
 */
public class RechargeReq extends PayOrderReq {

	@TLVAttribute(description = "卡号", tag = 20011011)
	private String cardNo;

	@TLVAttribute(description = "卡密码", tag = 20011012)
	private String cardPwd;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}
}
