package com.pelterel.jolopay.bean;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.resp.BuyGameTicketResp;

/**
 * 余额支付的返回: the platform order id, the paid order's string and its sign, and the balance
 * left, in fen.
 */
public class PayOrderResp extends BuyGameTicketResp {

	// 账户余额
	@TLVAttribute(tag = 20011501)
	private int balance;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
