package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * The user's money account; the balance is in fen.
 */
public class PayAccount implements Serializable {

	private static final long serialVersionUID = -2917897183079831843L;

	// 用户ID
	@TLVAttribute(tag = 10011000, charset = "UTF-8")
	private String usercode;

	// 余额，与交易记录同一tag
	@TLVAttribute(tag = 20011501)
	private int balance;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
